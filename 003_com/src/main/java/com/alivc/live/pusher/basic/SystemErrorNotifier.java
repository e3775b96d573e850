/*
 * Wraps a system error as a callback action. The error object is fixed at construction and passed,
 * with the pusher reference, to the error listener it is handed through onSystemError rather than
 * onSDKError.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;

class SystemErrorNotifier implements CallbackHandler.Consumer<AlivcLivePushErrorListener> {
    final PushEventDispatcher dispatcher;
    final AlivcLivePushError error;

    SystemErrorNotifier(PushEventDispatcher dispatcher, AlivcLivePushError error) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void accept(AlivcLivePushErrorListener listener) {
        listener.onSystemError(dispatcher.impl.getLivePusherReference(), error);
    }
}
