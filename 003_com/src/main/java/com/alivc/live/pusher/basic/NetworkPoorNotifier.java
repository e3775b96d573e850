/*
 * Wraps a poor-network event as a callback action. It carries no data of its own and reports the
 * event to a network listener with the pusher reference read through the dispatcher.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class NetworkPoorNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    NetworkPoorNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onNetworkPoor(dispatcher.impl.getLivePusherReference());
    }
}
