/*
 * Turns a reconnect failure's error code and message into a string map for the log report. Callers
 * read the error category and the "reconnectFailed" event name from the static fields.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class ReconnectFailedReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.error;
    public static String eventName = "reconnectFailed";

    public static class ReconnectErrorInfo {
        // 错误码
        public int errorCode;
        // 错误消息
        public String errorMessage;
    }

    public static Map<String, String> toMap(ReconnectErrorInfo info) {
        Map<String, String> reportMap = new HashMap<String, String>();
        // The code is written in decimal here, unlike the hex form used by the sdkError report. A
        // null errorMessage is stored as a null value.
        reportMap.put("errCode", String.valueOf(info.errorCode));
        reportMap.put("errMsg", info.errorMessage);
        return reportMap;
    }
}
