/*
 * Reports a preview start as an action, recording only the sync flag as "true" or "false" in a
 * one-entry map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class StartPreviewLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "startPreview";

    public static class StartPreviewInfo {
        /**
         * Defaults to true, so a caller that leaves it untouched reports sync as "true".
         */
        public boolean sync = true;
    }

    public static Map<String, String> toReportMap(StartPreviewInfo info) {
        Map<String, String> result = new HashMap<>();
        result.put("sync", String.valueOf(info.sync));
        return result;
    }
}
