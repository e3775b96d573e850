/*
 * Builds and sends monitoring records for one pusher. Each report call checks the configured
 * monitor level, wraps the event topic and parameters in a ReportInfoProvider that reads live
 * state from the pusher and config, and dispatches a LogRecord. dispatch hands the flattened map
 * to an AioStatSender when that channel is enabled, and posts it to a private HandlerThread for
 * the web-tracking upload when that one is. stop tears down both channels; later reports still
 * build records but send nothing.
 */
package com.alivc.live.pusher.logreport.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.LivePusherBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LivePushEventReporter {

    //消息数据
    private Context context = null;           //获取发送数据的应用信息
    /**
     * Fixed for the reporter's lifetime. ReportInfoProvider hands it out as the session id, so it
     * ends up under "sesid".
     */
    private String liveId = null;             //一次push会话的id
    /**
     * Handed out as the push id, so it ends up under "pushid" rather than "sesid".
     */
    private String sessionId = null;          //一次流程的id，调用refreshSessionId时会发生变化
    private LivePusherBase pusher = null;     //事件源
    private AlivcLivePushConfig config = null;//推流参数

    //发送相关
    private HandlerThread thread = new HandlerThread("LiveEventReporter");
    /**
     * Non-null only while the web-tracking thread is running; dispatch checks it to decide whether
     * to post.
     */
    private Handler handler = null;

    /**
     * Null when the AIO stat channel was disabled at construction, or after stop().
     */
    private AioStatSender statSender = null;

    public LivePushEventReporter(Context context, LivePusherBase pusher, AlivcLivePushConfig config) {
        this.context = context;
        this.pusher = pusher;
        this.config = config;
        this.liveId = UUID.randomUUID().toString();
        this.sessionId = UUID.randomUUID().toString();

        // Each channel is set up only if its static switch is on when the reporter is built. A
        // switch turned on later finds no sender or handler here.
        if (AioStatSender.isAioStatEnabled()) {
            this.statSender = new AioStatSender();
            this.statSender.init(context);
        }
        if (AioStatSender.isWebTrackingEnabled()) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    private void dispatch(final LogRecord record) {
        // The map is built on the calling thread, so the timestamp and pusher state are taken at
        // report time, not when the posted upload runs.
        final Map<String, String> params = record.toMap();

        final AioStatSender sender = statSender;
        // The field is read once into a local so the check and the call use the same object even
        // if stop() clears the field meanwhile. The returned id is stored as "stat_log_id" in the
        // same map, so the web-tracking copy carries it too.
        if (AioStatSender.isAioStatEnabled() && sender != null) {
            // statSender is cleared by stop(), so no stat event is sent after stop().
            params.put("stat_log_id", sender.sendEvent(params));
        }

        if (AioStatSender.isWebTrackingEnabled() && handler != null) {
            // The upload runs on the reporter thread because LogSender.send performs its requests
            // synchronously and may retry queued ones.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogSender.send("alilive-log", params);
                }
            });
        }
    }

    /**
     * quitSafely lets already-queued uploads finish. A HandlerThread cannot be restarted and the
     * handler is never recreated, so this reporter stops sending for good.
     */
    public void stop() {
        if (statSender != null) {
            statSender.destroy();
            statSender = null;
        }
        if (handler != null) {
            handler = null;
            thread.quitSafely();
        }
    }

    public void refreshSessionId() {
        this.sessionId = UUID.randomUUID().toString();
    }

    /**
     * Drops the event when the config's monitor level is NONE; with no config the level counts as
     * ALL. The value goes in under "value" and extras are laid over it, so an extras entry named
     * "value" replaces it.
     */
    public void report(final AlivcLivePushConstants.LogEventType eventType, final String value, final Map<String, String> extras) {
        AlivcLivePushMonitorLevel level = AlivcLivePushMonitorLevel.ALL;
        if (null != this.config) {
            level = this.config.getMonitorLevel();
        }

        if (level == AlivcLivePushMonitorLevel.NONE) {
            return;
        }

        // Overrides only the topic and the extra params; every other field comes from
        // ReportInfoProvider.
        ReportInfoProvider provider = new ReportInfoProvider() {

            @Override
            public String getTopic() {
                return eventType.getTopic();
            }

            @Override
            public Map<String, String> getExtraParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("value", value);
                if (extras != null && !extras.isEmpty()) {
                    param.putAll(extras);
                }
                return param;
            }
        };

        LogRecord record = new LogRecord(context, provider);
        dispatch(record);
    }

    /**
     * Skipped only when both the config level and the event level are CUT; otherwise report()
     * applies its own NONE check. For example, config CUT with event ALL is sent, while config CUT
     * with event CUT is dropped.
     */
    public void reportWithLevel(final AlivcLivePushConstants.LogEventType eventType, final String value, final Map<String, String> extras, final AlivcLivePushMonitorLevel level) {
        AlivcLivePushMonitorLevel configLevel = AlivcLivePushMonitorLevel.ALL;
        if (null != this.config) {
            configLevel = this.config.getMonitorLevel();
        }

        if (configLevel == AlivcLivePushMonitorLevel.CUT && level == AlivcLivePushMonitorLevel.CUT) {
            return;
        }

        report(eventType, value, extras);
    }

    /**
     * Reads the pusher and config on every call, so each record reflects their state at the moment
     * toMap runs.
     */
    private class ReportInfoProvider implements LogRecord.LogSource {

        @Override
        public String getTraceId() {
            return pusher.getLiveTraceId();
        }

        @Override
        public String getExtraInfo() {
            return config.getExtraInfo();
        }

        @Override
        public boolean isAudioOnly() {
            return config.isAudioOnly();
        }

        @Override
        public boolean isVideoOnly() {
            return config.isVideoOnly();
        }

        @Override
        public boolean isExternMainStream() {
            return config.isExternMainStream();
        }

        @Override
        public String getPushProtocol() {
            String protocol = "none";
            String url = getPushUrl();
            if (!TextUtils.isEmpty(url) && config != null) {
                url = url.toLowerCase();
                //互动模式时rtc_opus, rtc
                //非互动模式时rtmp, rts
                if (config.getLivePushMode() == AlivcLiveMode.AlivcLiveInteractiveMode) {
                    if (url.startsWith("artc://live.aliyun.com/push/")) {
                        protocol = "rtc";
                    } else {
                        protocol = "rtc_opus";
                    }
                } else {
                    if (url.indexOf("rtmp://") == 0) {
                        protocol = "rtmp";
                    } else if (url.indexOf("artc://") == 0) {
                        protocol = "rts";
                    }
                }
            }
            return protocol;
        }

        @Override
        public String getPushUrl() {
            return pusher.getPushUrl();
        }

        @Override
        public String getSessionId() {
            return liveId;
        }

        @Override
        public String getPushId() {
            return sessionId;
        }

        @Override
        public boolean isPushing() {
            return pusher.isPushing();
        }

        @Override
        public String getSdkName() {
            return "AliLiveInteractiveSDK";
        }

        /**
         * The base provider has no topic or extras; report() supplies them through its anonymous
         * subclass.
         */
        @Override
        public String getTopic() {
            return null;
        }

        @Override
        public Map<String, String> getExtraParams() {
            return null;
        }

        @Override
        public String getLiveMode() {
            return config.getLivePushMode().getName();
        }
    }
}
