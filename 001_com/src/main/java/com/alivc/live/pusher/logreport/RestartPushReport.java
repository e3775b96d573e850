package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.Map;

public class RestartPushReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "restartPush";

    /**
     * Restart params come entirely from RestartLogBuilder, so field names stay shared with
     * whatever else uses it.
     */
    public static Map<String, String> toMap(RestartLogBuilder.RestartInfo info) {
        return RestartLogBuilder.toMap(info);
    }
}
