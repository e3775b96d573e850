/*
 * Push protocols, each pairing a numeric type with the URL scheme prefix it uses.
 */
package com.alivc.live.annotations;

public enum AlivcLiveStreamProtocol {
    /** 使用 RTMP 协议。*/
    AlivcLiveStreamRtmp(1, "rtmp://"),
    /** 使用 Artc 协议。*/
    AlivcLiveStreamRts(2, "artc://"),
    /** 使用 Artc 协议。*/
    AlivcLiveStreamRtc(3, "artc://");

    private final int type;
    private final String urlPrefix;

    AlivcLiveStreamProtocol(int type, String urlPrefix) {
        this.type = type;
        this.urlPrefix = urlPrefix;
    }

    public int getType() {
        return type;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }
}
