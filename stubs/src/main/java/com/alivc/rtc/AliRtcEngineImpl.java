package com.alivc.rtc;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.Set;

/**
 * STAND-IN for the native RTC media engine behind {@link AliRtcEngine} (the engine core lives in the
 * native library, which is not rebuilt). Plain Java: skeleton, every member returns plainly.
 */
public class AliRtcEngineImpl extends AliRtcEngine {
    private static int h5CompatibleMode;

    AliRtcEngineImpl(Context context, String extras) {
    }

    static int nativeSetH5CompatibleMode(int enable) {
        h5CompatibleMode = enable;
        return 0;
    }

    static int nativeGetH5CompatibleMode() {
        return h5CompatibleMode;
    }

    static String nativeGetSDKVersion() {
        return "6.6.0";
    }

    static String nativeGetErrorDescription(int errorCode) {
        return "";
    }

    @Override
    public void setRtcEngineEventListener(AliRtcEngineEventListener engineEventListener) {
    }

    @Override
    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
    }

    @Override
    public void registerAudioFrameObserver(AliRtcAudioFrameObserver frameObserver) {
    }

    @Override
    public int enableAudioFrameObserver(boolean enable, AliRtcAudioSource audioSource, AliRtcAudioFrameObserverConfig observerConfig) {
        return 0;
    }

    @Override
    public void registerAudioVolumeObserver(AliRtcAudioVolumeObserver volumeObserver) {
    }

    @Override
    public void enableStatsReport(boolean enable) {
    }

    @Override
    public void setUsbDeviceEvent(AliRtcUsbDeviceEvent usbDeviceEvent) {
    }

    @Override
    public AliRtcUsbDeviceEvent getUsbDeviceEvent() {
        return null;
    }

    @Override
    public boolean isUsbDeviceDetected() {
        return false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void unRegisterAudioVolumeObserver() {
    }

    @Override
    public int setAudioOnlyMode(boolean isAudioOnly) {
        return 0;
    }

    @Override
    public boolean isAudioOnly() {
        return false;
    }

    @Override
    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        return 0;
    }

    @Override
    public int joinChannel(String token, String channelId, String userId, String appid) {
        return 0;
    }

    @Override
    public int setParameter(String configJsonStr) {
        return 0;
    }

    @Override
    public String getParameter(String configJsonStringKey) {
        return null;
    }

    @Override
    public int setExtras(String extraJson) {
        return 0;
    }

    @Override
    public int switchChannel(AliRtcAuthInfo newAliRtcAuthInfo) {
        return 0;
    }

    @Override
    public int leaveChannel() {
        return 0;
    }

    @Override
    public boolean isInCall() {
        return false;
    }

    @Override
    public SurfaceView createRenderSurfaceView(Context context) {
        return null;
    }

    @Override
    public TextureView createRenderTextureView(Context context) {
        return null;
    }

    @Override
    public int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        return 0;
    }

    @Override
    public int muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        return 0;
    }

    @Override
    public int publishLocalVideoStream(boolean enable) {
        return 0;
    }

    @Override
    public boolean isCameraOn() {
        return false;
    }

    @Override
    public int publishLocalAudioStream(boolean enable) {
        return 0;
    }

    @Override
    public int PublishStreamByRtsUrl(String url) {
        return 0;
    }

    @Override
    public int StopPublishStreamByRtsUrl(String url) {
        return 0;
    }

    @Override
    public int SubscribeStreamByRtsUrl(String url, String userId) {
        return 0;
    }

    @Override
    public int StopSubscribeStreamByRtsUserId(String userId) {
        return 0;
    }

    @Override
    public int publishLocalDualAudioStream(boolean enable) {
        return 0;
    }

    @Override
    public int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode mode) {
        return 0;
    }

    @Override
    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String userId, AliRtcVideoTrack track) {
        return 0;
    }

    @Override
    public int setRemoteAudioVolume(String userId, int volume) {
        return 0;
    }

    @Override
    public int muteRemoteAudioPlaying(String userId, boolean mute) {
        return 0;
    }

    @Override
    public boolean isLocalVideoStreamPublished() {
        return false;
    }

    @Override
    public boolean isScreenSharePublished() {
        return false;
    }

    @Override
    public boolean isLocalAudioStreamPublished() {
        return false;
    }

    @Override
    public boolean isLocalDualAudioStreamPublished() {
        return false;
    }

    @Override
    public int publishLocalDualStream(boolean enable) {
        return 0;
    }

    @Override
    public boolean isDualStreamPublished() {
        return false;
    }

    @Override
    public int setRemoteVideoStreamType(String userId, AliRtcVideoStreamType streamType) {
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(AliRtcVideoStreamType streamType) {
        return 0;
    }

    @Override
    public int subscribeAllRemoteAudioStreams(boolean sub) {
        return 0;
    }

    @Override
    public int subscribeAllRemoteDualAudioStreams(boolean sub) {
        return 0;
    }

    @Override
    public int subscribeAllRemoteVideoStreams(boolean sub) {
        return 0;
    }

    @Override
    public int subscribeRemoteAudioStream(String userId, boolean sub) {
        return 0;
    }

    @Override
    public int subscribeRemoteVideoStream(String userId, AliRtcVideoTrack track, boolean sub) {
        return 0;
    }

    @Override
    public int subscribeRemoteMediaStream(String userId, AliRtcVideoTrack track, boolean subVideo, boolean subAudio) {
        return 0;
    }

    @Override
    public int subscribeRemoteDestChannelStream(String channelId, String userId, AliRtcVideoTrack track, boolean subAudio, boolean sub) {
        return 0;
    }

    @Override
    public int setDefaultSubscribeAllRemoteAudioStreams(boolean sub) {
        return 0;
    }

    @Override
    public int setDefaultSubscribeAllRemoteVideoStreams(boolean sub) {
        return 0;
    }

    @Override
    public String[] getOnlineRemoteUsers() {
        return null;
    }

    @Override
    public AliRtcRemoteUserInfo getUserInfo(String userId) {
        return null;
    }

    @Override
    public boolean isUserOnline(String userId) {
        return false;
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        return 0;
    }

    @Override
    public boolean isSpeakerOn() {
        return false;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public AliRtcCameraDirection getCurrentCameraDirection() {
        return null;
    }

    @Override
    public int setCameraZoom(float zoom) {
        return 0;
    }

    @Override
    public float GetCameraMaxZoomFactor() {
        return 0f;
    }

    @Override
    public float GetCurrentZoom() {
        return 0f;
    }

    @Override
    public int SetExposure(float exposure) {
        return 0;
    }

    @Override
    public float GetCurrentExposure() {
        return 0f;
    }

    @Override
    public float GetMinExposure() {
        return 0f;
    }

    @Override
    public float GetMaxExposure() {
        return 0f;
    }

    @Override
    public int setCameraFlash(boolean flash) {
        return 0;
    }

    @Override
    public boolean isCameraFocusPointSupported() {
        return false;
    }

    @Override
    public boolean isCameraExposurePointSupported() {
        return false;
    }

    @Override
    public int setCameraFocusPoint(float x, float y) {
        return 0;
    }

    @Override
    public int setCameraExposurePoint(float x, float y) {
        return 0;
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    @Override
    public boolean setCameraAutoFocusFaceModeEnabled(boolean enable) {
        return false;
    }

    @Override
    public int setRecordingVolume(int volume) {
        return 0;
    }

    @Override
    public int setPlayoutVolume(int volume) {
        return 0;
    }

    @Override
    public int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario) {
        return 0;
    }

    @Override
    public int setBeautyEffect(boolean enable, AliRtcBeautyConfig config) {
        return 0;
    }

    @Override
    public boolean isBeautifierAvailable() {
        return false;
    }

    @Override
    public boolean isBeautifierEnabled() {
        return false;
    }

    @Override
    public int setChannelProfile(AliRTCSdkChannelProfile channelProfile) {
        return 0;
    }

    @Override
    public int setClientRole(AliRTCSdkClientRole clientRole) {
        return 0;
    }

    @Override
    public int refreshAuthInfo(AliRtcAuthInfo authInfo) {
        return 0;
    }

    @Override
    public int refreshAuthInfo(String token) {
        return 0;
    }

    @Override
    public AliRTCSdkClientRole getCurrentClientRole() {
        return null;
    }

    @Override
    public int muteAllRemoteAudioPlaying(boolean mute) {
        return 0;
    }

    @Override
    public int muteAllRemoteVideoRendering(boolean mute) {
        return 0;
    }

    @Override
    public int startNetworkQualityProbeTest() {
        return 0;
    }

    @Override
    public int stopNetworkQualityProbeTest() {
        return 0;
    }

    @Override
    public void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration) {
    }

    @Override
    public void setScreenShareEncoderConfiguration(AliRtcScreenShareEncoderConfiguration configuration) {
    }

    @Override
    public void postFeedback(String conferenceId, String reporter, String message, AliRtcFeedbackType feedbackType, long quality) {
    }

    @Override
    public int snapshotVideo(String userId, AliRtcVideoTrack track) {
        return 0;
    }

    @Override
    public int setPublishImage(String filePath) {
        return 0;
    }

    @Override
    public int respondMessageNotification(String tid, String contentType, String content) {
        return 0;
    }

    @Override
    public int uplinkChannelMessage(String contentType, String content) {
        return 0;
    }

    @Override
    public AliRtcEngine createChannel(String conference) {
        return null;
    }

    @Override
    public void destroyChannel() {
    }

    @Override
    public AliRtcConnectionStatus getCurrentConnectionStatus() {
        return null;
    }

    @Override
    public int setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration cameraCapConfig) {
        return 0;
    }

    @Override
    public int requestAudioFocus() {
        return 0;
    }

    @Override
    public int abandonAudioFocus() {
        return 0;
    }

    @Override
    public int startScreenShare() {
        return 0;
    }

    @Override
    public int startScreenShare(Intent projectionPermissionIntent) {
        return 0;
    }

    @Override
    public int startScreenShare(Intent projectionPermissionIntent, AliRtcScreenShareMode mediaMode) {
        return 0;
    }

    @Override
    public int stopScreenShare() {
        return 0;
    }

    @Override
    public int setAudioShareVolume(int volume) {
        return 0;
    }

    @Override
    public Set<AliRtcAudioRouteType> getAudioRouteDevices() {
        return null;
    }

    @Override
    public AliRtcAudioRouteType getCurrentAudioRouteDevice() {
        return null;
    }

    @Override
    public int setAudioRouteDevice(AliRtcAudioRouteType audioRouteType) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int reportVExt) {
        return 0;
    }

    @Override
    public int setAudioEffectVoiceChangerMode(AliRtcAudioEffectVoiceChangerMode mode) {
        return 0;
    }

    @Override
    public int setAudioEffectPitchValue(double value) {
        return 0;
    }

    @Override
    public int setAudioEffectReverbMode(AliRtcAudioEffectReverbMode mode) {
        return 0;
    }

    @Override
    public int setAudioEffectReverbParamType(AliRtcAudioEffectReverbParamType type, float value) {
        return 0;
    }

    @Override
    public int setAudioEffectBeautifyMode(AliRtcAudioEffectBeautifyMode mode) {
        return 0;
    }

    @Override
    public int setAudioEffectEqualizationParam(AliRtcAudioEffectEqualizationBandFrequency bandIndex, float gain) {
        return 0;
    }

    @Override
    public void showDebugView(ViewGroup container, int res,String statsUrl) {
    }

    @Override
    public int startAudioCapture() {
        return 0;
    }

    @Override
    public int startAudioCapture(boolean keepAlive) {
        return 0;
    }

    @Override
    public int stopAudioCapture() {
        return 0;
    }

    @Override
    public int startAudioPlayer() {
        return 0;
    }

    @Override
    public int stopAudioPlayer() {
        return 0;
    }

    @Override
    public int getAudioFileInfo(String filePath) {
        return 0;
    }

    @Override
    public int startAudioAccompany(String filePath, AliRtcAudioAccompanyConfig config) {
        return 0;
    }

    @Override
    public int stopAudioAccompany() {
        return 0;
    }

    @Override
    public int setAudioAccompanyVolume(int volume) {
        return 0;
    }

    @Override
    public int setAudioAccompanyPublishVolume(int volume) {
        return 0;
    }

    @Override
    public int getAudioAccompanyPublishVolume() {
        return 0;
    }

    @Override
    public int setAudioAccompanyPlayoutVolume(int volume) {
        return 0;
    }

    @Override
    public int getAudioAccompanyPlayoutVolume() {
        return 0;
    }

    @Override
    public int pauseAudioAccompany() {
        return 0;
    }

    @Override
    public int resumeAudioAccompany() {
        return 0;
    }

    @Override
    public int getAudioAccompanyDuration() {
        return 0;
    }

    @Override
    public int getAudioAccompanyCurrentPosition() {
        return 0;
    }

    @Override
    public int setAudioAccompanyPosition(int position) {
        return 0;
    }

    @Override
    public int preloadAudioEffect(int audioId, String filePath) {
        return 0;
    }

    @Override
    public int unloadAudioEffect(int audioId) {
        return 0;
    }

    @Override
    public int playAudioEffect(int audioId, String filePath, AliRtcAudioEffectConfig config) {
        return 0;
    }

    @Override
    public int stopAudioEffect(int audioId) {
        return 0;
    }

    @Override
    public int stopAllAudioEffects() {
        return 0;
    }

    @Override
    public int setAudioEffectPublishVolume(int audioId, int volume) {
        return 0;
    }

    @Override
    public int getAudioEffectPublishVolume(int audioId) {
        return 0;
    }

    @Override
    public int setAudioEffectPlayoutVolume(int audioId, int volume) {
        return 0;
    }

    @Override
    public int getAudioEffectPlayoutVolume(int audioId) {
        return 0;
    }

    @Override
    public int setAllAudioEffectsPublishVolume(int volume) {
        return 0;
    }

    @Override
    public int setAllAudioEffectsPlayoutVolume(int volume) {
        return 0;
    }

    @Override
    public int pauseAudioEffect(int audioId) {
        return 0;
    }

    @Override
    public int pauseAllAudioEffects() {
        return 0;
    }

    @Override
    public int resumeAudioEffect(int audioId) {
        return 0;
    }

    @Override
    public int resumeAllAudioEffects() {
        return 0;
    }

    @Override
    public int enableAudioDTX(boolean enable) {
        return 0;
    }

    @Override
    public int enableAudioAMD(boolean enable) {
        return 0;
    }

    @Override
    public int enableEarBack(boolean enable) {
        return 0;
    }

    @Override
    public int setEarBackVolume(int volume) {
        return 0;
    }

    @Override
    public int startIntelligentDenoise() {
        return 0;
    }

    @Override
    public void stopIntelligentDenoise() {
    }

    @Override
    public int enableMusicMode(boolean enable) {
        return 0;
    }

    @Override
    public int setExternalAudioSource(boolean enable, int rate, int channel) {
        return 0;
    }

    @Override
    public int pushExternalAudioFrameRawData(byte[] data, int length,long timestamp) {
        return 0;
    }

    @Override
    public int setExternalAudioVolume(int volume) {
        return 0;
    }

    @Override
    public int getExternalAudioVolume() {
        return 0;
    }

    @Override
    public int setMixedWithMic(boolean isMixedWithMic) {
        return 0;
    }

    @Override
    public int setExteranlAudioRender(boolean enable, int rate, int channel) {
        return 0;
    }

    @Override
    public int pushExternalAudioRenderRawData(byte[] data, int length, int rate, int channel, long timestamp) {
        return 0;
    }

    @Override
    public int addExternalAudioStream(AliRtcExternalAudioStreamConfig config) {
        return 0;
    }

    @Override
    public int pushExternalAudioStreamRawData(int streamId, AliRtcAudioFrame audioFrame) {
        return 0;
    }

    @Override
    public int setExternalAudioStreamPlayoutVolume(int streamId, int volume) {
        return 0;
    }

    @Override
    public int getExternalAudioStreamPlayoutVolume(int streamId) {
        return 0;
    }

    @Override
    public int setExternalAudioStreamPublishVolume(int streamId, int volume) {
        return 0;
    }

    @Override
    public int getExternalAudioStreamPublishVolume(int streamId) {
        return 0;
    }

    @Override
    public int removeExternalAudioStream(int streamId) {
        return 0;
    }

    @Override
    public boolean startRecord(AliRtcRecordType recordType, AliRtcRecordFormat recordFormat, String filePath, AliRtcRecordAudioConfig audioConfig, AliRtcRecordVideoConfig videoConfig, long maxDuration, long maxFileSize) {
        return false;
    }

    @Override
    public void stopRecord() {
    }

    @Override
    public int setPublishVideoStreamAttribute(AliRtcVideoTrack videoStream, byte[] message) {
        return 0;
    }

    @Override
    public void startLiveStreaming(AliRtcAuthInfo authInfo) {
    }

    @Override
    public int stopLiveStreaming() {
        return 0;
    }

    @Override
    public int setLiveStreamingViewConfig(AliRtcVideoCanvas canvas,String userId) {
        return 0;
    }

    @Override
    public int startChannelRelay(AliRtcChannelRelayConfiguration channelRelayConfiguration) {
        return 0;
    }

    @Override
    public int updateChannelRelay(AliRtcChannelRelayConfiguration channelRelayConfiguration) {
        return 0;
    }

    @Override
    public int stopChannelRelay() {
        return 0;
    }

    @Override
    public int enableBackgroundExchange(boolean enable, String imagePath, AliRtcBokehScaleModel model) {
        return 0;
    }

    @Override
    public int enableBackgroundBlur(boolean enable, int blurLevel) {
        return 0;
    }

    @Override
    public int enablePlugin(String pluginName, String pluginPath, int pluginType, int dataType, byte[] pluginInfo) {
        return 0;
    }

    @Override
    public int removePlugin(int pluginType) {
        return 0;
    }

    @Override
    public int setPluginOption(int pluginType, int optionsType, byte[] pluginInfo) {
        return 0;
    }

    @Override
    public int getPluginOption(int pluginType, int optionsType, byte[] pluginInfo) {
        return 0;
    }

    @Override
    public long getBeautyEngine() {
        return 0;
    }

    @Override
    public int enableEncryption(boolean enable) {
        return 0;
    }

    @Override
    public int sendMediaExtensionMsg(byte[] data, int repeat, int delay, boolean isKeyFrame) {
        return 0;
    }

    @Override
    public int pushExternalVideoFrame(AliRtcRawDataFrame frame, AliRtcVideoTrack videoStream) {
        return 0;
    }

    @Override
    public int setExternalImageData(AliRtcRawDataFrame frame,AliRtcVideoTrack videoStream) {
        return 0;
    }

    @Override
    public void setExternalVideoSource(boolean enabled, boolean useTexture, AliRtcVideoTrack videoStream, AliRtcRenderMode mode) {
    }

    @Override
    public void registerVideoSampleObserver(AliRtcVideoObserver observer) {
    }

    @Override
    public void unRegisterVideoSampleObserver() {
    }

    @Override
    public boolean getVideoCaptureData(AliRtcVideoTrack videoStream, AliRtcVideoSample videoData) {
        return false;
    }

    @Override
    public boolean getVideoPreEncoderData(AliRtcVideoTrack videoStream, AliRtcVideoSample videoData) {
        return false;
    }

    @Override
    public boolean getVideoRenderData(String userId, AliRtcVideoTrack videoStream, AliRtcVideoSample videoData) {
        return false;
    }

    @Override
    public void registerLocalVideoTextureObserver(AliRtcTextureObserver observer) {
    }

    @Override
    public void unRegisterLocalVideoTextureObserver() {
    }

    @Override
    public long getNetworkTime() {
        return 0;
    }

    @Override
    public int addVideoWatermark(AliRtcVideoTrack mediaTrack, String imagePath, AliRtcWatermarkConfig watermarkConfig) {
        return 0;
    }

    @Override
    public int clearVideoWatermark(AliRtcVideoTrack mediaTrack) {
        return 0;
    }

    @Override
    public int startPublishLiveStream(String publishURL, AliRtcLiveTranscodingParam liveTranscodingParam) {
        return 0;
    }

    @Override
    public int updatePublishLiveStreamWithTaskId(String taskId, AliRtcLiveTranscodingParam liveTranscodingParam ) {
        return 0;
    }

    @Override
    public int updatePublishLiveStream(String publishURL, AliRtcLiveTranscodingParam liveTranscodingParam) {
        return 0;
    }

    @Override
    public int stopPublishLiveStream(String publishURL) {
        return 0;
    }

    @Override
    public int stopPublishLiveStreamWithTaskId(String taskId) {
        return 0;
    }

    @Override
    public AliRtcLiveTranscodingState getPublishLiveStreamState(String publishURL) {
        return null;
    }

    @Override
    public AliRtcLiveTranscodingState getPublishLiveStreamStateWithTaskId(String taskId) {
        return null;
    }

    @Override
    public int sendDataChannelMsg(AliRtcDataChannelMsg msg) {
        return 0;
    }

    @Override
    public AliRtcVideoFormat getVideoCodecType(AliRtcVideoCodecKindType kindType) {
        return null;
    }
}
