/*
 * Turns a resume action into string fields for the action topic. toMap copies all five
 * ResumeParams values under keys that match the field names.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流恢复
 */
public class ResumeReport {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.action;
    public static String eventName = "resume";

    public static class ResumeParams {
        public boolean sync = false;
        public boolean isResumeScreen = false;
        public long totalUploadSize = 0;
        public long totalTime = 0;
        public long costTime = 0;
    }

    public static Map<String, String> toMap(ResumeParams params) {
        Map<String, String> map = new HashMap<>();
        // Booleans become "true" or "false", and longs become decimal text. With a fresh
        // ResumeParams, the map holds "false" twice and "0" three times.
        map.put("sync", String.valueOf(params.sync));
        map.put("isResumeScreen", String.valueOf(params.isResumeScreen));
        map.put("totalUploadSize", String.valueOf(params.totalUploadSize));
        map.put("totalTime", String.valueOf(params.totalTime));
        map.put("costTime", String.valueOf(params.costTime));
        return map;
    }
}
