/*
 * Runs the interactive-mode pusher by forwarding the public pusher API to an RTC engine reached
 * through RtcEngineProxy, and by turning the engine's callbacks (the PushEventListener methods)
 * into listener calls and event reports. The expected order is init, then setLivePusherReference,
 * startPreview and startPush, and later stopPush, stopPreview and destroy. Most methods look the
 * engine up first and only log and return when it is missing. Most listener calls are posted to
 * the main thread and receive the public pusher through a weak reference. The methods share
 * several pieces of state: the push status, the first-frame flags that stopPush resets, the
 * preview canvas built on the main thread, and the texture and video-sample observers that run
 * custom filters, custom detection and watermarks.
 */
package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.annotations.AlivcLiveStreamProtocol;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcAudioSceneModeEnum;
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
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.LivePusherBase;
import com.alivc.live.pusher.PusherTimestampListener;
import com.alivc.live.pusher.logreport.ChangeResolutionReport;
import com.alivc.live.pusher.logreport.ConnectionLostReport;
import com.alivc.live.pusher.logreport.MuteReport;
import com.alivc.live.pusher.logreport.NetworkPoorReport;
import com.alivc.live.pusher.logreport.NetworkRecoveryReport;
import com.alivc.live.pusher.logreport.OnPauseReport;
import com.alivc.live.pusher.logreport.OnRestartReport;
import com.alivc.live.pusher.logreport.OnResumeReport;
import com.alivc.live.pusher.logreport.PauseReport;
import com.alivc.live.pusher.logreport.PlayBgmReport;
import com.alivc.live.pusher.logreport.ReconnectFailedReport;
import com.alivc.live.pusher.logreport.ReconnectReport;
import com.alivc.live.pusher.logreport.ReconnectStartReport;
import com.alivc.live.pusher.logreport.ReconnectSuccessReport;
import com.alivc.live.pusher.logreport.RestartPushReport;
import com.alivc.live.pusher.logreport.ResultReport;
import com.alivc.live.pusher.logreport.ResumeReport;
import com.alivc.live.pusher.logreport.SdkErrorReport;
import com.alivc.live.pusher.logreport.SendDataTimeoutReport;
import com.alivc.live.pusher.logreport.SetBgmEarsBackReport;
import com.alivc.live.pusher.logreport.SetBgmLoopReport;
import com.alivc.live.pusher.logreport.SetFlashReport;
import com.alivc.live.pusher.logreport.StartPreviewReport;
import com.alivc.live.pusher.logreport.StartPushEvent;
import com.alivc.live.pusher.logreport.StartPushFailedReport;
import com.alivc.live.pusher.logreport.StartPushSuccessReport;
import com.alivc.live.pusher.logreport.StopPreviewReport;
import com.alivc.live.pusher.logreport.StopPushReport;
import com.alivc.live.pusher.logreport.StopPushSuccessReport;
import com.alivc.live.pusher.logreport.SwitchCameraReport;
import com.alivc.live.pusher.logreport.SystemErrorReport;
import com.alivc.live.pusher.logreport.TaskStatusReport;
import com.alivc.live.pusher.logreport.UnmuteReport;
import com.alivc.live.pusher.logreport.core.LivePushEventReporter;
import com.alivc.live.pusher.manager.DenoiseLibraryChecker;
import com.alivc.live.pusher.manager.LicenseManager;
import com.alivc.live.utils.BitmapLoader;
import com.alivc.live.utils.DeviceMemoryUtils;
import com.alivc.live.utils.ParamParser;
import com.alivc.rtc.AliRtcEngine;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.webrtc.ali.ThreadHelper;
import org.webrtc.utils.AlivcLog;

/**
 * AlivcLivePusher 的互动模式内部实现
 */
@CalledByNative
class AlivcRTCLivePusherImpl implements LivePusherBase, PushEventListener {
    public static final String TAG = "AlivcRTCLivePusherImpl";

    /**
     * Inclusive bounds used by both setTargetVideoBitrate and setMinVideoBitrate: 100 and 5000 are
     * accepted, while 99 and 5001 are rejected with only a log line and no exception.
     */
    private static final int MIN_VIDEO_BITRATE_THRESHOLD_KBPS = 100;
    private static final int MAX_VIDEO_BITRATE_THRESHOLD_KBPS = 5000;
    /**
     * Limit on the length of a sendMessage text, counted in Java chars before UTF-8 encoding, so
     * the byte payload can be larger than 4000. A 4000-char text passes and a 4001-char text is
     * rejected.
     */
    private static final int MAX_SEI_STR_LENGTH = 4000;

    private Context mContext = null;
    /**
     * Taken once from RtcEngineProxy.getInstance() when this object is built and never replaced.
     * Engine access goes through it, and its getRtcEngine returns null until the engine is set up.
     */
    private final RtcEngineProxy rtcEngineProxy = RtcEngineProxy.getInstance();

    /**
     * Config passed to init. switchCamera, setPreviewMirror, setPreviewMode and changeResolution
     * write back into it. destroy drops it, after which every isPushHas* check returns false.
     */
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    /**
     * Weak reference to the public pusher that is handed to listeners. It is set by
     * setLivePusherReference and cleared in destroy. Listener runnables call get() on it when they
     * run, not when they are posted.
     */
    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;
    private AlivcLiveCrashManager mCrashManager = null;

    private AlivcLivePushInfoListener mPushInfoListener = null;
    private AlivcLivePushErrorListener mPushErrorListener = null;
    private AlivcLivePushNetworkListener mPushNetworkListener = null;
    private AlivcLivePushBGMListener mPushBGMListener = null;
    private AlivcLivePushCustomDetect mCustomDetect = null;
    private AlivcLivePushCustomFilter mCustomFilter = null;

    /**
     * Tracks whether the texture and video-sample observers are registered with the engine, so
     * registerVideoTextureCallback does not register or unregister twice in a row.
     */
    private boolean mIsVideoTextureCallbackRegistered = false;

    /**
     * Created inside the main-thread runnable of startPreview. setPreviewMirror and setPreviewMode
     * edit its render and mirror modes and re-apply it, and they do nothing while it is still
     * null.
     */
    private AliRtcEngine.AliRtcVideoCanvas mVideoCanvas = null;
    /**
     * Local record of the active camera side, seeded from the config and flipped by switchCamera.
     * It feeds the mirror mode computed by PushRtcConverter.toMirrorMode.
     */
    private boolean mIsCameraFront = false;
    /**
     * Accompaniment settings and path of the last started BGM, kept so setBGMLoop can restart the
     * same track from its current position with a new loop count.
     */
    private AliRtcEngine.AliRtcAudioAccompanyConfig mAudioAccompanyConfig = null;
    private String mCurrentBGMPathUrl = null;
    /**
     * Current target and minimum bitrates, used to check each other. A new target may not fall
     * below the minimum, and a new minimum may not exceed the target.
     */
    private int mCurrentTargetBitrate = 0;
    private int mCurrentMinBitrate = 0;
    /**
     * First-frame bookkeeping. The two packet flags record which media has left during this push,
     * and isPushSentFirstFrameEvent makes onFirstFramePushed fire once per push. stopPush and
     * destroy reset all three.
     */
    private boolean isPushSentFirstFrameEvent = false;
    private boolean isPushSentAudioPacket = false;
    private boolean isPushSentVideoPacket = false;

    /**
     * Set when the first external audio frame configures the engine's external audio source, so
     * later frames skip that setup. Only destroy clears it again.
     */
    private volatile boolean mExternMainStream = false;
    /**
     * Latest statistics snapshot built in onPushStatistics and returned by getLivePushStatsInfo.
     * It is null before the first statistics callback and after destroy.
     */
    private AlivcLivePushStatsInfo mCurrentPushStatsInfo = null;
    /**
     * Written both by API calls and by engine callbacks, which can run on different threads, hence
     * volatile. It moves between IDLE, INIT, PREVIEWED, PUSHED and PAUSED.
     */
    private volatile AlivcLivePushStats mCurrentStatus = AlivcLivePushStats.IDLE;
    /**
     * Set by onPreviewStarted and cleared by stopPreview. onPushStopped reads it to choose between
     * PREVIEWED and INIT.
     */
    private volatile boolean mPreviewStarted = false;
    private LivePushEventReporter mLiveEventReporter = null;
    /**
     * Created lazily by doAddWaterMark or on the first processed texture, and destroyed and set to
     * null in onTextureDestroy.
     */
    private AlivcRTCWatermarkManager mWatermarkManager = null;

    /**
     * 初始化一些默认的信息
     */
    private void setDefaultValues() {
        // Without a config there is nothing to seed. The camera flag and bitrates keep their
        // current values, which are false and 0 after construction or destroy.
        if (mAlivcLivePushConfig == null) {
            return;
        }

        // 摄像头类型 1 为前置
        mIsCameraFront = mAlivcLivePushConfig.getCameraType() == 1;
        // These values seed the cross-checks in setTargetVideoBitrate and setMinVideoBitrate. For
        // example, with a config target of 1200 and a min of 300, setMinVideoBitrate(1500) fails
        // until the target is raised to at least 1500.
        mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
        mCurrentMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
    }

    private void startPushInternal(String pushUrl) throws IllegalArgumentException {
        // 校验推流地址
        if (TextUtils.isEmpty(pushUrl)) {
            throw new IllegalArgumentException("push url is null or empty!");
        } else {
            final String rtcStreamUrl = AlivcLiveStreamProtocol.AlivcLiveStreamRtc.getPrefix();
            if (!pushUrl.startsWith(rtcStreamUrl)) {
                throw new IllegalArgumentException("push url with error prefix! Use prefix as: " + rtcStreamUrl);
            }

            // A missing engine is not an exception here; the call only logs through
            // getAliRtcEngineInstance and returns. The caller still sends its start-push report
            // afterwards.
            AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
            if (aliRtcEngine == null) {
                return;
            }

            rtcEngineProxy.startPush(pushUrl);
        }
    }

    private void restartPushInternal() {
        // A restart is a plain stop followed by a start with the URL the proxy returns from
        // getPushUrl. The prefix check from startPushInternal is not run again on that URL.
        rtcEngineProxy.stopPush();
        rtcEngineProxy.startPush(getPushUrl());
    }

    /**
     * 注册美颜、贴图的回调
     */
    private void registerVideoTextureCallback(boolean enabled) {
        // The requested state is already active, so nothing is done and the engine sees no second
        // registration or unregistration.
        if (mIsVideoTextureCallbackRegistered == enabled) {
            return;
        }

        // If the engine is missing, the flag stays unchanged, so a later call with the same value
        // tries again once the engine exists.
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // Both observers are toggled together. The texture observer runs the custom filter and the
        // watermark, and the video observer feeds local frames to custom detection.
        mIsVideoTextureCallbackRegistered = enabled;
        AlivcLog.i(TAG, "registerVideoTextureCallback: " + enabled);
        if (enabled) {
            aliRtcEngine.registerLocalVideoTextureObserver(mAliRtcTextureObserver);
            aliRtcEngine.registerVideoSampleObserver(mAliRtcVideoObserver);
        } else {
            aliRtcEngine.unRegisterLocalVideoTextureObserver();
            aliRtcEngine.unRegisterVideoSampleObserver();
        }
    }

