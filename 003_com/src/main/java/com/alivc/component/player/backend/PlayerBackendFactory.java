package com.alivc.component.player.backend;

import android.content.Context;

public class PlayerBackendFactory {
    /**
     * True picks the reflective AliPlayer backend, false the MediaCodec backend.
     */
    static public PlayerBackend create(Context context, boolean useAliPlayer) {
        if (useAliPlayer) {
            return new ReflectAliPlayer(context);
        } else {
            return new CodecPlayer(context);
        }
    }
}
