/*
 * Delivers one snapshot bitmap to a snapshot listener, then removes that same listener from the
 * pusher's snapshot handler. The bitmap is fixed at construction, so every listener reached by
 * this notifier gets the same object.
 */
package com.alivc.live.pusher.basic;

import android.graphics.Bitmap;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcSnapshotListener;

class SnapshotNotifier implements CallbackHandler.Consumer<AlivcSnapshotListener> {
    final SnapshotForwarder forwarder;
    final Bitmap bitmap;

    SnapshotNotifier(SnapshotForwarder forwarder, Bitmap bitmap) {
        this.forwarder = forwarder;
        this.bitmap = bitmap;
    }

    @Override
    public void accept(AlivcSnapshotListener listener) {
        // The removal is reached only after onSnapshot returns. If the listener throws, the
        // exception propagates before the removal line runs.
        listener.onSnapshot(bitmap);
        // snapshot listeners are one-shot
        forwarder.impl.pushSnapshotCallbackHandler.removeCallback(listener);
    }
}
