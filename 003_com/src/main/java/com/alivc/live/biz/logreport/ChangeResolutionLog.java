/*
 * Records a resolution switch as an action report. ResolutionInfo holds the previous and the
 * current resolution as strings, and toReportMap copies both into a map under the same names.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class ChangeResolutionLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "changeResolution";

    public static class ResolutionInfo {
        /**
         * The empty-string defaults mean a side that is never set is reported as "" rather than
         * null.
         */
        public String lastResolution = "";
        public String currentResolution = "";
    }

    public static Map<String, String> toReportMap(ResolutionInfo info) {
        Map<String, String> result = new HashMap<>();
        result.put("lastResolution", info.lastResolution);
        result.put("currentResolution", info.currentResolution);
        return result;
    }
}
