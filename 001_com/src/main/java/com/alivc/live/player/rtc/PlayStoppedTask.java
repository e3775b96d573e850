/*
 * Runnable that calls onPlayStopped on the player's listener when run, and skips it if the
 * listener was cleared after the task was queued.
 */
package com.alivc.live.player.rtc;

class PlayStoppedTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;

    PlayStoppedTask(PlayInfoCallbackAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onPlayStopped();
        }
    }
};
