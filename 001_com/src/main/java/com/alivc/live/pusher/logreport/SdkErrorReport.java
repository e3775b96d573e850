/*
 * Converts an SDK error, together with the amount and duration of successful upload before it,
 * into the string map reported under the error category as "sdkError".
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class SdkErrorReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.error;
    public static String eventName = "sdkError";

    public static class SdkErrorInfo {
        // 错误代码
        public long errorCode = 0;
        // 错误描述
        public String errorMessage = "";
        // 上行数据成功的数据量
        public long totalUploadSize = 0;
        // 有成功上行数据的持续时间
        public long totalTime = 0;
    }

    public static Map<String, String> toMap(SdkErrorInfo info) {
        Map<String, String> reportMap = new HashMap<String, String>();
        // The code goes out as unsigned hex with a 0x prefix. For example, 255 becomes "0xff" and
        // -1 becomes "0xffffffffffffffff".
        reportMap.put("error_code", "0x" + Long.toHexString(info.errorCode));
        // String.valueOf turns a null message into the text "null" rather than a null value.
        reportMap.put("error_msg", String.valueOf(info.errorMessage));
        reportMap.put("totalUploadSize", String.valueOf(info.totalUploadSize));
        reportMap.put("totalTime", String.valueOf(info.totalTime));
        return reportMap;
    }
}
