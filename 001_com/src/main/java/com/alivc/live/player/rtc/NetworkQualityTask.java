/*
 * Carries the up and down link quality captured at callback time and passes them to the player's
 * listener when run. The listener is looked up at run time, so one cleared in the meantime gets
 * nothing.
 */
package com.alivc.live.player.rtc;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;

class NetworkQualityTask implements Runnable{
    final PlayInfoCallbackAdapter adapter;
    final AlivcLiveNetworkQuality upQuality;
    final AlivcLiveNetworkQuality downQuality;

    NetworkQualityTask(PlayInfoCallbackAdapter adapter, AlivcLiveNetworkQuality upQuality, AlivcLiveNetworkQuality downQuality){
        this.adapter = adapter;
        this.upQuality = upQuality;
        this.downQuality = downQuality;
    }

    @Override
    public void run() {
        if (adapter.player.mPlayInfoListener != null) {
            adapter.player.mPlayInfoListener.onNetworkQualityChanged(upQuality, downQuality);
        }
    }
}
