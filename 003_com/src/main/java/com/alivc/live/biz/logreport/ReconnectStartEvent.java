/*
 * Describes the reconnectStart report under the event topic. Its params class has no fields, so
 * toMap ignores the argument and returns a new, empty, mutable map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流开始重连
 */
public class ReconnectStartEvent {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.event;
    public static String eventName = "reconnectStart";

    public static class ReconnectStartParams {
    }

    public static Map<String, String> toMap(ReconnectStartParams params) {
        Map<String, String> map = new HashMap<>();
        return map;
    }
}
