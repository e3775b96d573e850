/*
 * Provides the event category and the name onRestart for a report without parameters.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 *  onRestart事件上报
 *
 */
public class OnRestartReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "onRestart";

    /**
     * Returns a new empty map each call; the OnRestartInfo argument has no fields and is ignored.
     */
    public static Map<String, String> buildParams(OnRestartInfo info) {

        Map<String,String> params = new HashMap<>();

        return params;
    }
    public static class OnRestartInfo {
    }
}
