/*
 * Records a background-music playback toggle with two volume levels as a string map, reported in
 * the action category as playBGM.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放背景音乐上报
 *
 * key：playBGM
 * value：json字符串{"isOpen":"true"/"false"，"captureVolume":"50","bgmVolume":"50"}
 */

public class PlayBgmReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "playBGM";

    public static Map<String, String> buildParams (PlayBgmInfo info) {

        Map<String, String> params = new HashMap<>();
        // isOpen is written as "true" or "false" and both volumes as decimal text; the ints pass
        // through without range checks, so a volume of 150 or -1 appears unchanged.
        params.put("isOpen", String.valueOf(info.isOpen));
        params.put("captureVolume", String.valueOf(info.captureVolume));
        params.put("bgmVolume", String.valueOf(info.bgmVolume));
        return params;
    }
    public static class PlayBgmInfo {
        public boolean isOpen = false;
        public int captureVolume = 0;
        public int bgmVolume = 0;
    }

}
