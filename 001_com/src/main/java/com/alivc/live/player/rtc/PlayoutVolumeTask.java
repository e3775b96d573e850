/*
 * Carries the volume and voice-activity flag from the engine callback and hands both, unchanged,
 * to the player's listener when run, if one is still set.
 */
package com.alivc.live.player.rtc;

class PlayoutVolumeTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;
    final int volume;
    final boolean active;

    PlayoutVolumeTask(PlayInfoCallbackAdapter adapter, int volume, boolean active){
        this.adapter = adapter;
        this.volume = volume;
        this.active = active;
    }

    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onPlayoutVolumeUpdate(volume, active);
        }
    }
}
