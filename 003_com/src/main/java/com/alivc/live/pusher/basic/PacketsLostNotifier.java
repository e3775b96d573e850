/*
 * Wraps a packet-loss event as a callback action. It carries no counts or details and simply
 * reports the event to a network listener together with the pusher reference from the dispatcher.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class PacketsLostNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    PacketsLostNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onPacketsLost(dispatcher.impl.getLivePusherReference());
    }
}
