/*
 * Gives the name networkPoor and the event category for a report that has no parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * push 网络差
 *
 * key：networkPoor
 * value：无参数
 */

public class NetworkPoorReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "networkPoor";

    /**
     * Ignores info, which may be null, and returns a new empty map on each call.
     */
    public static Map<String, String> buildParams(NetworkPoorInfo info) {

        Map<String,String> params = new HashMap<>();

        return params;
    }

    public static class NetworkPoorInfo {
    }
}
