/*
 * Wraps a send-message event as a callback action. It carries no payload and reports the event to
 * a network listener, with the pusher reference read through the dispatcher.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class SendMessageNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final PushEventDispatcher dispatcher;

    SendMessageNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onSendMessage(dispatcher.impl.getLivePusherReference());
    }
}
