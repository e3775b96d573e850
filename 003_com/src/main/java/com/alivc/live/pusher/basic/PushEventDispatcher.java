package com.alivc.live.pusher.basic;

import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.PusherTimestampListener;
import com.alivc.live.pusher.logreport.AdjustBitrateReport;
import com.alivc.live.pusher.logreport.AdjustFpsReport;
import com.alivc.live.pusher.logreport.ConnectionLostReport;
import com.alivc.live.pusher.logreport.NetworkPoorReport;
import com.alivc.live.pusher.logreport.NetworkRecoveryReport;
import com.alivc.live.pusher.logreport.OnPauseReport;
import com.alivc.live.pusher.logreport.OnRestartReport;
import com.alivc.live.pusher.logreport.OnResumeReport;
import com.alivc.live.pusher.logreport.ReconnectFailedReport;
import com.alivc.live.pusher.logreport.ReconnectStartReport;
import com.alivc.live.pusher.logreport.ReconnectSuccessReport;
import com.alivc.live.pusher.logreport.SdkErrorReport;
import com.alivc.live.pusher.logreport.SendDataTimeoutReport;
import com.alivc.live.pusher.logreport.StartPushFailedReport;
import com.alivc.live.pusher.logreport.StartPushSuccessReport;
import com.alivc.live.pusher.logreport.StopPushSuccessReport;
import com.alivc.live.pusher.logreport.SystemErrorReport;

import org.webrtc.utils.AlivcLog;

/**
 * Receives the push engine's events and hands each one to the listeners of the basic pusher:
 * info, network and error events through their notifiers, BGM, record, volume and timestamp
 * events directly (they have no notifier). Status changes that an event completes (an async start,
 * a resume, a restart) are made here, before the listeners run.
 */
class PushEventDispatcher {
    /**
     * Log lines use the pusher implementation's tag, so dispatcher and pusher output share one log
     * filter.
     */
    private static final String TAG = "AlivcLivePusherBasicImpl";

    /**
     * All state lives on the pusher; this class keeps none of its own and reads and writes the
     * pusher's fields directly.
     */
    final AlivcBasicLivePusherImpl impl;

    PushEventDispatcher(AlivcBasicLivePusherImpl pusherImpl) {
        this.impl = pusherImpl;
    }

    // ---------------------------------------------------------------- info

