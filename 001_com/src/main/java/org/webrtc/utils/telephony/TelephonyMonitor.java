/*
 * Picks a call-state listener by platform version and forwards start and stop to it.
 */
package org.webrtc.utils.telephony;

import android.content.Context;
import android.os.Build;

import org.webrtc.utils.telephony.impl.PhoneStateListenerImpl;
import org.webrtc.utils.telephony.impl.TelephonyCallbackListener;

/**
 * 监听通话状态的接口<br/>
 * 需要权限 {@link android.Manifest.permission#READ_PHONE_STATE}
 */
public class TelephonyMonitor implements TelephonyListener {
    private TelephonyListener delegate = null;

    /**
     * 开始监听
     */
    public void start(Context context, CallStateCallback callback) {
        // API 31 and later use the TelephonyCallback-based listener, and earlier versions use the
        // PhoneStateListener one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            delegate = new TelephonyCallbackListener();
            delegate.start(context, callback);
        } else {
            delegate = new PhoneStateListenerImpl();
            delegate.start(context, callback);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
        // Clearing the delegate makes a second stop a no-op.
        delegate = null;
    }
}
