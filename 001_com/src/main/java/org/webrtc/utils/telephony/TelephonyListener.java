/*
 * Common contract: start watching call state with a callback, and stop to end it.
 */
package org.webrtc.utils.telephony;

import android.content.Context;

/**
 * 通话状态的监听接口
 *
 */
public interface TelephonyListener {
    void start(Context context, CallStateCallback callback);
    void stop();
}
