package com.alivc.rtc;

/**
 * Output encoding of a mix task. Bitrates are in kbps, the GOP in frames.
 */
public class AliRtcLiveTranscodingEncodeParam {
    public AliRtcEngine.AliRtcLiveTranscodingAudioSampleRate audioSamplerate = AliRtcEngine.AliRtcLiveTranscodingAudioSampleRate.AliRtcLiveTranscoding_HZ_48000;
    /**
     * The int fields start at 0, so any left unset go out as 0. Only the sample rate and the codec
     * have non-zero defaults.
     */
    public int audioBitrate;
    public int audioChannels;
    public int videoWidth;
    public int videoHeight;
    public int videoFramerate;
    public int videoBitrate;
    public int videoGop;
    public AliRtcEngine.AliRtcLiveTranscodingVideoCodec videoCodec = AliRtcEngine.AliRtcLiveTranscodingVideoCodec.AliRtcLiveTranscodingVideoCodec_H264;
}
