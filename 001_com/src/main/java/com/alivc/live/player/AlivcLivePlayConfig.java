/*
 * Holds the player display settings as public mutable fields with preset defaults, so a caller
 * changes only the fields it needs before passing the object to the player's setupWithConfig.
 * Nothing here validates the values, so an enum field set to null stays null.
 */
package com.alivc.live.player;

import com.alivc.live.player.annotations.AlivcLivePlayRenderMode;
import com.alivc.live.player.annotations.AlivcLivePlayRotationMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.Visible;

/**
 * 直播播放配置类
 *
 */
@Visible
public class AlivcLivePlayConfig {

    /**
     * 画面的显示模式，默认显示模式为AlivcLivePlayRenderModeAuto
     */
    public AlivcLivePlayRenderMode renderMode = AlivcLivePlayRenderMode.AlivcLivePlayRenderModeAuto;

    /**
     * 视频的角度，默认0度
     */
    public AlivcLivePlayRotationMode rotationMode = AlivcLivePlayRotationMode.AlivcLivePlayRotationMode_0;

    /**
     * 播放的视频流类型，默认相机流
     */
    public AlivcLivePlayVideoStreamType videoStreamType = AlivcLivePlayVideoStreamType.STREAM_CAMERA;

    /**
     * 设置视频镜像模式，默认false
     */
    public boolean isMirror = false;

    /**
     * 设置是否拉全屏，默认false
     */
    public boolean isFullScreen = false;

    /**
     * Renders every field for logging, enums through their own toString; an enum field left null
     * prints as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "AlivcLivePlayConfig{" +
                "renderMode=" + renderMode +
                ", rotationMode=" + rotationMode +
                ", videoStreamType=" + videoStreamType +
                ", isMirror=" + isMirror +
                ", isFullScreen=" + isFullScreen +
                '}';
    }
}
