/*
 * Flattens a BgmEarsBackInfo, a toggle plus two volumes, into three string entries for a report in
 * the action category named setBGMEarsBack.
 */
package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置BGM耳返开关上报
 *
 * key：setBGMEarsBack
 * value：json字符串{"value": "on"/"off", "eh":"50", "bh":"50"}
 */

public class SetBgmEarsBackReport {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "setBGMEarsBack";

    public static Map<String, String> buildParams (BgmEarsBackInfo info) {

        Map<String, String> params = new HashMap<>();
        // The flag maps to "on" or "off" rather than "true"/"false"; earBackVolume goes under eh
        // and bgmVolume under bh, so enabled with 50 and 30 gives on, 50 and 30.
        params.put("value", info.enabled ? "on" : "off");
        params.put("eh", String.valueOf(info.earBackVolume));
        params.put("bh", String.valueOf(info.bgmVolume));

        return params;
    }

    public static class BgmEarsBackInfo {
        public boolean enabled = false;
        public int earBackVolume = 0;
        public int bgmVolume = 0;
    }
}
