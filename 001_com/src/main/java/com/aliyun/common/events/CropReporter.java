/*
 * Reports crop-module events: the constructor gets a reporter and tags it with the task path and
 * module name, and each report method sends one numbered event with a string map, then returns 0.
 */
package com.aliyun.common.events;

import android.content.Context;

import com.aliyun.svideosdk.conan.event.AlivcEventReporter;

import java.util.HashMap;

public class CropReporter extends ReporterBase {
    public CropReporter(Context context, String taskPath) {
        AlivcEventReporter reporter = ReporterInitializer.initReporter(context);
        initialized = reporter;
        // When no reporter is returned, tagging is skipped.
        if (reporter != null) {
            reporter.setTaskPath(taskPath);
            reporter.setModuleName("crop");
        }
    }

    public int reportError(int error) {
        HashMap<String, String> map = new HashMap<>();
        map.put("errorCode", String.valueOf(error));
        sendEvent(8003, map);
        return 0;
    }

    public int reportFinish() {
        sendEvent(8002, new HashMap<String, String>());
        return 0;
    }

    public int reportExtras(HashMap<String, String> map) {
        sendEvent(8004, map);
        return 0;
    }
}
