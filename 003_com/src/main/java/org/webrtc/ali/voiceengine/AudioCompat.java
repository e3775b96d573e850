package org.webrtc.ali.voiceengine;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import org.webrtc.utils.PermissionUtils;

/**
 * Platform checks and names shared by the audio managers.
 */
public final class AudioCompat {
    private static final int DEFAULT_SAMPLE_RATE_HZ = 16000;
    /**
     * getDefaultSampleRateHz returns 16000 while this flag stays false.
     */
    private static boolean defaultSampleRateOverridden = false;
    private static int defaultSampleRateHz = DEFAULT_SAMPLE_RATE_HZ;

    private AudioCompat() {
    }

    /**
     * Used to tag log lines with the calling thread, in the form @[name=..., id=...].
     */
    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.hasPermission(context, permission);
    }

    public static boolean runningOnJellyBeanMR1OrHigher() {
        // API 17 is Android 4.2 (Jelly Bean MR1).
        return Build.VERSION.SDK_INT >= 17;
    }

    public static boolean runningOnMarshmallowOrHigher() {
        // API 23 is Android 6.0 (Marshmallow); AudioManager.getDevices needs it.
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isLowLatencyInputApiSupported() {
        // API 21 is Android 5.0 (Lollipop).
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isDefaultSampleRateOverridden() {
        return defaultSampleRateOverridden;
    }

    public static int getDefaultSampleRateHz() {
        return defaultSampleRateHz;
    }

    /**
     * Throws AssertionError whether or not JVM assertions are enabled, unlike the assert
     * statement.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    public static String focusChangeToString(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                return "AUDIOFOCUS_GAIN";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                return "AUDIOFOCUS_GAIN_TRANSIENT";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                return "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                return "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
            case AudioManager.AUDIOFOCUS_LOSS:
                return "AUDIOFOCUS_LOSS";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                return "AUDIOFOCUS_LOSS_TRANSIENT";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                return "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
            default:
                // Unknown values keep their number in the text so they still show up in logs.
                return "AUDIOFOCUS_INVALID(" + focusChange + ")";
        }
    }

    public static String requestResultToString(int result) {
        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                return "AUDIOFOCUS_REQUEST_GRANTED";
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                return "AUDIOFOCUS_REQUEST_FAILED";
            case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                return "AUDIOFOCUS_REQUEST_DELAYED";
            default:
                return "AUDIOFOCUS_REQUEST_INVALID(" + result + ")";
        }
    }
}
