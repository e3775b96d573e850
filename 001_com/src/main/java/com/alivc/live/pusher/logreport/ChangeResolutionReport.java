/*
 * Builds the string map for a resolution switch in the action category named changeResolution,
 * taking both labels from a ResolutionInfo.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换分辨率上报
 *
 * key：changeResolution
 * value：json字符串{"lastResolution":"720p","currentResolution":"540p"}
 * 备注：lastResolution是切换之前的分辨率，currentResolution是切换之后的分辨率
 */

public class ChangeResolutionReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "changeResolution";

    public static Map<String, String> buildParams (ResolutionInfo info) {

        Map<String, String> params = new HashMap<>();

        // Strings are stored as given, with no conversion, so a null label becomes a null map
        // value, which HashMap accepts; unset fields keep their empty-string defaults.
        params.put("lastResolution", info.lastResolution);
        params.put("currentResolution", info.currentResolution);

        return params;
    }

    public static class ResolutionInfo {
        public String lastResolution = "";
        public String currentResolution = "";
    }

}
