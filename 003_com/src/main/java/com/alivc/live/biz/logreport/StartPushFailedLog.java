/*
 * Reports a failed push start under the error category, with an error code and a message.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class StartPushFailedLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.error;
    public static String eventName = "startPushFailed";

    public static class PushFailureInfo {
        public int errCode;
        public String errMsg;
    }

    public static Map<String, String> toReportMap(PushFailureInfo info) {
        Map<String, String> result = new HashMap<>();
        result.put("errCode", String.valueOf(info.errCode));
        // errCode becomes decimal text, "0" if unset. errMsg has no default and goes into the map
        // as null if it is never assigned.
        result.put("errMsg", info.errMsg);
        return result;
    }
}
