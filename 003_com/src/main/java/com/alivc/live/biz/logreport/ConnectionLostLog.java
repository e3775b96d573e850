/*
 * Reports a lost connection under the error category, carrying only a reason string in a one-entry
 * map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class ConnectionLostLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.error;
    public static String eventName = "connectionLost";

    public static class ConnectionLostInfo {
        public String reason;
    }

    public static Map<String, String> toReportMap(ConnectionLostInfo info) {
        Map<String, String> result = new HashMap<>();
        // reason has no default, so an unset reason is stored as a null value, which HashMap
        // accepts.
        result.put("reason", info.reason);
        return result;
    }
}
