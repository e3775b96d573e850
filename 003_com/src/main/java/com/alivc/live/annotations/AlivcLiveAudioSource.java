/*
 * Identifies the point in the audio path a frame is taken from, from raw microphone capture (0) to
 * remote user audio (5), by int code.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioSource {
    /** 麦克风采集。 */
    CAPTURED(0),
    /** 处理后的本地可播放声音。 */
    PROCESS_CAPTURED(1),
    /** 待发布的声音值。 */
    PUB(2),
    /** 远端用户混音回采。 */
    PLAYBACK(3),
    /** 麦克风采集、音乐文件、音效和远端用户混音回采。 */
    MIXED_ALL(4),
    /** 远端用户音频。 */
    REMOTE_USER(5);

    private final int value;

    AlivcLiveAudioSource(int value) {
        this.value = value;
    }
}
