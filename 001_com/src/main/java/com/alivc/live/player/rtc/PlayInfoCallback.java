package com.alivc.live.player.rtc;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.rtc.AliRtcEngine;

/**
 * Play info callback.
 */
public interface PlayInfoCallback {
    /**
     * Callback for start play.
     */
    void onPlayStarted();

    /**
     * Callback for stop play.
     */
    void onPlayStopped();

    /**
     * Callback for remote user leave, user offline.
     *
     * @param reason reason for leave
     */
    void onUserOffline(AliRtcEngine.AliRtcUserOfflineReason reason);

    /**
     * Callback for first video frame drawn.
     */
    void onFirstVideoFrameDrawn();

    /**
     * Callback for network quality changed.
     *
     * @param upQuality   up link quality
     * @param downQuality down link quality
     */
    void onNetworkQualityChange(AlivcLiveNetworkQuality upQuality, AlivcLiveNetworkQuality downQuality);

    /**
     * Callback for sei message received.
     *
     * @param bytes message bytes.
     */
    void onSeiMessageReceived(byte[] bytes);

    /**
     * Callback for play out volume changed.
     *
     * @param newPlayoutVolume current volume
     * @param vad              voice activity flag.
     */
    void onPlayoutVolumeUpdate(int newPlayoutVolume, boolean vad);

    /**
     * Callback for video resolution changed.
     *
     * @param width  Video Width.
     * @param height Video Height.
     */
    void onVideoResolutionChanged(int width, int height);

    /**
     * Rtc stats report.
     *
     * @param aliRtcStats stats
     */
    void onStatsReport(AliRtcEngine.AliRtcStats aliRtcStats);

    /**
     * Remote audio stats.
     *
     * @param aliRtcRemoteAudioStats audio stats
     */
    void onRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats aliRtcRemoteAudioStats);

    /**
     * Remote video stats.
     *
     * @param aliRtcRemoteVideoStats video stats
     */
    void onRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats aliRtcRemoteVideoStats);

    /**
     * Remote audio mute.
     *
     * @param mute if mute.
     */
    void onAudioMuted(boolean mute);

    /**
     * Remote video disable.
     *
     * @param enable if enable.
     */
    void onVideoEnabled(boolean enable);

    /**
     * Callback for play error.
     *
     * @param error   play error.
     * @param message error message.
     */
    void onError(int error, String message);
}
