/*
 * Holds the playback state for one remote RTC user: the user and channel, the chosen video stream,
 * an RTS URL, the play config, a callback and the display view with its RTC canvas. Callers read
 * and write the public fields directly. Only playStarted sits behind accessors. Setting a new
 * display view also clears the canvas. toString prints only whether a callback is set, not the
 * callback itself.
 */
package com.alivc.live.player.rtc;

import android.widget.FrameLayout;

import com.alivc.live.player.AlivcLivePlayConfig;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.rtc.PushTargetType;
import com.alivc.rtc.AliRtcEngine;

import java.util.UUID;

public class RtcUserPlayInfo {
    public String userId = null;
    public String channelId = null;
    public AlivcLivePlayVideoStreamType videoStreamType = null;
    public String rtsPlayUrl = null;
    public PushTargetType playType = null;
    public AlivcLivePlayConfig playConfig = null;
    public PlayInfoCallback playerCallback = null;
    public boolean fullScreen = false;
    public FrameLayout displayView = null;
    /**
     * viewTag is a random final value per instance, so it tells two instances apart even when they
     * share the same user and channel.
     */
    public final String viewTag = UUID.randomUUID().toString();
    public AliRtcEngine.AliRtcVideoCanvas canvas = null;
    public boolean rtsPlayInited = false;
    public boolean videoEnabled = false;
    private boolean playStarted = false;


    public void setDisplayView(FrameLayout displayView) {
        this.displayView = displayView;
        // The canvas belongs to the previous view, so it is dropped rather than kept alongside the
        // new view.
        canvas = null;
    }

    public boolean getPlayStarted() {
        return playStarted;
    }

    public void setPlayStarted(boolean started) {
        this.playStarted = started;
    }

    @Override
    public String toString() {
        return "AlivcRTCUserPlayInfo{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", videoStreamType=" + videoStreamType +
                ", rtsPlayUrl='" + rtsPlayUrl + '\'' +
                ", playType=" + playType +
                ", playConfig=" + playConfig +
                ", playerCallback=" + (playerCallback != null) +
                ", isFullScreen=" + fullScreen +
                ", viewTag='" + viewTag + '\'' +
                ", rtsPlayInited=" + rtsPlayInited +
                ", isPlayStarted=" + playStarted +
                '}';
    }
}
