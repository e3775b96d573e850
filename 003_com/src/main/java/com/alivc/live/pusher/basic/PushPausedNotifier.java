/*
 * Wraps the push-paused event as a callback action. It carries no data and reports the pause to an
 * info listener, with the pusher reference read through the dispatcher.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

class PushPausedNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;

    PushPausedNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onPushPaused(dispatcher.impl.getLivePusherReference());
    }
}
