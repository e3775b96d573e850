/*
 * Gathers an error code, a message and two running totals into a four-entry string map for the
 * error category, named systemError.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统错误
 *
 * key：systemError
 * value：json字符串{"error_code":"55555","error_msg":"xxxxx","totalUploadSize":"1234","totalTime":"123456"}
 * 备注：包含推流期间的上传字节数，整个推流期间的总时间也上传
 */

public class SystemErrorReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.error;
    public static String eventName = "systemError";

    public static Map<String, String> buildParams(SystemErrorInfo info) {

        Map<String,String> params = new HashMap<>();
        params.put("error_code", String.valueOf(info.errorCode));
        // errorMsg passes through String.valueOf, so a null message is stored as the text "null"
        // rather than a null value, unlike the reports that put strings directly.
        params.put("error_msg", String.valueOf(info.errorMsg));
        params.put("totalUploadSize", String.valueOf(info.totalUploadSize));
        params.put("totalTime", String.valueOf(info.totalTime));

        return params;
    }

    public static class SystemErrorInfo {
        /**
         * A long, so codes beyond the int range are written in full.
         */
        public long errorCode = 0;
        public String errorMsg = "";
        public long totalUploadSize = 0L;
        public long totalTime = 0L;
    }
}
