/*
 * Reports turning background-music looping on or off as an action with a single entry.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class SetBgmLoopLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.action;
    public static String eventName = "setBGMLoop";

    public static class BgmLoopInfo {
        public boolean loopEnabled = false;
    }

    public static Map<String, String> toReportMap(BgmLoopInfo info) {
        Map<String, String> result = new HashMap<>();
        // The key is "value", not the field name, and the boolean maps to "on" or "off" rather
        // than to "true" or "false".
        result.put("value", info.loopEnabled ? "on" : "off");
        return result;
    }
}
