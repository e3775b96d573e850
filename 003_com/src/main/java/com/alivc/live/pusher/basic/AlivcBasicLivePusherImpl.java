package com.alivc.live.pusher.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcLiveCrashManager;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLivePushAudioEffectReverbMode;
import com.alivc.live.pusher.AlivcLivePushAudioEffectVoiceChangeMode;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.LivePusherBase;
import com.alivc.live.pusher.PusherTimestampListener;
import com.alivc.live.pusher.logreport.ChangeResolutionReport;
import com.alivc.live.pusher.logreport.MuteReport;
import com.alivc.live.pusher.logreport.PauseReport;
import com.alivc.live.pusher.logreport.PlayBgmReport;
import com.alivc.live.pusher.logreport.ReconnectReport;
import com.alivc.live.pusher.logreport.RestartPushReport;
import com.alivc.live.pusher.logreport.ResultReport;
import com.alivc.live.pusher.logreport.ResumeReport;
import com.alivc.live.pusher.logreport.SetBgmEarsBackReport;
import com.alivc.live.pusher.logreport.SetBgmLoopReport;
import com.alivc.live.pusher.logreport.SetFlashReport;
import com.alivc.live.pusher.logreport.StartPreviewReport;
import com.alivc.live.pusher.logreport.StartPushEvent;
import com.alivc.live.pusher.logreport.StopPreviewReport;
import com.alivc.live.pusher.logreport.StopPushReport;
import com.alivc.live.pusher.logreport.SwitchCameraReport;
import com.alivc.live.pusher.logreport.UnmuteReport;
import com.alivc.live.pusher.logreport.core.LivePushEventReporter;
import com.alivc.live.pusher.manager.DenoiseLibraryChecker;
import com.alivc.live.pusher.manager.LicenseManager;
import com.alivc.live.utils.ParamParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;

import org.webrtc.utils.AlivcLog;

/**
 * AlivcLivePusher 的基础模式（RTMP 推流）内部实现。AlivcLivePusher 按类名反射创建它；推流、预览、
 * 采集和混音由推流引擎 {@link BasicLivePusherJNI} 完成，引擎事件经 {@link PushEventDispatcher} 回到监听。
 */
public class AlivcBasicLivePusherImpl implements LivePusherBase {
    public static final String TAG = "AlivcBasicLivePusherImpl";

    private static final int MIN_VIDEO_BITRATE_THRESHOLD_KBPS = 100;
    private static final int MAX_VIDEO_BITRATE_THRESHOLD_KBPS = 5000;
    private static final int MAX_SEI_STR_LENGTH = 4000;
    /** The status task ticks once a second, so its five-tick heartbeat runs every five seconds. */
    private static final long STATUS_TICK_MS = 1000L;

    // Read and written by the helpers of this package (status task, notifiers, handlers).
    int mTimeCount = 0;
    long mTimeStamp = -1L;
    long mExpiryTime = 0L;
    String mPushUrl = null;
    volatile boolean isReconnect = false;
    LivePushEventReporter mLiveEventReporter = null;
    final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();
    final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();
    final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();
    final CallbackHandler<AlivcSnapshotListener> pushSnapshotCallbackHandler = new CallbackHandler<>();
    volatile AlivcLivePushBGMListener mPushBGMListener = null;
    volatile PusherTimestampListener mTimestampListener = null;
    volatile AlivcLivePushStats mStatus = AlivcLivePushStats.IDLE;
    volatile AlivcLivePushError mLastError = AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
    ReconnectSucceedHandler mReconnectSucceedHandler = null;

    private Context mContext = null;
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;
    private AlivcLiveCrashManager mCrashManager = null;
    private BasicLivePusherJNI mPushEngine = null;
    private PushEventDispatcher mDispatcher = null;
    private SnapshotForwarder mSnapshotForwarder = null;
    private Handler mStatusHandler = null;
    private PushStatusTask mPushStatusTask = null;
    private String mTraceId = "";
    private int mCurrentTargetBitrate = 0;
    private int mCurrentMinBitrate = 0;

    private final Runnable mStatusTicker = new Runnable() {
        @Override
        public void run() {
            if (mPushStatusTask == null || !isPushing()) {
                return;
            }
            mPushStatusTask.run();
            if (mStatusHandler != null) {
                mStatusHandler.postDelayed(this, STATUS_TICK_MS);
            }
        }
    };

    public AlivcBasicLivePusherImpl() {
    }

    // ------------------------------------------------------------------ helpers of this package

    AlivcLivePusher getLivePusherReference() {
        return mWeakAlivcLivePusher != null ? mWeakAlivcLivePusher.get() : null;
    }

    /**
     * Media info for the heartbeat report, as the engine describes its current stream.
     */
    String getHeartBeatInfo() {
        return mPushEngine != null ? mPushEngine.getMediaInfo() : "";
    }

    /**
     * (Re)starts the once-a-second status task with a fresh tick count.
     */
    void startStatusTask() {
        if (mStatusHandler == null) {
            return;
        }
        mStatusHandler.removeCallbacks(mStatusTicker);
        mTimeCount = 0;
        mStatusHandler.postDelayed(mStatusTicker, STATUS_TICK_MS);
    }

    private void stopStatusTask() {
        if (mStatusHandler != null) {
            mStatusHandler.removeCallbacks(mStatusTicker);
        }
    }

    /**
     * A push that could not connect leaves the pusher where startPush found it.
     */
    void onPushFailed() {
        if (mStatus == AlivcLivePushStats.PUSHED || mStatus == AlivcLivePushStats.RESTARTING) {
            stopStatusTask();
            mStatus = isPreviewing() ? AlivcLivePushStats.PREVIEWED : AlivcLivePushStats.INIT;
        }
    }

