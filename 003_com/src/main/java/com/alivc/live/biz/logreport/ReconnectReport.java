/*
 * Builds the action-topic reconnect record, which carries the audio and video upload times as
 * decimal strings.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流重连
 */
public class ReconnectReport {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.action;
    public static String eventName = "reconnect";

    public static class ReconnectParams {
        public long audioUploadTime = 0;
        public long videoUploadTime = 0;
    }

    /**
     * Both fields default to 0, so an untouched params object still yields two entries, each "0".
     * A null params throws a NullPointerException on the first read.
     */
    public static Map<String, String> toMap(ReconnectParams params) {
        Map<String, String> map = new HashMap<>();
        map.put("audioUploadTime", String.valueOf(params.audioUploadTime));
        map.put("videoUploadTime", String.valueOf(params.videoUploadTime));
        return map;
    }
}
