/*
 * Turns four delay figures into a string map for a report in the event category named
 * pushDelayInfo; a caller fills a PushDelayInfo and passes it to buildParams.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * push 延时信息上报
 *
 * key：pushDelayInfo
 * value：json字符串{"totalDelay":"100","captureDelay":"40","encoderDelay":"50","sendDelay":"10"}
 */

public class PushDelayInfoReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "pushDelayInfo";

    public static Map<String, String> buildParams(PushDelayInfo info) {

        Map<String,String> params = new HashMap<>();

        // Each value is written on its own; nothing checks that totalDelay equals the sum of the
        // other three, so parts of 40, 50 and 10 are sent beside whatever totalDelay holds.
        params.put("totalDelay",String.valueOf(info.totalDelay));
        params.put("captureDelay",String.valueOf(info.captureDelay));
        params.put("encoderDelay",String.valueOf(info.encoderDelay));
        params.put("sendDelay",String.valueOf(info.sendDelay));

        return params;
    }
    public static class PushDelayInfo {
        public int totalDelay = 0;
        public int captureDelay = 0;
        public int encoderDelay = 0;
        public int sendDelay = 0;
    }
}
