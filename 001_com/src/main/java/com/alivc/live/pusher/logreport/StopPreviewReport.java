/*
 * Supplies the action category and the name stopPreview for a report with no parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 停止预览上报
 *
 * key：stopPreview
 * value：无参数
 */
public class StopPreviewReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "stopPreview";

    /**
     * Returns a new empty map on each call, independent of info, which may be null.
     */
    public static Map<String, String> buildParams (StopPreviewInfo info) {

        Map<String, String> params = new HashMap<>();
        return params;
    }

    public static class StopPreviewInfo {
    }
}
