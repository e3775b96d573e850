package org.webrtc.ali.voiceengine.earback;

import android.content.Context;

/**
 * Stand-in for the phone maker's hardware ear-monitor service (in-ear return of the microphone
 * through the device's own audio path). No such service is present here: the device reports that
 * it is not supported, and the enable/volume requests are kept but reach no hardware.
 */
public class HardwareEarbackManager {
    private static HardwareEarbackManager instance;

    private final Context context;
    private boolean initialized;
    private boolean enabled;
    private int volume;

    private HardwareEarbackManager(Context context) {
        this.context = context;
    }

    public static synchronized HardwareEarbackManager getInstance(Context context) {
        if (instance == null) {
            instance = new HardwareEarbackManager(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isSupported() {
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void destroy() {
        initialized = false;
        enabled = false;
    }
}
