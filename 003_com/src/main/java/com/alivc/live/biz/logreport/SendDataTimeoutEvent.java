/*
 * Describes the sendDataTimeout report under the error topic. Its params class has no fields, so
 * toMap ignores the argument and returns a new, empty, mutable map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络发送超时
 */
public class SendDataTimeoutEvent {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.error;
    public static String eventName = "sendDataTimeout";

    public static class SendDataTimeoutParams {
    }

    public static Map<String, String> toMap(SendDataTimeoutParams params) {
        Map<String, String> map = new HashMap<>();
        return map;
    }
}
