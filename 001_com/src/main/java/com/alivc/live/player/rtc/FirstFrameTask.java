/*
 * Runnable posted by the callback adapter that tells the player's listener the first video frame
 * was drawn, if a listener is still set when it runs.
 */
package com.alivc.live.player.rtc;

class FirstFrameTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;


    FirstFrameTask(PlayInfoCallbackAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onFirstVideoFrameDrawn();
        }
    }
}
