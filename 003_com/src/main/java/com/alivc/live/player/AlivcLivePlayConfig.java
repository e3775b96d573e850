/*
 * Holds the player settings handed to setupWithConfig as plain public fields, each already set to
 * its default, so a new instance works unchanged and a caller assigns only the fields it wants to
 * alter. The class itself does no checks on the values, and toString renders all seven of them for
 * logging.
 */
package com.alivc.live.player;

import com.alivc.live.player.annotations.AlivcLivePlayAudioStreamType;
import com.alivc.live.player.annotations.AlivcLivePlayRenderMode;
import com.alivc.live.player.annotations.AlivcLivePlayRotationMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.Visible;

@Visible
public class AlivcLivePlayConfig {


    /*****************************渲染模式设置***************************************/
    /**
     * 显示模式
     */
    public AlivcLivePlayRenderMode renderMode = AlivcLivePlayRenderMode.AlivcLivePlayRenderModeAuto;

    /*****************************画面旋转设置***************************************/
    /**
     * 画面旋转, 默认不旋转
     */
    public AlivcLivePlayRotationMode rotationMode = AlivcLivePlayRotationMode.AlivcLivePlayRotationMode_0;

    /*****************************码流选择设置***************************************/
    /**
     * 视频流类型
     */
    public AlivcLivePlayVideoStreamType videoStreamType = AlivcLivePlayVideoStreamType.STREAM_CAMERA;

    /**
     * 音频流类型
     */
    public AlivcLivePlayAudioStreamType audioStreamType = AlivcLivePlayAudioStreamType.STREAM_MIC;

    /**
     * 用户离开时是否自动停止播放，默认停止播放
     */
    public boolean autoStoppedPlayWhenUserLeaved = true;

    /**
     * 是否开启镜像播放，默认不开启
     */
    public boolean isMirror = false;

    /**
     * 是否是满屏，默认不开启
     */
    public boolean isFullScreen = false;

    /**
     * Prints every field as name=value in declaration order; the enum fields appear through their
     * own toString.
     */
    @Override
    public String toString() {
        return "AlivcLivePlayConfig{" +
                "renderMode=" + renderMode +
                ", rotationMode=" + rotationMode +
                ", videoStreamType=" + videoStreamType +
                ", audioStreamType=" + audioStreamType +
                ", autoStoppedPlayWhenUserLeaved=" + autoStoppedPlayWhenUserLeaved +
                ", isMirror=" + isMirror +
                ", isFullScreen=" + isFullScreen +
                '}';
    }
}
