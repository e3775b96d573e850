/*
 * Builds and sends report records for one push or pull session. The constructor fixes the scene,
 * draws a random session id, and creates the native stat sender and a background thread only when
 * the matching native switch is on. report filters by monitor level, merges the fields into one
 * record, and hands it to dispatch. dispatch sends the record natively, then posts a copy that
 * includes the returned id to LogSender on the reporter's thread. updateSession supplies the push
 * context that is read each time push fields are built, and release tears down both outputs.
 */
package com.alivc.live.biz.logreport.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.player.AlivcLivePlayConfig;
import com.alivc.live.player.AlivcLivePlayer;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 上报到阿里云日志服务的事件上报器
 */
public class LiveEventReporter {

    /**
     * Selects which scene-specific fields report adds: push fields or pull fields.
     */
    public enum Scene {
        SCENE_PUSH,
        SCENE_PULL;
    }

    private final Scene scene;

    // 推流场景下的上下文参数
    private LivePusherApi pushSession = null;
    /**
     * Null until updateSession sets it. While it is null, report treats the monitor level as ALL
     * and the config-derived push fields are omitted.
     */
    private AlivcLivePushConfig pushConfig = null;

    // 拉流场景下的上下文参数
    private AlivcLivePlayer player = null;
    private AlivcLivePlayConfig playConfig = null;

    // 所有事件上报都要带上以下参数
    private Context context = null;
    /**
     * Filled once in init. Its sesid therefore stays fixed for this reporter's whole life, while
     * sessionId can be replaced.
     */
    private final HashMap<String, String> commonParams = new HashMap<>();

    /**
     * Sent as pushid or pullid, depending on the scene. resetSessionId replaces it.
     */
    private String sessionId;

    /**
     * Created with every reporter but started only when web tracking is enabled. Otherwise handler
     * stays null and dispatch skips the HTTP path.
     */
    private HandlerThread handlerThread = new HandlerThread("LiveEventReporter");
    private Handler handler = null;
    private AioStatSender statSender = null;

    public LiveEventReporter(Context ctx, Scene sc) {
        context = ctx;
        scene = sc;
        sessionId = UUID.randomUUID().toString();
        init(ctx);
    }

