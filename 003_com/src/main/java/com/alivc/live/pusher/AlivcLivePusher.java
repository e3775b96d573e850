/*
 * Acts as the public push interface: each interface call is passed on to one LivePusherApi
 * implementation held in mImpl. init chooses that implementation from the push mode and creates it
 * by class name through ReflectUtils. init is the only place mImpl is assigned. Before init, each
 * forwarding method returns a fixed default instead of calling anything or throwing: -1, false,
 * null, an empty string, IDLE, ALIVC_COMMON_RETURN_SUCCESS or UNKNOWN. startPush, startPushAsync
 * and reconnectPushAsync run their URL through UrlHelper.normalizeUrl first. init and destroy
 * register and clear this object on the implementation through setLivePusherReference.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveAudioEffectBeautifyMode;
import com.alivc.live.annotations.AlivcLiveAudioEffectEqualizationBandFrequency;
import com.alivc.live.annotations.AlivcLiveAudioEffectReverbParamType;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveAudioSource;
import com.alivc.live.annotations.AlivcLiveChannelProfile;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.annotations.AlivcLiveVideoCodecManufacturer;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.utils.ReflectUtils;
import com.alivc.live.biz.utils.UrlHelper;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;

/**
 * 推流SDK对外接口
 */
@CalledByNative
public class AlivcLivePusher implements LivePusherApi {

    /**
     * Fully qualified name of the implementation created for every mode other than
     * AlivcLiveInteractiveMode. The compiler does not check this string, so it must match the
     * class's real package and name exactly.
     */
    private static final String BASIC_PUSHER_IMPL_CLASS = "com.alivc.live.pusher.basic.AlivcBasicLivePusherImpl";
    /**
     * Implementation created only for AlivcLiveInteractiveMode; like the basic name, it is matched
     * as a plain string at runtime.
     */
    private static final String INTERACTIVE_PUSHER_IMPL_CLASS = "com.alivc.live.pusher.rtc.AlivcRTCLivePusherImpl";

    /**
     * 推流端具体实现，根据推流模式通过反射创建，{@link AlivcLivePusher}中的接口调用均转发给它
     */
    private LivePusherApi mImpl = null;

    /**
     * Stores a new implementation in mImpl, chosen by comparing the mode with
     * AlivcLiveInteractiveMode. Any other value, null included, falls through to the basic class.
     * If creation yields null, a RuntimeException naming the mode is thrown and mImpl keeps its
     * previous value. The cast needs the created object to implement LivePusherApi; otherwise a
     * ClassCastException is raised.
     */
    private void reflectInitPusher(AlivcLiveMode liveMode) {
        Object impl = null;
        // 互动模式，使用实时音视频版实现
        if (liveMode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            impl = ReflectUtils.createInstance(INTERACTIVE_PUSHER_IMPL_CLASS, null, null);
        } else { // 其他模式使用基础版实现
            impl = ReflectUtils.createInstance(BASIC_PUSHER_IMPL_CLASS, null, null);
        }

        // A non-null result is the only path that assigns mImpl. So once this method returns
        // normally, mImpl is non-null.
        if (impl != null) {
            mImpl = (LivePusherApi) impl;
        } else {
            // The message carries the requested mode, so a failed lookup reports which mode could
            // not be served. Example: if the interactive class cannot be created, the text ends
            // with AlivcLiveInteractiveMode.
            throw new RuntimeException("init live pusher error! now not support mode: " + liveMode);
        }
    }

    /**
     * Sets up in a fixed order: load the global instance, build the implementation for
     * config.getLivePushMode(), register this object on it, then forward context and config to its
     * own init. Example: a config in AlivcLiveInteractiveMode creates and initialises the class
     * named by INTERACTIVE_PUSHER_IMPL_CLASS. A null config throws IllegalArgumentException and
     * leaves mImpl untouched.
     */
    @Override
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {

        // Runs before the config check, so it still happens when the call then fails with a null
        // config.
        AlivcLivePushInstance.loadInstance(context);
        if (config != null) {
            // A second init replaces mImpl with a fresh instance without calling destroy on the
            // earlier one.
            reflectInitPusher(config.getLivePushMode());
            // Must come after reflectInitPusher, because setLivePusherReference forwards only once
            // mImpl is set. On a first init, calling it earlier would do nothing. The reference is
            // in place before the implementation's own init runs.
            setLivePusherReference(this);
            if (mImpl == null) {
                return;
            }
            // The same context and config objects reach the implementation unchanged; any
            // exceptions it raises propagate to the caller.
            mImpl.init(context, config);
        } else {
            throw new IllegalArgumentException("Invalid parameter, config is null.");
        }
    }

