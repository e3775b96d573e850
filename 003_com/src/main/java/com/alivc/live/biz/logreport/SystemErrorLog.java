/*
 * Reports a system error under the error category, with an error code, a message and the same two
 * totals that StopPushLog carries.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class SystemErrorLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.error;
    public static String eventName = "systemError";

    public static class SystemErrorInfo {
        public long errorCode = 0L;
        public String errorMsg = "";
        public long totalUploadSize = 0L;
        public long totalTime = 0L;
    }

    public static Map<String, String> toReportMap(SystemErrorInfo info) {
        Map<String, String> result = new HashMap<>();
        // These two keys use snake_case, unlike the camelCase total keys below. String.valueOf
        // turns a null errorMsg into the text "null", so this map never holds a null value.
        result.put("error_code", String.valueOf(info.errorCode));
        result.put("error_msg", String.valueOf(info.errorMsg));
        result.put("totalUploadSize", String.valueOf(info.totalUploadSize));
        result.put("totalTime", String.valueOf(info.totalTime));
        return result;
    }
}
