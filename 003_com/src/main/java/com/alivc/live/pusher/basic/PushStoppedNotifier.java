package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

/**
 * Delivers the push-stopped event to one info listener, reading the pusher reference when
 * delivered, not when built.
 */
class PushStoppedNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;

    PushStoppedNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onPushStopped(dispatcher.impl.getLivePusherReference());
    }
}
