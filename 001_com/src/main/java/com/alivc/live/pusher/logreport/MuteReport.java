/*
 * Defines a mute report in the action category that carries no parameters: buildParams always
 * returns a new empty map.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 静音上报
 *
 * key：mute
 * value：无参数
 */

public class MuteReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "mute";

    /**
     * The argument is never read, so passing null is accepted.
     */
    public static Map<String, String> buildParams (MuteInfo info) {
        Map<String, String> buildParams = new HashMap<>();
        return buildParams;
    }

    public static class MuteInfo {
    }
}
