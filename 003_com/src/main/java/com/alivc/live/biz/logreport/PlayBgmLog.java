/*
 * Reports a background-music action as four string entries: the open flag, the capture and music
 * volumes, and the music configuration.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLiveBGMConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class PlayBgmLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "playBGM";

    public static class BgmInfo {
        public boolean isOpen = false;
        public int captureVolume = 0;
        public int bgmVolume = 0;
        /**
         * Left null unless the caller sets it. toReportMap handles that case, so this field may
         * stay unset.
         */
        public AlivcLiveBGMConfig bgmConfig = null;
    }

    public static Map<String, String> toReportMap(BgmInfo info) {
        Map<String, String> result = new HashMap<>();
        result.put("isOpen", String.valueOf(info.isOpen));
        result.put("captureVolume", String.valueOf(info.captureVolume));
        result.put("bgmVolume", String.valueOf(info.bgmVolume));
        // A null bgmConfig is reported as an empty string; otherwise its toString output is used.
        // Either way, this entry is never null, unlike the other string-valued reports.
        result.put("bgmConfig", info.bgmConfig != null ? info.bgmConfig.toString() : "");
        return result;
    }
}
