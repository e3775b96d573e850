/*
 * Hands the received SEI bytes to the player's listener when run, with the fixed value 5 as the
 * first argument. The same array is passed on, not copied.
 */
package com.alivc.live.player.rtc;

class SeiMessageTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;
    final byte[] data;

    SeiMessageTask(PlayInfoCallbackAdapter adapter, byte[] data){
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onReceiveSEIMessage(5, data);
        }
    }
}
