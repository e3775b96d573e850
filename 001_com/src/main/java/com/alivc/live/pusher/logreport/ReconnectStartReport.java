/*
 * Marks the start of a reconnect as a plain event named "reconnectStart" whose report carries no
 * fields of its own.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class ReconnectStartReport {
    
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "reconnectStart";

    public static class ReconnectStartInfo {
    }

    /**
     * Returns a new empty map on each call; info is never read, so null is accepted.
     */
    public static Map<String, String> toMap(ReconnectStartInfo info) {
        Map<String, String> reportMap = new HashMap<String, String>();
        return reportMap;
    }
}
