/*
 * Turns a pause action into string fields for the action topic. The caller fills a PauseParams,
 * and toMap copies its three values under their report keys.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流暂停
 */
public class PauseReport {
    public static long pauseTime = 0L;
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.action;
    public static String eventName = "pause";

    public static class PauseParams {
        public boolean pauseScreen = false;
        public long totalUploadSize = 0;
        public long totalTime = 0;
    }

    public static Map<String, String> toMap(PauseParams params) {
        Map<String, String> map = new HashMap<>();
        // The key isPauseScreen differs from the field name pauseScreen. A boolean becomes "true"
        // or "false", and a fresh params object gives "false", "0" and "0".
        map.put("isPauseScreen", String.valueOf(params.pauseScreen));
        map.put("totalUploadSize", String.valueOf(params.totalUploadSize));
        map.put("totalTime", String.valueOf(params.totalTime));
        return map;
    }
}
