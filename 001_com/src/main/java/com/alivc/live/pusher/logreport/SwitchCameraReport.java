/*
 * Turns a single camera-facing flag into a one-entry map for a report in the action category named
 * switchCamera.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换摄像头上报
 *
 * key：switchCamera
 * value：{\"isFrontCamera\":\"true/false\"}
 * 备注：false是后置， true是前置
 */

public class SwitchCameraReport {
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "switchCamera";

    public static Map<String, String> buildParams (SwitchCameraInfo info) {
        Map<String, String> params = new HashMap<>();
        // frontCamera is written under isFrontCamera as "true" or "false"; with the default false
        // the report reads "false".
        params.put("isFrontCamera", String.valueOf(info.frontCamera));
        return params;
    }

    public static class SwitchCameraInfo {
        public boolean frontCamera = false;;
    }

}
