/*
 * Holds the background-music mixing options as public fields with defaults. By default the music
 * is pushed as well as played locally, mixed with the microphone, looped without end from position
 * zero, and played with both volumes at 50.
 */
package com.alivc.live.pusher;

/**
 * 混音配置类
 */
@Visible
public class AlivcLiveBGMConfig {
    /**
     * 音频混音仅本地播放，不推流出去，默认推流
     */
    public boolean onlyLocalPlay = false;

    /**
     * 混音替换麦克风输入，不传入麦克风输入，默认传入
     */
    public boolean replaceMic = false;

    /**
     * 设置音乐循环播放次数。-1: 无限循环；>0: 循环次数，默认-1
     */
    public int loopCycles = -1;

    /**
     * 设置音乐起播位置（ms）
     */
    public int startPosMs = 0;

    /**
     * 设置音乐的混音音量，范围：0-100，默认50
     */
    public int publishVolume = 50;

    /**
     * 设置音乐的本地播放音量，范围：0-100，默认50
     */
    public int playoutVolume = 50;


    @Override
    public String toString() {
        // Lists all six fields; startPosMs is an int here, unlike the long used by the
        // sound-effect config.
        return "AlivcLiveBGMConfig{" +
                "onlyLocalPlay=" + onlyLocalPlay +
                ", replaceMic=" + replaceMic +
                ", loopCycles=" + loopCycles +
                ", startPosMs=" + startPosMs +
                ", publishVolume=" + publishVolume +
                ", playoutVolume=" + playoutVolume +
                '}';
    }
}
