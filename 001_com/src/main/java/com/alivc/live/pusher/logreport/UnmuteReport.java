/*
 * Counterpart to MuteReport: supplies the action category and the name unmute, with no parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消静音上报
 *
 * key：unmute
 * value：无参数
 */

public class UnmuteReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "unmute";

    /**
     * Returns a fresh empty map whatever info holds, so null is accepted.
     */
    public static Map<String, String> buildParams (UnmuteInfo info) {
        Map<String, String> buildParams = new HashMap<>();
        return buildParams;
    }

    public static class UnmuteInfo {
    }

}
