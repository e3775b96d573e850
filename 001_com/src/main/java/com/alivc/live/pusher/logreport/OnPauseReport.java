/*
 * Provides the event category and the name onPause for a report without parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 *  onPause事件上报
 *
 */
public class OnPauseReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "onPause";

    /**
     * Returns an empty map; the OnPauseInfo argument carries no fields and is not read.
     */
    public static Map<String, String> buildParams(OnPauseInfo info) {

        Map<String,String> params = new HashMap<>();

        return params;
    }
    public static class OnPauseInfo {
    }
}
