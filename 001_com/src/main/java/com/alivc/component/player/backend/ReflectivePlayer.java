/*
 * Drives an external player SDK entirely through reflection by class and method name, so this
 * backend does anything only when those classes are on the classpath. The constructor checks the
 * SDK version, creates the player through the SDK's factory class, attaches four listeners from a
 * ListenerSet and sets the SDK's global audio rendering format. Each later method forwards to the
 * player object; when no player was created, each one returns early, and getDuration returns 0.
 */
package com.alivc.component.player.backend;

import android.content.Context;
import android.util.Log;

class ReflectivePlayer implements PlayerBackend {
    private Object player = null;
    private ListenerSet listeners = null;

    ReflectivePlayer(Context context) {
        // Requires a supported player SDK version
        if (!checkSdkVersion()) return;

        // create player
        player = ReflectionHelper.invoke(null, "com.aliyun.player.AliPlayerFactory", "createAliPlayer", Context.class, context);

        // Create listeners
        listeners = new ListenerSet();

        ListenerPair listener = listeners.infoListener();
        // Each listener's declared class is passed as the parameter type, so the lookup matches
        // the setter's signature.
        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "setOnInfoListener", listener.listenerClass, listener.listener);

        listener = listeners.stateChangedListener();
        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "setOnStateChangedListener", listener.listenerClass, listener.listener);

        listener = listeners.errorListener();
        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "setOnErrorListener", listener.listenerClass, listener.listener);

        listener = listeners.renderFrameCallback();
        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "setOnRenderFrameCallback", listener.listenerClass, listener.listener);

        // Force audio rending format
        ReflectionHelper.invoke(null, "com.aliyun.player.AliPlayerGlobalSettings",
                "forceAudioRendingFormat",
                new Class[]{boolean.class, String.class, int.class, int.class},
                new Object[]{true, "s16", 2, 44100});
    }

    /**
     * Returns false when the player SDK classes are missing and true for version 5.4.1 or later;
     * an older version throws.
     */
    public boolean checkSdkVersion() {
        if (!(ReflectionHelper.hasClass("com.aliyun.player.AliPlayer") && ReflectionHelper.hasClass("com.aliyun.player.AliPlayerFactory"))) {
            Log.e("BGMPlayerDynamic", "Can't find player SDK");
            return false;
        }
        // Runs only when the classes above are present.
        String v = (String) ReflectionHelper.invoke(null, "com.aliyun.player.AliPlayerFactory",
                "getSdkVersion");

        Log.i("BGMPlayerDynamic", "player SDK version = " + v);
        // A result of 0 or more passes, so exactly 5.4.1 is accepted.
        if (com.alivc.live.utils.VersionUtils.compareVersion(v, "5.4.1") >= 0) {
            return true;
        }

        String msg = "Please use [5.4.1+] version of AliPlayer SDK, current is using:" + v;

        throw new RuntimeException(msg);
    }

    @Override
    public void setListenerHandler(long handle) {
        // When the SDK was not found, no listeners exist and the handle is dropped.
        if (listeners == null) return;

        listeners.setListenerHandler(handle);
    }

    @Override
    public void setAutoPlay(boolean auto) {
        if (player == null) return;

        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "setAutoPlay", boolean.class, auto);
    }

    @Override
    public void setDataSource(String uri) {
        if (player == null) return;

        // The source is built by reflection, and its runtime class serves as the parameter type
        // for the player's setDataSource lookup.
        Object source = ReflectionHelper.newInstance("com.aliyun.player.source.UrlSource");
        ReflectionHelper.invoke(source, "com.aliyun.player.source.UrlSource",
                "setUri", String.class, uri);
        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "setDataSource", source.getClass(), source);
    }

    @Override
    public void prepare() {
        if (player == null) return;

        // The player is muted on every prepare call, before prepare is invoked.
        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "setMute", boolean.class, true);

        ReflectionHelper.invoke(player, "com.aliyun.player.AliPlayer",
                "prepare");
    }

    @Override
    public long getDuration() {
        if (player == null) return 0;

        // The reflected result is cast to Long and unboxed.
        return (Long) ReflectionHelper.invoke(player,
                "com.aliyun.player.AliPlayer",
                "getDuration");
    }

    @Override
    public void start() {
        // Like the other forwarding methods, it does nothing when the constructor created no
        // player.
        if (player == null) return;

        ReflectionHelper.invoke(player,
                "com.aliyun.player.AliPlayer",
                "start");
    }

    @Override
    public void pause() {
        if (player == null) return;

        ReflectionHelper.invoke(player,
                "com.aliyun.player.AliPlayer",
                "pause");
    }

    @Override
    public void stop() {
        if (player == null) return;

        ReflectionHelper.invoke(player,
                "com.aliyun.player.AliPlayer",
                "stop");
    }

    @Override
    public void setLoop(boolean loop) {
        if (player == null) return;

        ReflectionHelper.invoke(player,
                "com.aliyun.player.AliPlayer",
                "setLoop", boolean.class, loop);
    }
}
