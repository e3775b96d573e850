/*
 * Gives the name networkRecovery and the event category for a report with no parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * push 网络恢复
 *
 * key：networkRecovery
 * value：无参数
 */

public class NetworkRecoveryReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "networkRecovery";

    /**
     * A fresh empty HashMap is made per call, so entries a caller adds stay with that report; info
     * is not read.
     */
    public static Map<String, String> buildParams(NetworkRecoveryInfo info) {

        Map<String,String> params = new HashMap<>();

        return params;
    }

    public static class NetworkRecoveryInfo {
    }
}
