/*
 * Wraps a bitrate-adjustment event as a callback action. When handed an info listener, it reports
 * the pusher with both values divided by 1000 using integer division, so 2,500,999 arrives as 2500
 * and any value under 1000 arrives as 0.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

class AdjustBitrateNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;
    final int bitrate;
    final int targetBitrate;

    AdjustBitrateNotifier(PushEventDispatcher dispatcher, int bitrate, int targetBitrate) {
        this.dispatcher = dispatcher;
        this.bitrate = bitrate;
        this.targetBitrate = targetBitrate;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onAdjustBitrate(dispatcher.impl.getLivePusherReference(), bitrate / 1000, targetBitrate / 1000);
    }
}
