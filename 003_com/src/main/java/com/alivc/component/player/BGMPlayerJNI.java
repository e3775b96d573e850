/*
 * Static entry points that native code calls to drive one shared background music player backend.
 * The first createBGMPlayerInstance builds the backend through PlayerBackendFactory, using the
 * context passed to setContext; later calls only rebind the listener handle. Every other call does
 * nothing, or returns 0, while no backend exists.
 */
package com.alivc.component.player;

import android.content.Context;

import com.alivc.component.player.backend.PlayerBackend;
import com.alivc.component.player.backend.PlayerBackendFactory;
import com.alivc.live.pusher.CalledByNative;

@CalledByNative
public class BGMPlayerJNI {
    /**
     * Created once and then kept; releaseBGMPlayer detaches the listener but keeps this instance
     * for reuse.
     */
    private static PlayerBackend instance_ = null;
    private static Context context_ = null;

    /**
     * Must run before the first createBGMPlayerInstance, since the factory receives whatever
     * context is set at that moment, possibly null.
     */
    public static void setContext(Context context) {
        context_ = context;
    }

    @CalledByNative
    public static void createBGMPlayerInstance(long listener_hander, boolean useAliPlayer) {
        // useAliPlayer matters only on the first call; later calls keep the backend chosen then.
        if (null == instance_) {
            instance_ = PlayerBackendFactory.create(context_, useAliPlayer);
        }

        if (instance_ != null) {
            instance_.setListenerHandler(listener_hander);
        }
    }

    @CalledByNative
    public static void releaseBGMPlayer() {
        if (instance_ != null) {
            instance_.setListenerHandler(0);
        }
    }

    @CalledByNative
    public static void setAutoPlay(boolean flag) {
        if (instance_ == null) {
            return;
        }
        instance_.setAutoPlay(flag);
    }

    @CalledByNative
    public static void setUrlSource(String url) {
        if (instance_ == null) {
            return;
        }
        instance_.setUrlSource(url);
    }

    @CalledByNative
    public static void prepare() {
        if (instance_ == null) {
            return;
        }
        instance_.prepare();
    }

    @CalledByNative
    public static long getDuration() {
        if (instance_ == null) {
            return 0;
        }
        return instance_.getDuration();
    }

    @CalledByNative
    public static void start() {
        if (instance_ == null) {
            return;
        }
        instance_.start();
    }

    @CalledByNative
    public static void pause() {
        if (instance_ == null) {
            return;
        }
        instance_.pause();
    }

    @CalledByNative
    public static void stop() {
        if (instance_ == null) {
            return;
        }
        instance_.stop();
    }

    @CalledByNative
    public static void setLoop(boolean flag) {
        if (instance_ == null) {
            return;
        }
        instance_.setLoop(flag);
    }

}
