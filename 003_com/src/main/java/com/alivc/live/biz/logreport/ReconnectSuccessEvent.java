/*
 * Describes the reconnectSuccess report under the event topic. Its params class has no fields, so
 * toMap ignores the argument and returns a new, empty, mutable map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流重连成功
 */
public class ReconnectSuccessEvent {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.event;
    public static String eventName = "reconnectSuccess";

    public static class ReconnectSuccessParams {
    }

    public static Map<String, String> toMap(ReconnectSuccessParams params) {
        Map<String, String> map = new HashMap<>();
        return map;
    }
}
