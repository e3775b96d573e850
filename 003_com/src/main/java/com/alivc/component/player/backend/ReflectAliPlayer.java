/*
 * Drives the external player SDK only through reflection, so the app builds and runs without it
 * and PlayerBackendFactory can fall back to CodecPlayer. The constructor creates the SDK player
 * and registers the PlayerListeners proxies for info, state, error and audio render callbacks. It
 * then forces a global audio render format. Every later method returns early while no player
 * exists and otherwise calls SDK methods by name.
 */
package com.alivc.component.player.backend;

import android.content.Context;
import android.util.Log;

import com.alivc.live.biz.utils.AppInfoUtils;

class ReflectAliPlayer implements PlayerBackend {
    /**
     * Stays null when the SDK check fails in the constructor; every operation then does nothing,
     * and getDuration returns 0.
     */
    private Object player = null;
    private PlayerListeners listeners = null;

    ReflectAliPlayer(Context context) {
        // A missing SDK leaves this object empty; a version below the minimum throws out of the
        // constructor and so out of PlayerBackendFactory.create.
        if (!isSdkAvailable()) {
            return;
        }
        player = ReflectionUtility.invokeMethod(
                null,
                "com.aliyun.player.AliPlayerFactory",
                "createAliPlayer",
                Context.class,
                context);

        listeners = new PlayerListeners();

        // Each proxy is registered with the interface class held in its ReflectTarget as the
        // parameter type and the proxy itself as the argument.
        ReflectTarget info_listener = listeners.createInfoListener();
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setOnInfoListener",
                info_listener.targetClass,
                info_listener.target);

        ReflectTarget state_listener = listeners.createStateListener();
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setOnStateChangedListener",
                state_listener.targetClass,
                state_listener.target);

        ReflectTarget error_listener = listeners.createErrorListener();
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setOnErrorListener",
                error_listener.targetClass,
                error_listener.target);

        ReflectTarget audio_render_listener = listeners.createRenderListener();
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setOnRenderFrameCallback",
                audio_render_listener.targetClass,
                audio_render_listener.target);

        // Sets a process-wide render format through a static SDK call before any playback; the
        // values are fixed and not taken from the data source.
        ReflectionUtility.invokeMethod(
                null,
                "com.aliyun.player.AliPlayerGlobalSettings",
                "forceAudioRendingFormat",
                new Class<?>[] { boolean.class, String.class, int.class, int.class },
                new Object[] { true, "s16", 2, 44100 });
    }

    /**
     * Returns false when the SDK classes are missing; throws when the version is below 5.4.1.
     */
    public boolean isSdkAvailable() {
        // Both the player class and its factory must load; otherwise false is returned before any
        // SDK method is called.
        boolean classes_exist = ReflectionUtility.isClassAvailable("com.aliyun.player.AliPlayer") &&
                ReflectionUtility.isClassAvailable("com.aliyun.player.AliPlayerFactory");
        if (!classes_exist) {
            Log.e("BGMPlayerDynamic", "Can't find player SDK");
            return false;
        }
        String version = (String)ReflectionUtility.invokeMethod(
                null,
                "com.aliyun.player.AliPlayerFactory",
                "getSdkVersion");
        Log.i("BGMPlayerDynamic", "player SDK version = " + version);

        // Need 5.4.1 or later
        if (AppInfoUtils.compareVersions(version, "5.4.1") >= 0) {
            return true;
        }

        String errInfo = "Please use [5.4.1+] version of AliPlayer SDK, current is using:" + version;
        // Throwing instead of returning false means an old SDK aborts backend creation rather than
        // falling back to CodecPlayer.
        throw new RuntimeException(errInfo);
    }

    @Override
    public void setListenerHandler(long native_handler) {
        // listeners is null when the SDK was unavailable, and the handle is then not stored at
        // all.
        if (listeners == null) {
            return;
        }
        listeners.setListenerHandler(native_handler);
    }

    @Override
    public void setAutoPlay(boolean flag) {
        if (player == null) {
            return;
        }
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setAutoPlay",
                boolean.class,
                flag);
    }

    @Override
    public void setUrlSource(String url) {
        if (player == null) {
            return;
        }
        // A new url source object is built on each call and its uri set, then it is passed to
        // setDataSource typed by its runtime class.
        Object datasource = ReflectionUtility.newObject(
                "com.aliyun.player.source.UrlSource");
        ReflectionUtility.invokeMethod(
                datasource,
                "com.aliyun.player.source.UrlSource",
                "setUri",
                String.class,
                url);
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setDataSource",
                datasource.getClass(),
                datasource);
    }

    @Override
    public void prepare() {
        if (player == null) {
            return;
        }
        // Mute is set before each prepare; the PCM that native code receives comes from the render
        // callback registered in the constructor.
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setMute",
                boolean.class,
                true);
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "prepare");
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        // Called on each progress event through BGMPlayerJNI.getDuration to supply the total.
        return (Long)ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "getDuration");
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "start");
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "pause");
    }

    @Override
    public void stop() {
        if (player == null) {
            return;
        }
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "stop");
    }

    @Override
    public void setLoop(boolean flag) {
        if (player == null) {
            return;
        }
        ReflectionUtility.invokeMethod(
                player,
                "com.aliyun.player.AliPlayer",
                "setLoop",
                boolean.class,
                flag);
    }
}