    // ------------------------------------------------------------------ private helpers

    private void checkStatus(String api, AlivcLivePushStats... allowed) throws IllegalStateException {
        AlivcLivePushStats status = mStatus;
        for (AlivcLivePushStats one : allowed) {
            if (one == status) {
                return;
            }
        }
        String message = api + " is not allowed in status " + status;
        AlivcLog.e(TAG, message);
        throw new IllegalStateException(message);
    }

    private boolean isPreviewing() {
        return mPushEngine != null && mPushEngine.isPreviewing();
    }

    private boolean isPushHasAudio() {
        return mAlivcLivePushConfig != null && !mAlivcLivePushConfig.isVideoOnly();
    }

    private boolean isPushHasVideo() {
        return mAlivcLivePushConfig != null && !mAlivcLivePushConfig.isAudioOnly();
    }

    private boolean isExternStreamPush() {
        return mAlivcLivePushConfig != null && mAlivcLivePushConfig.isExternMainStream();
    }

    /**
     * Reads the expiry time (unix seconds) from the auth_key of a push URL
     * ("timestamp-rand-uid-hash"). Without one the expiry check stays off (-1).
     */
    private void updateAuthTime(String pushUrlOrToken) {
        mTimeStamp = -1L;
        mExpiryTime = 0L;
        if (TextUtils.isEmpty(pushUrlOrToken)) {
            return;
        }
        String authKey = pushUrlOrToken.contains("auth_key=") ? Uri.parse(pushUrlOrToken).getQueryParameter("auth_key") : pushUrlOrToken;
        if (TextUtils.isEmpty(authKey)) {
            return;
        }
        int dash = authKey.indexOf('-');
        try {
            long timestamp = Long.parseLong(dash > 0 ? authKey.substring(0, dash) : authKey);
            if (timestamp > 0) {
                mTimeStamp = timestamp;
                mExpiryTime = timestamp - System.currentTimeMillis() / 1000L;
            }
        } catch (NumberFormatException e) {
            AlivcLog.w(TAG, "no auth timestamp in push url: " + e.getMessage());
        }
    }

    private void reportStartPushEvent(boolean isRestart, boolean sync) {
        if (mLiveEventReporter != null && mAlivcLivePushConfig != null) {
            StartPushEvent.StartPushEventData info = StartPushEvent.buildData(mAlivcLivePushConfig, sync);

            if (isRestart) {
                mLiveEventReporter.report(RestartPushReport.category, RestartPushReport.eventName, RestartPushReport.toMap(info));
            } else {
                mLiveEventReporter.report(StartPushEvent.category, StartPushEvent.eventName, StartPushEvent.buildParams(info));
            }
        }
    }

    private void reportResumeEvent(boolean isSync) {
        if (mLiveEventReporter != null) {
            ResumeReport.ResumeInfo content = new ResumeReport.ResumeInfo();
            content.isSync = isSync;
            content.costTime = PauseReport.startTime == 0 ? 0 : System.currentTimeMillis() - PauseReport.startTime;
            mLiveEventReporter.report(ResumeReport.category, ResumeReport.eventName, ResumeReport.toMap(content));
            PauseReport.startTime = 0;
        }
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    public void init(Context context, AlivcLivePushConfig alivcLivePushConfig) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] init");

        if (context == null || alivcLivePushConfig == null) {
            throw new IllegalArgumentException("context or config is null!");
        }

        mContext = context;
        mAlivcLivePushConfig = alivcLivePushConfig;
        mLiveEventReporter = new LivePushEventReporter(context, this, alivcLivePushConfig);

        if (!LicenseManager.isRegistered()) {
            String message = "License not registered! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license";
            AlivcLog.e(TAG, message);
            throw new IllegalStateException(message);
        }

        boolean verifyResult = LicenseManager.verifyLicense();
        LicenseManager.LicenseResult licenseResult = LicenseManager.getLicenseResult();
        if (null != licenseResult) {
            ResultReport.ResultInfo content = new ResultReport.ResultInfo();
            content.result = licenseResult.resultCode;
            content.reason = licenseResult.message;
            content.key = licenseResult.detail;
            mLiveEventReporter.report(ResultReport.category, "license", ResultReport.buildParams(content));
        }
        if (!verifyResult) {
            String message = "License not verified! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license";
            AlivcLog.e(TAG, message);
            throw new IllegalStateException(message);
        }

