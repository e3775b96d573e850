/*
 * Delivers reconnect success on the thread of the looper it is given. Any message it receives,
 * whatever its contents, clears the pusher's reconnect flag before network listeners are notified,
 * so the flag is already false when notification is requested.
 */
package com.alivc.live.pusher.basic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.webrtc.utils.AlivcLog;

class ReconnectSucceedHandler extends Handler {
    final AlivcBasicLivePusherImpl impl;

    ReconnectSucceedHandler(AlivcBasicLivePusherImpl pusherImpl, Looper looper) {
        super(looper);
        impl = pusherImpl;
    }

    @Override
    public void handleMessage(Message message) {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onReconnectSucceed");
        impl.isReconnect = false;
        impl.pushNetworkCallbackHandler.notifyCallbacks(new ReconnectSucceedNotifier(this));
    }
}
