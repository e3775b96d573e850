/*
 * Packs an old and a new frame rate into a string map for a report in the event category named
 * adjustFps.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * fps上报
 *
 * key：adjustFps
 * value：json字符串{"oldFps":"25","newFps":"25"}
 * 备注：其中oldFps和newFps是每次fps调整的旧的和新的值
 */

public class AdjustFpsReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.event;
    public static String eventName = "adjustFps";

    /**
     * Fields left at their zero defaults still appear, as "0"; info must not be null, because both
     * fields are read from it.
     */
    public static Map<String, String> buildParams(FpsInfo info) {

        Map<String,String> params = new HashMap<>();

        params.put("oldFps",String.valueOf(info.oldFps));
        params.put("newFps",String.valueOf(info.newFps));

        return params;
    }
    public static class FpsInfo{
        public int oldFps = 0;
        public int newFps =0;
    }

}
