/*
 * Reports reconnect success to a network listener. It reaches the pusher through the handler that
 * created it, reading the pusher reference only when accept runs instead of capturing it up front.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class ReconnectSucceedNotifier implements CallbackHandler.Consumer<AlivcLivePushNetworkListener> {
    final ReconnectSucceedHandler handler;

    ReconnectSucceedNotifier(ReconnectSucceedHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(AlivcLivePushNetworkListener listener) {
        listener.onReconnectSucceed(handler.impl.getLivePusherReference());
    }
}
