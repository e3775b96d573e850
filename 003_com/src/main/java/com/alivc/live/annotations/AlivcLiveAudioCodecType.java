/*
 * Enumerates the two audio codecs a push session can pick, each carrying a fixed integer code that
 * getValue returns unchanged: AAC maps to 0x10 and OPUS to 0x11.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioCodecType {
    /**
     * 听觉、视觉效果都适宜的通用编码，对于和视频一起编码的音频流，压缩效率可高达音频原始文件的 20:1
     * <p>采样频率为32k、64k、128k时，推荐选择AAC编码
     */
    AAC(0x10),

    /**
     * 互动直播中的音频编码，压缩效率比AAC更优，可高达24:1，是目前所有公开的在压缩效率与音质方面最为出色的音频格式
     * <p>采样频率为48K时，且需要监播直播推流数据的场景，推荐选择OPUS编码
     */
    OPUS(0x11);

    AlivcLiveAudioCodecType(int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