    private void init(Context context) {
        this.context = context;
        // Each switch is queried from native code. The native sender exists only when aio stat is
        // enabled at construction.
        if (AioStatSender.isAioStatEnabled()) {
            statSender = new AioStatSender();
            statSender.init(this.context);
        }
        if (AioStatSender.isWebTrackingEnabled()) {
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        commonParams.clear();
        // These are the lowest-priority fields. Event, time and scene fields with the same key
        // replace them in report.
        commonParams.putAll(ReportHelper.buildCommonParams(context));
    }

    // 推流特有的参数，在上报时自动replace进去
    private HashMap<String, String> buildPushParams() {
        HashMap<String, String> ret = new HashMap<>();
        ret.put("pushid", sessionId);
        // Each block adds only the keys its own source can supply. Records sent before
        // updateSession therefore carry only pushid.
        if (pushConfig != null) {
            ret.put("videoonly", String.valueOf(pushConfig.isVideoOnly()));
            ret.put("audioonly", String.valueOf(pushConfig.isAudioOnly()));
            ret.put("extern", String.valueOf(pushConfig.isExternMainStream()));
            ret.put("extra", pushConfig.getExtraInfo());
            ret.put("liveMode", pushConfig.getLivePushMode().getName());
        }
        if (pushSession != null) {
            ret.put("pushurl", pushSession.getPushUrl());
            ret.put("isPush", String.valueOf(pushSession.isPushing()));
            ret.put("traceid", pushSession.getLiveTraceId());
        }
        if (pushSession != null && pushConfig != null) {
            String protocol = ReportHelper.resolveProtocol(pushConfig.getLivePushMode(),
                    pushSession.getPushUrl());
            ret.put("pushprotocol", protocol);
        }
        return ret;
    }

    // 拉流特有的参数，在上报时自动replace进去
    private HashMap<String, String> buildPullParams() {
        HashMap<String, String> ret = new HashMap<>();
        ret.put("pullid", sessionId);
        if (playConfig != null) {
            ret.put("pullconf", playConfig.toString());
        }
        if (player != null) {
            // An empty pullMode is sent when the player reports no mode.
            String modeName = "";
            AlivcLiveMode mode = player.getMode();
            if (mode != null) {
                modeName = mode.getName();
            }
            ret.put("pullMode", String.valueOf(modeName));
            ret.put("userId", String.valueOf(player.getUserId()));
        }
        return ret;
    }

    private void dispatch(HashMap<String, String> params) {
        // The posted runnable reads this copy later on the handler thread, so it never touches the
        // map that report built.
        final Map<String, String> p = new HashMap<>(32);
        p.putAll(params);

        if (AioStatSender.isAioStatEnabled() && statSender != null) {
            // The id returned by the native sender travels in the web-tracking record as
            // stat_log_id. When aio stat is off, or after release, the key is absent.
            String stat_log_id = statSender.sendEvent(p);
            p.put("stat_log_id", stat_log_id);
        }

        if (AioStatSender.isWebTrackingEnabled()) {
            // handler is null after release, or when tracking was off at construction. In either
            // case the record is not posted.
            if (handler != null) {
                // LogSender.sendLog and its network send run on the reporter's own thread, not on
                // the caller's.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogSender.sendLog("alilive-log", p);
                    }
                });
            }
        }
    }

    /**
     * Both arguments may be null. buildPushParams then leaves out the fields that depend on them.
     */
    public synchronized void updateSession(LivePusherApi session, AlivcLivePushConfig config) {
        pushSession = session;
        pushConfig = config;
    }

    public void release() {
        // After release, dispatch skips the native sender because statSender is now null.
        if (statSender != null) {
            statSender.destroy();
            statSender = null;
        }
        // quitSafely lets sends that are already due finish before the looper stops. Sends posted
        // after this point are not run.
        if (handler != null) {
            handler = null;
            handlerThread.quitSafely();
        }
    }

    /**
     * Later records carry the new pushid or pullid, while the sesid in commonParams stays the
     * same.
     */
    public void resetSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public void report(AlivcLivePushConstants.TopicType topic, String value, Map<String, String> params) {
        // ignore invalid events by monitor level settings
        AlivcLivePushMonitorLevel ml = (pushConfig != null) ? pushConfig.getMonitorLevel() : AlivcLivePushMonitorLevel.ALL;
        if (ml == AlivcLivePushMonitorLevel.NONE) {
            return;
        }

        // ordered parameters, later ones override earlier ones:
        // 1. common parameters
        // 2. event specified parameters
        // 3. time parameters
        // 4. scene specified parameters
        HashMap<String, String> r = new HashMap<>();
        // value and topic go in first, so an entry with the same key in commonParams or params
        // replaces them.
        r.put("value", value);
        r.put("topic", topic.getName());
        r.putAll(commonParams);
        if (params != null && !params.isEmpty()) {
            r.putAll(params);
        }

        // report time parameters together with event
        Map<String, String> timeParams = ReportHelper.buildTimeParams(this.context);
        if (!timeParams.isEmpty()) {
            r.putAll(timeParams);
        }

        // report scene parameters together with event
        HashMap<String, String> sceneParams = null;
        // scene is final and has only two values, so exactly one branch runs and sceneParams is
        // never null here.
        if (scene == Scene.SCENE_PUSH) {
            sceneParams = buildPushParams();
        } else if (scene == Scene.SCENE_PULL) {
            sceneParams = buildPullParams();
        }
        if (sceneParams != null && !sceneParams.isEmpty()) {
            r.putAll(sceneParams);
        }

        // send logs
        dispatch(r);
    }

    /**
     * Adds one filter in front of report: an event tagged CUT is dropped when the configured level
     * is CUT. Every other pairing goes on to report, which still drops everything at NONE.
     */
    public void reportWithLevel(AlivcLivePushConstants.TopicType topic, String value, Map<String, String> params, AlivcLivePushMonitorLevel level) {
        // ignore invalid events by monitor level settings
        AlivcLivePushMonitorLevel ml = (pushConfig != null) ? pushConfig.getMonitorLevel() : AlivcLivePushMonitorLevel.ALL;
        if (ml == AlivcLivePushMonitorLevel.CUT && level == AlivcLivePushMonitorLevel.CUT) {
            return;
        }
        report(topic, value, params);
    }
}
