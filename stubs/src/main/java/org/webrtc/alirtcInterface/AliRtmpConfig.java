package org.webrtc.alirtcInterface;

/**
 * Stand-in for the RTMP settings record of the older RTC interface (filled by the live engine, read
 * by the native RTC engine, here the SophonEngine stand-in): plain fields only.
 */
public class AliRtmpConfig {
    public int width;
    public int height;
    public int fps;
    public int audioChannel;
    public int audioEncoderProfile;
    public int audioSampleRate;
    public int autoReconnectRetryCount;
    public int autoReconnectRetryInterval;
    public int videoGopSize;
    public int videoInitBitrate;
    public int videoMinBitrate;
    public int videoTargetBitrate;
    public boolean audioOnly;
    public boolean enableAudioHWAcceleration;
    public boolean enableVideoHWAcceleration;
}
