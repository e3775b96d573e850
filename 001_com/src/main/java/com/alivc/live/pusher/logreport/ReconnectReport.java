/*
 * Packs the audio and video upload times of a reconnect into a two-entry string map for the log
 * report, filed under the action category as "reconnect".
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class ReconnectReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "reconnect";

    /**
     * Both times default to 0, so an info object left unset still reports "0" for each key.
     */
    public static class ReconnectInfo {
        // 音频上传时间
        public long audioUploadTime = 0;
        // 视频上传时间
        public long videoUploadTime = 0;
    }

    public static Map<String, String> toMap(ReconnectInfo info) {
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("audioUploadTime", String.valueOf(info.audioUploadTime));
        reportMap.put("videoUploadTime", String.valueOf(info.videoUploadTime));
        return reportMap;
    }
}
