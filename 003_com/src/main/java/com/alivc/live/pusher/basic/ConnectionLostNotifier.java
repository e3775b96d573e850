/*
 * Wraps a lost-connection event as a callback action. It reports the loss to a network listener,
 * and the pusher reference is looked up through the dispatcher only when accept runs.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class ConnectionLostNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    ConnectionLostNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onConnectionLost(dispatcher.impl.getLivePusherReference());
    }
}
