/*
 * Routes every pusher call to one implementation object that init creates by reflection.
 * Interactive mode loads the RTC implementation class, and every other mode loads the basic one.
 * The chosen object is kept in mImpl, and each public method forwards to it, so init must succeed
 * before anything else has an effect. Until then, every other method either returns without acting
 * or returns a fixed fallback: -1 for int results, false for booleans, an empty string for text,
 * null for stats and codec type, IDLE for status and a success code for the last error. Push URLs
 * pass through UrlUtils.formatUrl before they are forwarded.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.utils.ReflectUtils;
import com.alivc.live.utils.UrlUtils;

/**
 * 推流管理类
 * 接口类，具体的参数、回调，参考{@link AlivcLivePushConfig}
 */
@CalledByNative
public class AlivcLivePusher implements LivePusherBase {

    /**
     * Looked up by name at run time through ReflectUtils rather than referenced directly; used for
     * every mode other than AlivcLiveInteractiveMode.
     */
    private static final String BASIC_PUSHER_IMPL_CLASS = "com.alivc.live.pusher.basic.AlivcBasicLivePusherImpl";
    /**
     * Chosen only when the config's push mode is exactly AlivcLiveInteractiveMode.
     */
    private static final String INTERACTIVE_PUSHER_IMPL_CLASS = "com.alivc.live.pusher.rtc.AlivcRTCLivePusherImpl";

    /**
     * The single delegate that every method reads. It is null until init creates it, and destroy
     * does not clear it, so later calls still reach the same object. A second init replaces it
     * with a fresh instance.
     */
    private LivePusherBase mImpl = null;

    /**
     * The mode is compared by identity, so a null mode falls through to the basic class. If
     * ReflectUtils yields null, the unchecked RuntimeException leaves init before anything is
     * assigned, and mImpl keeps its previous value.
     */
    private void reflectInitPusher(AlivcLiveMode mode) {
        Object newInstance;
        if (mode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            newInstance = ReflectUtils.newInstance(INTERACTIVE_PUSHER_IMPL_CLASS, null, null);
        } else {
            newInstance = ReflectUtils.newInstance(BASIC_PUSHER_IMPL_CLASS, null, null);
        }

        if (newInstance != null) {
            // The cast relies on the loaded class implementing LivePusherBase; a class that does
            // not would raise ClassCastException here instead of the RuntimeException below.
            mImpl = (LivePusherBase) newInstance;
        } else {
            throw new RuntimeException("init live pusher error! now not support mode: " + mode);
        }
    }

