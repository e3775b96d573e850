/*
 * Wraps a frame-rate adjustment event as a callback action. When handed an info listener, it
 * passes the pusher reference and both frame rates through unchanged, with no scaling like the
 * bitrate notifier's.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;

class AdjustFpsNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushEventDispatcher dispatcher;
    final int fps;
    final int targetFps;

    AdjustFpsNotifier(PushEventDispatcher dispatcher, int fps, int targetFps) {
        this.dispatcher = dispatcher;
        this.fps = fps;
        this.targetFps = targetFps;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onAdjustFps(dispatcher.impl.getLivePusherReference(), fps, targetFps);
    }
}
