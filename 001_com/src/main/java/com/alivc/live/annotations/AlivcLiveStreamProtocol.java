/*
 * Pairs each stream protocol with a numeric code, 1 to 3, and the URL scheme prefix its addresses
 * begin with.
 */
package com.alivc.live.annotations;

/**
 * Video and audio Stream protocol
 */
public enum AlivcLiveStreamProtocol {
    AlivcLiveStreamRtmp(1, "rtmp://"),
    AlivcLiveStreamRts(2, "artc://"),
    AlivcLiveStreamRtc(3, "artc://");

    private final int code;
    private final String prefix;

    AlivcLiveStreamProtocol(int code, String prefix) {
        this.code = code;
        this.prefix = prefix;
    }

    public int getCode() {
        return code;
    }

    public String getPrefix() {
        return prefix;
    }
}
