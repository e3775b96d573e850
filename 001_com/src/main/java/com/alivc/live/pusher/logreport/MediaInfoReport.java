/*
 * Puts one caller-supplied media description string into a single-entry map for a report in the
 * event category named mediaInfo.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 媒体信息上报
 *
 * key：mediaInfo
 * value：json字符串{"mediaInfo":"..."}
 */
public class MediaInfoReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "mediaInfo";

    public static Map<String, String> buildParams(MediaInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("mediaInfo", info.mediaInfo);
        return params;
    }

    public static class MediaInfo {
        /**
         * Null unless assigned; buildParams stores the reference as is, with no formatting or
         * length check.
         */
        public String mediaInfo;
    }
}
