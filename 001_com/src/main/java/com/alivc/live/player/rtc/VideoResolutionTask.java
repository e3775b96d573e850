/*
 * Carries the new video width and height from the engine callback and forwards them to the
 * player's listener when run, if a listener is still set.
 */
package com.alivc.live.player.rtc;

class VideoResolutionTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;
    final int width;
    final int height;

    VideoResolutionTask(PlayInfoCallbackAdapter adapter, int width, int height){
        this.adapter = adapter;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onVideoResolutionChanged(width, height);
        }
    }
}