    /**
     * Returns -1 when the denoise native library is missing, when the push is video-only, or when
     * no engine exists. Starting returns the engine result. Stopping returns 0 because the stop
     * result is not read.
     */
    private int setAudioDenoiseInternal(boolean enabled) {
        if (!DenoiseLibraryChecker.isDenoiseAvailable(mContext)) {
            // 因为缺少 so 库，降噪功能无法正常工作！请找到 SDK 中的该文件，并放到正确的路径！
            AlivcLog.e(TAG, "Intelligent denoise feature not worked due to the lack of native library file! You can try to read the API doc or get help from https://help.aliyun.com/zh/live/developer-reference/intelligent-noise-reduction/");
            return -1;
        }

        if (!isPushHasAudio()) {
            // 纯视频推流模式下不能使用音频降噪
            AlivcLog.e(TAG, "Audio denoise can not be used on the video only mode!");
            return -1;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }

        int ret = 0;
        if (enabled) {
            ret = aliRtcEngine.startIntelligentDenoise();
        } else {
            aliRtcEngine.stopIntelligentDenoise();
        }

        AlivcLog.i(TAG, "setAudioDenoiseInternal " + enabled + ", return " + ret);
        return ret;
    }

    private void doAddWaterMark(Bitmap bitmap, final float x, final float y, float w) {
        // The watermark is drawn on the engine's texture callback, so the manager is created and
        // the callback registered here when no custom filter or detect has done so.
        if (mWatermarkManager == null) {
            mWatermarkManager = new AlivcRTCWatermarkManager();
        }
        registerVideoTextureCallback(true);
        mWatermarkManager.addWatermark(bitmap, x, y, w);
    }

    /**
     * Both helpers return false when no config is set. Callers that pass these checks can
     * therefore read mAlivcLivePushConfig without their own null check.
     */
    private boolean isPushHasAudio() {
        return mAlivcLivePushConfig != null && !mAlivcLivePushConfig.isVideoOnly();
    }

    private boolean isPushHasVideo() {
        return mAlivcLivePushConfig != null && !mAlivcLivePushConfig.isAudioOnly();
    }

    /**
     * True only with a config whose extern-main-stream flag is on. It gates the inputStream*
     * methods and makes switchCamera return early.
     */
    private boolean isExternStreamPush() {
        return mAlivcLivePushConfig != null && mAlivcLivePushConfig.isExternMainStream();
    }

    /**
     * Central engine lookup that logs an error when the proxy has no engine and returns null.
     * Every caller returns early or returns an error value on null.
     */
    private AliRtcEngine getAliRtcEngineInstance() {
        AliRtcEngine aliRtcEngine = rtcEngineProxy.getRtcEngine();
        if (aliRtcEngine == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
        }
        return aliRtcEngine;
    }

