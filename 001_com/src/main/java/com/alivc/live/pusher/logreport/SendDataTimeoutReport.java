/*
 * Provides the error category and the name sendDataTimeout for a report carrying no parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 *  发送流超时
 *
 *  key：sendDataTimeout
 *  value：无参数
 */
public class SendDataTimeoutReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.error;
    public static String eventName = "sendDataTimeout";

    /**
     * Always returns a new empty map; info is not read, so null is accepted.
     */
    public static Map<String, String> buildParams(SendDataTimeoutInfo info) {

        Map<String,String> params = new HashMap<>();

        return params;
    }
    public static class SendDataTimeoutInfo {
    }
}
