/*
 * Turns a single loop toggle into a one-entry map for a report in the action category named
 * setBGMLoop.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置是否背景音乐循环上报
 *
 * key：setBGMLoop
 * value：json字符串{"value":"on"} 或者 {"value":"off"}
 */

public class SetBgmLoopReport {
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "setBGMLoop";

    public static Map<String, String> buildParams (BgmLoopInfo info) {

        Map<String, String> params = new HashMap<>();
        // The ternary writes "on" when enabled and "off" otherwise, including for the default
        // false.
        params.put("value", info.enabled ? "on" : "off");

        return params;
    }

    public static class BgmLoopInfo {
        public boolean enabled = false;
    }
}
