/*
 * Holds the settings for playing one sound effect as public mutable fields with defaults: not
 * published, endless looping from position 0, and both volumes at 50. toString renders all five
 * fields.
 */
package com.alivc.live.pusher;

/**
 * @detail 音效配置类
 */
@Visible
public class AlivcLiveAudioEffectConfig {
    /**
     * 设置音效开启后是否上行发布出去，默认不上行发布
     */
    public boolean needPublish = false;

    /**
     * 设置音效的循环播放次数。-1: 无限循环；>0: 循环次数，默认 -1
     */
    public int loopCycles = -1;

    /**
     * 设置音效起播位置
     */
    public long startPosMs = 0;

    /**
     * 设置音效的上行混音音量，范围：0-100，默认50
     */
    public int publishVolume = 50;

    /**
     * 设置音效的本地播放音量，范围：0-100，默认50
     */
    public int playoutVolume = 50;


    @Override
    public String toString() {
        // Prints every field, so a newly added field must also be appended here to appear in the
        // text.
        return "AlivcLiveAudioEffectConfig{" +
                "needPublish=" + needPublish +
                ", loopCycles=" + loopCycles +
                ", startPosMs=" + startPosMs +
                ", publishVolume=" + publishVolume +
                ", playoutVolume=" + playoutVolume +
                '}';
    }
}
