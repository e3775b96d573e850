/*
 * Builds the map reported under the action category as "resume". It records whether the resume was
 * synchronous or a screen-capture push, plus the uploaded data amount, the duration and the time
 * cost.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

public class ResumeReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "resume";

    public static class ResumeInfo {
        // 是否是同步恢复
        public boolean isSync = false;
        // 是否是录屏推流
        public boolean isResumeScreen = false;
        // 上传的数据量
        public long totalUploadSize = 0;
        // 持续时间
        public long totalTime = 0;
        // 耗时
        public long costTime = 0;
    }

    /**
     * info must be non-null because every field is read. Unset fields report their defaults,
     * "false" or "0".
     */
    public static Map<String, String> toMap(ResumeInfo info) {
        Map<String, String> reportMap = new HashMap<String, String>();
        // The isSync field goes out under the shorter key "sync".
        reportMap.put("sync", String.valueOf(info.isSync));
        reportMap.put("isResumeScreen", String.valueOf(info.isResumeScreen));
        reportMap.put("totalUploadSize", String.valueOf(info.totalUploadSize));
        reportMap.put("totalTime", String.valueOf(info.totalTime));
        reportMap.put("costTime", String.valueOf(info.costTime));
        return reportMap;
    }
}
