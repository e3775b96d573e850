package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

/**
 * Delivers the reconnect-start event to one network listener, reading the pusher reference when
 * delivered, not when built.
 */
class ReconnectStartNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    ReconnectStartNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onReconnectStart(dispatcher.impl.getLivePusherReference());
    }
}
