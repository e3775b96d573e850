/*
 * Delivers a user-offline message to the player's listener when run. The error type is always
 * AlivcLivePlayErrorStreamStopped; only the message varies.
 */
package com.alivc.live.player.rtc;

import com.alivc.live.player.annotations.AlivcLivePlayError;

class PlayErrorTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;
    final String message;
    PlayErrorTask(PlayInfoCallbackAdapter adapter, String message){
        this.adapter = adapter;
        this.message = message;
    }
    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onError(AlivcLivePlayError.AlivcLivePlayErrorStreamStopped, message);
        }
    }
}
