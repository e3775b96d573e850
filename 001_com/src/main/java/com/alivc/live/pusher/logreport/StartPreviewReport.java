/*
 * Produces the one-entry map for a report in the action category named startPreview from a single
 * StartPreviewInfo flag.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动预览上报
 *
 * key：startPreview
 * value：json字符串{"sync":"true"/"false"}
 * 备注：sync表示是否同步预览
 */

public class StartPreviewReport {
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "startPreview";

    public static Map<String, String> buildParams (StartPreviewInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("sync", String.valueOf(info.sync));
        return params;
    }

    public static class StartPreviewInfo {
        /**
         * Defaults to true, unlike every other boolean flag in these reports, so an untouched
         * StartPreviewInfo reports "true".
         */
        public boolean sync = true;
    }

}
