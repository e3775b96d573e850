package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始推流上报
 *
 * key：startPush
 * value：the push settings in force, one entry per field of StartPushEventData, under the field's
 * name; restartPush reports the same set.
 */
public class StartPushEvent {

    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "startPush";

    public static Map<String, String> buildParams(StartPushEventData info) {
        Map<String, String> params = new HashMap<>();
        params.put("sync", String.valueOf(info.sync));
        params.put("resolution", info.resolution);
        params.put("audioChannels", info.audioChannels);
        params.put("audioOnly", String.valueOf(info.audioOnly));
        params.put("videoOnly", String.valueOf(info.videoOnly));
        params.put("hardEncode", String.valueOf(info.hardEncode));
        params.put("pushMirror", String.valueOf(info.pushMirror));
        params.put("fps", String.valueOf(info.fps));
        params.put("initialVideoBitrate", String.valueOf(info.initialVideoBitrate));
        params.put("targetVideoBitrate", String.valueOf(info.targetVideoBitrate));
        params.put("minVideoBitrate", String.valueOf(info.minVideoBitrate));
        params.put("audioSampleRate", String.valueOf(info.audioSampleRate));
        params.put("previewOrientation", String.valueOf(info.previewOrientation));
        params.put("cameraType", String.valueOf(info.cameraType));
        params.put("flash", String.valueOf(info.flash));
        params.put("connectRetryCount", String.valueOf(info.connectRetryCount));
        params.put("connectRetryInterval", String.valueOf(info.connectRetryInterval));
        params.put("previewMirror", String.valueOf(info.previewMirror));
        params.put("videoEncodeGop", String.valueOf(info.videoEncodeGop));
        params.put("connectRetryTotalTime", String.valueOf(info.connectRetryTotalTime));
        return params;
    }

    public static class StartPushEventData {
        public boolean sync = true;
        public String resolution = "";
        public String audioChannels = "";
        public boolean audioOnly = false;
        public boolean videoOnly = false;
        public boolean hardEncode = false;
        public boolean pushMirror = false;
        public int fps = 0;
        public int initialVideoBitrate = 0;
        public int targetVideoBitrate = 0;
        public int minVideoBitrate = 0;
        public int audioSampleRate = 0;
        public int previewOrientation = 0;
        public int cameraType = 0;
        public boolean flash = false;
        public int connectRetryCount = 0;
        public int connectRetryInterval = 0;
        public boolean previewMirror = false;
        public int videoEncodeGop = 0;
        /** Seconds: retry count times retry interval. */
        public int connectRetryTotalTime = 0;
    }
}
