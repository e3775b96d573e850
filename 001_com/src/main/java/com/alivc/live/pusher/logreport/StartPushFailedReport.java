/*
 * Packs an error code and a message from a failed push start into a map for the error category,
 * named startPushFailed.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流启动的时候失败
 *
 * key：startPushFailed
 * value：json字符串{"errCode":"...","errMsg":"..."}
 */
public class StartPushFailedReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.error;
    public static String eventName = "startPushFailed";

    public static Map<String, String> buildParams(StartPushFailedInfo info) {

        Map<String,String> params = new HashMap<>();
        params.put("errCode", String.valueOf(info.errCode));
        params.put("errMsg", info.errMsg);

        return params;
    }

    public static class StartPushFailedInfo {
        /**
         * No initializers: if the caller leaves them unset, errCode reads as "0" and errMsg
         * becomes a null map value.
         */
        public int errCode;
        public String errMsg;
    }
}
