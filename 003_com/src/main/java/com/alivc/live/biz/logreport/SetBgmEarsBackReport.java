/*
 * Builds the setBGMEarsBack action record from the in-ear monitor switch and the ear and
 * background music levels.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置背景音乐耳返
 */
public class SetBgmEarsBackReport {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.action;
    public static String eventName = "setBGMEarsBack";

    public static class SetBgmEarsBackParams {
        public boolean earsBackOn = false;
        public int earValue = 0;
        public int bgmValue = 0;
    }

    public static Map<String, String> toMap(SetBgmEarsBackParams params) {
        Map<String, String> map = new HashMap<>();
        // The switch is stored as "on" or "off" under the key value. Because
        // LiveEventReporter.report merges event params after its own value entry, this entry
        // replaces the event name in the final record.
        map.put("value", params.earsBackOn ? "on" : "off");
        map.put("eh", String.valueOf(params.earValue));
        map.put("bh", String.valueOf(params.bgmValue));
        return map;
    }
}
