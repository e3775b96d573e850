/*
 * Builds the event-topic sdkCrash record from a crash id and crash time that the caller has
 * already formatted as strings.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk的crash日志
 */
public class SdkCrashEvent {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.event;
    public static String eventName = "sdkCrash";

    public static Map<String, String> toMap(String crashId, String crashTime) {
        Map<String, String> map = new HashMap<>();
        // Both arguments are stored unchanged, so a null becomes a null map value.
        map.put("crashId", crashId);
        map.put("crashTime", crashTime);
        return map;
    }
}
