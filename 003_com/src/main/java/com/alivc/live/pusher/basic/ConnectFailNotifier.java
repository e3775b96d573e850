/*
 * Wraps a connect-failure event as a callback action. It reports the failure to a network
 * listener, reading the pusher reference from the dispatcher's pusher when accept runs rather than
 * at construction.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class ConnectFailNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    ConnectFailNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onConnectFail(dispatcher.impl.getLivePusherReference());
    }
}
