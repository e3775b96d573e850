/*
 * Runnable that calls onPlayStarted on the player's listener when run, and skips it if the
 * listener was cleared after the task was queued.
 */
package com.alivc.live.player.rtc;

class PlayStartedTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;

    PlayStartedTask(PlayInfoCallbackAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onPlayStarted();
        }
    }
}
