package org.webrtc.ali;

import android.content.Context;

/**
 * Holds the application context for the engine-side helpers (audio routing, capture). The engines set it
 * when they are created.
 */
public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
        }
        // If the context has no application context, the context passed in is kept instead.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        // This is null until initialize has run.
        return applicationContext;
    }
}
