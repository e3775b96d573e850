/*
 * Watches call state on Android 12 and later by registering itself as a TelephonyCallback with a
 * CallStateListener, and forwards each state to the matching CallStateCallback method. start
 * stores the context and callback and registers. stop unregisters and clears them.
 */
package org.webrtc.utils.telephony.impl;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.webrtc.utils.PermissionUtils;
import org.webrtc.utils.telephony.CallStateCallback;
import org.webrtc.utils.telephony.TelephonyListener;

/**
 * 监听实现 使用的 {@link TelephonyCallback}
 * 适用平台 Android 12以上<br/>
 */
public class TelephonyCallbackListener
        extends TelephonyCallback
        implements TelephonyListener, TelephonyCallback.CallStateListener {

    private Context context = null;
    private CallStateCallback callback = null;

    private void setListening(boolean listening) {
        if (context == null) {
            return;
        }
        // Without READ_PHONE_STATE, registration is skipped and logged, so no call states are
        // delivered.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            Log.e("TelephonyCallbackImpl", "lack of READ_PHONE_STATE permission");
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        if (listening) {
            // The context's main executor delivers onCallStateChanged on the main thread.
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), this);
        } else {
            telephonyManager.unregisterTelephonyCallback(this);
        }
    }

    private void dispatchCallState(int state) {
        if (callback == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                callback.onIdle();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                callback.onRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                callback.onOffhook();
                break;
            default:
                break;
        }
    }

    public void start(Context context, CallStateCallback callback) {
        this.context = context;
        this.callback = callback;
        this.setListening(true);
    }

    public void stop() {
        // Unregister first, because once the context is null, setListening returns before it
        // reaches unregisterTelephonyCallback.
        this.setListening(false);
        this.context = null;
        this.callback = null;
    }

    /**
     * TelephonyManager calls this on each state change; states other than idle, ringing and
     * offhook are dropped in dispatchCallState.
     */
    @Override
    public void onCallStateChanged(int state) {
        dispatchCallState(state);
    }
}
