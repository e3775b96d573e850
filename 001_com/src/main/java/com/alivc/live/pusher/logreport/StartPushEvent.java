package com.alivc.live.pusher.logreport;

import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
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

    /**
     * Public and mutable. Assigning these changes the category or name of every later start
     * report.
     */
    public static AlivcLivePushConstants.LogEventType category = AlivcLivePushConstants.LogEventType.action;
    public static String eventName = "startPush";

    public static Map<String, String> buildParams(StartPushEventData info) {
        // Keys repeat the field names. A new field needs both a put here and an assignment in
        // buildData.
        Map<String, String> params = new HashMap<>();
        params.put("sync", String.valueOf(info.sync));
        // The two String fields are put directly rather than through String.valueOf, so a null
        // there is stored as a null value.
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
        // In whole seconds, with the multiplication done before the division: 5 retries * 1000 ms
        // / 1000 = 5, while 3 * 300 ms truncates to 0.
        params.put("connectRetryTotalTime", String.valueOf(info.connectRetryTotalTime));
        return params;
    }

    /** The push settings in force, read from the config, for a start or restart report. */
    public static StartPushEventData buildData(AlivcLivePushConfig config, boolean sync) {
        // A fresh object on each call, filled from the config as it stands now; nothing carries
        // over between a start and a restart report.
        StartPushEventData info = new StartPushEventData();
        info.sync = sync;
        // Drops the first 11 characters of the enum's string form before reporting. Any
        // resolution name shorter than that makes substring throw.
        info.resolution = config.getResolution().toString().substring(11);
        info.audioChannels = config.getAudioChannels() == 1 ? "single" : "dual";
        info.audioOnly = config.isAudioOnly();
        info.videoOnly = config.isVideoOnly();
        // Calls equals on the configured value, so a null encode mode throws here.
        info.hardEncode = config.getVideoEncodeMode().equals(AlivcEncodeModeEnum.Encode_MODE_HARD);
        info.pushMirror = config.isPushMirror();
        info.fps = config.getFps();
        info.initialVideoBitrate = config.getInitialVideoBitrate();
        info.targetVideoBitrate = config.getTargetVideoBitrate();
        info.minVideoBitrate = config.getMinVideoBitrate();
        info.audioSampleRate = config.getAudioSampleRate().getAudioSampleRate();
        info.previewOrientation = config.getPreviewOrientation();
        info.cameraType = config.getCameraType();
        info.flash = config.isFlash();
        info.connectRetryCount = config.getConnectRetryCount();
        info.connectRetryInterval = config.getConnectRetryInterval();
        info.previewMirror = config.isPreviewMirror();
        info.videoEncodeGop = config.getVideoEncodeGop();

        // 额外增加的字段
        info.connectRetryTotalTime = config.getConnectRetryCount() * config.getConnectRetryInterval() / 1000;
        return info;
    }

    /**
     * The defaults only matter for data built by hand, because buildData assigns every field.
     */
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
