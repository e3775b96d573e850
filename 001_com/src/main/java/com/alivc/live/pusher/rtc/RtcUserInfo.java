/*
 * Mutable record of one RTC user's id, channel, subscription flag and current video track. Its
 * toString prints the subscribed flag as hasSubscribe and the track as currentVideoTrack.
 */
package com.alivc.live.pusher.rtc;

import com.alivc.rtc.AliRtcEngine;

class RtcUserInfo {
    public String userId = null;
    public String channelId = null;
    public boolean subscribed = false;
    public AliRtcEngine.AliRtcVideoTrack videoTrack = null;

    @Override
    public String toString() {
        return "AlivcRTCUserInfo{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", hasSubscribe=" + subscribed +
                ", currentVideoTrack=" + videoTrack +
                '}';
    }
}
