package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.Map;

public class RestartPushReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "restartPush";

    /**
     * Restart params come entirely from StartPushEvent, so field names stay shared with the
     * startPush report.
     */
    public static Map<String, String> toMap(StartPushEvent.StartPushEventData info) {
        return StartPushEvent.buildParams(info);
    }
}
