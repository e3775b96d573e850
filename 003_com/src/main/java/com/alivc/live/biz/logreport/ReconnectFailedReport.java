/*
 * Builds the error-topic reconnectFailed record from an error code and a message supplied by the
 * caller.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流重连失败
 */
public class ReconnectFailedReport {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.error;
    public static String eventName = "reconnectFailed";

    public static class ReconnectFailedParams {
        public int errCode;
        public String errMsg;
    }

    public static Map<String, String> toMap(ReconnectFailedParams params) {
        Map<String, String> map = new HashMap<>();
        map.put("errCode", String.valueOf(params.errCode));
        // errMsg is stored as it is, so a null message becomes a null map value. errCode goes
        // through String.valueOf, so 0 is stored as "0".
        map.put("errMsg", params.errMsg);
        return map;
    }
}