    private void checkFirstFrameSent() {
        // Fires only while the proxy reports pushing, only once per push, and only when both an
        // info listener and a config exist.
        if (isPushing() && !isPushSentFirstFrameEvent && mPushInfoListener != null && mAlivcLivePushConfig != null) {
            // A normal push needs one audio and one video packet, an audio-only push needs just
            // audio, and a video-only push needs just video. Example: with an audio-only config,
            // the first audio packet sets the flag and onFirstFramePushed is posted.
            if ((isPushSentAudioPacket && isPushSentVideoPacket)
                    || (mAlivcLivePushConfig.isAudioOnly() && isPushSentAudioPacket)
                    || (mAlivcLivePushConfig.isVideoOnly() && isPushSentVideoPacket)) {
                // The flag is set before posting, so a second packet callback arriving before the
                // runnable runs cannot post the event again.
                isPushSentFirstFrameEvent = true;
                AlivcLog.i(TAG, "[Callback-PushInfo] onFirstFramePushed");
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPushInfoListener != null) {
                            mPushInfoListener.onFirstFramePushed(mWeakAlivcLivePusher.get());
                        }
                    }
                });
            }
        }
    }

    /**
     * A pause image counts as configured when its path string is non-empty. pause and
     * muteLocalCamera branch on this.
     */
    private boolean isPushImageSet() {
        if (mAlivcLivePushConfig == null) {
            return false;
        }

        return !TextUtils.isEmpty(mAlivcLivePushConfig.getPausePushImage());
    }

    /**
     * A restart and a first start go to different report names. The sync argument records whether
     * the sync or the async API variant was used.
     */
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
            // The cost is the current time minus the time pause stored. For example, pausing at
            // 10000 ms and resuming at 13500 ms gives 3500. A stored 0 means no pause was recorded
            // and gives a cost of 0.
            content.costTime = PauseReport.startTime == 0 ? 0 : System.currentTimeMillis() - PauseReport.startTime;
            mLiveEventReporter.report(ResumeReport.category, ResumeReport.eventName, ResumeReport.toMap(content));

            // Cleared so that a resume without a new pause reports 0 instead of a stale duration.
            PauseReport.startTime = 0;
        }
    }

    @Override
    public void init(Context context, AlivcLivePushConfig alivcLivePushConfig) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] init");

        // The fields and the reporter are set before the license checks, so a license failure can
        // still be reported. These fields stay assigned even when init then throws.
        mContext = context;
        mAlivcLivePushConfig = alivcLivePushConfig;
        mLiveEventReporter = new LivePushEventReporter(context, this, alivcLivePushConfig);

        // License order: an unregistered license throws at once. Otherwise the license is verified
        // and its result reported, and only after that does a failed verification throw.
        if (!LicenseManager.isRegistered()) {
            String message = "License not registered! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license";
            AlivcLog.e(TAG, message);
            throw new IllegalStateException(message);
        } else {
            boolean verifyResult = LicenseManager.verifyLicense();
            LicenseManager.LicenseResult licenseResult = LicenseManager.getLicenseResult();

            if (null != licenseResult) {
                ResultReport.ResultInfo content = new ResultReport.ResultInfo();
                content.result = licenseResult.resultCode;
                content.reason = licenseResult.message;
                content.key = licenseResult.detail;
                mLiveEventReporter.report(ResultReport.category, "license", ResultReport.buildParams(content));
            }

            if (verifyResult) {
                // Crash monitoring starts at most once per object, and only when the config's
                // monitor level is not NONE. Crashes are forwarded to the event reporter while one
                // exists.
                if (mCrashManager == null && alivcLivePushConfig != null && alivcLivePushConfig.getMonitorLevel() != AlivcLivePushMonitorLevel.NONE) {
                    mCrashManager = new AlivcLiveCrashManager();
                    mCrashManager.startMonitoring(AlivcLiveMode.AlivcLiveInteractiveMode.getName(), new AlivcLiveCrashManager.CrashCallback() {
                        @Override
                        public void onCrash(AlivcLivePushConstants.LogEventType type, String message, HashMap<String, String> content) {
                            if (mLiveEventReporter != null) {
                                mLiveEventReporter.report(type, message, content);
                            }
                        }
                    });
                }
            } else {
                String message = "License not verified! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license";
                AlivcLog.e(TAG, message);
                throw new IllegalStateException(message);
            }
        }

        // Engine setup runs only after the license passed. The pusher callback is set before
        // setupEngine, and the status becomes INIT only after both are done.
        setDefaultValues();
        rtcEngineProxy.setPusherCallback(this);
        rtcEngineProxy.setupEngine(context, alivcLivePushConfig);
        mCurrentStatus = AlivcLivePushStats.INIT;

        AlivcLog.i(TAG, "initWithConfig: " + alivcLivePushConfig);
        AlivcLog.i(TAG, AlivcLivePushInstance.getSdkBuildInfo());
    }

    @Override
    public void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
        // Listener callbacks read the pusher from this reference. It is held weakly, so listeners
        // receive null once the public pusher has been collected.
        mWeakAlivcLivePusher = new WeakReference<>(alivcLivePusher);
    }

    @Override
    public void destroy() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] destroy");

        // 停止观察者模式
        registerVideoTextureCallback(false);

        // 停止 BGM
        stopBGMAsync();

        // 停止推流和预览
        stopPush();
        stopPreview();

        // 取消注册回调
        rtcEngineProxy.setPusherCallback(null);

        // 释放 RTC 引擎
        if (mAlivcLivePushConfig != null && mAlivcLivePushConfig.isEnableRTSForInteractiveMode()) {
            rtcEngineProxy.destroyIfNeed(true);
        } else {
            rtcEngineProxy.destroy();
        }

        // 释放成员内部的对象
        mContext = null;
        // Dropping the config makes every isPushHas* check false, so later API calls on this
        // object return early.
        mAlivcLivePushConfig = null;

        if (mCrashManager != null) {
            mCrashManager.stopMonitoring();
            mCrashManager = null;
        }

        // 释放内部的对象
        if (mWeakAlivcLivePusher != null) {
            mWeakAlivcLivePusher.clear();
            mWeakAlivcLivePusher = null;
        }

        // 释放监听回调
        mPushInfoListener = null;
        mPushErrorListener = null;
        mPushNetworkListener = null;
        mPushBGMListener = null;
        mCustomDetect = null;
        mCustomFilter = null;

        // 重置一些标志位
        mVideoCanvas = null;
        mIsCameraFront = false;
        mAudioAccompanyConfig = null;
        mCurrentBGMPathUrl = null;
        mCurrentTargetBitrate = 0;
        mCurrentMinBitrate = 0;
        isPushSentFirstFrameEvent = false;
        isPushSentAudioPacket = false;
        isPushSentVideoPacket = false;
        mCurrentPushStatsInfo = null;
        mExternMainStream = false;

        // The reporter is stopped last, so the stop-push and stop-preview reports sent above still
        // go through. The status ends at IDLE even though stopPreview had set it to INIT.
        if (mLiveEventReporter != null) {
            mLiveEventReporter.stop();
            mLiveEventReporter = null;
        }
        mCurrentStatus = AlivcLivePushStats.IDLE;
    }

    @Override
    public void startPreview(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        // Interactive mode only previews into a FrameLayout, so both SurfaceView overloads always
        // throw IllegalStateException.
        throw new IllegalStateException("Interface not implemented in interactive mode, you should use the interface which takes FrameLayout! SurfaceView is created internally by the SDK, and then attached to the FrameLayout!");
    }

    @Override
    public void startPreviewAsync(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        throw new IllegalStateException("Interface not implemented in interactive mode, you should use the interface which takes FrameLayout! SurfaceView is created internally by the SDK, and then attached to the FrameLayout!");
    }

    @Override
    public void startPreview(final Context context, final FrameLayout frameLayout, boolean isMirror) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPreview: " + isMirror);

        // Argument checks run before the audio-only check, so null arguments throw even when the
        // push has no video.
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }

        if (frameLayout == null) {
            throw new IllegalArgumentException("frameLayout is null!");
        }

        // Audio-only pushes skip preview silently, and no start-preview report is sent for them.
        if (!isPushHasVideo()) {
            return;
        }

        final boolean mirror = isMirror;
        // The canvas and preview are set up on the main thread. The start-preview report below is sent
        // without waiting for this to finish.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
                if (aliRtcEngine == null) {
                    return;
                }
                // The canvas wraps a view the proxy builds inside frameLayout. If it comes back
                // null, the engine preview is not started and setPreviewMirror and setPreviewMode
                // stay inactive.
                mVideoCanvas = rtcEngineProxy.createCanvas(context, frameLayout, mirror, null);

                if (mVideoCanvas == null) {
                    AlivcLog.e(TAG, "video canvas is null");
                    return;
                }

                // Render and mirror modes come from the config. The mirror mode depends on both
                // the front-camera flag and the preview mirror setting.
                if (mAlivcLivePushConfig != null) {
                    mVideoCanvas.renderMode = PushRtcConverter.toRenderMode(mAlivcLivePushConfig.getPreviewDisplayMode());
                    mVideoCanvas.mirrorMode = PushRtcConverter.toMirrorMode(mIsCameraFront, mAlivcLivePushConfig.isPreviewMirror());
                }

                aliRtcEngine.setLocalViewConfig(mVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                // The start is confirmed later through onPreviewStarted, which sets
                // mPreviewStarted and moves the status to PREVIEWED.
                aliRtcEngine.startPreview();
            }
        });

        if (mLiveEventReporter != null) {
            StartPreviewReport.StartPreviewInfo content = new StartPreviewReport.StartPreviewInfo();
            content.sync = true;
            mLiveEventReporter.report(StartPreviewReport.category, StartPreviewReport.eventName, StartPreviewReport.buildParams(content));
        }
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopPreview");

        // Audio-only pushes return here, so neither the status reset nor onPreviewStopped happens
        // for them.
        if (!isPushHasVideo()) {
            return;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine != null) {
            aliRtcEngine.stopPreview();
        }
        // The status becomes INIT even while a push is still running. onPushStopped later reads
        // mPreviewStarted to pick its own status.
        mPreviewStarted = false;
        mCurrentStatus = AlivcLivePushStats.INIT;

        AlivcLog.i(TAG, "[Callback-PushInfo] onPreviewStopped");
        // The null check on the weak reference covers a call made before setLivePusherReference or
        // after destroy has dropped it.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onPreviewStopped(mWeakAlivcLivePusher != null ? mWeakAlivcLivePusher.get() : null);
                }
            }
        });

        if (mLiveEventReporter != null) {
            StopPreviewReport.StopPreviewInfo content = new StopPreviewReport.StopPreviewInfo();
            mLiveEventReporter.report(StopPreviewReport.category, StopPreviewReport.eventName, StopPreviewReport.buildParams(content));
        }
    }

    @Override
    public void startPush(String pushUrl) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPush: " + pushUrl);
        // The report is sent only when startPushInternal did not throw. This includes the case
        // where the engine was missing and nothing was started.
        startPushInternal(pushUrl);
        reportStartPushEvent(false, true);
    }

    @Override
    public void startPushAsync(String pushUrl) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPushAsync: " + pushUrl);
        // Same path as startPush; the two differ only in the sync flag written into the start
        // report.
        startPushInternal(pushUrl);
        reportStartPushEvent(false, false);
    }

    @Override
    public void restartPush() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] restartPush");
        // onPushRestart is raised right after the proxy calls return, without waiting for any
        // engine confirmation.
        restartPushInternal();
        onPushRestart();
        reportStartPushEvent(true, true);
    }

    @Override
    public void restartPushAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] restartPushAsync");
        restartPushInternal();
        onPushRestart();
        reportStartPushEvent(true, false);
    }

    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] reconnectPushAsync");
        // A reconnect uses the same stop-and-start as a restart, but it raises no restart
        // callback; it only sends a reconnect report.
        restartPushInternal();

        if (mLiveEventReporter != null) {
            ReconnectReport.ReconnectInfo content = new ReconnectReport.ReconnectInfo();
            mLiveEventReporter.report(ReconnectReport.category, ReconnectReport.eventName, ReconnectReport.toMap(content));
        }
    }

    @Override
    public void stopPush() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopPush");
        // The status is not changed here. onPushStopped sets it when that callback arrives.
        rtcEngineProxy.stopPush();

        // 重置一些标志位
        isPushSentFirstFrameEvent = false;
        isPushSentAudioPacket = false;
        isPushSentVideoPacket = false;

        if (mLiveEventReporter != null) {
            StopPushReport.StopPushInfo content = new StopPushReport.StopPushInfo();
            mLiveEventReporter.report(StopPushReport.category, StopPushReport.eventName, StopPushReport.buildParams(content));
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pause");

        // The pause image is pushed only when one is configured and the stream is not fed
        // externally. The status becomes PAUSED in every case.
        if (mAlivcLivePushConfig != null && isPushImageSet() && !mAlivcLivePushConfig.isExternMainStream()) {
            rtcEngineProxy.addPushImage(mAlivcLivePushConfig.getPausePushImage());
        }

        if (null != mLiveEventReporter) {
            // This static start time is read by reportResumeEvent to compute how long the pause
            // lasted. It is only stored when a reporter exists.
            PauseReport.startTime = System.currentTimeMillis();

            PauseReport.PauseInfo content = new PauseReport.PauseInfo();
            mLiveEventReporter.report(PauseReport.category, PauseReport.eventName, PauseReport.buildParams(content));
        }
        mCurrentStatus = AlivcLivePushStats.PAUSED;
    }

    @Override
    public void resume() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resume");
        // The pause image is removed unconditionally, even when pause did not add one. The status
        // is set to PUSHED here rather than in a callback.
        rtcEngineProxy.removePushImage();
        mCurrentStatus = AlivcLivePushStats.PUSHED;
        reportResumeEvent(true);
    }

    @Override
    public void resumeAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resumeAsync");
        rtcEngineProxy.removePushImage();
        mCurrentStatus = AlivcLivePushStats.PUSHED;
        reportResumeEvent(false);
    }

    @Override
    public void switchCamera() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] switchCamera");

        // Audio-only pushes, externally fed streams and a missing config all return without
        // touching the camera or sending a report.
        if (!isPushHasVideo()) {
            return;
        }

        if (isExternStreamPush()) {
            // 外部导流模式不能切换摄像头
            return;
        }

        if (mAlivcLivePushConfig == null) {
            return;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        int ret = aliRtcEngine.switchCamera();
        // The flag is flipped locally rather than read back from the engine, and the config camera
        // type is then set to match it.
        mIsCameraFront = !mIsCameraFront;
        AlivcLivePushCameraTypeEnum cameraType = mIsCameraFront ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK;
        mAlivcLivePushConfig.setCameraType(cameraType);
        boolean isPreviewMirror = mAlivcLivePushConfig.isPreviewMirror();

        AlivcLog.i(TAG, "switchCamera to " + cameraType + " return " + ret);
        // The stored mirror setting is re-applied because the mirror mode also depends on the
        // camera side. Without this step the preview would keep the previous side's mirror mode.
        setPreviewMirror(isPreviewMirror);

        if (null != mLiveEventReporter) {
            SwitchCameraReport.SwitchCameraInfo content = new SwitchCameraReport.SwitchCameraInfo();
            // The report reads the camera type back from the config, which was just updated, and
            // compares it with the front camera id.
            content.frontCamera = (mAlivcLivePushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId());
            mLiveEventReporter.report(SwitchCameraReport.category, SwitchCameraReport.eventName, SwitchCameraReport.buildParams(content));
        }
    }

    @Override
    public void setAutoFocus(boolean enable) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setAutoFocus: " + enable);

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        aliRtcEngine.setCameraAutoFocusFaceModeEnabled(enable);
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] focusCameraAtAdjustedPoint: " + x + ", " + y + ", " + autoFocus);

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        aliRtcEngine.setCameraFocusPoint(x, y);
    }

    @Override
    public void setZoom(int zoom) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setZoom: " + zoom);
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }
        // Only an upper bound is applied: the value is capped at getMaxZoom. For example, 8 with a
        // max of 4 becomes 4.
        aliRtcEngine.setCameraZoom(Math.min(zoom, getMaxZoom()));
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] getMaxZoom");
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            // Without an engine, both zoom getters return 1 instead of throwing.
            return 1;
        }

        // The engine's float factor is truncated toward zero, so 4.7 becomes 4.
        return ((int) (aliRtcEngine.GetCameraMaxZoomFactor()));
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentZoom");
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return 1;
        }

        return (int) aliRtcEngine.GetCurrentZoom();
    }

    @Override
    public void setMute(boolean mute) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setMute: " + mute);

        // Video-only pushes cannot mute the mic, and no mute report is sent for them.
        if (!isPushHasAudio()) {
            return;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        aliRtcEngine.muteLocalMic(mute, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault);

        if (mLiveEventReporter != null) {
            if (mute) {
                // The report records only mute or unmute and carries no extra parameters.
                mLiveEventReporter.report(MuteReport.category, MuteReport.eventName, null);
            } else {
                mLiveEventReporter.report(UnmuteReport.category, UnmuteReport.eventName, null);
            }
        }
    }

    @Override
    public void setFlash(boolean enable) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setFlash: " + enable);

        if (!isPushHasVideo()) {
            return;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // The engine result is only logged. The report records the requested state, not whether
        // the engine applied it.
        int ret = aliRtcEngine.setCameraFlash(enable);
        AlivcLog.i(TAG, "setFlash, " + ret);

        if (mLiveEventReporter != null) {
            SetFlashReport.FlashInfo content = new SetFlashReport.FlashInfo();
            content.isFlashOpen = enable;
            mLiveEventReporter.report(SetFlashReport.category, SetFlashReport.eventName, SetFlashReport.buildParams(content));
        }
    }

    @Override
    public void setPushMirror(boolean isMirror) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPushMirror: " + isMirror);

        if (!isPushHasVideo()) {
            return;
        }

        // Changes the mirror of the pushed stream through the proxy. This is separate from the
        // local preview mirror that setPreviewMirror handles.
        rtcEngineProxy.setVideoMirror(isMirror);
    }

    @Override
    public void setPreviewMirror(boolean isMirror) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewMirror: " + isMirror);

        if (!isPushHasVideo()) {
            return;
        }

        // 更改预览镜像
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // Needs the canvas created in startPreview's main-thread runnable. A call made before that
        // runnable runs logs and returns without storing the new setting.
        if (mVideoCanvas == null) {
            AlivcLog.e(TAG, "setPreviewMirror video canvas null! please check whether preview is work or not");
            return;
        }

        mVideoCanvas.mirrorMode = PushRtcConverter.toMirrorMode(mIsCameraFront, isMirror);
        int ret = aliRtcEngine.setLocalViewConfig(mVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        // The config is updated after the engine call, whatever the engine returned. switchCamera
        // later re-applies this stored value.
        mAlivcLivePushConfig.setPreviewMirror(isMirror);

        AlivcLog.i(TAG, "setPreviewMirror " + isMirror + ", " + ret);
    }

    @Override
    public void setTargetVideoBitrate(int videoBitrate) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setTargetVideoBitrate: " + videoBitrate);

        // The range is checked first, and then the target must stay at or above the current
        // minimum. For example, with a min of 500, 400 is rejected and 800 is applied.
        if (videoBitrate < MIN_VIDEO_BITRATE_THRESHOLD_KBPS || videoBitrate > MAX_VIDEO_BITRATE_THRESHOLD_KBPS) {
            AlivcLog.e(TAG, "invalid target video bitrate, proper range=(100, 5000)");
            return;
        }

        if (videoBitrate < mCurrentMinBitrate) {
            AlivcLog.e(TAG, "invalid target video bitrate, targetVideoBitrate=" + videoBitrate + ", mCurrentMinBitrate=" + mCurrentMinBitrate);
            return;
        }

        rtcEngineProxy.setTargetVideoBitrate(videoBitrate);
        AlivcLog.i(TAG, "setTargetVideoBitrate success, " + mCurrentTargetBitrate + "->" + videoBitrate);
        // Stored only after the proxy call, so a rejected value leaves the previous target in
        // place for later checks.
        mCurrentTargetBitrate = videoBitrate;
    }

    @Override
    public void setMinVideoBitrate(int videoBitrate) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setMinVideoBitrate: " + videoBitrate);

        if (videoBitrate < MIN_VIDEO_BITRATE_THRESHOLD_KBPS || videoBitrate > MAX_VIDEO_BITRATE_THRESHOLD_KBPS) {
            AlivcLog.e(TAG, "invalid target video bitrate, proper range=(100, 5000)");
            return;
        }

        // The minimum may equal the target but not exceed it. For example, with a target of 1200,
        // 1200 passes and 1300 is rejected.
        if (videoBitrate > mCurrentTargetBitrate) {
            AlivcLog.e(TAG, "invalid target video bitrate, minVideoBitrate=" + videoBitrate + ", mCurrentTargetBitrate=" + mCurrentTargetBitrate);
            return;
        }

        // Only the custom quality mode accepts a new minimum. Without a config this check is
        // skipped and the value goes to the proxy.
        if (mAlivcLivePushConfig != null) {
            AlivcQualityModeEnum qualityMode = mAlivcLivePushConfig.getQualityMode();
            if (qualityMode != AlivcQualityModeEnum.QM_CUSTOM) {
                AlivcLog.e(TAG, "invalid quality mode, current quality mode not support to change bitrate, " + qualityMode);
                return;
            }
        }

        rtcEngineProxy.setMinVideoBitrate(videoBitrate);

        AlivcLog.i(TAG, "setMinVideoBitrate success, " + mCurrentMinBitrate + "->" + videoBitrate);
        mCurrentMinBitrate = videoBitrate;
    }

    @Override
    public void refreshPushURLToken(String newToken) {
        AlivcLog.i(TAG, "[API-Pusher] refreshPushURLToken");
        // Passes the new token to the proxy; no URL check is run here.
        rtcEngineProxy.refreshPushUrlToken(newToken);
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        // False when no engine exists; otherwise the engine's face auto-focus support flag.
        boolean isSupport = aliRtcEngine != null && aliRtcEngine.isCameraAutoFocusFaceModeSupported();

        AlivcLog.i(TAG, "[API-Pusher] isCameraSupportAutoFocus, " + isSupport);
        return isSupport;
    }

    @Override
    public boolean isCameraSupportFlash() {
        AlivcLog.i(TAG, "[API-Pusher] isCameraSupportFlash");

        // TODO:需要根据前置后置摄像头来决定？
        return true;
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        // Both pushing queries read the proxy's state; this class keeps no pushing flag of its
        // own.
        return rtcEngineProxy.isPushing();
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        return rtcEngineProxy.isPushing();
    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect customDetect) {
        AlivcLog.i(TAG, "[API-Pusher] setCustomDetect: " + customDetect);
        mCustomDetect = customDetect;
        // Passing null keeps the observers registered while a custom filter or watermark is still in use.
        registerVideoTextureCallback(mCustomDetect != null || mCustomFilter != null || mWatermarkManager != null);
    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter customFilter) {
        AlivcLog.i(TAG, "[API-Pusher] setCustomFilter: " + customFilter);
        mCustomFilter = customFilter;
        // Passing null keeps the observers registered while a custom detect or watermark is still in use.
        registerVideoTextureCallback(mCustomDetect != null || mCustomFilter != null || mWatermarkManager != null);
    }

    @Override
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter audioFilter) {
        AlivcLog.i(TAG, "[API-Pusher] setCustomAudioFilter: " + audioFilter);
        // TODO:自定义音频处理，暂不支持
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentStatus");
        return mCurrentStatus;
    }

    @Override
    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushErrorListener: " + listener);
        // Listeners are plain strong references, replaced on each call and cleared in destroy.
        // Posted runnables read the field when they run, so they use whichever listener is set at
        // that moment.
        mPushErrorListener = listener;
    }

    @Override
    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushInfoListener: " + listener);
        mPushInfoListener = listener;
    }

    @Override
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushNetworkListener: " + listener);
        mPushNetworkListener = listener;
    }

    @Override
    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        AlivcLog.i(TAG, "[API-Pusher] setLivePushBGMListener: " + listener);
        mPushBGMListener = listener;
    }

    @Override
    public void setLivePushRenderContextListener(PusherTimestampListener listener) {
        // TODO:暂不支持
    }

    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        return mCurrentPushStatsInfo;
    }

    @Override
    public String getPushUrl() {
        // The push URL lives in the proxy, and restartPushInternal and onPushStopped read it from
        // there too.
        return rtcEngineProxy.getPushUrl();
    }

    @Override
    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewOrientation: " + orientation);
        // TODO:实时旋转编码
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode voiceChangeMode) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectVoiceChangeMode: " + voiceChangeMode);

        // Returns -1 for video-only pushes and for a missing engine; otherwise the engine's result
        // for the converted mode.
        if (!isPushHasAudio()) {
            // 纯视频推流模式下不能使用音效功能
            AlivcLog.e(TAG, "Sound effect can not be used on the video only mode!");
            return -1;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }

        return aliRtcEngine.setAudioEffectVoiceChangerMode(PushRtcConverter.toVoiceChangerMode(voiceChangeMode));
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode reverbMode) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectReverbMode: " + reverbMode);

        // Same guards and return values as the voice-change setter, with the reverb mode converted
        // by PushRtcConverter.
        if (!isPushHasAudio()) {
            // 纯视频推流模式下不能使用音效功能
            AlivcLog.e(TAG, "Sound effect can not be used on the video only mode!");
            return -1;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }

        return aliRtcEngine.setAudioEffectReverbMode(PushRtcConverter.toReverbMode(reverbMode));
    }

    @Override
    public void startBGMAsync(String pathOrUrl) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startBGMAsync: " + pathOrUrl);

        // Video-only pushes ignore BGM, and no report is sent for them.
        if (!isPushHasAudio()) {
            return;
        }

        // 播放这首BGM
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // loopCycles = 1，播放一次
        mAudioAccompanyConfig = new AliRtcEngine.AliRtcAudioAccompanyConfig();
        mAudioAccompanyConfig.loopCycles = 1;
        mAudioAccompanyConfig.startPosMs = 0;
        mAudioAccompanyConfig.publishVolume = aliRtcEngine.getAudioAccompanyPublishVolume();
        mAudioAccompanyConfig.playoutVolume = aliRtcEngine.getAudioAccompanyPlayoutVolume();
        // The path is stored before starting, so setBGMLoop can restart this track whatever the
        // start call returned.
        mCurrentBGMPathUrl = pathOrUrl;
        int ret = aliRtcEngine.startAudioAccompany(mCurrentBGMPathUrl, mAudioAccompanyConfig);

        AlivcLog.i(TAG, "startBGMAsync, " + ret);

        if (mLiveEventReporter != null) {
            PlayBgmReport.PlayBgmInfo content = new PlayBgmReport.PlayBgmInfo();
            content.isOpen = true;
            mLiveEventReporter.report(PlayBgmReport.category, PlayBgmReport.eventName, PlayBgmReport.buildParams(content));
        }
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopBGMAsync");
        // Cleared before the guards, so after any stopBGMAsync call setBGMLoop has no track to
        // restart, even for video-only pushes where the engine is never called.
        mCurrentBGMPathUrl = null;

        if (!isPushHasAudio()) {
            return;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        int ret = aliRtcEngine.stopAudioAccompany();
        AlivcLog.i(TAG, "stopBGMAsync, " + ret);

        if (mLiveEventReporter != null) {
            PlayBgmReport.PlayBgmInfo content = new PlayBgmReport.PlayBgmInfo();
            content.isOpen = false;
            mLiveEventReporter.report(PlayBgmReport.category, PlayBgmReport.eventName, PlayBgmReport.buildParams(content));
        }
    }

    @Override
    public void pauseBGM() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pauseBGM");

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // Pause and resume go straight to the engine. They are not gated on the push having audio,
        // and their results are only logged.
        int ret = aliRtcEngine.pauseAudioAccompany();
        AlivcLog.i(TAG, "pauseBGM, " + ret);
    }

    @Override
    public void resumeBGM() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resumeBGM");

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        int ret = aliRtcEngine.resumeAudioAccompany();
        AlivcLog.i(TAG, "resumeBGM, " + ret);
    }

    @Override
    public void setBGMLoop(boolean loop) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setBGMLoop: " + loop);

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // A loop change needs a started track. The accompaniment is restarted at its current
        // position with loopCycles -1 when loop is true and 1 otherwise.
        if (mAudioAccompanyConfig != null && !TextUtils.isEmpty(mCurrentBGMPathUrl)) {
            mAudioAccompanyConfig.startPosMs = aliRtcEngine.getAudioAccompanyCurrentPosition();
            mAudioAccompanyConfig.loopCycles = loop ? -1 : 1;
            int ret = aliRtcEngine.startAudioAccompany(mCurrentBGMPathUrl, mAudioAccompanyConfig);
            AlivcLog.i(TAG, "setBGMLoop, " + ret);
        }

        // The loop report is sent even when no track was playing and nothing was restarted.
        if (mLiveEventReporter != null) {
            SetBgmLoopReport.BgmLoopInfo content = new SetBgmLoopReport.BgmLoopInfo();
            content.enabled = loop;
            mLiveEventReporter.report(SetBgmLoopReport.category, SetBgmLoopReport.eventName, SetBgmLoopReport.buildParams(content));
        }
    }

    @Override
    public void setBGMEarsBack(boolean earsBack) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setBGMEarsBack: " + earsBack);

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // Ear-back is toggled on the engine directly. The report records the requested value, not
        // the engine result.
        int ret = aliRtcEngine.enableEarBack(earsBack);
        AlivcLog.i(TAG, "setBGMEarsBack, " + ret);

        if (mLiveEventReporter != null) {
            SetBgmEarsBackReport.BgmEarsBackInfo content = new SetBgmEarsBackReport.BgmEarsBackInfo();
            content.enabled = earsBack;
            mLiveEventReporter.report(SetBgmEarsBackReport.category, SetBgmEarsBackReport.eventName, SetBgmEarsBackReport.buildParams(content));
        }
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        AlivcLog.i(TAG, "[API-Pusher] setBGMVolume: " + volume);

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // 音量范围: 0～100
        int targetVolume = Math.max(0, Math.min(volume, 100));
        aliRtcEngine.setAudioAccompanyVolume(targetVolume);
        aliRtcEngine.setAudioAccompanyPublishVolume(targetVolume);
        AlivcLog.i(TAG, "setBGMVolume " + targetVolume);
    }

    @Override
    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        AlivcLog.i(TAG, "[API-Pusher] setCaptureVolume: " + volume);

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // 音量范围：0-100
        int targetVolume = Math.max(0, Math.min(volume, 100)) * 4;
        aliRtcEngine.setRecordingVolume(targetVolume);
        AlivcLog.i(TAG, "setCaptureVolume " + targetVolume);
    }

    @Override
    public void setAudioDenoise(boolean denoiseMode) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioDenoise: " + denoiseMode);
        // The result of setAudioDenoiseInternal is dropped here, while the start and stop variants
        // return it.
        setAudioDenoiseInternal(denoiseMode);
    }

    @Override
    public int startIntelligentDenoise() {
        AlivcLog.i(TAG, "[API-Pusher] startIntelligentDenoise");
        return setAudioDenoiseInternal(true);
    }

    @Override
    public int stopIntelligentDenoise() {
        AlivcLog.i(TAG, "[API-Pusher] stopIntelligentDenoise");
        return setAudioDenoiseInternal(false);
    }

    @Override
    public void setQualityMode(AlivcQualityModeEnum qualityModeEnum) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setQualityMode: " + qualityModeEnum);

        // TODO:暂时不支持修改画质模式
    }

    @Override
    public void setPreviewMode(AlivcPreviewDisplayMode previewDisplayMode) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewMode: " + previewDisplayMode);

        if (!isPushHasVideo()) {
            return;
        }

        // Asking for the current mode returns before any engine call. The isPushHasVideo check
        // above guarantees the config is not null here.
        if (mAlivcLivePushConfig.getPreviewDisplayMode() == previewDisplayMode) {
            return;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        if (mVideoCanvas == null) {
            AlivcLog.e(TAG, "setPreviewMode video canvas null! please check whether preview is work or not");
            return;
        }

        mVideoCanvas.renderMode = PushRtcConverter.toRenderMode(previewDisplayMode);
        int ret = aliRtcEngine.setLocalViewConfig(mVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        // As in setPreviewMirror, the config only changes when the canvas exists, so a call made
        // before preview leaves the stored mode as it was.
        mAlivcLivePushConfig.setPreviewDisplayMode(previewDisplayMode);
        AlivcLog.i(TAG, "setPreviewMode " + previewDisplayMode + ", " + ret);
    }

    @Override
    public void pauseScreenCapture() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pauseScreenCapture");
        // TODO：互动模式下不支持
    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] resumeScreenCapture");
        // TODO：互动模式下不支持
    }

    @Override
    public AlivcEncodeType getVideoCodecType() {
        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return null;
        }

        AliRtcEngine.AliRtcVideoFormat videoFormat =
                aliRtcEngine.getVideoCodecType(AliRtcEngine.AliRtcVideoCodecKindType.AliRtcVideoCodecKind_Encoder);
        // Any encoder format other than H265, including null, maps to H264.
        return videoFormat == AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatH265 ?
                AlivcEncodeType.Encode_TYPE_H265 : AlivcEncodeType.Encode_TYPE_H264;
    }

    @Override
    public AlivcLivePushError getLastError() {
        // TODO:暂时返回成功码
        AlivcLog.i(TAG, "[API-Pusher] getLastError");
        return AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
    }

    @Override
    public void changeResolution(AlivcResolutionEnum resolutionEnum) {
        AlivcLog.i(TAG, "[API-Pusher] changeResolution: " + resolutionEnum);

        // A null resolution is rejected before anything is reported or changed.
        if (resolutionEnum == null) {
            AlivcLog.e(TAG, "Resolution can not be null!");
            return;
        }

        if (null != mLiveEventReporter) {
            ChangeResolutionReport.ResolutionInfo content = new ChangeResolutionReport.ResolutionInfo();
            content.lastResolution = mAlivcLivePushConfig != null ? mAlivcLivePushConfig.getResolution().toString().substring(11) : "";
            content.currentResolution = resolutionEnum.toString().substring(11);
            mLiveEventReporter.report(ChangeResolutionReport.category, ChangeResolutionReport.eventName, ChangeResolutionReport.buildParams(content));
        }

        // The config is changed before the proxy is called, so later reads of the resolution from
        // the config see the new value.
        if (mAlivcLivePushConfig != null) {
            mAlivcLivePushConfig.setResolution(resolutionEnum);
        }

        rtcEngineProxy.changeVideoResolution(resolutionEnum);
    }

    @Override
    public void addWaterMark(String waterMarkPath, float waterMarkX, float waterMarkY, float waterMarkWidth) {
        if (!isPushHasVideo()) {
            return;
        }

        // The path variant loads the image through BitmapLoader and then takes the same route as
        // the Bitmap overload.
        Bitmap watermarkBitmap = BitmapLoader.loadBitmap(waterMarkPath);
        doAddWaterMark(watermarkBitmap, waterMarkX, waterMarkY, waterMarkWidth);
    }

    @Override
    public void addWaterMark(Bitmap waterMarkBitmap, float waterMarkX, float waterMarkY, float waterMarkWidth) {
        if (!isPushHasVideo()) {
            return;
        }

        doAddWaterMark(waterMarkBitmap, waterMarkX, waterMarkY, waterMarkWidth);
    }

    @Override
    public void setWatermarkVisible(boolean show) {
        // TODO:基础模式下的 API，互动模式下的源生不支持
        AlivcLog.i(TAG, "[API-Pusher] setWatermarkVisible: " + show);
    }

    @Override
    public int startCamera(SurfaceView surfaceView) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startCamera: " + surfaceView);

        // Audio-only pushes return 0 as success, and a missing engine returns -1. Otherwise the
        // engine preview is started and 0 is returned.
        if (!isPushHasVideo()) {
            return 0;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }

        aliRtcEngineInstance.startPreview();
        return 0;
    }

    @Override
    public void stopCamera() {
        AlivcLog.i(TAG, "[API-Pusher] stopCamera");
        // TODO:基础模式下的 API，互动模式下的源生不支持
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        AlivcLog.i(TAG, "[API-Pusher] setScreenOrientation: " + screenOrientation);
        // TODO：基础模式下的 API，互动模式下不需要调用
    }

    @Override
    public int startCameraMix(float x, float y, float scale, float angle) {
        AlivcLog.i(TAG, "[API-Pusher] startCameraMix: " + x + ", " + y + ", " + scale + ", " + angle);
        // TODO：基础模式下的 API，互动模式暂时不实现
        return 0;
    }

    @Override
    public void stopCameraMix() {
        AlivcLog.i(TAG, "[API-Pusher] stopCameraMix");
        // TODO：基础模式下的 API，互动模式暂时不实现
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig config) {
        AlivcLog.i(TAG, "[API-Pusher] startLocalRecord: " + config);
        // Local recording goes through the proxy obtained from getInstance(), not through the
        // field.
        return RtcEngineProxy.getInstance().startLocalRecord(config);
    }

    @Override
    public void stopLocalRecord() {
        AlivcLog.i(TAG, "[API-Pusher] stopLocalRecord");
        RtcEngineProxy.getInstance().stopLocalRecord();
    }

    @Override
    public int startScreenShare() {
        AlivcLog.i(TAG, "[API-Pusher] startScreenShare");

        if (!isPushHasVideo()) {
            return -1;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }
        // Starts the screen share and enables an external source on the screen track. It returns 0
        // whatever the engine returned, and -1 only for audio-only pushes or a missing engine.
        aliRtcEngineInstance.startScreenShare();
        aliRtcEngineInstance.setExternalVideoSource(true, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen, AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
        return 0;
    }

    @Override
    public int stopScreenShare() {
        AlivcLog.i(TAG, "[API-Pusher] stopScreenShare");

        if (!isPushHasVideo()) {
            return -1;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }
        aliRtcEngineInstance.stopScreenShare();
        // Undoes startScreenShare: the share is stopped and the external screen-track source is
        // disabled again.
        aliRtcEngineInstance.setExternalVideoSource(false, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen, AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
        return 0;
    }

    @Override
    public void snapshot(int distinctWidth, int distinctHeight, AlivcSnapshotListener snapshotListener) {
        AlivcLog.i(TAG, "[API-Pusher] snapshot: " + distinctWidth + ", " + distinctHeight + ", " + snapshotListener);
        if (!isPushHasVideo()) {
            return;
        }
        // The snapshot is taken of the local camera stream and delivered to snapshotListener by
        // the proxy.
        RtcEngineProxy.getInstance().takeSnapshot("", AlivcLivePlayVideoStreamType.STREAM_CAMERA, snapshotListener);
    }

    @Override
    public void inputStreamVideoPtr(long dataPtr, int width, int height, int stride, int size, long pts, int rotation) {
        // 互动模式需要将对应的地址转换为 byte[]
        byte[] data = ParamParser.longToBytes(dataPtr);
        // Forwards to inputStreamVideoData, so all the checks in that method apply to pointer
        // input too.
        inputStreamVideoData(data, width, height, stride, size, pts, rotation);
    }

    @Override
    public void inputStreamVideoData(byte[] data, int width, int height, int stride, int size, long pts, int rotation) {
        // Frames are dropped silently unless the config enables an external main stream and has
        // video. An image format the converter cannot map also drops the frame.
        if (!isExternStreamPush()) {
            return;
        }

        if (!isPushHasVideo()) {
            return;
        }

        if (mAlivcLivePushConfig == null) {
            return;
        }

        AliRtcEngine.AliRtcVideoFormat videoFormat = PushRtcConverter.toVideoFormat(mAlivcLivePushConfig.getAlivcExternMainImageFormat());
        if (videoFormat == null) {
            return;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return;
        }

        // Each call builds a new raw-data frame from the arguments and pushes it on the camera
        // track; size becomes videoFrameLength.
        AliRtcEngine.AliRtcRawDataFrame frame = new AliRtcEngine.AliRtcRawDataFrame();
        frame.format = videoFormat;
        frame.width = width;
        frame.height = height;
        frame.rotation = rotation;      // 这个直接就是帧的旋转角度，不需要额外转换
        frame.videoFrameLength = size;
        frame.frame = data;
        frame.timestamp = pts;
        aliRtcEngineInstance.pushExternalVideoFrame(frame, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }

    @Override
    public void inputStreamAudioPtr(long dataPtr, int size, int sampleRate, int channels, long pts) {
        // 互动模式需要将对应的地址转换为 byte[]
        byte[] data = ParamParser.longToBytes(dataPtr);
        // Forwards to inputStreamAudioData, so all the checks in that method apply to pointer
        // input too.
        inputStreamAudioData(data, size, sampleRate, channels, pts);
    }

    @Override
    public void inputStreamAudioData(byte[] data, int size, int sampleRate, int channels, long pts) {
        // Dropped unless the external main stream is enabled and the push carries audio.
        if (!isExternStreamPush()) {
            return;
        }

        if (!isPushHasAudio()) {
            return;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return;
        }

        // 需要初始化自定义采集音频
        if (!mExternMainStream) {
            // The first frame's sampleRate and channels configure the external source. Later
            // frames with other values are pushed without reconfiguring until destroy clears the
            // flag.
            int ret = aliRtcEngineInstance.setExternalAudioSource(true, sampleRate, channels);
            AlivcLog.i(TAG, "inputStreamAudioData#setExternalAudioSource: " + ret
                    + ", size=" + size
                    + ", sampleRate=" + sampleRate
                    + ", channels=" + channels
            );

            mExternMainStream = true;
        }

        // Each frame is pushed with its byte count and timestamp.
        aliRtcEngineInstance.pushExternalAudioFrameRawData(data, size, pts);
    }

    @Override
    public int addDynamicsAddons(String addonsPath, float x, float y, float width, float height) {
        // TODO：互动模式暂时无法使用
        return 0;
    }

    @Override
    public void removeDynamicsAddons(int addonsId) {
        // TODO：互动模式暂时无法使用
    }

    @Override
    public void setExposure(int expValue) {
        AlivcLog.i(TAG, "[API-Pusher] setExposure: " + expValue);
        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return;
        }
        // The exposure value is passed through unchanged. The exposure getters below return 0
        // without an engine and truncate the engine values to int.
        aliRtcEngineInstance.SetExposure(expValue);
    }

    @Override
    public int getCurrentExposure() {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentExposure");
        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return 0;
        }
        return (int) aliRtcEngineInstance.GetCurrentExposure();
    }

    @Override
    public int getSupportedMinExposure() {
        AlivcLog.i(TAG, "[API-Pusher] getSupportedMinExposure");
        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return 0;
        }
        return (int) aliRtcEngineInstance.GetMinExposure();
    }

    @Override
    public int getSupportedMaxExposure() {
        AlivcLog.i(TAG, "[API-Pusher] getSupportedMaxExposure");
        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return 0;
        }
        return (int) aliRtcEngineInstance.GetMaxExposure();
    }

    @Override
    public void sendMessage(String message, int repeatCount, int delayTimeMs, boolean reliable) {
        AlivcLog.i(TAG, "[API-Pusher] sendMessage: " + message + ", repeat:" + repeatCount + ", delay:" + delayTimeMs + ", isKeyFrame:" + reliable);
        // Empty messages and messages over MAX_SEI_STR_LENGTH chars are rejected with a log before
        // the engine is looked up.
        if (TextUtils.isEmpty(message)) {
            AlivcLog.e(TAG, "invalid info, info is empty");
            return;
        }

        if (message.length() > MAX_SEI_STR_LENGTH) {
            AlivcLog.e(TAG, "invalid info, info is oversize, max length is " + MAX_SEI_STR_LENGTH);
            return;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return;
        }

        // Sent as UTF-8 bytes, with the repeat count, delay and reliable flag passed through to
        // the engine unchanged.
        aliRtcEngineInstance.sendMediaExtensionMsg(message.getBytes(StandardCharsets.UTF_8), repeatCount, delayTimeMs, reliable);
    }

    @Override
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config) {
        AlivcLog.i(TAG, "[API-Pusher] setLiveMixTranscodingConfig: " + config);
        return rtcEngineProxy.setLiveMixTranscodingConfig(config);
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        AlivcLog.i(TAG, "[API-Pusher] muteLocalCamera: " + mute);

        if (!isPushHasVideo()) {
            return -1;
        }

        int ret = -1;
        // With a pause image set, muting reuses pause and unmuting reuses resume, which also
        // change the status and send pause or resume reports. The result is then 0.
        boolean hasPauseImage = isPushImageSet();
        if (isPushImageSet()) {
            if (mute) {
                pause();
            } else {
                resume();
            }

            ret = 0;
        } else {
            AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
            if (aliRtcEngineInstance != null) {
                // Without a pause image, the camera track is muted through the engine and the
                // engine result is returned. A missing engine leaves -1.
                ret = aliRtcEngineInstance.muteLocalCamera(
                        mute, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }

        AlivcLog.i(TAG, "muteLocalCamera " + mute + ", hasPauseImage: " + hasPauseImage + ", return " + ret);
        return ret;
    }

    @Override
    public int enableSpeakerphone(boolean enabled) {
        AlivcLog.i(TAG, "[API-Pusher] enableSpeakerphone: " + enabled);

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }

        // Returns -1 without an engine; otherwise the engine result is passed back.
        return aliRtcEngineInstance.enableSpeakerphone(enabled);
    }

    @Override
    public boolean isSpeakerphoneOn() {
        AlivcLog.i(TAG, "[API-Pusher] isSpeakerphoneOn");

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return false;
        }

        return aliRtcEngineInstance.isSpeakerOn();
    }

    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode audioProfile) {
        AlivcLog.i(TAG, "[API-Pusher] setAudioProfile: " + audioProfile);

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }

        // The scenario comes from the config's audio scene mode, or from the default scene mode
        // when no config exists.
        return aliRtcEngineInstance.setAudioProfile(
                PushRtcConverter.toAudioProfile(audioProfile),
                PushRtcConverter.toAudioScenario(mAlivcLivePushConfig != null ? mAlivcLivePushConfig.getAudioSceneMode() : AlivcAudioSceneModeEnum.AUDIO_SCENE_DEFAULT_MODE));
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int reportVad) {
        AlivcLog.i(TAG, "[API-Pusher] enableAudioVolumeIndication: " + interval + ", " + smooth + ", " + reportVad);

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }

        // Interval, smooth and VAD values go to the engine unchanged; returns -1 without an
        // engine.
        return aliRtcEngineInstance.enableAudioVolumeIndication(interval, smooth, reportVad);
    }

    @Override
    public String getLiveTraceId() {
        // TODO：互动模式没有对应的 traceID
        return "";
    }

    @Override
    public void onPreviewStarted() {
        AlivcLog.i(TAG, "[Callback-PushInfo] onPreviewStarted");
        // Moves only INIT to PREVIEWED. From PUSHED or PAUSED the status stays as it is, so a
        // preview started mid-push does not replace the push state.
        mPreviewStarted = true;
        if (mCurrentStatus == AlivcLivePushStats.INIT) {
            mCurrentStatus = AlivcLivePushStats.PREVIEWED;
        }
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onPreviewStarted(mWeakAlivcLivePusher.get());
                }
            }
        });
    }

    @Override
    public void onFirstFramePreviewed() {
        AlivcLog.i(TAG, "[Callback-PushInfo] onFirstFramePreviewed");
        // Only forwards to the info listener on the main thread; no status change and no report.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onFirstFramePreviewed(mWeakAlivcLivePusher.get());
                }
            }
        });
    }

    @Override
    public void onPushStarted() {
        AlivcLog.i(TAG, "[Callback-PushInfo] onPushStarted");
        // The status becomes PUSHED when this callback arrives, not when startPush is called.
        mCurrentStatus = AlivcLivePushStats.PUSHED;
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onPushStarted(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            StartPushSuccessReport.StartPushSuccessInfo content = new StartPushSuccessReport.StartPushSuccessInfo();
            mLiveEventReporter.report(StartPushSuccessReport.category, StartPushSuccessReport.eventName, StartPushSuccessReport.buildParams(content));
        }
    }

    @Override
    public void onPushPaused() {
        AlivcLog.i(TAG, "[Callback-PushInfo] onPushPaused");
        // Forwards to the listener and sends a report. The PAUSED status itself is set by pause.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onPushPaused(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            OnPauseReport.OnPauseInfo content = new OnPauseReport.OnPauseInfo();
            mLiveEventReporter.report(OnPauseReport.category, OnPauseReport.eventName, OnPauseReport.buildParams(content));
        }
    }

    @Override
    public void onPushResumed() {
        AlivcLog.i(TAG, "[Callback-PushInfo] onPushResumed");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onPushResumed(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            OnResumeReport.OnResumeInfo content = new OnResumeReport.OnResumeInfo();
            mLiveEventReporter.report(OnResumeReport.category, OnResumeReport.eventName, OnResumeReport.buildParams(content));
        }
    }

    /**
     * Not an engine override: restartPush and restartPushAsync call it directly after restarting.
     */
    public void onPushRestart() {
        AlivcLog.i(TAG, "[Callback-PushInfo] onPushRestarted");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onPushRestarted(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            OnRestartReport.OnRestartInfo content = new OnRestartReport.OnRestartInfo();
            mLiveEventReporter.report(OnRestartReport.category, OnRestartReport.eventName, OnRestartReport.buildParams(content));
        }
    }

    @Override
    public void onPushStopped() {
        AlivcLog.i(TAG, "[Callback-PushInfo] onPushStopped");
        // Falls back to PREVIEWED while the preview is still running, otherwise to INIT.
        mCurrentStatus = mPreviewStarted ? AlivcLivePushStats.PREVIEWED : AlivcLivePushStats.INIT;
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onPushStopped(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            StopPushSuccessReport.StopPushSuccessInfo content = new StopPushSuccessReport.StopPushSuccessInfo();
            // The URL is read from the proxy at report time.
            content.url = getPushUrl();
            mLiveEventReporter.report(StopPushSuccessReport.category, StopPushSuccessReport.eventName, StopPushSuccessReport.buildParams(content));
        }
    }

    @Override
    public void onPushStatistics(AliRtcEngine.AliRtcStats aliRtcStats, AliRtcEngine.AliRtcLocalAudioStats aliRtcLocalAudioStats, AliRtcEngine.AliRtcLocalVideoStats aliRtcLocalVideoStats) {
        // Builds a fresh snapshot on each call from whichever stats objects are present. A null
        // stats argument leaves its fields at their defaults.
        AlivcLivePushStatsInfo pushStatsInfo = new AlivcLivePushStatsInfo();

        pushStatsInfo.setAlivcLivePushPublishType(AlivcLiveStreamProtocol.AlivcLiveStreamRtc.getCode());
        pushStatsInfo.setMemory(DeviceMemoryUtils.getAvailableMemory(mContext));

        if (aliRtcLocalAudioStats != null) {
            pushStatsInfo.setAudioUploadBitrate(aliRtcLocalAudioStats.sentBitrate);
            pushStatsInfo.setAudioCapturingSampleRate(aliRtcLocalAudioStats.sentSamplerate);
        }

        if (aliRtcLocalVideoStats != null) {
            pushStatsInfo.setVideoCaptureFps(aliRtcLocalVideoStats.captureFps);
            pushStatsInfo.setVideoEncodeFps(aliRtcLocalVideoStats.encodeFps);
            // Engine bitrates are divided by 1000, so 1500000 becomes 1500.
            pushStatsInfo.setVideoEncodeBitrate(aliRtcLocalVideoStats.actualEncodeBitrate / 1000);
            pushStatsInfo.setVideoUploadBitrate(aliRtcLocalVideoStats.sentBitrate / 1000);
            pushStatsInfo.setVideoUploadeFps(aliRtcLocalVideoStats.sentFps);
            pushStatsInfo.setAudioUploadFps(aliRtcLocalVideoStats.sentFps);
        }

        if (aliRtcStats != null) {
            pushStatsInfo.setTotalSizeOfUploadedPackets(aliRtcStats.sentBytes);
            // The call duration is multiplied by 1000 into a long, so 12 becomes 12000.
            pushStatsInfo.setTotalTimeOfUploading(aliRtcStats.callDuration * 1000L);
            pushStatsInfo.setCurrentUploadPacketSize((int) aliRtcStats.sentExpectedPkts);
            pushStatsInfo.setRtt((int) aliRtcStats.lastmileDelay);
            pushStatsInfo.setVideoLostRate((int) aliRtcStats.rcvdLossRate);
            pushStatsInfo.setAudioLostRate((int) aliRtcStats.rcvdLossRate);
            pushStatsInfo.setCpu(aliRtcStats.cpuUsage);
        }

        if (mAlivcLivePushConfig != null) {
            pushStatsInfo.setVideoEncodeMode(mAlivcLivePushConfig.getVideoEncodeMode());
            pushStatsInfo.setVideoEncodeParam(mAlivcLivePushConfig.getVideoEncodeType().ordinal());
            pushStatsInfo.setVideoEncodingWidth(mAlivcLivePushConfig.getWidth());
            pushStatsInfo.setVideoEncodingHeight(mAlivcLivePushConfig.getHeight());
            pushStatsInfo.setVideoEncodingGopSize(mAlivcLivePushConfig.getVideoEncodeGop());
        }

        // The snapshot is stored before the listener runs. Unlike most callbacks, this listener is
        // called on the thread that delivered the stats, not posted to the main thread.
        mCurrentPushStatsInfo = pushStatsInfo;
        if (mPushInfoListener != null) {
            mPushInfoListener.onPushStatistics(mWeakAlivcLivePusher.get(), pushStatsInfo);
        }
    }

    @Override
    public void onLiveMixTranscodingStateChanged(String taskId, int reasonCode, int errorCode) {
        // Mix transcoding state only goes to the event reporter under a fixed event name; no
        // listener is told.
        if (mLiveEventReporter != null) {
            TaskStatusReport.TaskStatusInfo info = new TaskStatusReport.TaskStatusInfo();
            info.taskId = taskId;
            info.stat = reasonCode;
            info.errorCode = errorCode;
            mLiveEventReporter.report(TaskStatusReport.category, "interactiveMPU", TaskStatusReport.buildParams(info));
        }
    }

    @Override
    public void onUpdateLiveMixTranscodingConfig(boolean isSuccess, String extend) {
        AlivcLog.i(TAG, "[Callback-PushInfo] onSetLiveMixTranscodingConfig, " + isSuccess + ", " + extend);
        // The result of the transcoding config update is posted to the info listener on the main
        // thread.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onSetLiveMixTranscodingConfig(mWeakAlivcLivePusher.get(), isSuccess, extend);
                }
            }
        });
    }

    @Override
    public void onBye(int code) {
        AlivcLog.i(TAG, "[Callback-PushInfo] onKickedOutByServer, " + code);

        // Reported as a generic failure with the server code in the message, then passed to the
        // listener as a kicked-out type built by AlivcLivePushKickedOutType.fromCode.
        if (mLiveEventReporter != null) {
            SdkErrorReport.SdkErrorInfo info = new SdkErrorReport.SdkErrorInfo();
            info.errorCode = AlivcLivePushError.ALIVC_COMMON_RETURN_FAILED.getCode();
            info.errorMessage = "kicked out by server, code: " + code;
            mLiveEventReporter.report(SdkErrorReport.category, SdkErrorReport.eventName, SdkErrorReport.toMap(info));
        }

        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onKickedOutByServer(mWeakAlivcLivePusher.get(), AlivcLivePushKickedOutType.fromCode(code));
                }
            }
        });
    }

    @Override
    public void onError(int errorCode, String error) {
        // The engine code is mapped to a push error whose code and message are then overwritten
        // with the engine's values, before both the listener and the report see it.
        AlivcLivePushError pushError = AlivcLivePushError.getErrorByCode(errorCode);
        pushError.setCode(errorCode);
        pushError.setMsg(error);

        AlivcLog.e(TAG, "[Callback-PushError] onSDKError, " + pushError.toString());
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushErrorListener != null) {
                    mPushErrorListener.onSDKError(mWeakAlivcLivePusher.get(), pushError);
                }
            }
        });

        if (mLiveEventReporter != null) {
            SdkErrorReport.SdkErrorInfo info = new SdkErrorReport.SdkErrorInfo();
            info.errorCode = errorCode;
            info.errorMessage = error;
            mLiveEventReporter.report(SdkErrorReport.category, SdkErrorReport.eventName, SdkErrorReport.toMap(info));
        }
    }

    @Override
    public void onSystemError(AlivcLivePushError error) {
        AlivcLog.e(TAG, "[Callback-PushError] onSystemError: " + error);
        // Posted to the main thread first, then reported with the error's own code and message.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushErrorListener != null) {
                    mPushErrorListener.onSystemError(mWeakAlivcLivePusher.get(), error);
                }
            }
        });

        if (mLiveEventReporter != null) {
            SystemErrorReport.SystemErrorInfo info = new SystemErrorReport.SystemErrorInfo();
            info.errorCode = error.getCode();
            info.errorMsg = error.getMsg();
            mLiveEventReporter.report(SystemErrorReport.category, SystemErrorReport.eventName, SystemErrorReport.buildParams(info));
        }
    }

    @Override
    public void onNetworkPoor() {
        AlivcLog.e(TAG, "[Callback-PushNetwork] onNetworkPoor");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onNetworkPoor(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            NetworkPoorReport.NetworkPoorInfo content = new NetworkPoorReport.NetworkPoorInfo();
            mLiveEventReporter.report(NetworkPoorReport.category, NetworkPoorReport.eventName, NetworkPoorReport.buildParams(content));
        }
    }

    @Override
    public void onRtcConnectionStatusFailed(AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
        // 处理重连接失败之后的情况
        // Push Connected, 首次连接上了，但是中途发生了推流失败
        if (isPushSentFirstFrameEvent) {
            int errCode = reason != null ? reason.getValue() : -1;
            String errMsg = "rtc connection status failed, " + errCode;
            onConnectFail(errCode, errMsg);
        } else {
            onConnectionLost();
        }
    }

    @Override
    public void onConnectFail(int errorCode, String errorMessage) {
        // Tells the network listener and reports a start-push failure carrying the given code and
        // message.
        AlivcLog.e(TAG, "[Callback-PushNetwork] onConnectFail");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onConnectFail(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            StartPushFailedReport.StartPushFailedInfo content = new StartPushFailedReport.StartPushFailedInfo();
            content.errCode = errorCode;
            content.errMsg = errorMessage;
            mLiveEventReporter.report(StartPushFailedReport.category, StartPushFailedReport.eventName, StartPushFailedReport.buildParams(content));
        }
    }

    @Override
    public void onConnectRecovery() {
        AlivcLog.i(TAG, "[Callback-PushNetwork] onNetworkRecovery");
        // Recovery is relayed to the network listener on the main thread and then reported.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onNetworkRecovery(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            NetworkRecoveryReport.NetworkRecoveryInfo content = new NetworkRecoveryReport.NetworkRecoveryInfo();
            mLiveEventReporter.report(NetworkRecoveryReport.category, NetworkRecoveryReport.eventName, NetworkRecoveryReport.buildParams(content));
        }
    }

    @Override
    public void onReconnectStart() {
        AlivcLog.i(TAG, "[Callback-PushNetwork] onReconnectStart");
        // The reconnect-start, success and failure callbacks each post to the network listener and
        // send the matching reconnect report.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onReconnectStart(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            ReconnectStartReport.ReconnectStartInfo content = new ReconnectStartReport.ReconnectStartInfo();
            mLiveEventReporter.report(ReconnectStartReport.category, ReconnectStartReport.eventName, ReconnectStartReport.toMap(content));
        }
    }

    @Override
    public void onReconnectSuccess() {
        AlivcLog.i(TAG, "[Callback-PushNetwork] onReconnectSucceed");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onReconnectSucceed(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            ReconnectSuccessReport.ReconnectSuccessInfo content = new ReconnectSuccessReport.ReconnectSuccessInfo();
            mLiveEventReporter.report(ReconnectSuccessReport.category, ReconnectSuccessReport.eventName, ReconnectSuccessReport.toMap(content));
        }
    }

    /**
     * Not an engine override; onRtcConnectionStatusFailed calls it while no first frame has been
     * pushed.
     */
    public void onConnectionLost() {
        AlivcLog.e(TAG, "[Callback-PushNetwork] onConnectionLost");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onConnectionLost(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            ConnectionLostReport.ConnectionLostInfo content = new ConnectionLostReport.ConnectionLostInfo();
            mLiveEventReporter.report(ConnectionLostReport.category, ConnectionLostReport.eventName, ConnectionLostReport.buildParams(content));
        }
    }

    public void onReconnectError() {
        AlivcLog.e(TAG, "[Callback-PushNetwork] onReconnectFail");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onReconnectFail(mWeakAlivcLivePusher.get());
                }
            }
        });

        if (mLiveEventReporter != null) {
            ReconnectFailedReport.ReconnectErrorInfo content = new ReconnectFailedReport.ReconnectErrorInfo();
            mLiveEventReporter.report(ReconnectFailedReport.category, ReconnectFailedReport.eventName, ReconnectFailedReport.toMap(content));
        }
    }

    /**
     * Only reports the timeout; no listener is told.
     */
    public void onSendDataTimeout() {
        if (mLiveEventReporter != null) {
            mLiveEventReporter.report(SendDataTimeoutReport.category, SendDataTimeoutReport.eventName, SendDataTimeoutReport.buildParams(null));
        }
    }

    /**
     * Returns null, so no replacement URL is supplied.
     */
    public String onPushURLAuthenticationOverdue() {
        // 推流 url 过期，不需要关注该回调
        return null;
    }

    @Override
    public void onNetworkQualityChange(AlivcLiveNetworkQuality upQuality, AlivcLiveNetworkQuality downQuality) {
        // Both quality values go to the network listener unchanged; this callback passes no
        // pusher.
        AlivcLog.i(TAG, "[Callback-PushNetwork] onNetworkQualityChange, upQuality:" + upQuality + ", downQuality:" + downQuality);
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onNetworkQualityChanged(upQuality, downQuality);
                }
            }
        });
    }

    @Override
    public void onFirstAudioPacketSent(int timeCost) {
        // Packets sent outside a push are ignored. Otherwise the media flag is set and
        // checkFirstFrameSent decides whether to fire.
        if (isPushing()) {
            isPushSentAudioPacket = true;
            checkFirstFrameSent();
        }
    }

    @Override
    public void onFirstVideoPacketSent(int timeCost) {
        if (isPushing()) {
            isPushSentVideoPacket = true;
            checkFirstFrameSent();
        }
    }

    @Override
    public void onMicrophoneVolumeUpdate(int second) {
        // The value goes to the info listener on the main thread unchanged.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onMicrophoneVolumeUpdate(mWeakAlivcLivePusher.get(), second);
                }
            }
        });
    }

    @Override
    public void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String recordFilePath) {
        AlivcLog.i(TAG, "[Callback-PushInfo] onLocalRecordEvent: " + event + ", " + recordFilePath);
        // The event and file path are passed to the info listener as they are, without the pusher
        // argument.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onLocalRecordEvent(event, recordFilePath);
                }
            }
        });
    }

    @Override
    public void onScreenFramePushState(final boolean isPushing) {
        // The screen-frame push state is relayed to the info listener on the main thread.
        AlivcLog.i(TAG, "[Callback-PushInfo] onScreenFramePushState: " + isPushing);
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onScreenFramePushState(mWeakAlivcLivePusher.get(), isPushing);
                }
            }
        });
    }

    @Override
    public void onBGMStarted() {
        AlivcLog.i(TAG, "[Callback-PushBGM] onBGMStarted");
        // BGM state callbacks are posted to the main thread; onBGMProgress is the only one that is
        // not.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushBGMListener != null) {
                    mPushBGMListener.onStarted();
                }
            }
        });
    }

    @Override
    public void onBGMStopped() {
        AlivcLog.i(TAG, "[Callback-PushBGM] onStopped");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushBGMListener != null) {
                    mPushBGMListener.onStopped();
                }
            }
        });
    }

    @Override
    public void onBGMPaused() {
        AlivcLog.i(TAG, "[Callback-PushBGM] onPaused");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushBGMListener != null) {
                    mPushBGMListener.onPaused();
                }
            }
        });
    }

    @Override
    public void onBGMResumed() {
        AlivcLog.i(TAG, "[Callback-PushBGM] onResumed");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushBGMListener != null) {
                    mPushBGMListener.onResumed();
                }
            }
        });
    }

    @Override
    public void onBGMProgress(long progress, long duration) {
        // Progress goes straight to the listener, without the main-thread post the other BGM
        // callbacks do.
        if (mPushBGMListener != null) {
            mPushBGMListener.onProgress(progress, duration);
        }
    }

    @Override
    public void onBGMCompleted() {
        AlivcLog.i(TAG, "[Callback-PushBGM] onCompleted");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushBGMListener != null) {
                    mPushBGMListener.onCompleted();
                }
            }
        });
    }

    @Override
    public void onBGMOpenFailed() {
        AlivcLog.e(TAG, "[Callback-PushBGM] onOpenFailed");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushBGMListener != null) {
                    mPushBGMListener.onOpenFailed();
                }
            }
        });
    }

    /**
     * Not an engine override; relays a download timeout to the BGM listener on the main thread.
     */
    public void onBGMDownloadTimeout() {
        AlivcLog.e(TAG, "[Callback-PushBGM] onDownloadTimeout");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushBGMListener != null) {
                    mPushBGMListener.onDownloadTimeout();
                }
            }
        });
    }

    @Override
    public void onRemoteUserEnterRoom(String uid, boolean closedMic) {
        AlivcLog.i(TAG, "[Callback-PushInfo] onRemoteUserEnterRoom, uid: " + uid + ", isOnline: " + closedMic);
        // The uid and the flag are passed to the info listener unchanged.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onRemoteUserEnterRoom(mWeakAlivcLivePusher.get(), uid, closedMic);
                }
            }
        });
    }

    @Override
    public void onRemoteUserVideoStreamState(String uid, AlivcLivePlayVideoStreamType streamType, boolean closedCamera) {
        AlivcLog.i(TAG, "[Callback-PushInfo] onRemoteUserVideoStream, uid: " + uid + ", videoStreamType: " + streamType + ", isPushing: " + closedCamera);
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushInfoListener != null) {
                    mPushInfoListener.onRemoteUserVideoStream(mWeakAlivcLivePusher.get(), uid, streamType, closedCamera);
                }
            }
        });
    }

    @Override
    public void onAuthInfoWillExpire() {
        // Token warnings go to the network listener. refreshPushURLToken is the API that passes a
        // new token to the proxy.
        AlivcLog.e(TAG, "[Callback-PushNetwork] onPushURLTokenWillExpire");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onPushURLTokenWillExpire(mWeakAlivcLivePusher.get());
                }
            }
        });
    }

    @Override
    public void onAuthInfoExpired() {
        AlivcLog.e(TAG, "[Callback-PushNetwork] onPushURLTokenExpired");
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushNetworkListener != null) {
                    mPushNetworkListener.onPushURLTokenExpired(mWeakAlivcLivePusher.get());
                }
            }
        });
    }

    /**
     * 监听美颜和贴图的回调，确保注册了该回调之后才行
     */
    private final AliRtcEngine.AliRtcTextureObserver mAliRtcTextureObserver = new AliRtcEngine.AliRtcTextureObserver() {

        @Override
        public void onTextureCreate(long context) {
            AlivcLog.i(TAG, "onTextureCreate");

            // Runs when the engine creates its texture context. Custom detect and filter objects
            // set at that point get their create calls here, but ones set later do not.
            if (mCustomDetect != null) {
                AlivcLog.i(TAG, "[Callback-CustomDetect] customDetectCreate");
                mCustomDetect.customDetectCreate();
            }

            if (mCustomFilter != null) {
                AlivcLog.i(TAG, "[Callback-CustomFilter] customFilterCreate");
                mCustomFilter.customFilterCreate();
            }
        }

        @Override
        public int onTextureUpdate(int textureId, int width, int height, AliRtcEngine.AliRtcVideoSample sample) {
            // Texture ids 0 and -1 are passed back untouched, and so is any sample that is missing
            // or not a 2D texture.
            if (textureId == 0 || textureId == -1) {
                return textureId;
            }

            if (sample == null || sample.format != AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatTexture2D) {
                return textureId;
            }

            // Order per frame: the custom filter runs first, and its output texture then goes to
            // the watermark manager, so the watermark is drawn over the filtered video.
            if (mCustomFilter != null) {
                textureId = mCustomFilter.customFilterProcess(textureId, width, height, 0);
            }

            // Warning：最后添加水印
            if (mWatermarkManager == null) {
                // The manager is created on the first processed frame if none exists, so watermark
                // processing runs on every frame while the observers are registered.
                mWatermarkManager = new AlivcRTCWatermarkManager();
            }

            if (mWatermarkManager != null) {
                textureId = mWatermarkManager.processWatermark(textureId, width, height);
            }
            return textureId;
        }

        @Override
        public void onTextureDestroy() {
            AlivcLog.i(TAG, "onTextureDestroy");

            // Teardown destroys and drops the custom detect, the custom filter and the watermark
            // manager, so after this they must be set again. mIsVideoTextureCallbackRegistered
            // keeps its value.
            if (mCustomDetect != null) {
                AlivcLog.i(TAG, "[Callback-CustomDetect] customDetectDestroy");
                mCustomDetect.customDetectDestroy();
                mCustomDetect = null;
            }

            if (mCustomFilter != null) {
                AlivcLog.i(TAG, "[Callback-CustomFilter] customFilterDestroy");
                mCustomFilter.customFilterDestroy();
                mCustomFilter = null;
            }

            if (mWatermarkManager != null) {
                mWatermarkManager.destroy();
                mWatermarkManager = null;
            }
        }
    };

    /**
     * Video-sample observer, registered together with the texture observer. Only local samples are
     * used; every other hook returns the base class default.
     */
    private final AliRtcEngine.AliRtcVideoObserver mAliRtcVideoObserver = new AliRtcEngine.AliRtcVideoObserver() {
        @Override
        public boolean onLocalVideoSample(AliRtcEngine.AliRtcVideoSourceType sourceType, AliRtcEngine.AliRtcVideoSample videoSample) {
            // Without custom detection, the sample is left to the default handling.
            if (mCustomDetect == null) {
                return super.onLocalVideoSample(sourceType, videoSample);
            }

            if (videoSample != null) {
                // 将本地采集的数据交给自定义检测处理
                long ptr = ParamParser.bytesToLong(videoSample.data);
                mCustomDetect.customDetectProcess(ptr, 0, videoSample.width, videoSample.height, videoSample.rotate, 0);
            }

            return super.onLocalVideoSample(sourceType, videoSample);
        }

        @Override
        public boolean onRemoteVideoSample(String uid, AliRtcEngine.AliRtcVideoSourceType sourceType, AliRtcEngine.AliRtcVideoSample videoSample) {
            return super.onRemoteVideoSample(uid, sourceType, videoSample);
        }

        @Override
        public boolean onPreEncodeVideoSample(AliRtcEngine.AliRtcVideoSourceType sourceType, AliRtcEngine.AliRtcVideoSample videoSample) {
            return super.onPreEncodeVideoSample(sourceType, videoSample);
        }

        @Override
        public boolean onGetIfUserFetchObserverData() {
            return super.onGetIfUserFetchObserverData();
        }

        @Override
        public AliRtcEngine.AliRtcVideoFormat onGetVideoFormatPreference() {
            return super.onGetVideoFormatPreference();
        }

        @Override
        public int onGetVideoAlignment() {
            return super.onGetVideoAlignment();
        }

        @Override
        public int onGetObservedFramePosition() {
            return super.onGetObservedFramePosition();
        }

        @Override
        public boolean onGetObserverDataMirrorApplied() {
            return super.onGetObserverDataMirrorApplied();
        }

        @Override
        public boolean onGetSmoothRenderingEnabled() {
            return super.onGetSmoothRenderingEnabled();
        }
    };
}
