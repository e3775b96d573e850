/*
 * Reports a flash toggle as an action with one boolean entry.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class SetFlashLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "setFlash";

    public static class FlashInfo {
        public boolean open = false;
    }

    public static Map<String, String> toReportMap(FlashInfo info) {
        Map<String, String> result = new HashMap<>();
        // The field open is written under the key "isOpen" as "true" or "false". An unset flag
        // gives "false".
        result.put("isOpen", String.valueOf(info.open));
        return result;
    }
}
