/*
 * Wraps one url string in a single-entry map for a report in the event category named
 * startPushSuccess.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流启动的时候成功
 *
 * key：startPushSuccess
 * value：{"url":"xxxxxxxxxx"}
 */

public class StartPushSuccessReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "startPushSuccess";

    public static Map<String, String> buildParams(StartPushSuccessInfo info) {

        Map<String,String> params = new HashMap<>();
        // The url is stored unchanged, so an unset field, null by default, yields a null value
        // under the url key.
        params.put("url",info.url);
        return params;
    }
    public static class StartPushSuccessInfo {
        public String url;
    }

}
