/*
 * Wraps the preview-stopped event as a callback action. It carries no data and reports the event
 * to an info listener, reading the pusher reference through the dispatcher when accept runs.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

class PreviewStoppedNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;

    PreviewStoppedNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onPreviewStopped(dispatcher.impl.getLivePusherReference());
    }
}