    /**
     * Forwards destroy, then clears this object's reference on the implementation. mImpl itself
     * stays set, so later calls still reach the same destroyed implementation rather than
     * returning the defaults. Before init, nothing happens.
     */
    @Override
    public void destroy() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.destroy();
        // Runs after the implementation's destroy, so the implementation still holds this object
        // while it shuts down.
        setLivePusherReference(null);
    }

    /**
     * Passes this object, or null, to the implementation; init passes this and destroy passes
     * null. If mImpl is not yet assigned, the call is dropped with no error.
     */
    @Override
    public void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
        if (mImpl == null) {
            return;
        }
        mImpl.setLivePusherReference(alivcLivePusher);
    }

    /**
     * Preview calls only forward. Before init they return without touching the view and throw none
     * of the declared exceptions. Any rules on the order of preview and push are left to the
     * implementation.
     */
    @Override
    public void startPreview(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.startPreview(surfaceView);
    }

    /**
     * Same guard as the blocking SurfaceView form; the asynchronous variant receives the same view
     * reference.
     */
    @Override
    public void startPreviewAsync(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.startPreviewAsync(surfaceView);
    }

    /**
     * The FrameLayout form passes the context, the layout and the isPreviewFull flag through
     * unchanged.
     */
    @Override
    public void startPreview(Context context, FrameLayout frameLayout, boolean isPreviewFull) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.startPreview(context, frameLayout, isPreviewFull);
    }

    /**
     * Takes the same three arguments as the FrameLayout startPreview and passes them on as they
     * are. It declares no exceptions.
     */
    @Override
    public void updatePreview(Context context, FrameLayout frameLayout, boolean isPreviewFull) {
        if (mImpl == null) {
            return;
        }
        mImpl.updatePreview(context, frameLayout, isPreviewFull);
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.stopPreview();
    }

    // =================URL正确性校验的全局方法===========================

    @Override
    public void startPush(String pPushURL) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Only the normalized URL reaches the implementation; UrlHelper decides what normalizeUrl
        // changes. Before init, the URL is not even normalized.
        mImpl.startPush(UrlHelper.normalizeUrl(pPushURL));
    }

    @Override
    public void startPushAsync(String pPushURL) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // The asynchronous start normalizes in the same way, so both start paths hand the
        // implementation the same string for the same input.
        mImpl.startPushAsync(UrlHelper.normalizeUrl(pPushURL));
    }

    @Override
    public void restartPush() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Takes no URL, so nothing passes through UrlHelper here, unlike the start and reconnect
        // methods.
        mImpl.restartPush();
    }

    @Override
    public void restartPushAsync() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.restartPushAsync();
    }

    @Override
    public void reconnectPushAsync(String newURL) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // A reconnect URL goes through the same normalization as a start URL. All three URL entry
        // points therefore agree on the form they forward.
        mImpl.reconnectPushAsync(UrlHelper.normalizeUrl(newURL));
    }

    @Override
    public void stopPush() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Stops through the implementation; before init there is nothing to stop and the call
        // returns quietly.
        mImpl.stopPush();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // pause, resume and resumeAsync forward unchanged. This object keeps no paused flag of its
        // own, so any pairing rules live in the implementation.
        mImpl.pause();
    }

    @Override
    public void resume() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resume();
    }

    @Override
    public void resumeAsync() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeAsync();
    }

    @Override
    public void switchCamera() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Camera controls forward their arguments unchanged. This layer keeps no record of which
        // camera is active.
        mImpl.switchCamera();
    }

    @Override
    public void setAutoFocus(boolean isAutoFocus) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setAutoFocus(isAutoFocus);
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // x, y and autoFocus are neither checked nor scaled here. Any IllegalArgumentException
        // comes from the implementation.
        mImpl.focusCameraAtAdjustedPoint(x, y, autoFocus);
    }

    @Override
    public void setZoom(int zoom) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // The zoom value is not range-checked here; getMaxZoom is the implementation's bound.
        mImpl.setZoom(zoom);
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        if (mImpl == null) {
            // Returns -1 before init, so a caller that reads this as an upper bound sees a
            // negative value rather than an exception.
            return -1;
        }
        return mImpl.getMaxZoom();
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        if (mImpl == null) {
            // Uses the same -1 pre-init value as getMaxZoom.
            return -1;
        }
        return mImpl.getCurrentZoom();
    }

    @Override
    public void setMute(boolean isMute) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Single-flag form. The overload below adds a mute mode and declares no exceptions.
        mImpl.setMute(isMute);
    }

    /**
     * 是否关闭推音频
     *
     * @param mute true为关闭推音频， false为正常推音频
     * @param mode 静音模式
     */
    @Override
    public void setMute(boolean mute, AlivcLiveMuteLocalAudioMode mode) {
        if (mImpl == null) {
            return;
        }
        // The mode is forwarded together with the flag; the silent return before init matches
        // every other setter here.
        mImpl.setMute(mute, mode);
    }

    @Override
    public void setFlash(boolean isFlash) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setFlash(isFlash);
    }

    @Override
    public void setPushMirror(boolean isMirror) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Push mirroring and preview mirroring are separate calls that forward separate flags;
        // setting one does not set the other here.
        mImpl.setPushMirror(isMirror);
    }

    @Override
    public void setPreviewMirror(boolean isMirror) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setPreviewMirror(isMirror);
    }

    /**
     * 设置镜像模式
     *
     * @param type 镜像模式
     */
    @Override
    public int setVideoMirrorMode(AlivcLiveVideoMirrorMode type) {
        // The guard is written the other way round but behaves the same: the implementation's code
        // when mImpl exists, otherwise -1.
        if (mImpl != null) {
            return mImpl.setVideoMirrorMode(type);
        }
        return -1;
    }

    @Override
    public void setVideoConfig(AlivcLivePushVideoConfig config) {
        if (mImpl != null) {
            // The config object is passed on as given. Before init the call has no effect, and
            // nothing here stores the config for later.
            mImpl.setVideoConfig(config);
        }
    }

    @Override
    public AlivcLivePushVideoConfig getVideoConfig() {
        if (mImpl == null) {
            // Null before init, so callers that read the config must handle a missing value.
            return null;
        }
        return mImpl.getVideoConfig();
    }

    @Override
    public void setTargetVideoBitrate(int bitrate) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Bitrates are forwarded without range checks; both setters share this rule.
        mImpl.setTargetVideoBitrate(bitrate);
    }

    @Override
    public void setMinVideoBitrate(int bitrate) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setMinVideoBitrate(bitrate);
    }

    @Override
    public void refreshPushURLToken(String pAuthTimeStamp) {
        if (mImpl == null) {
            return;
        }
        // The auth value goes to the implementation unchanged. Unlike the push URLs, it is not run
        // through UrlHelper.
        mImpl.refreshPushURLToken(pAuthTimeStamp);
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        if (mImpl == null) {
            // False before init, so an uninitialised pusher looks the same as a camera without
            // autofocus.
            return false;
        }
        return mImpl.isCameraSupportAutoFocus();
    }

    @Override
    public boolean isCameraSupportFlash() {
        if (mImpl == null) {
            // Same false default as the autofocus query.
            return false;
        }
        return mImpl.isCameraSupportFlash();
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        if (mImpl == null) {
            // False before init; both pushing queries share this default.
            return false;
        }
        return mImpl.isPushing();
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        if (mImpl == null) {
            return false;
        }
        return mImpl.isNetworkPushing();
    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect customDetect) {
        if (mImpl == null) {
            return;
        }
        // The detector is passed to the implementation and not kept here. A later init that
        // creates a new implementation does not receive it again unless it is set again.
        mImpl.setCustomDetect(customDetect);
    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter customFilter) {
        if (mImpl == null) {
            return;
        }
        // Same hand-off rule as setCustomDetect: the video filter lives only in the current
        // implementation.
        mImpl.setCustomFilter(customFilter);
    }

    @Override
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter customAudioFilter) {
        if (mImpl == null) {
            return;
        }
        // The audio filter follows the same rule and is not replayed after a new init.
        mImpl.setCustomAudioFilter(customAudioFilter);
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        if (mImpl == null) {
            // Reports IDLE before init without consulting any implementation.
            return AlivcLivePushStats.IDLE;
        }
        return mImpl.getCurrentStatus();
    }

    @Override
    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        if (mImpl == null) {
            return;
        }
        // Listeners are stored only by the implementation. Like the custom filters, they must be
        // set again after init creates a new one, and setting them before init has no effect.
        mImpl.setLivePushErrorListener(listener);
    }

    @Override
    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        if (mImpl == null) {
            return;
        }
        // Same storage rule as the error listener.
        mImpl.setLivePushInfoListener(listener);
    }

    @Override
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        if (mImpl == null) {
            return;
        }
        mImpl.setLivePushNetworkListener(listener);
    }

    @Override
    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        if (mImpl == null) {
            return;
        }
        mImpl.setLivePushBGMListener(listener);
    }

    @Override
    public void setLivePushAudioFrameListener(AlivcLivePushAudioFrameListener listener) {
        if (mImpl == null) {
            return;
        }
        mImpl.setLivePushAudioFrameListener(listener);
    }

    @Override
    public void setLivePushRenderContextListener(PushTimeListener listener) {
        if (mImpl == null) {
            return;
        }
        // The listener parameter's type is PushTimeListener; it is forwarded without wrapping.
        mImpl.setLivePushRenderContextListener(listener);
    }

    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        if (mImpl == null) {
            // Null before init, so stats readers must check for a missing object.
            return null;
        }
        return mImpl.getLivePushStatsInfo();
    }

    @Override
    public String getPushUrl() {
        if (mImpl == null) {
            // Returns an empty string, not null, before init; getParameter and getLiveTraceId
            // follow the same convention.
            return "";
        }
        return mImpl.getPushUrl();
    }

    @Override
    public int setParameter(String param) {
        if (mImpl == null) {
            return -1;
        }
        // -1 before init; otherwise the implementation's code is returned unchanged.
        return mImpl.setParameter(param);
    }

    @Override
    public String getParameter(String key) {
        if (mImpl == null) {
            return "";
        }
        // An empty string before init, whatever the key.
        return mImpl.getParameter(key);
    }

    @Override
    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        if (mImpl == null) {
            return;
        }
        mImpl.setPreviewOrientation(orientation);
    }

    @Deprecated
    @Override
    public int startBGMAsync(String musicPath) throws IllegalStateException {
        if (mImpl == null) {
            return -1;
        }
        // The single-argument form; the overload below adds an AlivcLiveBGMConfig. Both return -1
        // before init.
        return mImpl.startBGMAsync(musicPath);
    }

    @Override
    public int startBGMAsync(String musicPath, AlivcLiveBGMConfig bgmConfig) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.startBGMAsync(musicPath, bgmConfig);
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Stops background music through the implementation; before init it returns without
        // effect.
        mImpl.stopBGMAsync();
    }

    @Override
    public int getBGMDuration() {
        if (mImpl == null) {
            return -1;
        }
        // -1 before init. Units and ranges come from the implementation; the same holds for
        // getBGMCurrentPosition.
        return mImpl.getBGMDuration();
    }

    @Override
    public int getBGMCurrentPosition() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getBGMCurrentPosition();
    }

    @Override
    public void pauseBGM() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.pauseBGM();
    }

    @Override
    public void resumeBGM() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeBGM();
    }

    @Override
    public void setBGMLoop(boolean isBGMLoop) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // The loop flag is forwarded as is. No music state is kept here.
        mImpl.setBGMLoop(isBGMLoop);
    }

    @Override
    public void setBGMEarsBack(boolean isEarsBackOn) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setBGMEarsBack(isEarsBackOn);
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        if (mImpl == null) {
            return;
        }
        // The volume is forwarded unchecked; the declared IllegalArgumentException can only come
        // from the implementation.
        mImpl.setBGMVolume(volume);
    }

    @Override
    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        if (mImpl == null) {
            return;
        }
        // Capture volume follows the same unchecked pass-through rule as the BGM volume.
        mImpl.setCaptureVolume(volume);
    }

    @Override
    public void setAudioDenoise(boolean denoise) {
        if (mImpl == null) {
            return;
        }
        mImpl.setAudioDenoise(denoise);
    }

    @Override
    public int startIntelligentDenoise() {
        if (mImpl == null) {
            return -1;
        }
        // Start and stop of intelligent denoise both return -1 before init. This is separate from
        // the boolean setAudioDenoise above.
        return mImpl.startIntelligentDenoise();
    }

    @Override
    public int stopIntelligentDenoise() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopIntelligentDenoise();
    }

    @Override
    public void setQualityMode(AlivcQualityModeEnum alivcQualityModeEnum) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setQualityMode(alivcQualityModeEnum);
    }

    @Override
    public void setPreviewMode(AlivcPreviewDisplayMode previewMode) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setPreviewMode(previewMode);
    }

    @Override
    public void pauseScreenCapture() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Screen capture pause and resume forward with no local state, like pause and resume of
        // the push itself.
        mImpl.pauseScreenCapture();
    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeScreenCapture();
    }

    @Override
    public AlivcEncodeType getVideoCodecType() {
        if (mImpl == null) {
            return null;
        }
        // Null before init.
        return mImpl.getVideoCodecType();
    }

    @Override
    public AlivcLivePushError getLastError() {
        if (mImpl == null) {
            // Before init this returns the success value, so with no implementation a caller sees
            // no error rather than a failure code.
            return AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
        }
        return mImpl.getLastError();
    }

    @Override
    public void changeResolution(AlivcResolutionEnum resolution) {
        if (mImpl == null) {
            return;
        }
        mImpl.changeResolution(resolution);
    }

    @Override
    public void addWaterMark(String fontText, float fontSize, float alpha, float fontZOrder) {
        if (mImpl == null) {
            return;
        }
        // Text watermark form: text, size, alpha and z-order are forwarded unchanged.
        mImpl.addWaterMark(fontText, fontSize, alpha, fontZOrder);
    }

    @Override
    public void addWaterMark(Bitmap waterMarkBitmap, float x, float y, float width) {
        if (mImpl == null) {
            return;
        }
        // Bitmap watermark form: the bitmap reference and its placement floats are passed on
        // without copying or checks here.
        mImpl.addWaterMark(waterMarkBitmap, x, y, width);
    }

    @Override
    public void setWatermarkVisible(boolean isVisible) {
        if (mImpl == null) {
            return;
        }
        mImpl.setWatermarkVisible(isVisible);
    }

    @Override
    public int startCamera(SurfaceView previewView) throws IllegalStateException {
        if (mImpl == null) {
            return -1;
        }
        // -1 before init; the preview view is not touched in that case.
        return mImpl.startCamera(previewView);
    }

    @Override
    public void stopCamera() {
        if (mImpl == null) {
            return;
        }
        mImpl.stopCamera();
    }

    @Override
    public void setScreenOrientation(int orientation) {
        if (mImpl == null) {
            return;
        }
        mImpl.setScreenOrientation(orientation);
    }

    @Override
    public int startCameraMix(float x, float y, float width, float height) {
        if (mImpl == null) {
            return -1;
        }
        // The four placement floats go straight to the implementation. -1 is returned before init.
        return mImpl.startCameraMix(x, y, width, height);
    }

    @Override
    public void stopCameraMix() {
        if (mImpl == null) {
            return;
        }
        mImpl.stopCameraMix();
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig shareVideoConfig) {
        if (mImpl == null) {
            return false;
        }
        // False before init, so no local recording starts and the config is ignored.
        return mImpl.startLocalRecord(shareVideoConfig);
    }

    @Override
    public void stopLocalRecord() {
        if (mImpl == null) {
            return;
        }
        mImpl.stopLocalRecord();
    }

    @Override
    public int startScreenShare() {
        if (mImpl == null) {
            return -1;
        }
        // Screen share start and stop both return -1 before init.
        return mImpl.startScreenShare();
    }

    @Override
    public int stopScreenShare() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopScreenShare();
    }

    @Override
    public int startLocalDualAudioStream() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.startLocalDualAudioStream();
    }

    @Override
    public int stopLocalDualAudioStream() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopLocalDualAudioStream();
    }

    @Override
    public void snapshot(int fileType, int fileQuality, AlivcSnapshotListener snapshotListener) {
        if (mImpl == null) {
            return;
        }
        // Before init the listener is never called, because nothing is forwarded to report back
        // through it.
        mImpl.snapshot(fileType, fileQuality, snapshotListener);
    }

    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, AlivcLivePlayVideoStreamType type, AlivcPreviewDisplayMode previewDisplayMode) {
        if (mImpl == null) {
            return;
        }
        // All four arguments, including the stream type and display mode, are forwarded together;
        // nothing is checked here.
        mImpl.setExternalVideoSource(enable, useTexture, type, previewDisplayMode);
    }

    @Override
    public int pushExternalVideoFrame(AlivcLivePusherRawDataSample rawDataVideoFrame, AlivcLivePlayVideoStreamType type) {
        if (mImpl == null) {
            return -1;
        }
        // The frame and stream type are passed on as received; -1 before init.
        return mImpl.pushExternalVideoFrame(rawDataVideoFrame, type);
    }

    @Override
    public int setMixedWithMic(boolean isMixed) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setMixedWithMic(isMixed);
    }

    @Override
    public int addExternalAudioStream(AlivcLivePushExternalAudioStreamConfig alivcLivePushExternalAudioStreamConfig) {
        if (mImpl == null) {
            return -1;
        }
        // The external audio stream calls all return -1 before init.
        return mImpl.addExternalAudioStream(alivcLivePushExternalAudioStreamConfig);
    }

    @Override
    public int pushExternalAudioStream(int streamId, AlivcLivePushAudioFrame alivcLivePushAudioFrame) {
        if (mImpl == null) {
            return -1;
        }
        // streamId values are passed through unchanged. This object keeps no table of added
        // streams, so any id check happens in the implementation.
        return mImpl.pushExternalAudioStream(streamId, alivcLivePushAudioFrame);
    }

    @Override
    public int setExternalAudioStreamPlayoutVolume(int streamId, int volume) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setExternalAudioStreamPlayoutVolume(streamId, volume);
    }

    @Override
    public int setExternalAudioStreamPublishVolume(int streamId, int volume) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setExternalAudioStreamPublishVolume(streamId, volume);
    }

    @Override
    public int removeExternalAudioStream(int streamId) {
        if (mImpl == null) {
            return -1;
        }
        // Removal uses the same pass-through id as the push and volume calls.
        return mImpl.removeExternalAudioStream(streamId);
    }

    //// 以下为外部输入数据所需要的接口
    @Deprecated
    @Override
    public void inputStreamVideoPtr(long videoBufferPtr, int width, int height, int numberOfFrames, int rotation, long timeStamp, int format) {
        if (mImpl == null) {
            return;
        }
        // The long buffer pointer is forwarded as a number and never read here; width, height,
        // rotation, timestamp and format travel with it unchanged.
        mImpl.inputStreamVideoPtr(videoBufferPtr, width, height, numberOfFrames, rotation, timeStamp, format);
    }

    @Override
    public void inputStreamVideoData(byte[] videoData, int frameLength, int width, int height, int rotation, long pts, int numberOfFrames) {
        if (mImpl == null) {
            return;
        }
        // The byte array is passed by reference. frameLength is not compared with the array length
        // here.
        mImpl.inputStreamVideoData(videoData, frameLength, width, height, rotation, pts, numberOfFrames);
    }

    @Deprecated
    @Override
    public void inputStreamAudioPtr(long audioBufferPtr, int frameLength, int sampleRate, int channels, long timestamps) {
        if (mImpl == null) {
            return;
        }
        // The audio pointer form, like the video pointer form, forwards the raw long without
        // reading it.
        mImpl.inputStreamAudioPtr(audioBufferPtr, frameLength, sampleRate, channels, timestamps);
    }

    @Override
    public void inputStreamAudioData(byte[] audioData, int frameLength, int sampleRate, int channels, long pts) {
        if (mImpl == null) {
            return;
        }
        // The byte-array audio form forwards sample rate and channel count unchecked.
        mImpl.inputStreamAudioData(audioData, frameLength, sampleRate, channels, pts);
    }

    @Override
    public int addDynamicsAddons(String addonResourceName, float zOrder, float offsetX, float offsetY, float zoom) {
        if (mImpl == null) {
            return -1;
        }
        // The returned value comes from the implementation; before init it is -1.
        return mImpl.addDynamicsAddons(addonResourceName, zOrder, offsetX, offsetY, zoom);
    }

    @Override
    public void removeDynamicsAddons(int addonID) {
        if (mImpl == null) {
            return;
        }
        // The addon id is forwarded as given; no record of added addons is kept here.
        mImpl.removeDynamicsAddons(addonID);
    }

    @Override
    public void setExposure(int value) {
        if (mImpl == null) {
            return;
        }
        // The exposure value is not clamped here. The three exposure getters below each return -1
        // before init.
        mImpl.setExposure(value);
    }

    @Override
    public int getCurrentExposure() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getCurrentExposure();
    }

    @Override
    public int getSupportedMinExposure() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getSupportedMinExposure();
    }

    @Override
    public int getSupportedMaxExposure() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getSupportedMaxExposure();
    }

    @Override
    public int enableSEIVideoStream(boolean enable) {
        if (mImpl == null) {
            return -1;
        }
        // -1 before init; the SEI switch state is not tracked here.
        return mImpl.enableSEIVideoStream(enable);
    }

    @Override
    public void sendMessage(String msg, int times, int repeatCount, boolean isKeyFrame) {
        if (mImpl == null) {
            return;
        }
        // This form has no delay; the overload below adds delayTimeMs and otherwise forwards the
        // same fields.
        mImpl.sendMessage(msg, times, repeatCount, isKeyFrame);
    }

    @Override
    public void sendMessage(String msg, int times, int repeatCount, boolean isKeyFrame, int delayTimeMs) {
        if (mImpl == null) {
            return;
        }
        mImpl.sendMessage(msg, times, repeatCount, isKeyFrame, delayTimeMs);
    }

    @Override
    public int sendDataChannelMessage(String message) {
        if (mImpl == null) {
            return -1;
        }
        // -1 before init; the message string is forwarded without changes.
        return mImpl.sendDataChannelMessage(message);
    }

    @Override
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config) {
        if (mImpl == null) {
            return -1;
        }
        // The transcoding config is passed on as given; -1 before init.
        return mImpl.setLiveMixTranscodingConfig(config);
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        if (mImpl == null) {
            return -1;
        }
        // muteLocalCamera and enableLocalCamera are separate calls with separate flags, and both
        // return -1 before init.
        return mImpl.muteLocalCamera(mute);
    }

    @Override
    public int enableLocalCamera(boolean enableCamera) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.enableLocalCamera(enableCamera);
    }

    @Override
    public int startAudioCapture(boolean enable) {
        if (mImpl == null) {
            return -1;
        }
        // Audio capture start takes a flag, while the stop call takes none; both return -1 before
        // init.
        return mImpl.startAudioCapture(enable);
    }

    @Override
    public int stopAudioCapture() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopAudioCapture();
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.enableSpeakerphone(enable);
    }

    @Override
    public boolean isSpeakerphoneOn() {
        if (mImpl == null) {
            return false;
        }
        // False before init, so a missing implementation reads the same as the speakerphone being
        // off.
        return mImpl.isSpeakerphoneOn();
    }

    @Override
    public int setChannelProfile(AlivcLiveChannelProfile profile) {
        if (mImpl == null) {
            return -1;
        }
        // Channel and audio profiles are forwarded enum values; each returns -1 before init.
        return mImpl.setChannelProfile(profile);
    }

    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode profile) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAudioProfile(profile);
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode mode) {
        if (mImpl == null) {
            return -1;
        }
        // The voice change, reverb, pitch, beautify and equalization setters all forward their
        // arguments unchanged and share the -1 pre-init result.
        return mImpl.setAudioEffectVoiceChangeMode(mode);
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode mode) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAudioEffectReverbMode(mode);
    }

    @Override
    public int setAudioEffectPitchValue(double pitchValue) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAudioEffectPitchValue(pitchValue);
    }

    @Override
    public int setAudioEffectBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAudioEffectBeautifyMode(mode);
    }

    @Override
    public int setAudioEffectReverbParamType(AlivcLiveAudioEffectReverbParamType type, float value) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAudioEffectReverbParamType(type, value);
    }

    @Override
    public int setAudioEffectEqualizationParam(AlivcLiveAudioEffectEqualizationBandFrequency frequency, float gain) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAudioEffectEqualizationParam(frequency, gain);
    }

    @Override
    public int enableAudioVolumeIndication(int time, int smooth, int option) {
        if (mImpl == null) {
            return -1;
        }
        // time, smooth and option are forwarded as three plain ints with no checks here.
        return mImpl.enableAudioVolumeIndication(time, smooth, option);
    }

    @Override
    public int enableAudioFrameObserver(boolean enable, AlivcLiveAudioSource source, AlivcLiveAudioFrameObserverConfig config) {
        if (mImpl == null) {
            return -1;
        }
        // The enable flag, source and config are forwarded together; -1 before init.
        return mImpl.enableAudioFrameObserver(enable, source, config);
    }

    @Override
    public int preloadAudioEffect(int effectId, String path) {
        if (mImpl == null) {
            return -1;
        }
        // effectId is chosen by the caller and passed through. This object keeps no list of
        // preloaded or playing effects.
        return mImpl.preloadAudioEffect(effectId, path);
    }

    @Override
    public int unloadAudioEffect(int effectId) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.unloadAudioEffect(effectId);
    }

    @Override
    public int playAudioEffect(int effectId, String path, AlivcLiveAudioEffectConfig config) {
        if (mImpl == null) {
            return -1;
        }
        // The id, path and config go to the implementation as one call; -1 before init.
        return mImpl.playAudioEffect(effectId, path, config);
    }

    @Override
    public int stopAudioEffect(int effectId) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopAudioEffect(effectId);
    }

    @Override
    public int stopAllAudioEffects() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopAllAudioEffects();
    }

    @Override
    public int setAudioEffectPublishVolume(int effectId, int volume) {
        if (mImpl == null) {
            return -1;
        }
        // The publish and playout volume getters and setters for single effects and for all
        // effects return -1 before init. That value is indistinguishable from a negative volume
        // code the implementation might return.
        return mImpl.setAudioEffectPublishVolume(effectId, volume);
    }

    @Override
    public int getAudioEffectPublishVolume(int effectId) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getAudioEffectPublishVolume(effectId);
    }

    @Override
    public int setAudioEffectPlayoutVolume(int effectId, int volume) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAudioEffectPlayoutVolume(effectId, volume);
    }

    @Override
    public int getAudioEffectPlayoutVolume(int effectId) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getAudioEffectPlayoutVolume(effectId);
    }

    @Override
    public int setAllAudioEffectsPublishVolume(int volume) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAllAudioEffectsPublishVolume(volume);
    }

    @Override
    public int setAllAudioEffectsPlayoutVolume(int volume) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setAllAudioEffectsPlayoutVolume(volume);
    }

    @Override
    public int pauseAudioEffect(int effectId) {
        if (mImpl == null) {
            return -1;
        }
        // The pause and resume calls for single and all effects forward the same way and return -1
        // before init.
        return mImpl.pauseAudioEffect(effectId);
    }

    @Override
    public int pauseAllAudioEffects() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.pauseAllAudioEffects();
    }

    @Override
    public int resumeAudioEffect(int effectId) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.resumeAudioEffect(effectId);
    }

    @Override
    public int resumeAllAudioEffects() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.resumeAllAudioEffects();
    }

    @Override
    public int startLastMileDetect(AlivcLiveNetworkQualityProbeConfig config) {
        if (mImpl == null) {
            return -1;
        }
        // The probe config is forwarded unchanged. Start and stop of the last-mile probe both
        // return -1 before init.
        return mImpl.startLastMileDetect(config);
    }

    @Override
    public int stopLastMileDetect() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopLastMileDetect();
    }

    @Override
    public AlivcLiveVideoCodecManufacturer getCurrentEncoderManufacturer(boolean isStreamPushing) {
        if (mImpl == null) {
            // UNKNOWN before init; isStreamPushing is forwarded without being checked against
            // isPushing.
            return AlivcLiveVideoCodecManufacturer.UNKNOWN;
        }
        return mImpl.getCurrentEncoderManufacturer(isStreamPushing);
    }

    @Override
    public String getLiveTraceId() {
        if (mImpl == null) {
            // An empty string before init, matching getPushUrl and getParameter.
            return "";
        }
        return mImpl.getLiveTraceId();
    }
}
