/*
 * Holds the player it was made for and reads or writes that player's package-visible fields
 * directly. The two remote stats fields are filled by onRemoteAudioStats and onRemoteVideoStats.
 * onStatsReport merges them with the overall engine stats, so it reports nothing until both have
 * arrived at least once. Queued callbacks are wrapped in small Runnable tasks that look up the
 * listener again when they run, so a listener cleared by destroy in the meantime receives nothing.
 */
package com.alivc.live.player.rtc;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.player.AlivcLivePlayerStatsInfo;
import com.alivc.live.player.annotations.AlivcLivePlayError;
import com.alivc.rtc.AliRtcEngine;

import java.nio.charset.StandardCharsets;

import org.webrtc.ali.ThreadHelper;
import org.webrtc.utils.AlivcLog;

/**
 * Turns engine callbacks into listener calls; most are posted to the main thread, but stats, mute, video
 * enable and onError call the listener directly.
 */
class PlayInfoCallbackAdapter implements PlayInfoCallback {

    /**
     * Back reference used to reach the listener, the play info and the cached stats.
     */
    final AlivcRTCLivePlayerImpl player;

    PlayInfoCallbackAdapter(AlivcRTCLivePlayerImpl player){
        this.player = player;
    }

    @Override
    public void onPlayStarted() {
        AlivcLog.i(TAG, "[Callback-PlayInfo] onPlayStarted");
        ThreadHelper.runOnUiThread(new PlayStartedTask(this));
    }

    @Override
    public void onPlayStopped() {
        AlivcLog.i(TAG, "[Callback-PlayInfo] onPlayStopped");
        ThreadHelper.runOnUiThread(new PlayStoppedTask(this));
    }

    @Override
    public void onUserOffline(AliRtcEngine.AliRtcUserOfflineReason reason) {
        AlivcLog.i(TAG, "onRemoteUserLeave, " + reason);
        // The play is stopped first; getPlayId still works afterwards because stopPlay leaves the
        // play info set.
        player.stopPlay();

        String errorInfo;
        // Example: if user u1 is dropped, the message is "User u1 has offline for no data"; for
        // any other reason it is "User u1 has offline".
        if (reason == AliRtcEngine.AliRtcUserOfflineReason.AliRtcUserOfflineDropped) {
            // 远端用户因为失联离开频道
            errorInfo = String.format("User %s has offline for no data", player.getPlayId());
        } else {
            // 远端用户正常退出频道
            errorInfo = String.format("User %s has offline", player.getPlayId());
        }
        AlivcLog.e(TAG, "[Callback-PlayInfo] onError, "
                + AlivcLivePlayError.AlivcLivePlayErrorStreamStopped + ", " + errorInfo);
        // Always reported to the listener as AlivcLivePlayErrorStreamStopped through
        // PlayErrorTask.
        ThreadHelper.runOnUiThread(new PlayErrorTask(this, errorInfo));
    }

    @Override
    public void onFirstVideoFrameDrawn() {
        AlivcLog.i(TAG, "[Callback-PlayInfo] onFirstVideoFrameDrawn");
        ThreadHelper.runOnUiThread(new FirstFrameTask(this));
    }

    @Override
    public void onNetworkQualityChange(AlivcLiveNetworkQuality upQuality, AlivcLiveNetworkQuality downQuality) {
        AlivcLog.i(TAG, "[Callback-PlayInfo] onNetworkQualityChange, "
                + "upQuality:" + upQuality + ", downQuality:" + downQuality);
        ThreadHelper.runOnUiThread(new NetworkQualityTask(this, upQuality, downQuality));
    }

    @Override
    public void onSeiMessageReceived(byte[] bytes) {
        // The bytes are decoded as UTF-8 only for the log; the raw array is what the listener
        // receives.
        AlivcLog.i(TAG, "[Callback-PlayInfo] onReceiveSEIMessage, "
                + new String(bytes, StandardCharsets.UTF_8));
        ThreadHelper.runOnUiThread(new SeiMessageTask(this, bytes));
    }

    @Override
    public void onPlayoutVolumeUpdate(int volume, boolean active) {
        // Unlike most callbacks here, volume updates are not logged.
        ThreadHelper.runOnUiThread(new PlayoutVolumeTask(this, volume, active));
    }

