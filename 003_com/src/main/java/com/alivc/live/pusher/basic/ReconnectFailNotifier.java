package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

/**
 * Delivers the reconnect-failed event to one network listener, reading the pusher reference when
 * delivered, not when built.
 */
class ReconnectFailNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    ReconnectFailNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onReconnectFail(dispatcher.impl.getLivePusherReference());
    }
}
