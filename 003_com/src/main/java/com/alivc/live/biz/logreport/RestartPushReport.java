package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.Map;

/**
 * 停推重推
 */
public class RestartPushReport {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.action;
    public static String eventName = "restartPush";

    /**
     * Has no params class of its own and reuses the shared field set built by ReportParamBuilder.
     */
    public static Map<String, String> toMap(ReportParamBuilder.ReportParamsInput params) {
        return ReportParamBuilder.toMap(params);
    }
}
