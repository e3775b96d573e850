/*
 * Reports an SDK crash as an event named "sdkCrash", putting the given crash id and crash time
 * strings straight into the map under "crashId" and "crashTime".
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class SdkCrashReport {
    
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "sdkCrash";
    
    /**
     * Either argument may be null; the map then holds a null value for that key.
     */
    public static Map<String, String> toMap(String crashId, String crashTime) {
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("crashId", crashId);
        reportMap.put("crashTime", crashTime);
        return reportMap;
    }
}
