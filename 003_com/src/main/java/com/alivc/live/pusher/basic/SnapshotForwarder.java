/*
 * Receives a snapshot bitmap and passes it to the pusher's snapshot callback handler, wrapped in a
 * SnapshotNotifier that unregisters each listener it delivers to.
 */
package com.alivc.live.pusher.basic;

import android.graphics.Bitmap;

import com.alivc.live.pusher.AlivcSnapshotListener;

class SnapshotForwarder implements AlivcSnapshotListener {
    final AlivcBasicLivePusherImpl impl;

    SnapshotForwarder(AlivcBasicLivePusherImpl pusherImpl) {
        this.impl = pusherImpl;
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        impl.pushSnapshotCallbackHandler.notifyCallbacks(new SnapshotNotifier(this, bitmap));
    }
}
