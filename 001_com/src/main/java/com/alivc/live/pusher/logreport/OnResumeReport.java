/*
 * Provides the event category and the name onResume for a report without parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 *  onResume事件上报
 *
 */
public class OnResumeReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "onResume";

    /**
     * Returns an empty map; the OnResumeInfo argument carries no fields and is not read.
     */
    public static Map<String, String> buildParams(OnResumeInfo info) {

        Map<String,String> params = new HashMap<>();

        return params;
    }
    public static class OnResumeInfo {
    }
}
