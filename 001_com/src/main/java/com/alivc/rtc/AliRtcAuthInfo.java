package com.alivc.rtc;

import java.util.Arrays;

/**
 * What the engine needs to join a channel: the app, channel and user ids, the signed token with its
 * timestamp, and the gateway (GSLB) addresses to reach.
 */
public class AliRtcAuthInfo {
    /**
     * Every field is public and the setters only assign, so a caller can fill the object either
     * way; nothing is checked or required here.
     */
    public String appId;
    public String channelId;
    public String userId;
    public String token;
    public long timestamp;
    public String[] gslb;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The array is stored as given, so later changes the caller makes to it show through this
     * object.
     */
    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    /**
     * Logged by callers, so the token is left out.
     */
    @Override
    public String toString() {
        // A null gslb prints as "null" through Arrays.toString and does not throw.
        return "AliRtcAuthInfo{appId=" + appId + ", channelId=" + channelId + ", userId=" + userId
                + ", timestamp=" + timestamp + ", gslb=" + Arrays.toString(gslb) + "}";
    }
}
