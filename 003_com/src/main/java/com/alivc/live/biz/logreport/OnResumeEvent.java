/*
 * Describes the onResume report under the event topic. Its params class has no fields, so toMap
 * ignores its argument and returns a new, empty, mutable map.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class OnResumeEvent {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.event;
    public static String eventName = "onResume";

    public static class OnResumeParams {
    }

    public static Map<String, String> toMap(OnResumeParams params) {
        Map<String, String> map = new HashMap<>();
        return map;
    }
}
