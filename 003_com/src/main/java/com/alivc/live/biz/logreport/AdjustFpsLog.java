/*
 * Turns a frame-rate change into a two-entry string map that is reported under the event category
 * and the name "adjustFps".
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class AdjustFpsLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;
    public static String eventName = "adjustFps";

    public static class FpsInfo {
        public int oldFps = 0;
        public int newFps = 0;
    }

    /**
     * Both ints become decimal text. For example, oldFps 30 and newFps 15 give {oldFps=30,
     * newFps=15}.
     */
    public static Map<String, String> toReportMap(FpsInfo info) {
        Map<String, String> result = new HashMap<>();
        result.put("oldFps", String.valueOf(info.oldFps));
        result.put("newFps", String.valueOf(info.newFps));
        return result;
    }
}
