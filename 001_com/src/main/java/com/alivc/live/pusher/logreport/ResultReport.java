/*
 * Builds a generic result map of code, reason and key in the event category; unlike most reports
 * here, it defines no eventName field.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用结果状态上报
 *
 * value：json字符串{"result":"-1","reason":"","key":""}
 */

public class ResultReport {

    public static final AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;

    public static Map<String, String> buildParams (ResultInfo info) {

        // Capacity 4 with the default 0.75 load factor gives a threshold of 3, so the three
        // entries fit without a resize.
        Map<String,String> params = new HashMap<>(4);
        params.put("result", String.valueOf(info.result));
        params.put("reason", info.reason);
        params.put("key", info.key);
        return params;
    }

    public static class ResultInfo {
        public int result = -1;
        public String reason = "";
        public String key = "";
    }
}
