/*
 * Reports a camera switch as an action carrying the isFrontCamera flag as "true" or "false".
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class SwitchCameraLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "switchCamera";

    public static class SwitchCameraInfo {
        /**
         * Defaults to false, so an unset flag is reported as "false".
         */
        public boolean isFrontCamera = false;
    }

    public static Map<String, String> toReportMap(SwitchCameraInfo info) {
        Map<String, String> result = new HashMap<>();
        result.put("isFrontCamera", String.valueOf(info.isFrontCamera));
        return result;
    }
}
