/*
 * Watches call state through PhoneStateListener below Android 12 and maps each state change to the
 * matching CallStateCallback method. start stores the context and callback and registers the
 * listener with TelephonyManager. stop unregisters it and then clears both.
 */
package org.webrtc.utils.telephony.impl;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.webrtc.utils.PermissionUtils;
import org.webrtc.utils.telephony.CallStateCallback;
import org.webrtc.utils.telephony.TelephonyListener;

/**
 * 监听实现 使用的 {@link PhoneStateListener}
 * 适用平台 小于Android 12（API 31）<br/>
 */
public class PhoneStateListenerImpl
        implements TelephonyListener {

    private Context context = null;
    private CallStateCallback callback = null;
    private PhoneStateListener phoneStateListener = null;

    public PhoneStateListenerImpl() {
        // The listener is created only below API 31. On newer versions it stays null and
        // setListening returns early, so start and stop do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    dispatchCallState(state);
                }
            };
        }
    }

    /**
     * Registration is skipped silently when there is no context, listener or TelephonyManager. It
     * is skipped with a log line when READ_PHONE_STATE is missing, and in each case no callback
     * fires.
     */
    private void setListening(boolean listening) {
        if (context == null) {
            return;
        }
        if (phoneStateListener == null) {
            return;
        }
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            Log.e("TelephonyPhoneStateImpl", "lack of READ_PHONE_STATE permission");
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        if (listening) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // The listener reference is dropped once unregistered, so each instance registers for
            // a single start and stop cycle.
            phoneStateListener = null;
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
            // Call states other than the three handled ones are ignored.
            default:
                break;
        }
    }

    @Override
    public void start(Context context, CallStateCallback callback) {
        this.context = context;
        this.callback = callback;
        this.setListening(true);
    }

    @Override
    public void stop() {
        // Unregistering must come before the context is cleared, because setListening returns
        // early when the context is null.
        this.setListening(false);
        this.context = null;
        this.callback = null;
    }
}
