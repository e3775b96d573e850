package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.logreport.StartPushEvent;

import java.util.Map;

/**
 * 停推重推
 */
public class RestartPushReport {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.action;
    public static String eventName = "restartPush";

    /**
     * Has no params class of its own and reuses the shared field set built by StartPushEvent.
     */
    public static Map<String, String> toMap(StartPushEvent.StartPushEventData params) {
        return StartPushEvent.buildParams(params);
    }
}
