/*
 * Decodes an int code and then width, height, frame rate and bitrate into a new encoder parameter
 * object. Each setBuffer call replaces parameters with a fresh object, so a reference held from an
 * earlier call does not change.
 */
package com.alivc.rtc.internal;

import com.alivc.rtc.AliRtcEngine;

public class EncoderParamsPayload extends ParcelReader {
    public int code;
    public AliRtcEngine.AliRtcVideoExternalEncoderParameter parameters;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.code = readInt();
        AliRtcEngine.AliRtcVideoExternalEncoderParameter param = new AliRtcEngine.AliRtcVideoExternalEncoderParameter();
        this.parameters = param;
        param.width = readInt();
        this.parameters.height = readInt();
        this.parameters.frame_rate = readInt();
        this.parameters.bitrate_bps = readInt();
    }
}
