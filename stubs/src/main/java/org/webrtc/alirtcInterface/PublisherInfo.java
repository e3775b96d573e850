package org.webrtc.alirtcInterface;

/**
 * Stand-in for the native RTC engine's PublisherInfo record of the older RTC interface (filled by the engine,
 * here by the SophonEngine stand-in): plain fields only.
 */
public class PublisherInfo {
    public String user_id;
    public String call_id;
    public String pull_url;
    public String stream_label;
    public String audio_track_label;
    public String[] video_track_labels;
}
