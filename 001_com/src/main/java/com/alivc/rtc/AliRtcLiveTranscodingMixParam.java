package com.alivc.rtc;

import java.util.List;

/**
 * Mix task: the output encoding, the canvas (background colour, crop mode) and the users laid out
 * on it.
 */
public class AliRtcLiveTranscodingMixParam {
    public AliRtcEngine.AliRtcLiveTranscodingMediaProcessMode mediaProcessMode = AliRtcEngine.AliRtcLiveTranscodingMediaProcessMode.AliRtcLiveTranscodingNormal;
    /**
     * taskProfile, encodeParam and users start null. Unlike the process mode and crop mode, they
     * have no default.
     */
    public AliRtcEngine.AliRtcLiveTranscodingTaskProfile taskProfile;
    /**
     * Stays 0 unless the caller sets it.
     */
    public int backgroundColor;
    public AliRtcEngine.AliRtcLiveTranscodingCropMode cropMode = AliRtcEngine.AliRtcLiveTranscodingCropMode.AliRtcLiveTranscodingCrop;
    public AliRtcLiveTranscodingEncodeParam encodeParam;
    public List<TranscodingUser> users;
}
