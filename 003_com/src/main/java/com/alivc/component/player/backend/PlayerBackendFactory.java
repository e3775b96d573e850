package com.alivc.component.player.backend;

import android.content.Context;

public class PlayerBackendFactory {
    /**
     * True picks the reflective AliPlayer backend, false the MediaCodec backend; without the
     * player SDK the MediaCodec backend is used.
     */
    static public PlayerBackend create(Context context, boolean useAliPlayer) {
        if (useAliPlayer) {
            ReflectAliPlayer player = new ReflectAliPlayer(context);
            if (player.isSdkAvailable()) {
                return player;
            }
        }
        return new CodecPlayer(context);
    }
}
