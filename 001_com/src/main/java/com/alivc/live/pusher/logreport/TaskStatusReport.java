/*
 * Builds a task-status map of id, state and error code for the event category; like ResultReport,
 * it has no eventName field.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * task任务状态上报
 *
 * value：json字符串{"taskid":"XXXXXXX","stat":"1","error_code":"-1"}
 */

public class TaskStatusReport {

    public static final AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;

    public static Map<String, String> buildParams (TaskStatusInfo info) {

        // Initial capacity 4 with the default load factor sets a threshold of 3, which the three
        // entries reach without a resize.
        Map<String,String> params = new HashMap<>(4);

        params.put("taskid", info.taskId);
        params.put("stat", String.valueOf(info.stat));
        params.put("error_code", String.valueOf(info.errorCode));

        return params;
    }

    public static class TaskStatusInfo {
        public String taskId = "";
        public int stat = -1;
        public int errorCode = -1;
    }
}