    @Override
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        // Runs before the config check, so instance loading happens even when init then throws for
        // a null config.
        AlivcLivePushInstance.loadInstance(context);
        // A null config is rejected with IllegalArgumentException. Otherwise the delegate is built
        // first, because the reference call and the init call below both go through mImpl. Either
        // call would be dropped by its null guard if mImpl were still unset.
        if(config != null) {
            // 初始化sdk 确定是rtc模式还是定制模式
            reflectInitPusher(config.getLivePushMode());
            // 设置pusher reference
            setLivePusherReference(this);

            if(mImpl == null)
            {
                return ;
            }

            // Context and config are handed on unchanged. No exception is caught here, so anything
            // the implementation throws reaches the caller directly.
            mImpl.init(context, config);
        } else {
            throw new IllegalArgumentException("Invalid parameter, config is null.");
        }
    }

    @Override
    public void destroy() throws IllegalStateException {
        // Calling destroy before init returns quietly instead of throwing.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.destroy();
    }

    @Override
    public void setLivePusherReference(AlivcLivePusher livePusher) {
        // Normally reached from init with this wrapper, so the implementation holds the public
        // object rather than itself. A call made before the delegate exists is lost, not queued
        // for later.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setLivePusherReference(livePusher);
    }

    @Override
    public void startPreview(SurfaceView view) throws IllegalArgumentException, IllegalStateException {
        // This class performs no checks on the view; any IllegalArgumentException or
        // IllegalStateException comes from the implementation.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.startPreview(view);
    }

    @Override
    public void startPreviewAsync(SurfaceView view) throws IllegalArgumentException, IllegalStateException {
        // The asynchronous variant is guarded the same way. Before init, no preview starts and no
        // error is raised.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.startPreviewAsync(view);
    }

    @Override
    public void startPreview(Context ctx, FrameLayout container, boolean isWaterMark) throws IllegalArgumentException, IllegalStateException {
        // The container, context and watermark flag pass straight through. Before init, nothing is
        // added to the container.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.startPreview(ctx, container, isWaterMark);
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.stopPreview();
    }

    /**
     * Passes the push URL through UrlUtils.formatUrl first, as do startPushAsync and
     * reconnectPushAsync. The token in refreshPushURLToken and the BGM url are forwarded without
     * formatting.
     */
    @Override
    public void startPush(String pushUrl) throws IllegalArgumentException, IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.startPush(UrlUtils.formatUrl(pushUrl));
    }

    @Override
    public void startPushAsync(String pushUrl) throws IllegalArgumentException, IllegalStateException {
        // Formats the URL in the same way as the synchronous call, so both paths give the
        // implementation the same form of URL.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.startPushAsync(UrlUtils.formatUrl(pushUrl));
    }

    @Override
    public void restartPush() throws IllegalStateException {
        // Takes no URL, so no formatting happens on this restart path.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.restartPush();
    }

    @Override
    public void restartPushAsync() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.restartPushAsync();
    }

    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        // The reconnect URL is formatted too, so it reaches the implementation in the same form as
        // the one given to startPush.
        mImpl.reconnectPushAsync(UrlUtils.formatUrl(pushUrl));
    }

    @Override
    public void stopPush() throws IllegalStateException {
        // Before init there is no push to stop, and the call returns without error.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.stopPush();
    }

    @Override
    public void pause() throws IllegalStateException {
        // Pause and resume are forwarded only once the delegate exists; before init they do
        // nothing.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.pause();
    }

    @Override
    public void resume() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.resume();
    }

    @Override
    public void resumeAsync() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.resumeAsync();
    }

    @Override
    public void switchCamera() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.switchCamera();
    }

    @Override
    public void setAutoFocus(boolean autoFocus) throws IllegalStateException {
        // Before init, the auto-focus setting is dropped and not remembered for a later init.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setAutoFocus(autoFocus);
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalArgumentException, IllegalStateException {
        // The focus coordinates are forwarded unchanged; any range check belongs to the
        // implementation.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.focusCameraAtAdjustedPoint(x, y, autoFocus);
    }

    @Override
    public void setZoom(int zoom) throws IllegalArgumentException, IllegalStateException{
        // A zoom value given before init is silently ignored rather than rejected, even if it is
        // out of range.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setZoom(zoom);
    }

    @Override
    public int getMaxZoom() throws IllegalStateException{
        // Returns -1 before init. Callers that use the result as an upper bound for setZoom should
        // check for it first.
        if(mImpl == null)
        {
            return -1;
        }
        return mImpl.getMaxZoom();
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        if(mImpl == null)
        {
            // Also -1 before init, the same value getMaxZoom gives, so the two cannot be compared
            // meaningfully until init has run.
            return -1;
        }
        return mImpl.getCurrentZoom();
    }

    @Override
    public void setMute(boolean isMute) throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setMute(isMute);
    }

    @Override
    public void setFlash(boolean isOpen) throws IllegalStateException{
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setFlash(isOpen);
    }

    @Override
    public void setPushMirror(boolean isMirror) throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setPushMirror(isMirror);
    }

    @Override
    public void setPreviewMirror(boolean isMirror) throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setPreviewMirror(isMirror);
    }

    @Override
    public void setTargetVideoBitrate(int bitrate) throws IllegalArgumentException, IllegalStateException{
        // Bitrates set before init are discarded, so they must be set again afterwards, or placed
        // in the config passed to init.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setTargetVideoBitrate(bitrate);
    }

    @Override
    public void setMinVideoBitrate(int bitrate) throws IllegalArgumentException, IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setMinVideoBitrate(bitrate);
    }

    @Override
    public void refreshPushURLToken(String newURLToken) {
        // The token goes to the implementation as given, without the UrlUtils formatting that the
        // push methods apply.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.refreshPushURLToken(newURLToken);
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        // False before init, the same answer as for a camera without auto focus, so the two cases
        // look alike to callers.
        if(mImpl == null)
        {
            return false;
        }
        return mImpl.isCameraSupportAutoFocus();
    }

    @Override
    public boolean isCameraSupportFlash() {
        if(mImpl == null)
        {
            return false;
        }
        return mImpl.isCameraSupportFlash();
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        // False before init. Callers cannot tell "not initialised" from "initialised but not
        // pushing" by this result alone.
        if(mImpl == null)
        {
            return false;
        }
        return mImpl.isPushing();
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        if(mImpl == null)
        {
            return false;
        }
        return mImpl.isNetworkPushing();
    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setCustomDetect(detect);
    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setCustomFilter(filter);
    }

    @Override
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter audioFilter) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setCustomAudioFilter(audioFilter);
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        // Before init this reports IDLE rather than null, so callers can switch on the result
        // without a null check.
        if(mImpl == null)
        {
            return AlivcLivePushStats.IDLE;
        }
        return mImpl.getCurrentStatus();
    }

    @Override
    public void setLivePushErrorListener(AlivcLivePushErrorListener pushErrorLis) {
        if(mImpl == null)
        {
            // Listeners registered before init are dropped; register them after init so the
            // implementation receives them.
            return ;
        }

        mImpl.setLivePushErrorListener(pushErrorLis);
    }

    @Override
    public void setLivePushInfoListener(AlivcLivePushInfoListener pushInfo) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setLivePushInfoListener(pushInfo);
    }

    @Override
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener pushNetworklLis) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setLivePushNetworkListener(pushNetworklLis);
    }

    @Override
    public void setLivePushBGMListener(AlivcLivePushBGMListener pushListener) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setLivePushBGMListener(pushListener);
    }

    @Override
    public void setLivePushRenderContextListener(PusherTimestampListener listener) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setLivePushRenderContextListener(listener);
    }

    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        // Unlike getCurrentStatus, this returns null before init, so callers must null-check the
        // result.
        if(mImpl == null)
        {
            return null;
        }

        return mImpl.getLivePushStatsInfo();
    }

    @Override
    public String getPushUrl() {
        // Returns an empty string, not null, before init.
        if(mImpl == null)
        {
            return "";
        }

        return mImpl.getPushUrl();
    }

    @Override
    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setPreviewOrientation(orientation);
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode voiceChangeMode) {
        // Returns -1 before init; otherwise it returns whatever code the implementation produces.
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.setAudioEffectVoiceChangeMode(voiceChangeMode);
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode reverbMode) {
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.setAudioEffectReverbMode(reverbMode);
    }

    @Override
    public void startBGMAsync(String url) throws IllegalStateException {
        // The BGM url is forwarded exactly as given, with no UrlUtils formatting.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.startBGMAsync(url);
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException{
        if(mImpl == null)
        {
            return ;
        }

        mImpl.stopBGMAsync();
    }

    @Override
    public void pauseBGM() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.pauseBGM();
    }

    @Override
    public void resumeBGM() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.resumeBGM();
    }

    @Override
    public void setBGMLoop(boolean loop) throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setBGMLoop(loop);
    }

    @Override
    public void setBGMEarsBack(boolean earsBack) throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setBGMEarsBack(earsBack);
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        // Before init, an out-of-range volume is ignored rather than raising
        // IllegalArgumentException, because the check can only happen in the implementation.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setBGMVolume(volume);
    }

    @Override
    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        // Capture volume follows the same rule: it is validated only by the implementation.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setCaptureVolume(volume);
    }

    @Override
    public void setAudioDenoise(boolean audioDenoise) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setAudioDenoise(audioDenoise);
    }

    @Override
    public int startIntelligentDenoise() {
        // Both denoise calls return -1 until a delegate exists.
        if(mImpl == null)
        {
            return -1;
        }
        return mImpl.startIntelligentDenoise();
    }

    @Override
    public int stopIntelligentDenoise() {
        if(mImpl == null)
        {
            return -1;
        }
        return mImpl.stopIntelligentDenoise();
    }

    @Override
    public void setQualityMode(AlivcQualityModeEnum mode) throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setQualityMode(mode);
    }

    @Override
    public void setPreviewMode(AlivcPreviewDisplayMode mode) throws IllegalStateException{
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setPreviewMode(mode);
    }

    @Override
    public void pauseScreenCapture() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.pauseScreenCapture();
    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.resumeScreenCapture();
    }

    @Override
    public AlivcEncodeType getVideoCodecType() {
        // Returns null before init, so callers must handle a missing codec type.
        if(mImpl == null)
        {
            return null;
        }

        return mImpl.getVideoCodecType();
    }

    @Override
    public AlivcLivePushError getLastError() {
        if(mImpl == null)
        {
            // Before init this reports the success code, so a missing delegate looks the same as
            // having no error.
            return AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
        }

        return mImpl.getLastError();
    }

    @Override
    public void changeResolution(AlivcResolutionEnum resolution) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.changeResolution(resolution);
    }

    @Override
    public void addWaterMark(String path, float x, float y, float width) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.addWaterMark(path, x, y, width);
    }

    @Override
    public void addWaterMark(Bitmap bitmap, float x, float y, float width) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.addWaterMark(bitmap, x, y, width);
    }

    @Override
    public void setWatermarkVisible(boolean visible) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setWatermarkVisible(visible);
    }

    @Override
    public int startCamera(SurfaceView surfaceView) throws IllegalStateException {
        // Returns -1 before init, and the surface view is not touched.
        if(mImpl == null)
        {
            return -1;
        }
        return mImpl.startCamera(surfaceView);
    }

    @Override
    public void stopCamera() {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.stopCamera();
    }

    @Override
    public void setScreenOrientation(int rotate) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setScreenOrientation(rotate);
    }

    @Override
    public int startCameraMix(float x, float y, float width, float height) {
        // The four placement floats are forwarded unchanged; the result is -1 before init.
        if(mImpl == null)
        {
            return -1;
        }
        return mImpl.startCameraMix(x, y, width, height);
    }

    @Override
    public void stopCameraMix() {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.stopCameraMix();
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig config) {
        // Returns false before init, so no recording starts and the config is not used.
        if(mImpl == null)
        {
            return false;
        }

        return mImpl.startLocalRecord(config);
    }

    @Override
    public void stopLocalRecord() {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.stopLocalRecord();
    }

    @Override
    public int startScreenShare() {
        if(mImpl == null)
        {
            return -1;
        }
        return mImpl.startScreenShare();
    }

    @Override
    public int stopScreenShare() {
        if(mImpl == null)
        {
            return -1;
        }
        return mImpl.stopScreenShare();
    }

    @Override
    public void snapshot(int quality, int ratio, AlivcSnapshotListener listener) {
        // Before init the request is dropped here, so the listener is never called.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.snapshot(quality, ratio, listener);
    }

    @Override
    public void inputStreamVideoPtr(long ptr, int width, int height, int stride, int dataSize, long videoPtsUs, int rotation) {
        // Frames pushed before init are discarded, not buffered. Pointer, size, stride, timestamp
        // and rotation go through unchanged.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.inputStreamVideoPtr(ptr, width, height, stride, dataSize, videoPtsUs, rotation);
    }

    @Override
    public void inputStreamVideoData(byte[] buffer, int width, int height, int stride, int dataSize, long videoPtsUs, int rotation) {
        // The byte-array form follows the same path as the pointer form, with the buffer forwarded
        // as given.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.inputStreamVideoData(buffer, width, height, stride, dataSize, videoPtsUs, rotation);
    }

    @Override
    public void inputStreamAudioPtr(long auidoPtr, int dataSize, int sampleRate, int numChannels, long packetAudioTsUs) {
        // Audio samples sent before init are dropped. Sample rate, channel count and timestamp
        // pass through unchanged.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.inputStreamAudioPtr(auidoPtr, dataSize, sampleRate, numChannels, packetAudioTsUs);
    }

    @Override
    public void inputStreamAudioData(byte[] buffer, int dataSize, int sampleRate, int numChannels, long packetAudioTsUs) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.inputStreamAudioData(buffer, dataSize, sampleRate, numChannels, packetAudioTsUs);
    }

    @Override
    public int addDynamicsAddons(String path, float xOffset, float yOffset, float widthOffset, float heightOffset) {
        // Returns -1 before init; otherwise it returns the implementation's result for the added
        // addon.
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.addDynamicsAddons(path, xOffset, yOffset, widthOffset, heightOffset);
    }

    @Override
    public void removeDynamicsAddons(int index) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.removeDynamicsAddons(index);
    }

    @Override
    public void setExposure(int exposure) {
        if(mImpl == null)
        {
            return ;
        }

        mImpl.setExposure(exposure);
    }

    @Override
    public int getCurrentExposure() {
        // All three exposure getters return -1 before init, so they give no usable range until
        // then.
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.getCurrentExposure();
    }

    @Override
    public int getSupportedMinExposure() {
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.getSupportedMinExposure();
    }

    @Override
    public int getSupportedMaxExposure() {
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.getSupportedMaxExposure();
    }

    /**
     * The message, its repeat count, delay and key-frame flag are passed through unchanged.
     */
    @Override
    public void sendMessage(String mesage, int repeatCount, int delayTimeMs, boolean isKeyFrame) {
        // A message sent before init is dropped, along with its repeat count and delay.
        if(mImpl == null)
        {
            return ;
        }

        mImpl.sendMessage(mesage, repeatCount, delayTimeMs, isKeyFrame);
    }

    @Override
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config) {
        // Returns -1 before init; otherwise the implementation receives the same config object the
        // caller passed.
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.setLiveMixTranscodingConfig(config);
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.muteLocalCamera(mute);
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.enableSpeakerphone(enable);
    }

    @Override
    public boolean isSpeakerphoneOn() {
        // False before init, whatever the actual audio route is.
        if(mImpl == null)
        {
            return false;
        }
        return mImpl.isSpeakerphoneOn();
    }

    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode profile) {
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.setAudioProfile(profile);
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int reportVad) {
        // The interval, smoothing and VAD ints are passed on in order, with no validation in this
        // class.
        if(mImpl == null)
        {
            return -1;
        }

        return mImpl.enableAudioVolumeIndication(interval, smooth, reportVad);
    }

    @Override
    public String getLiveTraceId() {
        // Returns an empty string, not null, before init.
        if(mImpl == null)
        {
            return "";
        }

        return mImpl.getLiveTraceId();
    }
}
