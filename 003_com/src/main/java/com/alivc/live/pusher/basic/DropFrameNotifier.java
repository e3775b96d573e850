/*
 * Wraps a dropped-frame event as a callback action. The drop type and count are fixed at
 * construction and passed unchanged, along with the pusher reference, to the info listener it is
 * handed.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

class DropFrameNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;
    final int dropType;
    final int dropCount;

    DropFrameNotifier(PushEventDispatcher dispatcher, int dropType, int dropCount) {
        this.dispatcher = dispatcher;
        this.dropType = dropType;
        this.dropCount = dropCount;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onDropFrame(dispatcher.impl.getLivePusherReference(), dropType, dropCount);
    }
}