    @Override
    public void onVideoResolutionChanged(int width, int height) {
        ThreadHelper.runOnUiThread(new VideoResolutionTask(this, width, height));
    }

    @Override
    public void onStatsReport(AliRtcEngine.AliRtcStats aliRtcStats) {
        // If any piece is missing, the whole report is skipped rather than sent with partial
        // values.
        if (aliRtcStats == null
                || player.mRemoteUserPlayInfo == null
                || player.mRemoteAudioStats == null
                || player.mRemoteVideoStats == null) {
            return;
        }

        AlivcLivePlayerStatsInfo statsInfo = new AlivcLivePlayerStatsInfo();
        statsInfo.userId = player.mRemoteUserPlayInfo.userId;
        statsInfo.channelId = player.mRemoteUserPlayInfo.channelId;

        statsInfo.videoWidth = player.mRemoteVideoStats.width;
        statsInfo.videoHeight = player.mRemoteVideoStats.height;
        statsInfo.decodeFps = player.mRemoteVideoStats.decodeFps;
        statsInfo.renderFps = player.mRemoteVideoStats.renderFps;
        // The video bitrate comes from the overall engine stats, not the cached remote video
        // stats, and is narrowed to int with a cast; lossRate below is narrowed the same way.
        statsInfo.videoBitrate = (int) aliRtcStats.videoRcvdKbitrate;

        statsInfo.audioBitrate = player.mRemoteAudioStats.rcvdBitrate;
        statsInfo.audioLossRate = player.mRemoteAudioStats.audioLossRate;

        statsInfo.lossRate = (int) aliRtcStats.rcvdLossRate;

        if (player.mPlayInfoListener != null) {
            player.mPlayInfoListener.onPlayerStatistics(statsInfo);
        }
    }

    @Override
    public void onRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats aliRtcRemoteAudioStats) {
        // Replaced on each report; the next onStatsReport reads the latest value.
        player.mRemoteAudioStats = aliRtcRemoteAudioStats;
    }

    @Override
    public void onRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats aliRtcRemoteVideoStats) {
        player.mRemoteVideoStats = aliRtcRemoteVideoStats;
    }

    @Override
    public void onAudioMuted(boolean muted) {
        // Called on whatever thread the engine uses, not posted, so the listener must cope with
        // that thread.
        if (player.mPlayInfoListener != null) {
            player.mPlayInfoListener.onAudioMuted(muted);
        }
    }

    @Override
    public void onVideoEnabled(boolean enabled) {
        if (player.mPlayInfoListener != null) {
            player.mPlayInfoListener.onVideoEnabled(enabled);
        }
    }

    @Override
    public void onError(int error, String message) {
        // With no listener the error is neither mapped nor logged.
        if (player.mPlayInfoListener == null) {
            return;
        }

        AlivcLivePlayError livePushError;
        // play failed errors keep the engine's message.
        int playFailed = 0x01400010;
        int streamNotFound = -5;
        int streamOfflineNoData = -17;
        // The code named playFailed keeps the engine's message. -5 and -17 get fixed messages. Any
        // other code is reported as play failed with the code appended, for example 42 gives
        // "stream play failed, error code: 42".
        if (error == playFailed) {
            livePushError = AlivcLivePlayError.AlivcLivePlayErrorPlayFailed;
        } else if (error == streamNotFound) {
            livePushError = AlivcLivePlayError.AlivcLivePlayErrorStreamNotFound;
            message = "stream not found";
        } else if (error == streamOfflineNoData) {
            livePushError = AlivcLivePlayError.AlivcLivePlayErrorStreamStopped;
            message = "stream has offline for no data";
        } else {
            livePushError = AlivcLivePlayError.AlivcLivePlayErrorPlayFailed;
            message = "stream play failed, error code: " + error;
        }

        AlivcLog.e(TAG, "[Callback-PlayInfo] onError, " + livePushError + ", " + message);
        player.mPlayInfoListener.onError(livePushError, message);
    }

    /**
     * Same tag value as the player, so adapter and player logs appear under one tag.
     */
    private static final String TAG = "AlivcRTCLivePlayerImpl";
}
