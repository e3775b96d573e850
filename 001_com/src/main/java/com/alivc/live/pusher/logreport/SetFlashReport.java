/*
 * Wraps one flash-on flag in a single-entry map for a report in the action category named
 * setFlash.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪光灯状态上报
 *
 * key：setFlash
 * value：json字符串{"isOpen":"true"/"false"}
 */

public class SetFlashReport {
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "setFlash";

    public static Map<String, String> buildParams (FlashInfo info) {

        Map<String, String> params = new HashMap<>();
        // The map key isOpen differs from the field name isFlashOpen; String.valueOf gives the
        // value "true" or "false".
        params.put("isOpen", String.valueOf(info.isFlashOpen));

        return params;
    }

    public static class FlashInfo {
        public boolean isFlashOpen = false;
    }
}
