package com.alivc.rtc;

/**
 * A bypass live-stream task: either a single stream republished as is, or several users mixed.
 * Only the part that matches {@link #mixMode} is read.
 */
public class AliRtcLiveTranscodingParam {
    public AliRtcEngine.AliRtcLiveTranscodingMixMode mixMode = AliRtcEngine.AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingSINGLE;
    /**
     * Both parts start null. The caller fills the one that matches mixMode, which is SINGLE by
     * default.
     */
    public AliRtcLiveTranscodingSingleParam singleParam;
    public AliRtcLiveTranscodingMixParam mixParam;
}
