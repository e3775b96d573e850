/*
 * Wraps a send-data-timeout event as a callback action. It carries no data and reports the timeout
 * to a network listener, with the pusher reference read through the dispatcher.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class SendDataTimeoutNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    SendDataTimeoutNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onSendDataTimeout(dispatcher.impl.getLivePusherReference());
    }
}
