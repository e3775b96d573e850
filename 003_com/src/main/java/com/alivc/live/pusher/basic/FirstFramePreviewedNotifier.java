/*
 * Wraps the first-previewed-frame event as a callback action. It reports the event to an info
 * listener, fetching the pusher reference through the dispatcher at the moment accept runs.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

class FirstFramePreviewedNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;

    FirstFramePreviewedNotifier(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onFirstFramePreviewed(dispatcher.impl.getLivePusherReference());
    }
}
