/*
 * Declares the callbacks a player reports through once a listener is registered with
 * setPlayInfoListener: playback start and stop, first video frame drawn, network quality changes,
 * SEI messages, playout volume, mute and video state, resolution changes, errors and statistics.
 */
package com.alivc.live.player;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.player.annotations.AlivcLivePlayError;
import com.alivc.live.pusher.Visible;

@Visible
public interface AlivcLivePlayInfoListener {
    void onPlayStarted();

    void onPlayStopped();

    void onFirstVideoFrameDrawn();

    void onNetworkQualityChanged(AlivcLiveNetworkQuality before, AlivcLiveNetworkQuality after);

    void onReceiveSEIMessage(int payload, byte[] data);

    void onPlayoutVolumeUpdate(int volume, boolean isAIAudio);

    void onAudioMuted(boolean muted);

    void onVideoEnabled(boolean enabled);

    void onVideoResolutionChanged(int width, int height);

    void onError(AlivcLivePlayError error, String message);

    void onPlayerStatistics(AlivcLivePlayerStatsInfo info);
}
