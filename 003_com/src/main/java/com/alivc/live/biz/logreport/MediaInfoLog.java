/*
 * Wraps a single media-information string into a one-entry map that is reported under the event
 * category.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class MediaInfoLog {
    public static AlivcLivePushConstants.ReportEventType category = AlivcLivePushConstants.ReportEventType.event;
    public static String eventName = "mediaInfo";

    public static class MediaInfoData {
        public String mediaInfo;
    }

    public static Map<String, String> toReportMap(MediaInfoData info) {
        Map<String, String> result = new HashMap<>();
        // mediaInfo has no default, so if it is never assigned, the map holds null under this key.
        result.put("mediaInfo", info.mediaInfo);
        return result;
    }
}