        setupEngine(context, alivcLivePushConfig);
    }

    /**
     * Everything init does once the licence is verified: crash monitoring, the event helpers and
     * the push engine.
     */
    private void setupEngine(Context context, AlivcLivePushConfig alivcLivePushConfig) {
        if (mCrashManager == null && alivcLivePushConfig.getMonitorLevel() != AlivcLivePushMonitorLevel.NONE) {
            mCrashManager = new AlivcLiveCrashManager();
            mCrashManager.startMonitoring(AlivcLiveMode.AlivcLiveBasicMode.getName(), new AlivcLiveCrashManager.CrashCallback() {
                @Override
                public void onCrash(AlivcLivePushConstants.LogEventType type, String message, HashMap<String, String> content) {
                    if (mLiveEventReporter != null) {
                        mLiveEventReporter.report(type, message, content);
                    }
                }
            });
        }

        mCurrentTargetBitrate = alivcLivePushConfig.getTargetVideoBitrate();
        mCurrentMinBitrate = alivcLivePushConfig.getMinVideoBitrate();

        mDispatcher = new PushEventDispatcher(this);
        mSnapshotForwarder = new SnapshotForwarder(this);
        mPushStatusTask = new PushStatusTask(this);
        mStatusHandler = new Handler(Looper.getMainLooper());
        mReconnectSucceedHandler = new ReconnectSucceedHandler(this, Looper.getMainLooper());

        mPushEngine = new BasicLivePusherJNI(mDispatcher);
        mPushEngine.init(context, alivcLivePushConfig);
        mStatus = AlivcLivePushStats.INIT;

        AlivcLog.i(TAG, "initWithConfig: " + alivcLivePushConfig);
        AlivcLog.i(TAG, AlivcLivePushInstance.getSdkBuildInfo());
    }

    @Override
    public void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
        mWeakAlivcLivePusher = new WeakReference<>(alivcLivePusher);
    }

    @Override
    public void destroy() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] destroy");
        stopStatusTask();

        if (mPushEngine != null) {
            mPushEngine.stopBGM();
            if (isPushing()) {
                mPushEngine.stopPush();
            }
            if (mPushEngine.isPreviewing()) {
                mPushEngine.stopPreview();
            }
            mPushEngine.release();
            mPushEngine = null;
        }

        if (mCrashManager != null) {
            mCrashManager.stopMonitoring();
            mCrashManager = null;
        }

        if (mReconnectSucceedHandler != null) {
            mReconnectSucceedHandler.removeCallbacksAndMessages(null);
            mReconnectSucceedHandler = null;
        }

        pushInfoCallbackHandler.clearCallbacks();
        pushNetworkCallbackHandler.clearCallbacks();
        pushErrorCallbackHandler.clearCallbacks();
        pushSnapshotCallbackHandler.clearCallbacks();
        mPushBGMListener = null;
        mTimestampListener = null;

        if (mWeakAlivcLivePusher != null) {
            mWeakAlivcLivePusher.clear();
            mWeakAlivcLivePusher = null;
        }

        mContext = null;
        mAlivcLivePushConfig = null;
        mPushUrl = null;
        mTimeStamp = -1L;
        isReconnect = false;
        mStatus = AlivcLivePushStats.IDLE;

        if (mLiveEventReporter != null) {
            mLiveEventReporter.stop();
            mLiveEventReporter = null;
        }
    }

    // ------------------------------------------------------------------ preview

    private void startPreviewInternal(SurfaceView surfaceView, boolean async) {
        checkStatus(async ? "startPreviewAsync" : "startPreview", AlivcLivePushStats.INIT);
        if (surfaceView == null) {
            throw new IllegalArgumentException("surfaceView is null!");
        }
        if (!isPushHasVideo()) {
            return;
        }

        mStatus = async ? AlivcLivePushStats.PREVIEWING : AlivcLivePushStats.PREVIEWED;
        mPushEngine.startPreview(surfaceView, async);

        if (mLiveEventReporter != null) {
            StartPreviewReport.StartPreviewInfo content = new StartPreviewReport.StartPreviewInfo();
            content.sync = !async;
            mLiveEventReporter.report(StartPreviewReport.category, StartPreviewReport.eventName, StartPreviewReport.buildParams(content));
        }
    }

    @Override
    public void startPreview(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPreview");
        startPreviewInternal(surfaceView, false);
    }

    @Override
    public void startPreviewAsync(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPreviewAsync");
        startPreviewInternal(surfaceView, true);
    }

    /**
     * The basic engine renders into a SurfaceView, so one is made inside the given container.
     */
    @Override
    public void startPreview(Context context, FrameLayout frameLayout, boolean isMirror) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPreview: " + isMirror);
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        if (frameLayout == null) {
            throw new IllegalArgumentException("frameLayout is null!");
        }
        checkStatus("startPreview", AlivcLivePushStats.INIT);

        SurfaceView surfaceView = new SurfaceView(context);
        frameLayout.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        startPreviewInternal(surfaceView, false);
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopPreview");
        checkStatus("stopPreview", AlivcLivePushStats.PREVIEWED, AlivcLivePushStats.PREVIEWING);

        mPushEngine.stopPreview();
        mStatus = AlivcLivePushStats.INIT;

        if (mLiveEventReporter != null) {
            StopPreviewReport.StopPreviewInfo content = new StopPreviewReport.StopPreviewInfo();
            mLiveEventReporter.report(StopPreviewReport.category, StopPreviewReport.eventName, StopPreviewReport.buildParams(content));
        }
    }

    // ------------------------------------------------------------------ push

    private void startPushInternal(String pushUrl, boolean async) {
        // Pushing needs a running preview, except when there is no camera picture to preview.
        if (isPushHasVideo() && !isExternStreamPush()) {
            checkStatus(async ? "startPushAsync" : "startPush", AlivcLivePushStats.PREVIEWED);
        } else {
            checkStatus(async ? "startPushAsync" : "startPush", AlivcLivePushStats.INIT, AlivcLivePushStats.PREVIEWED);
        }
        if (TextUtils.isEmpty(pushUrl)) {
            throw new IllegalArgumentException("push url is null or empty!");
        }

        mPushUrl = pushUrl;
        mTraceId = UUID.randomUUID().toString();
        updateAuthTime(pushUrl);
        if (mLiveEventReporter != null) {
            mLiveEventReporter.refreshSessionId();
        }

        int ret = mPushEngine.startPush(pushUrl, async);
        if (!async && ret == 0) {
            mStatus = AlivcLivePushStats.PUSHED;
        }
        reportStartPushEvent(false, !async);
    }

    @Override
    public void startPush(String pushUrl) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPush: " + pushUrl);
        startPushInternal(pushUrl, false);
    }

    @Override
    public void startPushAsync(String pushUrl) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPushAsync: " + pushUrl);
        startPushInternal(pushUrl, true);
    }

    private void restartPushInternal(boolean async) {
        checkStatus(async ? "restartPushAsync" : "restartPush", AlivcLivePushStats.PUSHED, AlivcLivePushStats.PAUSED, AlivcLivePushStats.ERROR);
        stopStatusTask();
        mStatus = AlivcLivePushStats.RESTARTING;
        int ret = mPushEngine.restartPush(mPushUrl, async);
        if (!async && ret == 0) {
            mStatus = AlivcLivePushStats.PUSHED;
        }
        reportStartPushEvent(true, !async);
    }

    @Override
    public void restartPush() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] restartPush");
        restartPushInternal(false);
    }

    @Override
    public void restartPushAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] restartPushAsync");
        restartPushInternal(true);
    }

    /**
     * Reconnects to the given URL, or to the current one when none is given. The reconnect flag
     * stays set until the engine reports success or failure.
     */
    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] reconnectPushAsync: " + pushUrl);
        checkStatus("reconnectPushAsync", AlivcLivePushStats.PUSHED, AlivcLivePushStats.PAUSED, AlivcLivePushStats.ERROR);

        if (!TextUtils.isEmpty(pushUrl)) {
            mPushUrl = pushUrl;
            updateAuthTime(pushUrl);
        }
        isReconnect = true;
        mPushEngine.reconnect(mPushUrl);

        if (mLiveEventReporter != null) {
            ReconnectReport.ReconnectInfo content = new ReconnectReport.ReconnectInfo();
            mLiveEventReporter.report(ReconnectReport.category, ReconnectReport.eventName, ReconnectReport.toMap(content));
        }
    }

    @Override
    public void stopPush() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopPush");
        checkStatus("stopPush", AlivcLivePushStats.PUSHED, AlivcLivePushStats.PAUSED, AlivcLivePushStats.RESUMING, AlivcLivePushStats.RESTARTING, AlivcLivePushStats.ERROR);

        stopStatusTask();
        AlivcLivePushStatsInfo last = mPushEngine.getStatsInfo();
        mPushEngine.stopPush();
        mStatus = isPreviewing() ? AlivcLivePushStats.PREVIEWED : AlivcLivePushStats.INIT;
        mTimeStamp = -1L;
        isReconnect = false;

        if (mLiveEventReporter != null) {
            StopPushReport.StopPushInfo content = new StopPushReport.StopPushInfo();
            content.totalUploadSize = last.totalSizeOfUploadedPackets;
            content.totalTime = last.totalTimeOfUploading;
            mLiveEventReporter.report(StopPushReport.category, StopPushReport.eventName, StopPushReport.buildParams(content));
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pause");
        checkStatus("pause", AlivcLivePushStats.PUSHED);

        // The pause image (if any) replaces the camera picture; the extern main stream keeps its
        // own frames.
        mStatus = AlivcLivePushStats.PAUSED;
        mPushEngine.pause(isExternStreamPush() ? null : mAlivcLivePushConfig.getPausePushImage());

        if (null != mLiveEventReporter) {
            PauseReport.startTime = System.currentTimeMillis();
            PauseReport.PauseInfo content = new PauseReport.PauseInfo();
            mLiveEventReporter.report(PauseReport.category, PauseReport.eventName, PauseReport.buildParams(content));
        }
    }

    private void resumeInternal(boolean async) {
        checkStatus(async ? "resumeAsync" : "resume", AlivcLivePushStats.PAUSED);
        mStatus = async ? AlivcLivePushStats.RESUMING : AlivcLivePushStats.PUSHED;
        mPushEngine.resume();
        reportResumeEvent(!async);
    }

    @Override
    public void resume() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resume");
        resumeInternal(false);
    }

    @Override
    public void resumeAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resumeAsync");
        resumeInternal(true);
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        AlivcLivePushStats status = mStatus;
        return status == AlivcLivePushStats.PUSHED || status == AlivcLivePushStats.PAUSED
                || status == AlivcLivePushStats.RESUMING || status == AlivcLivePushStats.RESTARTING;
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        return mPushEngine != null && mPushEngine.isConnected();
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        return mStatus;
    }

    @Override
    public String getPushUrl() {
        return mPushUrl;
    }

    @Override
    public String getLiveTraceId() {
        return mTraceId;
    }

    @Override
    public AlivcLivePushError getLastError() {
        AlivcLog.i(TAG, "[API-Pusher] getLastError");
        return mLastError;
    }

    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        return mPushEngine != null ? mPushEngine.getStatsInfo() : null;
    }

    @Override
    public void refreshPushURLToken(String newToken) {
        AlivcLog.i(TAG, "[API-Pusher] refreshPushURLToken");
        // A whole push URL replaces the stored one; a bare auth_key replaces the one in it. Restart
        // and reconnect then use the new token.
        if (!TextUtils.isEmpty(newToken) && mPushUrl != null) {
            mPushUrl = newToken.contains("://") ? newToken
                    : mPushUrl.replaceFirst("auth_key=[^&]*", "auth_key=" + Matcher.quoteReplacement(newToken));
        }
        updateAuthTime(newToken);
    }

    // ------------------------------------------------------------------ listeners

    @Override
    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushErrorListener: " + listener);
        pushErrorCallbackHandler.setCallback(listener);
    }

    @Override
    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushInfoListener: " + listener);
        pushInfoCallbackHandler.setCallback(listener);
    }

    @Override
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushNetworkListener: " + listener);
        pushNetworkCallbackHandler.setCallback(listener);
    }

    @Override
    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushBGMListener: " + listener);
        mPushBGMListener = listener;
    }

    @Override
    public void setLivePushRenderContextListener(PusherTimestampListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushRenderContextListener: " + listener);
        mTimestampListener = listener;
    }

    // ------------------------------------------------------------------ camera

    @Override
    public void switchCamera() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] switchCamera");
        if (!isPushHasVideo() || isExternStreamPush() || mPushEngine == null) {
            return;
        }

        boolean front = mPushEngine.switchCamera();
        mAlivcLivePushConfig.setCameraType(front ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);

        if (null != mLiveEventReporter) {
            SwitchCameraReport.SwitchCameraInfo content = new SwitchCameraReport.SwitchCameraInfo();
            content.frontCamera = front;
            mLiveEventReporter.report(SwitchCameraReport.category, SwitchCameraReport.eventName, SwitchCameraReport.buildParams(content));
        }
    }

    @Override
    public void setAutoFocus(boolean autoFocus) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setAutoFocus: " + autoFocus);
        if (mPushEngine != null) {
            mPushEngine.setAutoFocus(autoFocus, 0f, 0f);
        }
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] focusCameraAtAdjustedPoint: " + x + ", " + y + ", " + autoFocus);
        if (mPushEngine != null) {
            mPushEngine.setAutoFocus(autoFocus, x, y);
        }
    }

    @Override
    public void setZoom(int zoom) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setZoom: " + zoom);
        if (mPushEngine == null) {
            return;
        }
        // Capped at the camera's maximum, as the interactive implementation does.
        mPushEngine.setZoom(Math.min(zoom, getMaxZoom()));
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        return mPushEngine != null ? mPushEngine.getMaxZoom() : 1;
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        return mPushEngine != null ? mPushEngine.getCurrentZoom() : 1;
    }

    @Override
    public void setFlash(boolean enable) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setFlash: " + enable);
        if (!isPushHasVideo() || mPushEngine == null) {
            return;
        }
        mPushEngine.setFlash(enable);

        if (mLiveEventReporter != null) {
            SetFlashReport.FlashInfo content = new SetFlashReport.FlashInfo();
            content.isFlashOpen = enable;
            mLiveEventReporter.report(SetFlashReport.category, SetFlashReport.eventName, SetFlashReport.buildParams(content));
        }
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        return mPushEngine != null && mPushEngine.isSupportAutoFocus();
    }

    @Override
    public boolean isCameraSupportFlash() {
        return mPushEngine != null && mPushEngine.isSupportFlash();
    }

    @Override
    public void setExposure(int exposure) {
        AlivcLog.i(TAG, "[API-Pusher] setExposure: " + exposure);
        if (mPushEngine != null) {
            mPushEngine.setExposure(exposure);
        }
    }

    @Override
    public int getCurrentExposure() {
        return mPushEngine != null ? mPushEngine.getCurrentExposure() : 0;
    }

    @Override
    public int getSupportedMinExposure() {
        return mPushEngine != null ? mPushEngine.getMinExposure() : 0;
    }

    @Override
    public int getSupportedMaxExposure() {
        return mPushEngine != null ? mPushEngine.getMaxExposure() : 0;
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        AlivcLog.i(TAG, "[API-Pusher] muteLocalCamera: " + mute);
        if (!isPushHasVideo() || mPushEngine == null) {
            return -1;
        }
        return mPushEngine.muteLocalCamera(mute);
    }

    @Override
    public void setPushMirror(boolean isMirror) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPushMirror: " + isMirror);
        if (isPushHasVideo() && mPushEngine != null) {
            mPushEngine.setPushMirror(isMirror);
        }
    }

    @Override
    public void setPreviewMirror(boolean isMirror) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewMirror: " + isMirror);
        if (isPushHasVideo() && mPushEngine != null) {
            mPushEngine.setPreviewMirror(isMirror);
            mAlivcLivePushConfig.setPreviewMirror(isMirror);
        }
    }

    @Override
    public void setPreviewMode(AlivcPreviewDisplayMode mode) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewMode: " + mode);
        if (mode == null || !isPushHasVideo() || mPushEngine == null) {
            return;
        }
        mPushEngine.setPreviewMode(mode.getPreviewDisplayMode());
        mAlivcLivePushConfig.setPreviewDisplayMode(mode);
    }

    @Override
    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewOrientation: " + orientation);
        if (orientation != null && mPushEngine != null) {
            mPushEngine.setOrientation(orientation.getOrientation());
        }
    }

    @Override
    public void setScreenOrientation(int rotate) {
        AlivcLog.i(TAG, "[API-Pusher] setScreenOrientation: " + rotate);
        if (mPushEngine != null) {
            mPushEngine.setOrientation(rotate);
        }
    }

    @Override
    public int startCamera(SurfaceView surfaceView) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startCamera: " + surfaceView);
        if (!isPushHasVideo()) {
            return 0;
        }
        return mPushEngine != null ? mPushEngine.startCamera(surfaceView) : -1;
    }

    @Override
    public void stopCamera() {
        AlivcLog.i(TAG, "[API-Pusher] stopCamera");
        if (mPushEngine != null) {
            mPushEngine.stopCamera();
        }
    }

    @Override
    public int startCameraMix(float x, float y, float width, float height) {
        AlivcLog.i(TAG, "[API-Pusher] startCameraMix: " + x + ", " + y + ", " + width + ", " + height);
        return mPushEngine != null ? mPushEngine.setCameraMix(true, x, y, width, height) : -1;
    }

    @Override
    public void stopCameraMix() {
        AlivcLog.i(TAG, "[API-Pusher] stopCameraMix");
        if (mPushEngine != null) {
            mPushEngine.setCameraMix(false, 0f, 0f, 0f, 0f);
        }
    }

    @Override
    public void pauseScreenCapture() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pauseScreenCapture");
        if (mPushEngine != null) {
            mPushEngine.setScreenCapturePaused(true);
        }
    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resumeScreenCapture");
        if (mPushEngine != null) {
            mPushEngine.setScreenCapturePaused(false);
        }
    }

    // ------------------------------------------------------------------ video encoding

    @Override
    public void setTargetVideoBitrate(int videoBitrate) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setTargetVideoBitrate: " + videoBitrate);
        if (videoBitrate < MIN_VIDEO_BITRATE_THRESHOLD_KBPS || videoBitrate > MAX_VIDEO_BITRATE_THRESHOLD_KBPS) {
            AlivcLog.e(TAG, "invalid target video bitrate, proper range=(100, 5000)");
            return;
        }
        if (videoBitrate < mCurrentMinBitrate) {
            AlivcLog.e(TAG, "invalid target video bitrate, targetVideoBitrate=" + videoBitrate + ", mCurrentMinBitrate=" + mCurrentMinBitrate);
            return;
        }
        if (mPushEngine == null) {
            return;
        }
        mPushEngine.setVideoBitrate(videoBitrate, mCurrentMinBitrate);
        mCurrentTargetBitrate = videoBitrate;
    }

    @Override
    public void setMinVideoBitrate(int videoBitrate) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setMinVideoBitrate: " + videoBitrate);
        if (videoBitrate < MIN_VIDEO_BITRATE_THRESHOLD_KBPS || videoBitrate > MAX_VIDEO_BITRATE_THRESHOLD_KBPS) {
            AlivcLog.e(TAG, "invalid min video bitrate, proper range=(100, 5000)");
            return;
        }
        if (videoBitrate > mCurrentTargetBitrate) {
            AlivcLog.e(TAG, "invalid min video bitrate, minVideoBitrate=" + videoBitrate + ", mCurrentTargetBitrate=" + mCurrentTargetBitrate);
            return;
        }
        if (mAlivcLivePushConfig != null && mAlivcLivePushConfig.getQualityMode() != AlivcQualityModeEnum.QM_CUSTOM) {
            AlivcLog.e(TAG, "invalid quality mode, current quality mode not support to change bitrate, " + mAlivcLivePushConfig.getQualityMode());
            return;
        }
        if (mPushEngine == null) {
            return;
        }
        mPushEngine.setVideoBitrate(mCurrentTargetBitrate, videoBitrate);
        mCurrentMinBitrate = videoBitrate;
    }

    @Override
    public void setQualityMode(AlivcQualityModeEnum mode) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setQualityMode: " + mode);
        if (mode != null && mPushEngine != null) {
            mPushEngine.setQualityMode(mode.getQualityMode());
            mAlivcLivePushConfig.setQualityMode(mode);
        }
    }

    @Override
    public void changeResolution(AlivcResolutionEnum resolution) {
        AlivcLog.i(TAG, "[API-Pusher] changeResolution: " + resolution);
        if (resolution == null) {
            AlivcLog.e(TAG, "Resolution can not be null!");
            return;
        }
        if (mAlivcLivePushConfig == null || mPushEngine == null) {
            return;
        }

        if (null != mLiveEventReporter) {
            ChangeResolutionReport.ResolutionInfo content = new ChangeResolutionReport.ResolutionInfo();
            content.lastResolution = mAlivcLivePushConfig.getResolution().toString().substring(11);
            content.currentResolution = resolution.toString().substring(11);
            mLiveEventReporter.report(ChangeResolutionReport.category, ChangeResolutionReport.eventName, ChangeResolutionReport.buildParams(content));
        }

        mAlivcLivePushConfig.setResolution(resolution);
        mPushEngine.changeResolution(AlivcResolutionEnum.getResolutionWidth(resolution, AlivcLiveMode.AlivcLiveBasicMode),
                AlivcResolutionEnum.getResolutionHeight(resolution, AlivcLiveMode.AlivcLiveBasicMode));
    }

    @Override
    public AlivcEncodeType getVideoCodecType() {
        return mAlivcLivePushConfig != null ? mAlivcLivePushConfig.getVideoEncodeType() : null;
    }

    // ------------------------------------------------------------------ audio

    @Override
    public void setMute(boolean mute) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setMute: " + mute);
        if (!isPushHasAudio() || mPushEngine == null) {
            return;
        }
        mPushEngine.setMute(mute);

        if (mLiveEventReporter != null) {
            if (mute) {
                mLiveEventReporter.report(MuteReport.category, MuteReport.eventName, null);
            } else {
                mLiveEventReporter.report(UnmuteReport.category, UnmuteReport.eventName, null);
            }
        }
    }

    @Override
    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        AlivcLog.i(TAG, "[API-Pusher] setCaptureVolume: " + volume);
        if (mPushEngine != null) {
            // 音量范围：0-100
            mPushEngine.setCaptureVolume(Math.max(0, Math.min(volume, 100)));
        }
    }

    @Override
    public void setAudioDenoise(boolean audioDenoise) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioDenoise: " + audioDenoise);
        if (isPushHasAudio() && mPushEngine != null) {
            mPushEngine.setAudioDenoise(audioDenoise);
        }
    }

    private int setIntelligentDenoise(boolean enabled) {
        if (!DenoiseLibraryChecker.isDenoiseAvailable(mContext)) {
            AlivcLog.e(TAG, "Intelligent denoise feature not worked due to the lack of native library file!");
            return -1;
        }
        if (!isPushHasAudio()) {
            AlivcLog.e(TAG, "Audio denoise can not be used on the video only mode!");
            return -1;
        }
        return mPushEngine != null ? mPushEngine.setIntelligentDenoise(enabled) : -1;
    }

    @Override
    public int startIntelligentDenoise() {
        AlivcLog.i(TAG, "[API-Pusher] startIntelligentDenoise");
        return setIntelligentDenoise(true);
    }

    @Override
    public int stopIntelligentDenoise() {
        AlivcLog.i(TAG, "[API-Pusher] stopIntelligentDenoise");
        return setIntelligentDenoise(false);
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        AlivcLog.i(TAG, "[API-Pusher] enableSpeakerphone: " + enable);
        return mPushEngine != null ? mPushEngine.enableSpeakerphone(enable) : -1;
    }

    @Override
    public boolean isSpeakerphoneOn() {
        return mPushEngine != null && mPushEngine.isSpeakerphoneOn();
    }

    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode profile) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioProfile: " + profile);
        if (profile == null || mPushEngine == null) {
            return -1;
        }
        return mPushEngine.setAudioProfile(profile.getSampleRate(), profile.getAudioChannel(), profile.getMaxEncodingBitrate());
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode voiceChangeMode) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectVoiceChangeMode: " + voiceChangeMode);
        if (!isPushHasAudio()) {
            AlivcLog.e(TAG, "Sound effect can not be used on the video only mode!");
            return -1;
        }
        if (voiceChangeMode == null || mPushEngine == null) {
            return -1;
        }
        return mPushEngine.setVoiceChangeMode(voiceChangeMode.getValue());
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode reverbMode) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectReverbMode: " + reverbMode);
        if (!isPushHasAudio()) {
            AlivcLog.e(TAG, "Sound effect can not be used on the video only mode!");
            return -1;
        }
        if (reverbMode == null || mPushEngine == null) {
            return -1;
        }
        return mPushEngine.setReverbMode(reverbMode.getValue());
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int reportVad) {
        AlivcLog.i(TAG, "[API-Pusher] enableAudioVolumeIndication: " + interval + ", " + smooth + ", " + reportVad);
        return mPushEngine != null ? mPushEngine.enableVolumeIndication(interval) : -1;
    }

    // ------------------------------------------------------------------ background music

    @Override
    public void startBGMAsync(String pathOrUrl) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startBGMAsync: " + pathOrUrl);
        if (!isPushHasAudio() || mPushEngine == null) {
            return;
        }
        if (TextUtils.isEmpty(pathOrUrl)) {
            AlivcLog.e(TAG, "bgm path is empty!");
            return;
        }
        mPushEngine.startBGM(pathOrUrl);

        if (mLiveEventReporter != null) {
            PlayBgmReport.PlayBgmInfo content = new PlayBgmReport.PlayBgmInfo();
            content.isOpen = true;
            mLiveEventReporter.report(PlayBgmReport.category, PlayBgmReport.eventName, PlayBgmReport.buildParams(content));
        }
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopBGMAsync");
        if (!isPushHasAudio() || mPushEngine == null) {
            return;
        }
        mPushEngine.stopBGM();

        if (mLiveEventReporter != null) {
            PlayBgmReport.PlayBgmInfo content = new PlayBgmReport.PlayBgmInfo();
            content.isOpen = false;
            mLiveEventReporter.report(PlayBgmReport.category, PlayBgmReport.eventName, PlayBgmReport.buildParams(content));
        }
    }

    @Override
    public void pauseBGM() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pauseBGM");
        if (mPushEngine != null) {
            mPushEngine.pauseBGM();
        }
    }

    @Override
    public void resumeBGM() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resumeBGM");
        if (mPushEngine != null) {
            mPushEngine.resumeBGM();
        }
    }

    @Override
    public void setBGMLoop(boolean loop) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setBGMLoop: " + loop);
        if (mPushEngine == null) {
            return;
        }
        mPushEngine.setBGMLoop(loop);

        if (mLiveEventReporter != null) {
            SetBgmLoopReport.BgmLoopInfo content = new SetBgmLoopReport.BgmLoopInfo();
            content.enabled = loop;
            mLiveEventReporter.report(SetBgmLoopReport.category, SetBgmLoopReport.eventName, SetBgmLoopReport.buildParams(content));
        }
    }

    @Override
    public void setBGMEarsBack(boolean earsBack) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setBGMEarsBack: " + earsBack);
        if (mPushEngine == null) {
            return;
        }
        mPushEngine.setEarsBack(earsBack);

        if (mLiveEventReporter != null) {
            SetBgmEarsBackReport.BgmEarsBackInfo content = new SetBgmEarsBackReport.BgmEarsBackInfo();
            content.enabled = earsBack;
            mLiveEventReporter.report(SetBgmEarsBackReport.category, SetBgmEarsBackReport.eventName, SetBgmEarsBackReport.buildParams(content));
        }
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        AlivcLog.i(TAG, "[API-Pusher] setBGMVolume: " + volume);
        if (mPushEngine != null) {
            // 音量范围: 0～100
            mPushEngine.setBGMVolume(Math.max(0, Math.min(volume, 100)));
        }
    }

    // ------------------------------------------------------------------ picture, messages, record

    @Override
    public void snapshot(int width, int height, AlivcSnapshotListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] snapshot: " + width + ", " + height + ", " + listener);
        if (listener == null || !isPushHasVideo() || mPushEngine == null) {
            return;
        }
        if (!isPreviewing()) {
            AlivcLog.e(TAG, "snapshot needs a running preview");
            return;
        }
        pushSnapshotCallbackHandler.addCallback(listener);
        mPushEngine.snapshot(width, height, mSnapshotForwarder);
    }

    @Override
    public void sendMessage(String message, int repeatCount, int delayTime, boolean isKeyFrame) {
        AlivcLog.i(TAG, "[API-Pusher] sendMessage: " + message + ", repeat:" + repeatCount + ", delay:" + delayTime + ", isKeyFrame:" + isKeyFrame);
        if (TextUtils.isEmpty(message)) {
            AlivcLog.e(TAG, "invalid info, info is empty");
            return;
        }
        if (message.length() > MAX_SEI_STR_LENGTH) {
            AlivcLog.e(TAG, "invalid info, info is oversize, max length is " + MAX_SEI_STR_LENGTH);
            return;
        }
        if (!isPushing()) {
            AlivcLog.e(TAG, "sendMessage needs a running push");
            return;
        }
        mPushEngine.sendMessage(message, repeatCount, delayTime, isKeyFrame);
    }

    @Override
    public void addWaterMark(String path, float x, float y, float width) {
        AlivcLog.i(TAG, "[API-Pusher] addWaterMark: " + path + ", " + x + ", " + y + ", " + width);
        if (isPushHasVideo() && mPushEngine != null) {
            mPushEngine.addWaterMark(path, null, x, y, width);
        }
    }

    @Override
    public void addWaterMark(Bitmap bitmap, float x, float y, float width) {
        AlivcLog.i(TAG, "[API-Pusher] addWaterMark: " + bitmap + ", " + x + ", " + y + ", " + width);
        if (isPushHasVideo() && mPushEngine != null && bitmap != null) {
            mPushEngine.addWaterMark(null, bitmap, x, y, width);
        }
    }

    @Override
    public void setWatermarkVisible(boolean visible) {
        AlivcLog.i(TAG, "[API-Pusher] setWatermarkVisible: " + visible);
        if (mPushEngine != null) {
            mPushEngine.setWatermarkVisible(visible);
        }
    }

    @Override
    public int addDynamicsAddons(String path, float x, float y, float width, float height) {
        AlivcLog.i(TAG, "[API-Pusher] addDynamicsAddons: " + path);
        if (!isPushHasVideo() || mPushEngine == null || TextUtils.isEmpty(path)) {
            return -1;
        }
        return mPushEngine.addDynamicsAddons(path, x, y, width, height);
    }

    @Override
    public void removeDynamicsAddons(int index) {
        AlivcLog.i(TAG, "[API-Pusher] removeDynamicsAddons: " + index);
        if (mPushEngine != null) {
            mPushEngine.removeDynamicsAddons(index);
        }
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig config) {
        AlivcLog.i(TAG, "[API-Pusher] startLocalRecord: " + config);
        if (config == null || !config.isValid() || TextUtils.isEmpty(config.storagePath)) {
            AlivcLog.e(TAG, "invalid local record config: " + config);
            return false;
        }
        return mPushEngine != null && mPushEngine.startLocalRecord(config);
    }

    @Override
    public void stopLocalRecord() {
        AlivcLog.i(TAG, "[API-Pusher] stopLocalRecord");
        if (mPushEngine != null) {
            mPushEngine.stopLocalRecord();
        }
    }

    // ------------------------------------------------------------------ custom processing

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect customDetect) {
        AlivcLog.i(TAG, "[API-Pusher] setCustomDetect: " + customDetect);
        if (mPushEngine != null) {
            mPushEngine.setCustomDetect(customDetect);
        }
    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter customFilter) {
        AlivcLog.i(TAG, "[API-Pusher] setCustomFilter: " + customFilter);
        if (mPushEngine != null) {
            mPushEngine.setCustomFilter(customFilter);
        }
    }

    @Override
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter audioFilter) {
        AlivcLog.i(TAG, "[API-Pusher] setCustomAudioFilter: " + audioFilter);
        if (mPushEngine != null) {
            mPushEngine.setCustomAudioFilter(audioFilter);
        }
    }

    // ------------------------------------------------------------------ external input

    @Override
    public void inputStreamVideoPtr(long ptr, int width, int height, int stride, int dataSize, long videoPtsUs, int rotation) {
        // A raw pointer has no meaning to the Java side; its address goes on as bytes, as in the
        // interactive implementation, and the engine reads it natively.
        if (isExternStreamPush() && isPushHasVideo() && mPushEngine != null) {
            mPushEngine.inputVideoFrame(ParamParser.longToBytes(ptr), dataSize, width, height, externImageFormat(), videoPtsUs, rotation);
        }
    }

    @Override
    public void inputStreamVideoData(byte[] buffer, int width, int height, int stride, int dataSize, long videoPtsUs, int rotation) {
        if (isExternStreamPush() && isPushHasVideo() && mPushEngine != null && buffer != null) {
            mPushEngine.inputVideoFrame(buffer, dataSize, width, height, externImageFormat(), videoPtsUs, rotation);
        }
    }

    // The external frames' format is the one the config names, as in the interactive implementation.
    private int externImageFormat() {
        return mAlivcLivePushConfig.getAlivcExternMainImageFormat().getValue();
    }

    @Override
    public void inputStreamAudioPtr(long audioPtr, int dataSize, int sampleRate, int numChannels, long packetAudioTsUs) {
        if (isExternStreamPush() && isPushHasAudio() && mPushEngine != null) {
            mPushEngine.inputAudioFrame(ParamParser.longToBytes(audioPtr), dataSize, sampleRate, numChannels, packetAudioTsUs);
        }
    }

    @Override
    public void inputStreamAudioData(byte[] buffer, int dataSize, int sampleRate, int numChannels, long packetAudioTsUs) {
        if (isExternStreamPush() && isPushHasAudio() && mPushEngine != null && buffer != null) {
            mPushEngine.inputAudioFrame(buffer, dataSize, sampleRate, numChannels, packetAudioTsUs);
        }
    }

    // ------------------------------------------------------------------ interactive-mode only

    @Override
    public int startScreenShare() {
        AlivcLog.i(TAG, "[API-Pusher] startScreenShare: interactive mode only");
        return -1;
    }

    @Override
    public int stopScreenShare() {
        AlivcLog.i(TAG, "[API-Pusher] stopScreenShare: interactive mode only");
        return -1;
    }

    @Override
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config) {
        AlivcLog.i(TAG, "[API-Pusher] setLiveMixTranscodingConfig: interactive mode only");
        return -1;
    }
}