    void onPreviewStarted() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPreviewStarted");
        // Only a pending preview is completed; a preview-started event in any other status leaves
        // mStatus unchanged.
        if (impl.mStatus == AlivcLivePushStats.PREVIEWING) {
            impl.mStatus = AlivcLivePushStats.PREVIEWED;
        }
        impl.pushInfoCallbackHandler.notifyCallbacks(new PreviewStartedNotifier(this));
    }

    void onFirstFramePreviewed() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onFirstFramePreviewed");
        impl.pushInfoCallbackHandler.notifyCallbacks(new FirstFramePreviewedNotifier(this));
    }

    void onPreviewStopped() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPreviewStopped");
        impl.pushInfoCallbackHandler.notifyCallbacks(new PreviewStoppedNotifier(this));
    }

    void onPushStarted() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushStarted");
        // Unlike resume and restart, this sets PUSHED whatever the current status is, and starts
        // the status task before listeners are told.
        impl.mStatus = AlivcLivePushStats.PUSHED;
        impl.startStatusTask();
        impl.pushInfoCallbackHandler.notifyCallbacks(new PushStartedNotifier(this));

        // Event reporting is optional; with no reporter only the listeners hear of the event.
        if (impl.mLiveEventReporter != null) {
            StartPushSuccessReport.StartPushSuccessInfo content = new StartPushSuccessReport.StartPushSuccessInfo();
            impl.mLiveEventReporter.report(StartPushSuccessReport.category, StartPushSuccessReport.eventName, StartPushSuccessReport.buildParams(content));
        }
    }

    void onFirstFramePushed() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onFirstFramePushed");
        impl.pushInfoCallbackHandler.notifyCallbacks(new FirstFramePushedNotifier(this));
    }

    void onPushPaused() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushPaused");
        impl.pushInfoCallbackHandler.notifyCallbacks(new PushPausedNotifier(this));

        if (impl.mLiveEventReporter != null) {
            OnPauseReport.OnPauseInfo content = new OnPauseReport.OnPauseInfo();
            impl.mLiveEventReporter.report(OnPauseReport.category, OnPauseReport.eventName, OnPauseReport.buildParams(content));
        }
    }

    void onPushResumed() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushResumed");
        // Only a resume in progress returns to PUSHED; any other status stays as it is.
        if (impl.mStatus == AlivcLivePushStats.RESUMING) {
            impl.mStatus = AlivcLivePushStats.PUSHED;
        }
        impl.pushInfoCallbackHandler.notifyCallbacks(new PushResumedNotifier(this));

        if (impl.mLiveEventReporter != null) {
            OnResumeReport.OnResumeInfo content = new OnResumeReport.OnResumeInfo();
            impl.mLiveEventReporter.report(OnResumeReport.category, OnResumeReport.eventName, OnResumeReport.buildParams(content));
        }
    }

    void onPushRestarted() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushRestarted");
        if (impl.mStatus == AlivcLivePushStats.RESTARTING) {
            impl.mStatus = AlivcLivePushStats.PUSHED;
        }
        // The status task restarts even when the status was not RESTARTING.
        impl.startStatusTask();
        impl.pushInfoCallbackHandler.notifyCallbacks(new PushRestartedNotifier(this));

        if (impl.mLiveEventReporter != null) {
            OnRestartReport.OnRestartInfo content = new OnRestartReport.OnRestartInfo();
            impl.mLiveEventReporter.report(OnRestartReport.category, OnRestartReport.eventName, OnRestartReport.buildParams(content));
        }
    }

    void onPushStopped(String url) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushStopped");
        // The status is not changed here, and the url goes only to the report, never to listeners.
        impl.pushInfoCallbackHandler.notifyCallbacks(new PushStoppedNotifier(this));

        if (impl.mLiveEventReporter != null) {
            StopPushSuccessReport.StopPushSuccessInfo content = new StopPushSuccessReport.StopPushSuccessInfo();
            content.url = url;
            impl.mLiveEventReporter.report(StopPushSuccessReport.category, StopPushSuccessReport.eventName, StopPushSuccessReport.buildParams(content));
        }
    }

    void onDropFrame(int dropCount, int totalDropCount) {
        // Not logged, unlike most info events.
        impl.pushInfoCallbackHandler.notifyCallbacks(new DropFrameNotifier(this, dropCount, totalDropCount));
    }

    /**
     * Values in bps, as the engine counts them; the notifier hands listeners kbps.
     */
    void onAdjustBitrate(int oldBitrate, int currentBitrate, int targetBitrate) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onAdjustBitrate: " + oldBitrate + " -> " + currentBitrate + ", target " + targetBitrate);
        // Listeners get only the current and target rates; oldBitrate reaches just the log line
        // and the report.
        impl.pushInfoCallbackHandler.notifyCallbacks(new AdjustBitrateNotifier(this, currentBitrate, targetBitrate));

        if (impl.mLiveEventReporter != null) {
            AdjustBitrateReport.BitrateInfo content = new AdjustBitrateReport.BitrateInfo();
            // Integer division truncates: 1,499,999 bps is reported as 1499 kbps.
            content.oldBitrate = oldBitrate / 1000;
            content.newBitrate = currentBitrate / 1000;
            impl.mLiveEventReporter.report(AdjustBitrateReport.category, AdjustBitrateReport.eventName, AdjustBitrateReport.buildParams(content));
        }
    }

    void onAdjustFps(int currentFps, int targetFps) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onAdjustFps: " + currentFps + " -> " + targetFps);
        impl.pushInfoCallbackHandler.notifyCallbacks(new AdjustFpsNotifier(this, currentFps, targetFps));

        if (impl.mLiveEventReporter != null) {
            AdjustFpsReport.FpsInfo content = new AdjustFpsReport.FpsInfo();
            // The report calls the current rate old and the target rate new.
            content.oldFps = currentFps;
            content.newFps = targetFps;
            impl.mLiveEventReporter.report(AdjustFpsReport.category, AdjustFpsReport.eventName, AdjustFpsReport.buildParams(content));
        }
    }

    void onMicrophoneVolumeUpdate(final int volume) {
        // Not logged; listeners receive the pusher reference, not this dispatcher.
        impl.pushInfoCallbackHandler.notifyCallbacks(listener -> listener.onMicrophoneVolumeUpdate(impl.getLivePusherReference(), volume));
    }

    void onLocalRecordEvent(final AlivcLiveRecordMediaEvent event, final String path) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onLocalRecordEvent: " + event + ", " + path);
        impl.pushInfoCallbackHandler.notifyCallbacks(listener -> listener.onLocalRecordEvent(event, path));
    }

    void onVideoTimestamp(long timestamp) {
        // The field is read once, so if another thread clears it between the check and the call,
        // no NullPointerException follows.
        PusherTimestampListener listener = impl.mTimestampListener;
        if (listener != null) {
            listener.onVideoTimestamp(timestamp);
        }
    }

    void onAudioTimestamp(long timestamp) {
        PusherTimestampListener listener = impl.mTimestampListener;
        if (listener != null) {
            listener.onAudioTimestamp(timestamp);
        }
    }

    // ---------------------------------------------------------------- network

    void onConnectFail(int errorCode, String errorMessage) {
        AlivcLog.e(TAG, "[CBK-PushNetwork] onConnectFail: " + errorCode + ", " + errorMessage);
        // A failed connect ends the start. onPushFailed runs before the listeners, and the report
        // files this as a start-push failure.
        impl.onPushFailed();
        impl.pushNetworkCallbackHandler.notifyCallbacks(new ConnectFailNotifier(this));

        if (impl.mLiveEventReporter != null) {
            StartPushFailedReport.StartPushFailedInfo content = new StartPushFailedReport.StartPushFailedInfo();
            content.errCode = errorCode;
            content.errMsg = errorMessage;
            impl.mLiveEventReporter.report(StartPushFailedReport.category, StartPushFailedReport.eventName, StartPushFailedReport.buildParams(content));
        }
    }

    void onConnectionLost() {
        AlivcLog.e(TAG, "[CBK-PushNetwork] onConnectionLost");
        impl.pushNetworkCallbackHandler.notifyCallbacks(new ConnectionLostNotifier(this));

        if (impl.mLiveEventReporter != null) {
            ConnectionLostReport.ConnectionLostInfo content = new ConnectionLostReport.ConnectionLostInfo();
            impl.mLiveEventReporter.report(ConnectionLostReport.category, ConnectionLostReport.eventName, ConnectionLostReport.buildParams(content));
        }
    }

    void onNetworkPoor() {
        AlivcLog.e(TAG, "[CBK-PushNetwork] onNetworkPoor");
        impl.pushNetworkCallbackHandler.notifyCallbacks(new NetworkPoorNotifier(this));

        if (impl.mLiveEventReporter != null) {
            NetworkPoorReport.NetworkPoorInfo content = new NetworkPoorReport.NetworkPoorInfo();
            impl.mLiveEventReporter.report(NetworkPoorReport.category, NetworkPoorReport.eventName, NetworkPoorReport.buildParams(content));
        }
    }

    void onNetworkRecovery() {
        AlivcLog.i(TAG, "[CBK-PushNetwork] onNetworkRecovery");
        impl.pushNetworkCallbackHandler.notifyCallbacks(new NetworkRecoveryNotifier(this));

        if (impl.mLiveEventReporter != null) {
            NetworkRecoveryReport.NetworkRecoveryInfo content = new NetworkRecoveryReport.NetworkRecoveryInfo();
            impl.mLiveEventReporter.report(NetworkRecoveryReport.category, NetworkRecoveryReport.eventName, NetworkRecoveryReport.buildParams(content));
        }
    }

    void onPacketsLost() {
        impl.pushNetworkCallbackHandler.notifyCallbacks(new PacketsLostNotifier(this));
    }

    void onSendDataTimeout() {
        AlivcLog.e(TAG, "[CBK-PushNetwork] onSendDataTimeout");
        impl.pushNetworkCallbackHandler.notifyCallbacks(new SendDataTimeoutNotifier(this));

        if (impl.mLiveEventReporter != null) {
            impl.mLiveEventReporter.report(SendDataTimeoutReport.category, SendDataTimeoutReport.eventName, SendDataTimeoutReport.buildParams(null));
        }
    }

    void onReconnectStart() {
        AlivcLog.i(TAG, "[CBK-PushNetwork] onReconnectStart");
        impl.pushNetworkCallbackHandler.notifyCallbacks(new ReconnectStartNotifier(this));

        if (impl.mLiveEventReporter != null) {
            ReconnectStartReport.ReconnectStartInfo content = new ReconnectStartReport.ReconnectStartInfo();
            impl.mLiveEventReporter.report(ReconnectStartReport.category, ReconnectStartReport.eventName, ReconnectStartReport.toMap(content));
        }
    }

    /**
     * Goes through the reconnect handler, which clears the reconnect flag before the listeners run.
     */
    void onReconnectSucceed() {
        // Only an ERROR status returns to PUSHED and restarts the status task. This handler writes
        // no log line.
        if (impl.mStatus == AlivcLivePushStats.ERROR) {
            impl.mStatus = AlivcLivePushStats.PUSHED;
            impl.startStatusTask();
        }
        // Listeners run later from the handler's message, so the report below may go out before
        // they are told.
        impl.mReconnectSucceedHandler.sendEmptyMessage(0);

        if (impl.mLiveEventReporter != null) {
            ReconnectSuccessReport.ReconnectSuccessInfo content = new ReconnectSuccessReport.ReconnectSuccessInfo();
            impl.mLiveEventReporter.report(ReconnectSuccessReport.category, ReconnectSuccessReport.eventName, ReconnectSuccessReport.toMap(content));
        }
    }

    void onReconnectFail() {
        AlivcLog.e(TAG, "[CBK-PushNetwork] onReconnectFail");
        // The push cannot go on; restartPush, reconnectPushAsync or stopPush leave this state.
        impl.isReconnect = false;
        impl.mStatus = AlivcLivePushStats.ERROR;
        impl.pushNetworkCallbackHandler.notifyCallbacks(new ReconnectFailNotifier(this));

        if (impl.mLiveEventReporter != null) {
            ReconnectFailedReport.ReconnectErrorInfo content = new ReconnectFailedReport.ReconnectErrorInfo();
            impl.mLiveEventReporter.report(ReconnectFailedReport.category, ReconnectFailedReport.eventName, ReconnectFailedReport.toMap(content));
        }
    }

    void onSendMessage() {
        impl.pushNetworkCallbackHandler.notifyCallbacks(new SendMessageNotifier(this));
    }

    // ---------------------------------------------------------------- errors

    void onSdkError(int errorCode, String errorMessage) {
        // The engine's own code and message replace those of the looked-up error before anyone
        // sees it.
        AlivcLivePushError error = AlivcLivePushError.getErrorByCode(errorCode);
        error.setCode(errorCode);
        error.setMsg(errorMessage);
        // mLastError is set before listeners run, so a callback can read it back.
        impl.mLastError = error;
        AlivcLog.e(TAG, "[CBK-PushError] onSDKError, " + error);
        impl.pushErrorCallbackHandler.notifyCallbacks(new SdkErrorNotifier(this, error));

        if (impl.mLiveEventReporter != null) {
            SdkErrorReport.SdkErrorInfo info = new SdkErrorReport.SdkErrorInfo();
            info.errorCode = errorCode;
            info.errorMessage = errorMessage;
            impl.mLiveEventReporter.report(SdkErrorReport.category, SdkErrorReport.eventName, SdkErrorReport.toMap(info));
        }
    }

    void onSystemError(AlivcLivePushError error) {
        // Same order as onSdkError: last error first, then log, listeners and report.
        impl.mLastError = error;
        AlivcLog.e(TAG, "[CBK-PushError] onSystemError, " + error);
        impl.pushErrorCallbackHandler.notifyCallbacks(new SystemErrorNotifier(this, error));

        if (impl.mLiveEventReporter != null) {
            SystemErrorReport.SystemErrorInfo info = new SystemErrorReport.SystemErrorInfo();
            info.errorCode = error.getCode();
            info.errorMsg = error.getMsg();
            impl.mLiveEventReporter.report(SystemErrorReport.category, SystemErrorReport.eventName, SystemErrorReport.buildParams(info));
        }
    }

    // ---------------------------------------------------------------- background music

    void onBGMStarted() {
        AlivcLog.i(TAG, "[CBK-PushBGM] onStarted");
        // Same single read of the listener field as the timestamp handlers; with no listener the
        // event is dropped.
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onStarted();
        }
    }

    void onBGMStopped() {
        AlivcLog.i(TAG, "[CBK-PushBGM] onStopped");
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onStopped();
        }
    }

    void onBGMPaused() {
        AlivcLog.i(TAG, "[CBK-PushBGM] onPaused");
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    void onBGMResumed() {
        AlivcLog.i(TAG, "[CBK-PushBGM] onResumed");
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onResumed();
        }
    }

    void onBGMProgress(long position, long duration) {
        // Progress is not logged, unlike the other BGM events.
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onProgress(position, duration);
        }
    }

    void onBGMCompleted() {
        AlivcLog.i(TAG, "[CBK-PushBGM] onCompleted");
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onCompleted();
        }
    }

    void onBGMOpenFailed() {
        AlivcLog.e(TAG, "[CBK-PushBGM] onOpenFailed");
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onOpenFailed();
        }
    }

    void onBGMDownloadTimeout() {
        AlivcLog.e(TAG, "[CBK-PushBGM] onDownloadTimeout");
        AlivcLivePushBGMListener listener = impl.mPushBGMListener;
        if (listener != null) {
            listener.onDownloadTimeout();
        }
    }
}
