/*
 * Packs the outcome of a call into a three-entry string map reported as an event. This class
 * defines no event name, so the key field travels inside the map instead.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class CallResultLog {
    public final static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;

    public static class CallResult {
        /**
         * The -1 default stays in the report if the caller never sets a result.
         */
        public int result = -1;
        public String reason = "";
        public String key = "";
    }

    public static Map<String, String> toReportMap(CallResult info) {
        // Capacity 4 holds three entries without a resize under the default 0.75 load factor,
        // since the threshold is 3.
        Map<String, String> result = new HashMap<>(4);
        result.put("result", String.valueOf(info.result));
        result.put("reason", info.reason);
        result.put("key", info.key);
        return result;
    }

}
