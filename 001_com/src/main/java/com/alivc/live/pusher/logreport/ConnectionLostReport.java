/*
 * Wraps the reason for a dropped stream in a one-entry map, tagged with the error category and the
 * name connectionLost.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 *  流中断
 *
 *  key：connectionLost
 *  value：json字符串{"reason":"..."}
 */
public class ConnectionLostReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.error;
    public static String eventName = "connectionLost";

    public static Map<String, String> buildParams(ConnectionLostInfo info) {

        Map<String,String> params = new HashMap<>();
        params.put("reason", info.reason);

        return params;
    }

    public static class ConnectionLostInfo {
        /**
         * Has no initializer, so reason is null unless set, and buildParams then stores null under
         * its key.
         */
        public String reason;
    }
}
