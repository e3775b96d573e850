package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Report payload for stopping preview, filed as a user action.
 */
public class StopPreviewLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "stopPreview";

    public static class StopPreviewInfo {
    }

    /**
     * Carries no fields; the report is the event name alone, so the map is always empty.
     */
    public static Map<String, String> toReportMap(StopPreviewInfo info) {
        Map<String, String> result = new HashMap<>();
        return result;
    }
}
