package com.alivc.live.pusher.rtc;

import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcLiveCrashManager;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.logreport.core.LivePushEventReporter;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineImpl;
import com.alivc.rtc.AliRtcEngineNotify;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/** Setup shared by the interactive push and co-streaming play tests. */
public final class InteractivePushSetup {
    private InteractivePushSetup() {
    }

    /** The licence check refuses; past it, init runs these calls in this order. */
    public static AlivcLivePusher initPastLicence(Context context, AlivcLivePushConfig config) throws Exception {
        config.setLivePushMode(AlivcLiveMode.AlivcLiveInteractiveMode);
        assertThrows(IllegalStateException.class, () -> new AlivcLivePusher().init(context, config));

        AlivcLivePusher pusher = new AlivcLivePusher();
        AlivcLivePushInstance.loadInstance(context);
        Method reflectInit = AlivcLivePusher.class.getDeclaredMethod("reflectInitPusher", AlivcLiveMode.class);
        reflectInit.setAccessible(true);
        reflectInit.invoke(pusher, config.getLivePushMode());
        pusher.setLivePusherReference(pusher);
        AlivcRTCLivePusherImpl impl = (AlivcRTCLivePusherImpl) get(pusher, "mImpl");
        set(impl, "mContext", context);
        set(impl, "mAlivcLivePushConfig", config);
        LivePushEventReporter reporter = new LivePushEventReporter(context, impl, config);
        set(impl, "mLiveEventReporter", reporter);
        AlivcLiveCrashManager crashManager = new AlivcLiveCrashManager();
        crashManager.startMonitoring(AlivcLiveMode.AlivcLiveInteractiveMode.getName(), reporter::report);
        set(impl, "mCrashManager", crashManager);
        Method defaults = AlivcRTCLivePusherImpl.class.getDeclaredMethod("setDefaultValues");
        defaults.setAccessible(true);
        defaults.invoke(impl);
        RtcEngineProxy.getInstance().setPusherCallback(impl);
        RtcEngineProxy.getInstance().setupEngine(context, config);
        set(impl, "mCurrentStatus", AlivcLivePushStats.INIT);
        return pusher;
    }

    /** Another member of the room, on an engine of its own (another device), publishing camera and mic. */
    public static AliRtcEngine joinRoom(Context context, String channel, String userId, AliRtcEngineNotify notify)
            throws Exception {
        Constructor<AliRtcEngineImpl> create = AliRtcEngineImpl.class.getDeclaredConstructor(Context.class, String.class);
        create.setAccessible(true);
        AliRtcEngine engine = create.newInstance(context, "");
        engine.setRtcEngineNotify(notify);
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.appId = "app1";
        auth.channelId = channel;
        auth.userId = userId;
        auth.token = "tk-" + userId;
        auth.timestamp = 1900000000L;
        engine.joinChannel(auth, userId);
        return engine;
    }

    /** A listener that adds the name of each call to events and keeps its arguments in args. */
    public static <T> T recorder(Class<T> type, List<String> events, Map<String, Object[]> args) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            events.add(m.getName());
            args.put(m.getName(), a);
            return null;
        }));
    }

    public static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
