/*
 * Wraps the push-restarted event as a callback action. It carries no data and reports the restart
 * to an info listener, with the pusher reference read through the dispatcher when accept runs.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

class PushRestartedNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;

    PushRestartedNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onPushRestarted(dispatcher.impl.getLivePusherReference());
    }
}
