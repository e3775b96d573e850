/*
 * Marks a completed reconnect as a plain event named "reconnectSuccess" whose report carries no
 * fields of its own.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class ReconnectSuccessReport {
    
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "reconnectSuccess";

    public static class ReconnectSuccessInfo {
    }

    /**
     * Returns a new empty map on each call; info is never read, so null is accepted.
     */
    public static Map<String, String> toMap(ReconnectSuccessInfo info) {
        Map<String, String> reportMap = new HashMap<String, String>();
        return reportMap;
    }
}
