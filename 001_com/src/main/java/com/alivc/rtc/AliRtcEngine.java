/*
 * Defines the entry point of a real-time audio and video engine. Static methods load the native
 * library through NativeLoader, create one shared AliRtcEngineImpl and send process-wide settings
 * either to LogWrapper or to native calls. The H5 compatibility flag and the SDK version string
 * are kept in static fields, so they can be set or read before the library is loaded; the cached
 * H5 flag is replayed when the instance is created. Every instance method is abstract and together
 * they form the engine's API for channels, publishing, subscribing, devices, effects, recording,
 * relay and live transcoding. The nested enums give each constant an integer code through
 * getValue, and their static lookups turn integers back into constants, returning either a default
 * constant or null for codes they do not know.
 */
package com.alivc.rtc;

import android.content.Context;
import android.content.Intent;
import android.opengl.EGLContext;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alivc.rtc.loader.NativeLoader;
import com.alivc.rtc.log.LogWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The static state here is shared by the whole process: the engine instance, the cached H5 flag,
 * the cached version string and a weakly held Context. The nested classes are data holders with
 * public mutable fields, and the nested enums are code tables used as parameters and results of
 * the abstract API.
 */
public abstract class AliRtcEngine {

    /**
     * getSdkVersion returns this value while NativeLoader.loaded is false. Once that flag is true,
     * each getSdkVersion call overwrites the field with the native string, which is why it is not
     * final; afterwards it holds the last value the native code reported.
     */
    private static String VERSION_2 = "6.6.0";

    /**
     * String names for quality modes. Unlike AliRtcAudioProfile they carry no integer code, so
     * they are compared with equals rather than by a numeric value.
     */
    public static final String ENGINE_LOW_QUALITY_MODE = "ENGINE_LOW_QUALITY_MODE";
    public static final String ENGINE_BASIC_QUALITY_MODE = "ENGINE_BASIC_QUALITY_MODE";
    public static final String ENGINE_STANDARD_QUALITY_MODE = "ENGINE_STANDARD_QUALITY_MODE";
    public static final String ENGINE_HIGH_QUALITY_MODE = "ENGINE_HIGH_QUALITY_MODE";
    public static final String ENGINE_STEREO_HIGH_QUALITY_MODE = "ENGINE_STEREO_HIGH_QUALITY_MODE";

    /**
     * String names for scene modes. The integer codes that setAudioProfile accepts are held by
     * AliRtcAudioScenario, not by these strings.
     */
    public static final String SCENE_DEFAULT_MODE = "SCENE_DEFAULT_MODE";
    public static final String SCENE_EDUCATION_MODE = "SCENE_EDUCATION_MODE";
    public static final String SCENE_MEDIA_MODE = "SCENE_MEDIA_MODE";
    public static final String SCENE_MUSIC_MODE = "SCENE_MUSIC_MODE";

    private static final String TAG = "AliRtcEngine";

    /**
     * Cached H5 compatibility flag, 0 until set. setH5CompatibleMode writes it only while the
     * native library is not loaded, getInstance replays it, and getH5CompatibleMode returns it on
     * the not-loaded path. Because the field is public, code can assign it directly; that skips
     * the log line, but the value is still replayed when the instance is created.
     */
    public static int enableH5Modle = 0 ;

    /**
     * The single engine instance, null until getInstance loads the library and constructs it.
     * Nothing in this class sets it back to null, so getInstance keeps returning the stored object
     * unless other code in com.alivc.rtc clears it; that code can reach the field because it is
     * package-private.
     */
    static AliRtcEngineImpl mInstance = null;

    /**
     * The caller's Context is held through a weak reference, so this static field by itself does
     * not keep an activity alive. getInstance dereferences it at once, so the engine receives a
     * strong reference while the caller's argument is still live.
     */
    private static WeakReference<Context> mContext;

    /**
     * @brief 获取引擎实例，需要先加载底层库
     * @param context 业务传入的Context
     * @param extras 扩展参数
     */
    public static AliRtcEngineImpl getInstance(Context context, String extras) {
        // This unlocked check lets every call after creation skip library loading and locking. It
        // also means a later call with a different context or different extras gets the first
        // instance back unchanged, and the new arguments are ignored.
        if (mInstance == null) {
            // If the loader reports failure, no logging, locking or construction happens. The
            // method falls through and returns mInstance, which is still null on a first attempt,
            // so callers have to handle a null engine.
            if (NativeLoader.loadLibrary(context, extras)) {
                // context.hashCode() is evaluated here, so a null context throws
                // NullPointerException at this point if the loader returned true for it.
                LogWrapper.logInfo(TAG, "[API]getInstance:context:" + context.hashCode() + "&&extras" + extras);
                // Both overloads lock the same AliRtcEngineImpl.class monitor, so callers of
                // either overload run one at a time while the instance is being created.
                synchronized (AliRtcEngineImpl.class) {
                    // Replays the cached H5 flag before construction. If NativeLoader.loaded is
                    // true by now, the value goes to nativeSetH5CompatibleMode; otherwise the
                    // setter stores the same value again and returns 0.
                    setH5CompatibleMode(enableH5Modle);
                    // mContext is reassigned before the inner check. A thread that lost the race
                    // still replaces mContext with its own Context, even though it will not build
                    // the instance.
                    mContext = new WeakReference(context);
                    // Second check, under the lock. Two threads can both pass the outer check and
                    // both load the library, but only the first to enter here constructs the
                    // engine; the second sees a non-null field and skips construction.
                    if (mInstance == null) {
                        // mContext.get() returns the Context wrapped on the previous step, because
                        // the caller's argument still holds it strongly.
                        mInstance = new AliRtcEngineImpl(mContext.get(), extras);
                    }
                }
            }
        }
        // The result is the new instance, an instance created by an earlier call, or null when
        // loading failed and no instance existed yet.
        return mInstance;
    }

    /**
     * @brief 获取引擎实例（无扩展参数）
     * @param context 业务传入的Context
     */
    public static AliRtcEngineImpl getInstance(Context context) {
        // Same steps as the two-argument overload, except that an empty extras string is passed to
        // both the loader and the constructor and extras are left out of the log. A change to one
        // overload usually needs the same change in the other.
        if (mInstance == null) {
            if (NativeLoader.loadLibrary(context,"")) {
                LogWrapper.logInfo(TAG, "[API]getInstance:context:" + context.hashCode());
                synchronized (AliRtcEngineImpl.class) {
                    setH5CompatibleMode(enableH5Modle);
                    mContext = new WeakReference(context);
                    if (mInstance == null) {
                        mInstance = new AliRtcEngineImpl(mContext.get(),"");
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * There are two paths. Before the library is loaded, the flag is only cached and 0 is
     * returned. After loading, the flag goes straight to native code and the native result is
     * returned, while enableH5Modle keeps whatever was cached earlier.
     */
    public static int setH5CompatibleMode(int enableH5Modle){
      if(!NativeLoader.loaded){
          // 底层库未加载时先缓存，创建实例时再设置
          AliRtcEngine.enableH5Modle = enableH5Modle;
          LogWrapper.logInfo(TAG, "getH5CompatibleMode,waiting LoadLibrary");

          // 0 is returned on the cached path whatever flag was passed. For example,
          // setH5CompatibleMode(1) before loading returns 0, and a following getH5CompatibleMode
          // returns 1 from the cache.
          return 0;
      }
      LogWrapper.logInfo(TAG,"[API]setH5CompatibleMode:enable:" + enableH5Modle);
      // On the loaded path the field is not written, so a value set here can only be read back
      // through the native branch of getH5CompatibleMode.
      return AliRtcEngineImpl.nativeSetH5CompatibleMode(enableH5Modle);
    }

    /**
     * Mirrors the setter's two paths: the cached field before loading and the native value after.
     * The two can disagree once the library is loaded, because the setter's loaded branch does not
     * update the field.
     */
    public static int getH5CompatibleMode(){
        if(!NativeLoader.loaded){
            LogWrapper.logInfo(TAG, "getH5CompatibleMode,waiting LoadLibrary");
            return enableH5Modle;
        }
        LogWrapper.logInfo(TAG,"[API]nativeGetH5CompatibleMode");
        return AliRtcEngineImpl.nativeGetH5CompatibleMode();
    }

    /**
     * @brief 日志输出级别
     *
     */
    public enum AliRtcLogLevel
    {
        /**
         * Codes run from 3 to 7 while ordinals run from 0 to 4; AliRtcLogLevelInfo has ordinal 0
         * but code 3. setLogLevel forwards getValue, and the same is needed anywhere a level is
         * handed to LogWrapper.
         */
        AliRtcLogLevelInfo(3),
        /**
         * 警告
         **/
        AliRtcLogLevelWarn(4),
        /**
         * 错误
         **/
        AliRtcLogLevelError(5),
        /**
         * 致命
         **/
        AliRtcLogLevelFatal(6),
        /**
         * none 不输出
         **/
        AliRtcLogLevelNone(7);

        private final int value;

        private AliRtcLogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     *  @brief 设置日志级别
     *
     */

    public static void setLogLevel(AliRtcLogLevel logLevel){
        //级别为none时不输出调用日志
        if(AliRtcLogLevel.AliRtcLogLevelNone!=logLevel){
            // Issued before LogWrapper.setLogLevel runs, so it is handled under the previous
            // level. A null logLevel passes the None check and throws NullPointerException here at
            // getValue.
            LogWrapper.logInfo(TAG, "[API]setLogLevel:logLevel:"+logLevel.getValue());
        }

        // Sends the code, not the ordinal: AliRtcLogLevelWarn sends 4 and AliRtcLogLevelNone sends
        // 7.
        LogWrapper.setLogLevel(logLevel.getValue());
        // Checked again after the change. For None the closing marker is skipped as well; for any
        // other level it is issued under the new level.
        if(AliRtcLogLevel.AliRtcLogLevelNone!=logLevel){
            LogWrapper.logInfo(TAG, "[API][End]setLogLevel");
        }
    }

    /**
     *
     * @param logDirPath 指定输出日志根目录
     * @return 返回值
     */
    public static int setLogDirPath(String logDirPath){
        // The directory is set before the API line is logged. LogWrapper's return code is passed
        // back unchanged, so its meaning is whatever LogWrapper.setLogDirPath defines.
        int ret = LogWrapper.setLogDirPath(logDirPath);
        LogWrapper.logInfo(TAG, "[API]setLogDirPath:logDirPath:" + logDirPath);
        return ret;
    }

    /**
     * 是否开启日志上传
     * @param enable
     */
    public static void enableUploadLog(Boolean enable){
        // Logs the request, then delegates. Unlike the H5, version and error-description calls
        // there is no NativeLoader.loaded check, so nothing here requires the library to be
        // loaded.
        LogWrapper.logInfo(TAG, "[API]enableUploadLog: enable=" + enable);
        LogWrapper.setUploadEnabled(enable);
    }

    /**
     * 手动上传日志。
     */
    public static void uploadLog() {
        // Delegates entirely to LogWrapper.uploadLog, with no logging or library check of its own.
        LogWrapper.uploadLog();
    }

    /**
     * @brief 获取SDK版本号，底层库未加载时返回默认版本号
     * @return 版本号字符串
     */
    public static String getSdkVersion() {

        // The version is requested from native code only when the library is loaded. Otherwise the
        // cached VERSION_2 is returned, which stays the built-in default until a loaded call
        // replaces it.
        if (NativeLoader.loaded) {
            LogWrapper.logInfo(TAG, "[API]getSdkVersion");
            VERSION_2 = AliRtcEngineImpl.nativeGetSDKVersion();
            LogWrapper.logInfo(TAG, "[API][End][Result]getSdkVersion:" + VERSION_2);
        }
        return VERSION_2;
    }

    /**
     * @brief 错误码描述信息。
     * @param errorCode 错误码
     * @return 错误码描述信息字符串
     */
    public static String getErrorDescription(int errorCode) {
        // Before loading there is nothing to ask for a description, so an empty string is returned
        // for every code. An empty result therefore does not by itself mean the code is unknown.
        if (!NativeLoader.loaded) {
            LogWrapper.logInfo(TAG, "getErrorDescription,waiting LoadLibrary");
            return "";
        }
        LogWrapper.logInfo(TAG, "[API]getErrorDescription");
        // The code is passed through unchecked; any range handling happens inside
        // nativeGetErrorDescription.
        return AliRtcEngineImpl.nativeGetErrorDescription(errorCode);
    }



    /**
     * @brief SDKEngine回调
     *
     * @param engineEventListener
     */
    public abstract void setRtcEngineEventListener(AliRtcEngineEventListener engineEventListener);

    /**
     * @brief 用户业务层notify接收
     *
     * @param notify
     */
    public abstract void setRtcEngineNotify(AliRtcEngineNotify notify);

    /**
     * @brief 注册音频帧数据回调
     *
     * @param frameObserver
     */
    public abstract void registerAudioFrameObserver(AliRtcAudioFrameObserver frameObserver);

    /**
     * @brief 启用音频数据回调
     *
     * @param enable
     * @param audioSource       数据类型
     * @param observerConfig    音频输出配置
     * @return 返回值:
     */
    public abstract int enableAudioFrameObserver(boolean enable, AliRtcAudioSource audioSource, AliRtcAudioFrameObserverConfig observerConfig);
    
    /**
     * @brief 注册音量大小和发言人观察者，通过onAudioVolume返回各个用户的音量大小与总音量大小，通过onActiveSpeaker返回最新的发言人
     *
     * @param volumeObserver
     */
    public abstract void registerAudioVolumeObserver(AliRtcAudioVolumeObserver volumeObserver);

    /**
     * @brief 开启关闭统计信息上报
     */
    public abstract void enableStatsReport(boolean enable);

    /**
     * The three deprecated USB members are still abstract, so any concrete subclass has to
     * implement them.
     */
    @Deprecated
    public abstract void setUsbDeviceEvent(AliRtcUsbDeviceEvent usbDeviceEvent);

    @Deprecated
    public abstract AliRtcUsbDeviceEvent getUsbDeviceEvent();

    @Deprecated
    public abstract boolean isUsbDeviceDetected();

    /**
     * Abstract. The shared mInstance field is not touched by this declaration, so whether a later
     * getInstance builds a new engine depends on code outside this class.
     */
    public abstract void destroy();

    /**
     * @brief 解除回调
     *
     */
    public abstract void unRegisterAudioVolumeObserver();

    /**
     * @brief 音频数据源类型
     *
     */
    public enum AliRtcAudioSource{
        /**
         * Codes 0 to 5 equal the ordinals. The six constants match, by name, the six callbacks of
         * AliRtcAudioFrameObserver from onCapturedAudioFrame to onRemoteUserAudioFrame, and one of
         * them is passed to enableAudioFrameObserver.
         */
        AliRtcAudioSourceCaptured(0),
        AliRtcAudioSourceProcessCaptured(1),
        AliRtcAudioSourcePub(2),
        AliRtcAudioSourcePlayback(3),
        AliRtcAudioSourceMixedAll(4),
        AliRtcAudioSourceRemoteUser(5);
        /**
         * Not final, but it is assigned only in the constructor and read only through getValue, so
         * it does not change after the enum is initialised.
         */
        private int value;
        private AliRtcAudioSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     *
     * @param isAudioOnly
     * @return
     */
    public abstract int setAudioOnlyMode(boolean isAudioOnly);

    /**
     *
     * @return
     */
    public abstract boolean isAudioOnly();

    /**
     *
     * @brief 加入音视频会话
     * @param authInfo 为AliRtcAuthInfo对象
     * @param userName 用户名字
     * @return
     */
    public abstract int joinChannel(AliRtcAuthInfo authInfo, String userName);

    /**
     *
     * @brief 加入音视频会话
     * @param token 签名token
     * @param channelId 会话id
     * @param userId 用户id
     * @param appid 应用id
     * @return
     */
    public abstract int joinChannel(String token, String channelId, String userId, String appid);

    /**
     * @brief 设置参数
     *
     * @param configJsonStr json格式参数
     */
    public abstract int setParameter(String configJsonStr);

    /**
     * @brief 获取引擎配置参数
     *
     * @param configJsonStringKey 参数
     * @return 返回值:
     */
    public abstract String getParameter(String configJsonStringKey);

    /**
     * @brief 设置扩展参数
     * @param extraJson 扩展Json参数
     * @return 返回值:
     */
    public abstract int setExtras(String extraJson);


    /**
     * @brief 切换会话
     *
     * @param newAliRtcAuthInfo 为AliRtcAuthInfo对象
     * @return 返回值:
     */
    public abstract int switchChannel(AliRtcAuthInfo newAliRtcAuthInfo);

    /**
     * @brief 退出会话
     *
     * @return 返回值:
     */
    public abstract int leaveChannel();

    /**
     * @brief 查询是否在会话
     *
     * @return 返回值: true:在会话
     * false:不在会话
     */
    public abstract boolean isInCall();

    /**
     * @brief 创建渲染用SurfaceView
     */
    public abstract SurfaceView createRenderSurfaceView(Context context);

    /**
     * @brief 创建渲染用TextureView
     */
    public abstract TextureView createRenderTextureView(Context context);

    /**
     * @brief 设置本地预览画面
     */
    public abstract int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track);

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int enableLocalVideo(boolean enable);

    public abstract int muteLocalCamera(boolean mute, AliRtcVideoTrack track);

    public abstract int publishLocalVideoStream(boolean enable);

    public abstract boolean isCameraOn();

    public abstract int publishLocalAudioStream(boolean enable);

    /**
     * @brief 通过RTS地址推拉流
     */
    public abstract int PublishStreamByRtsUrl(String url);

    /**
     * A publish is stopped with the same URL. A subscription made with a URL and a userId is
     * stopped with the userId alone, so the userId is the handle to keep.
     */
    public abstract int StopPublishStreamByRtsUrl(String url);

    public abstract int SubscribeStreamByRtsUrl(String url, String userId);

    public abstract int StopSubscribeStreamByRtsUserId(String userId);

    public abstract int publishLocalDualAudioStream(boolean enable);

    public abstract int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode mode);

    /**
     * @brief 设置远端用户画面
     */
    public abstract int setRemoteViewConfig(AliRtcVideoCanvas canvas, String userId, AliRtcVideoTrack track);

    public abstract int setRemoteAudioVolume(String userId, int volume);

    public abstract int muteRemoteAudioPlaying(String userId, boolean mute);

    public abstract boolean isLocalVideoStreamPublished();

    public abstract boolean isScreenSharePublished();

    public abstract boolean isLocalAudioStreamPublished();

    public abstract boolean isLocalDualAudioStreamPublished();

    public abstract int publishLocalDualStream(boolean enable);

    public abstract boolean isDualStreamPublished();

    /**
     * The per-user setter and the default setter both use AliRtcVideoStreamType, whose integer
     * lookup turns unknown codes into AliRtcVideoStreamTypeHigh.
     */
    public abstract int setRemoteVideoStreamType(String userId, AliRtcVideoStreamType streamType);

    public abstract int setRemoteDefaultVideoStreamType(AliRtcVideoStreamType streamType);

    public abstract int subscribeAllRemoteAudioStreams(boolean sub);

    public abstract int subscribeAllRemoteDualAudioStreams(boolean sub);

    public abstract int subscribeAllRemoteVideoStreams(boolean sub);

    public abstract int subscribeRemoteAudioStream(String userId, boolean sub);

    public abstract int subscribeRemoteVideoStream(String userId, AliRtcVideoTrack track, boolean sub);

    public abstract int subscribeRemoteMediaStream(String userId, AliRtcVideoTrack track, boolean subVideo, boolean subAudio);

    public abstract int subscribeRemoteDestChannelStream(String channelId, String userId, AliRtcVideoTrack track,
            boolean subAudio, boolean sub);

    public abstract int setDefaultSubscribeAllRemoteAudioStreams(boolean sub);

    public abstract int setDefaultSubscribeAllRemoteVideoStreams(boolean sub);

    public abstract String[] getOnlineRemoteUsers();

    public abstract AliRtcRemoteUserInfo getUserInfo(String userId);

    public abstract boolean isUserOnline(String userId);

    public abstract int enableSpeakerphone(boolean enable);

    public abstract boolean isSpeakerOn();

    /**
     * @brief 摄像头控制
     */
    public abstract int switchCamera();

    /**
     * The returned enum includes CAMERA_INVALID, so a result can be neither front nor rear.
     */
    public abstract AliRtcCameraDirection getCurrentCameraDirection();

    public abstract int setCameraZoom(float zoom);

    public abstract float GetCameraMaxZoomFactor();

    public abstract float GetCurrentZoom();

    public abstract int SetExposure(float exposure);

    public abstract float GetCurrentExposure();

    public abstract float GetMinExposure();

    public abstract float GetMaxExposure();

    public abstract int setCameraFlash(boolean flash);

    public abstract boolean isCameraFocusPointSupported();

    public abstract boolean isCameraExposurePointSupported();

    public abstract int setCameraFocusPoint(float x, float y);

    public abstract int setCameraExposurePoint(float x, float y);

    public abstract boolean isCameraAutoFocusFaceModeSupported();

    public abstract boolean setCameraAutoFocusFaceModeEnabled(boolean enable);

    public abstract int setRecordingVolume(int volume);

    public abstract int setPlayoutVolume(int volume);

    /**
     * Both enums have non-contiguous codes, so getValue, not ordinal(), gives the intended number.
     * AliRtcSceneEducationMode has ordinal 1 but code 256.
     */
    public abstract int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario);

    /**
     *
     *
     * @brief 视频编码配置：分辨率，帧率，码率等
     *
     */
    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoDimensions dimensions;
        public int frameRate;
        public int bitrate;
        public int minBitrate;
        public int keyFrameInterval;
        public boolean forceStrictKeyFrameInterval;
        public AliRtcVideoEncoderMirrorMode mirrorMode;
        public AliRtcVideoEncoderOrientationMode orientationMode;
        public AliRtcRotationMode rotationMode;

        /**
         * Defaults: 640x480, 15 fps taken from the enum's code, bitrate 512, minBitrate and
         * keyFrameInterval 0, no forced key-frame interval, mirroring off, adaptive orientation
         * and no rotation. Every field is public, so callers edit the object in place before
         * passing it to setVideoEncoderConfiguration.
         */
        public AliRtcVideoEncoderConfiguration() {
            dimensions = new AliRtcVideoDimensions(640, 480);
            // frameRate is a plain int. The enum only supplies the default, and FPS_15 gives 15
            // rather than its ordinal 2. Any other int can be assigned afterwards.
            frameRate = AliRtcVideoEncoderFrameRate.AliRtcVideoEncoderFrameRate_FPS_15.getValue();
            bitrate = 512;
            minBitrate = 0;
            keyFrameInterval = 0;
            forceStrictKeyFrameInterval = false;
            mirrorMode = AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
            orientationMode = AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeAdaptive;
            rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
        }
    }

    /**
     * @brief 共享流（屏幕共享）视频编码配置：分辨率，帧率，码率等
     *
     */
    public static class AliRtcScreenShareEncoderConfiguration {
        /**
         * Has fewer fields than the camera encoder configuration: there is no minBitrate, mirror
         * or orientation field.
         */
        public AliRtcVideoDimensions dimensions;
        public int frameRate;
        public int bitrate;
        public int keyFrameInterval;
        public boolean forceStrictKeyFrameInterval;
        public AliRtcRotationMode rotationMode;

        public AliRtcScreenShareEncoderConfiguration() {
            // Both sides start at 0, unlike the 640x480 of the camera configuration and of the
            // no-argument AliRtcVideoDimensions constructor. The other starting values are 5 fps
            // and bitrate 512.
            dimensions = new AliRtcVideoDimensions(0, 0);
            frameRate = AliRtcVideoEncoderFrameRate.AliRtcVideoEncoderFrameRate_FPS_5.getValue();
            bitrate = 512;
            keyFrameInterval = 0;
            forceStrictKeyFrameInterval = false;
            rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
        }
    }

    /**
     *
     *
     * @brief 视频流宽高
     *
     */
    public static class AliRtcVideoDimensions {

        public AliRtcVideoDimensions(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        /**
         * Same 640x480 as the camera encoder default. Both fields are public, so a shared instance
         * edited in one place changes everywhere it is referenced.
         */
        public AliRtcVideoDimensions()
        {
            this.width = 640;
            this.height = 480;
        }

        /**
         * @brief 宽
         *
         */
        public int width;

        /**
         * @brief 高
         *
         */
        public int height;

    }

    /**
     *
     *
     * @brief 视频编码方向模式：固定横屏，固定竖屏和自适应方向
     *
     */
    public enum AliRtcVideoEncoderOrientationMode {
        /**
         * 自适应方向
         *
         */
        AliRtcVideoEncoderOrientationModeAdaptive(0),

        /**
         * 固定横屏
         *
         */
        AliRtcVideoEncoderOrientationModeFixedLandscape(1),

        /**
         * 固定竖屏
         *
         */
        AliRtcVideoEncoderOrientationModeFixedPortrait(2);

        /**
         * Codes 0 to 2 follow declaration order, so getValue equals ordinal() for each constant.
         */
        private final int value;
        private AliRtcVideoEncoderOrientationMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     *
     *
     * @brief 推流编码镜像模式：开启镜像和关闭镜像
     *
     */
    public enum AliRtcVideoEncoderMirrorMode {
        /**
         * 关闭镜像
         *
         */
        AliRtcVideoEncoderMirrorModeDisabled(0),

        /**
         * 开启镜像
         */
        AliRtcVideoEncoderMirrorModeEnabled(1);

        /**
         * Code 0 turns mirroring of the encoded stream off and 1 turns it on; the default encoder
         * configuration uses 0.
         */
        private final int value;
        private AliRtcVideoEncoderMirrorMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     *
     *
     * @brief 视频编码码率模式
     *
     */
    public enum AliRtcVideoEncoderBitrate {
        /**
         * 标准码率
         *
         */
        AliRtcVideoEncoderStandardBitrate(0);
        /**
         * A single constant with code 0.
         */
        private final int value;
        private AliRtcVideoEncoderBitrate(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 视频编码帧率：5,10,15,20,30
     *
     */
    public enum AliRtcVideoEncoderFrameRate{
        /**
         * 帧率5
         *
         */
        AliRtcVideoEncoderFrameRate_FPS_5(5),
        /**
         * 帧率10
         *
         */
        AliRtcVideoEncoderFrameRate_FPS_10(10),
        /**
         * 帧率15
         *
         */
        AliRtcVideoEncoderFrameRate_FPS_15(15),
        /**
         * 帧率20
         *
         */
        AliRtcVideoEncoderFrameRate_FPS_20(20),
        /**
         * 帧率30
         *
         */
        AliRtcVideoEncoderFrameRate_FPS_30(30);
        /**
         * Codes are frame counts, not positions: AliRtcVideoEncoderFrameRate_FPS_20 has ordinal 3
         * and code 20.
         */
        private final int value;
        private AliRtcVideoEncoderFrameRate(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     *
     *
     * @brief 旋转角度：0度，90度，180度，270度
     *
     */
    public enum AliRtcRotationMode {

        /**
         * 原始角度
         *
         */
        AliRtcRotationMode_0(0),

        /**
         * 旋转90度
         *
         */
        AliRtcRotationMode_90(90),

        /**
         * 旋转180度
         *
         */
        AliRtcRotationMode_180(180),

        /**
         * 旋转270度
         *
         */
        AliRtcRotationMode_270(270);

        /**
         * Codes are degrees, so AliRtcRotationMode_90 carries 90 while its ordinal is 1.
         */
        private final int value;
        private AliRtcRotationMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     *
     *
     * @brief 视频流渲染镜像模式：仅前置镜像，前置和后置都镜像和前置和后置都不镜像
     *
     */
    public enum AliRtcRenderMirrorMode {
        /**
         * 前置摄像头渲染镜像
         *
         */
        AliRtcRenderMirrorModeOnlyFront(0),

        /**
         * 推收流渲染都镜像
         *
         */
        AliRtcRenderMirrorModeAllEnabled(1),

        /**
         * 推收流渲染都不镜像
         *
         */
        AliRtcRenderMirrorModeAllDisable(2);

        /**
         * Codes 0 to 2 equal ordinals. AliRtcVideoCanvas and AliRtcTextureInfo both start with
         * AliRtcRenderMirrorModeOnlyFront.
         */
        private final int value;
        private AliRtcRenderMirrorMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     *
     *
     * @brief 视频流填充模式：自适应，拉伸，填充，裁剪
     *
     */
    public enum AliRtcRenderMode {
        /**
         * 自适应
         *
         */
        AliRtcRenderModeAuto(0),

        /**
         * 拉伸
         *
         */
        AliRtcRenderModeStretch(1),

        /**
         * 填充
         *
         * */
        AliRtcRenderModeFill(2),

        /**
         * 裁剪
         *
         * */
        AliRtcRenderModeClip(3),

        /**
         * 无变化
         *
         * */
        AliRtcRenderModeNoChange(99);

        /**
         * The constructor replaces the initial 0 for every constant, so the field always holds the
         * declared code. AliRtcRenderModeNoChange carries 99 while its ordinal is 4.
         */
        private int renderMode = 0;
        private AliRtcRenderMode(int renderMode)
        {
            this.renderMode = renderMode;
        }

        public int getValue()
        {
            return this.renderMode;
        }

    }

    /**
     *
     * @brief 视频画面渲染view
     *
     */
    public static class AliRtcVideoCanvas {
        public int textureId = 0; //渲染纹理id
        public int textureWidth = 0; // 渲染纹理宽度
        public int textureHeight = 0; // 渲染纹理高度
        /**
         * The shared context is held as a long handle, not as an EGLContext object as in
         * AliRtcRawDataFrame.
         */
        public long sharedContext = 0; // 业务层opengl环境
        public boolean enableBeauty=false; //是否开启美颜
        /**
         * view stays null until assigned, and the texture fields stay 0. No constructor or setter
         * here checks that any of them is filled in.
         */
        public View view; //渲染view
        public AliRtcRenderMode renderMode; //填充模式
        public AliRtcRenderMirrorMode mirrorMode; //镜像模式
        public AliRtcRotationMode rotationMode; //旋转角度
        public int backgroundColor; //背景颜色
        /**
         * Package-private and with no setter in this class, so only code in com.alivc.rtc can
         * change it; toString still prints it.
         */
        boolean flip = false; // 是否翻转

        /**
         * Sets auto render mode, front-only mirroring, no rotation and background colour 0. Fields
         * not named here keep their Java defaults.
         */
        public AliRtcVideoCanvas()
        {
            this.renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
            this.mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
            this.rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
            this.backgroundColor = 0;
        }

        @Override
        public String toString() {
            return "AliVideoCanvas{" +
                    "textureId=" + textureId +
                    ", textureWidth=" + textureWidth +
                    ", textureHeight=" + textureHeight +
                    ", sharedContext=" + sharedContext +
                    ", enableBeauty=" + enableBeauty +
                    ", view=" + view +
                    ", renderMode=" + renderMode +
                    ", mirrorMode=" + mirrorMode +
                    ", background=" + backgroundColor +
                    ", flip=" + flip +
                    '}';
        }
    }

    /**
     *
     * @brief 纹理信息
     *
     */
    public static class AliRtcTextureInfo {
        /**
         * textureId starts at 0 and mirrorMode at AliRtcRenderMirrorModeOnlyFront, the same
         * mirroring default as AliRtcVideoCanvas.
         */
        public int textureId;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    /**
     *
     * @brief 视频纹理数据回调
     *
     */
    public interface  AliRtcTextureObserver{

        /**
         * @brief 透传opengl环境
         * @param sharedContext: 共享的opengl 环境
         */
        public void onTextureCreate(long sharedContext);

        /**
         * @brief opengl纹理回调
         * @param textureId 2D纹理id
         * @param width 纹理宽
         * @param height 纹理高
         * @param videoSample 视频帧信息
         */
        public int onTextureUpdate(int textureId, int width, int height, AliRtcVideoSample videoSample);

        /**
         * @brief 环境销毁通知
         *
         */
        public void onTextureDestroy();
    }

    /**
     *
     * @brief 视频数据回调
     *
     */
    public static abstract class AliRtcVideoObserver{

        /**
         * @brief 本地视频采集数据回调
         * @param videoSourceType: 视频源类型：摄像头，屏幕分享
         * @param videoData: 视频采集数据
         */
        public boolean onLocalVideoSample(AliRtcVideoSourceType videoSourceType, AliRtcVideoSample videoData){
            // Every hook in this class has a body, so a subclass overrides only what it needs. The
            // three sample callbacks return false unless overridden.
            return false;
        }

        /**
         * @brief : 远端视频数据回调
         * @param userID: 远端用户Id
         * @param videoSourceType: 视频源类型：摄像头，屏幕分享
         * @param videoData: 视频渲染数据
         */
        public boolean onRemoteVideoSample(String userID, AliRtcVideoSourceType videoSourceType, AliRtcVideoSample videoData){
            return false;
        }

        /**
         * @brief : 推流编码前视频数据回调
         * @param videoSourceType: 视频源类型：摄像头，屏幕分享
         * @param videoData: 视频数据
         */
        public boolean onPreEncodeVideoSample(AliRtcVideoSourceType videoSourceType, AliRtcVideoSample videoData){
            return false;
        }

        /**
         * @brief : 业务方是否收集视频数据
         */
        public boolean onGetIfUserFetchObserverData(){
            return false;
        }

        /**
         * @brief : 获取数据格式
         */
        public AliRtcVideoFormat onGetVideoFormatPreference(){
            // The default format is AliRtcVideoFormatI420, whose code is 1.
            return AliRtcVideoFormat.AliRtcVideoFormatI420;
        }

        /**
         * @brief : 获取数据对齐格式
         */
        public  int onGetVideoAlignment() {
            // Returns 0, the code of AliRtcAlignmentDefault. The return type is int, so a subclass
            // can return any AliRtcVideoObserAlignment code, such as 4 for AliRtcAlignment16.
            return AliRtcVideoObserAlignment.AliRtcAlignmentDefault.getValue();
        }

        /**
         * @brief : 获取数据位置（采集后，预渲染）
         * AliRtcPositionPostCapture,     // 表示数据回调位置在采集后
         * AliRtcPositionPreRender,       // 表示数据回调位置在渲染前
         */
        public int onGetObservedFramePosition() {
            // The position codes are powers of two, so they combine by OR. 1 | 2 gives 3; adding
            // AliRtcPositionPreEncoder would give 1 | 2 | 4 = 7. The default leaves the
            // pre-encoder bit clear.
            return AliRtcVideoObserPosition.AliRtcPositionPostCapture.getValue() | AliRtcVideoObserPosition.AliRtcPositionPreRender.getValue();
        }

        /**
         * @brief : 获取数据是否应用镜像
         */
        public boolean onGetObserverDataMirrorApplied(){
            // Both this hook and the smoothing hook below return false by default.
            return false;
        }

        /**
         * @brief : 视频平滑处理
         */
        public boolean onGetSmoothRenderingEnabled(){
            return false;
        }
    }

    public enum AliRtcVideoReason {
        /**
         * @brief 本地客户端分辨率/旋转发生变化
         *
         */
        AliRTCVideoChangedByClient(0),

        /**
         * @brief 服务端分辨率/角度更新，告知客户端
         *
         */
        AliRTCVideoChangedByServer(1);

        /**
         * Codes 0 and 1 equal ordinals.
         */
        private final int videoReason;
        private AliRtcVideoReason(int videoReason) {
            this.videoReason = videoReason;
        }

        public int getValue() {
            return this.videoReason;
        }
        /**
         * Scans values() in order. A code with no constant, such as 7, falls back to
         * AliRTCVideoChangedByClient, so that constant is also the result for unknown input.
         */
        public static AliRtcVideoReason getAliRtcVideoReason(int value) {

            for (AliRtcVideoReason videoReason : AliRtcVideoReason.values()) {
                if(value == videoReason.getValue()){
                    return videoReason;
                }
            }
            return AliRTCVideoChangedByClient;
        }
    }


    public enum AliRtcVideoState {
        /**
         * @brief 视频状态关
         *
         */
        AliRtcVideoVideoClose(0),

        /**
         * @brief 视频打开状态
         *
         */
        AliRtcVideoVideoOpen(1);

        private final int videoState;
        private AliRtcVideoState(int videoState) {
            this.videoState = videoState;
        }

        public int getValue() {
            return this.videoState;
        }
        /**
         * Same scan. 1 gives AliRtcVideoVideoOpen, and every other code, known or not, gives
         * AliRtcVideoVideoClose.
         */
        public static AliRtcVideoState getAliRtcVideoState(int value) {

            for (AliRtcVideoState alivcVideoState : AliRtcVideoState.values()) {
                if(value == alivcVideoState.getValue()){
                    return alivcVideoState;
                }
            }
            return AliRtcVideoVideoClose;
        }
    }


    /**
     * Public mutable counters. The empty constructor leaves every number at 0, so a newly built
     * object reads as zero traffic until its fields are filled.
     */
    public static class AliRtcStats {
        public long availableSendKbitrate;   // 可用发送码率
        public long sentKbitrate;            // 上行码率，音视频码率之和
        public long rcvdKbitrate;            // 下行码率，音视频码率之和
        public long sentBytes;               // 通话中已发包大小
        public long rcvdBytes;               // 通话中已收包大小
        public float cpuUsage;                // CPU占比
        public float systemCpuUsage;          // 总的CPU占比
        public long videoRcvdKbitrate;        // 下行视频码率
        public long videoSentKbitrate;        // 上行视频码率
        public long callDuration;             // 通话持续时间
        public long sentLossRate;             // 发送丢包率
        public long sentLossPkts;             // 发送丢包rtp包
        public long sentExpectedPkts;         // 发送期望rtp包
        public long rcvdLossRate;             // 接收丢包率
        public long rcvdLossPkts;             // 接收丢包rtp包
        public long rcvdExpectedPkts;         // 接收期望rtp包
        public long lastmileDelay;

        public AliRtcStats() {
        }

        /**
         * sentExpectedPkts is printed under the label sent_expected_pkts, so searches in printed
         * output need that spelling.
         */
        @Override
        public String toString() {
            return "AliRtcStats{" +
                    "availableSendKbitrate=" + availableSendKbitrate +
                    ", sentKbitrate=" + sentKbitrate +
                    ", rcvdKbitrate=" + rcvdKbitrate +
                    ", sentBytes=" + sentBytes +
                    ", rcvdBytes=" + rcvdBytes +
                    ", cpuUsage=" + cpuUsage +
                    ", systemCpuUsage=" + systemCpuUsage +
                    ", videoRcvdKbitrate=" + videoRcvdKbitrate +
                    ", videoSentKbitrate=" + videoSentKbitrate +
                    ", callDuration=" + callDuration +
                    ", sentLossRate=" + sentLossRate +
                    ", sentLossPkts=" + sentLossPkts +
                    ", sent_expected_pkts=" + sentExpectedPkts +
                    ", rcvdLossRate=" + rcvdLossRate +
                    ", rcvdLossPkts=" + rcvdLossPkts +
                    ", rcvdExpectedPkts=" + rcvdExpectedPkts +
                    ", lastmileDelay=" + lastmileDelay +
                    '}';
        }
    }

    public static class AliRtcLocalVideoStats {

        /**
         * userId starts as an empty string, so toString never prints null for it; track starts as
         * null.
         */
        public String userId = "";          // 用户id
        public AliRtcVideoTrack track;      // 视频Track
        public int targetEncodeBitrate;     // 目标编码码率
        public int actualEncodeBitrate;     // 实际编码码率
        public int sentBitrate;             // 视频发送码率
        public int captureFps;              // 采集帧率
        public int sentFps;                 // 发送帧率
        public int encodeFps;               // 编码帧率
        public int avgQp;                   // 编码qp

        public AliRtcLocalVideoStats() {
        }

        @Override
        public String toString() {
            return "RtcLocalVideoStats{" +
                    "userId='" + userId + '\'' +
                    ", track=" + track +
                    ", targetEncodeBitrate=" + targetEncodeBitrate +
                    ", actualEncodeBitrate=" + actualEncodeBitrate +
                    ", sentBitrate=" + sentBitrate +
                    ", captureFps=" + captureFps +
                    ", sentFps=" + sentFps +
                    ", encodeFps=" + encodeFps +
                    ", avgQp=" + avgQp +
                    '}';
        }
    }

    public static class AliRtcRemoteVideoStats {

        public AliRtcVideoTrack track;      // 视频Track
        public int width;                   // 视频宽
        public int height;                  // 视频高
        public int decodeFps;               // 解码帧率
        public int renderFps;               // 渲染帧率
        public int frozenTimes;             // 画面卡顿次数
        /**
         * userId starts as null here, unlike the empty-string default of the local video stats.
         */
        public String userId;

        public AliRtcRemoteVideoStats() {
        }

        @Override
        public String toString() {
            return "RtcRemoteVideoStats{" +
                    "track=" + track +
                    ", width=" + width +
                    ", height=" + height +
                    ", decodeFps=" + decodeFps +
                    ", renderFps=" + renderFps +
                    ", frozenTimes=" + frozenTimes +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }

    public static class AliRtcLocalAudioStats {

        public AliRtcAudioTrack track;
        public int sentSamplerate = 0;
        public int numChannel = 0;
        public int sentBitrate = 0;

        @Override
        public String toString() {
            return "RtcLocalAudioStats{" +
                    "track=" + track +
                    ", sentSamplerate=" + sentSamplerate +
                    ", numChannel=" + numChannel +
                    ", sentBitrate=" + sentBitrate +
                    '}';
        }

        /**
         * Converts a raw track number through AliRtcAudioTrack.fromNativeIndex. For example, 1
         * becomes AliRtcAudioTrackMic and an out-of-range number such as 9 becomes
         * AliRtcAudioTrackNo.
         */
        public void convertIntToEnum(int track) {
            this.track = AliRtcAudioTrack.fromNativeIndex(track);
        }
    }

    public static class AliRtcRemoteAudioStats {

        public AliRtcAudioTrack audioTrack;
        public int quality;
        public int audioLossRate;
        public int rcvdBitrate;
        public int totalFrozenTimes;       // 卡顿次数
        public int network_transport_delay; // 网络传输延迟
        public int jitter_buffer_delay; // 抖动缓冲延迟

        public String userId;

        public AliRtcRemoteAudioStats() {

        }

        @Override
        public String toString() {
            return "RtcRemoteAudioStats{" +
                    "audioTrack=" + audioTrack +
                    ", quality=" + quality +
                    ", audioLossRate=" + audioLossRate +
                    ", rcvdBitrate=" + rcvdBitrate +
                    ", totalFrozenTimes=" + totalFrozenTimes +
                    ", network_transport_delay=" + network_transport_delay +
                    ", jitter_buffer_delay=" + jitter_buffer_delay +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }

    /**
     * @brief 音频传输质量
     */
    public enum AliRtcTransportAudioQuality {
        /**
         * Here unknown is code 0, and quality gets worse as the code rises to 6.
         * AliRtcNetworkQuality below puts excellent at 0 and unknown at 6, so the integer codes of
         * the two enums are not interchangeable.
         */
        AliRtcSdkAudioQualityUnknow(0),
        AliRtcSdkAudioQualityExcellent(1),
        AliRtcSdkAudioQualityGood(2),
        AliRtcSdkAudioQualityPoor(3),
        AliRtcSdkAudioQualityBad(4),
        AliRtcSdkAudioQualityVeryBad(5),
        AliRtcSdkAudioQualityDisconnected(6);

        private int quality;

        private AliRtcTransportAudioQuality(int quality) {
            this.quality = quality;
        }

        public int getValue() {
            return this.quality;
        }
    }

    /**
     * @brief 网络质量
     */
    public enum AliRtcNetworkQuality {
        AliRtcNetworkExcellent(0),
        AliRtcNetworkGood(1),
        AliRtcNetworkPoor(2),
        AliRtcNetworkBad(3),
        AliRtcNetworkVeryBad(4),
        AliRtcNetworkDisconnected(5),
        AliRtcNetworkUnknow(6);

        private int transport;

        private AliRtcNetworkQuality(int transport) {
            this.transport = transport;
        }

        public int getValue() {
            return this.transport;
        }
    }

    /**
     *
     * @brief 连接状态变化原因
     *
     */
    public enum AliRtcConnectionStatusChangeReason {
        /**
         * Codes 0 to 12 equal ordinals. Code 0 is the dummy reason, which the lookup below also
         * returns for codes it does not know.
         */
        AliRtcConnectionChangedDummyReason(0),          // 未知原因
        AliRtcConnectionMediaPathChanged(1),            // 网络路线切换
        AliRtcConnectionSignalingHeartbeatTimeout(2),   //信令心跳超时
        AliRtcConnectionSignalingHeartbeatAlive(3),     // 信令心跳正常
        AliRtcConnectionSignalingHttpDnsResolved(4),    //httpdns成功
        AliRtcConnectionSignalingHttpDnsFailure(5),     //httpdns失败
        AliRtcConnectionSignalingGslbFailure(6),        //gslb失败
        AliRtcConnectionSignalingGslbSucccess(7),       //gslb成功
        AliRtcConnectionSignalingJoinRoomFailure(8),    //加入房间失败
        AliRtcConnectionSignalingJoinRoomSuccess(9),    //加入房间成功
        AliRtcConnectionSignalingLeaveRoom(10),         //退出房间
        AliRtcConnectionSignalingConnecting(11),        //信令连接中
        AliRtcConnectionChangedNetworkInterrupted(12);  // 网络中断

        private int reason;

        private AliRtcConnectionStatusChangeReason(int reason)
        {
            this.reason = reason;
        }

        public int getValue() {
            return this.reason;
        }

        /**
         * Scans values() in order. For example, 12 gives AliRtcConnectionChangedNetworkInterrupted
         * and 13 gives AliRtcConnectionChangedDummyReason.
         */
        public static AliRtcConnectionStatusChangeReason getConnectionStatusChangeReason(int value)
        {
            for (AliRtcConnectionStatusChangeReason connectionStatusChangedReason : AliRtcConnectionStatusChangeReason.values()) {
                if(value == connectionStatusChangedReason.getValue()){
                    return connectionStatusChangedReason;
                }
            }
            return AliRtcConnectionChangedDummyReason;
        }
    }


    /**
     *     @brief 连接状态：初始化，断开连接，正在连接，连接成功，正在重连，连接失败
     */
    public enum AliRtcConnectionStatus {
        AliRtcConnectionStatusInit(0),               // 初始化
        AliRtcConnectionStatusDisconnected(1),       // 断开连接
        AliRtcConnectionStatusConnecting(2),         // 正在连接
        AliRtcConnectionStatusConnected(3),          // 连接成功
        AliRtcConnectionStatusReconnecting(4),       // 正在重连
        AliRtcConnectionStatusFailed(5);             // 连接失败
        private final int connectionStatus;
        private AliRtcConnectionStatus(int connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public int getValue() {
            return this.connectionStatus;
        }

        /**
         * Scans with a fallback to AliRtcConnectionStatusInit. 3 gives Connected while 9 gives
         * Init, so Init can also mean the code was not recognised.
         */
        public static AliRtcConnectionStatus getAliRtcConnectionStatus(int value) {
            for (AliRtcConnectionStatus aliRtcConnectionStatus : AliRtcConnectionStatus.values()) {
                if(value == aliRtcConnectionStatus.getValue()){
                    return aliRtcConnectionStatus;
                }
            }
            return AliRtcConnectionStatusInit;
        }
    }

    /**
     *
     *
     * @brief 发布状态
     *
     */
    public enum AliRtcPublishState {
        /**
         * @brief 闲置
         */
        AliRtcStatsPublishIdle(0),
        /**
         * @brief 未发布
         */
        AliRtcStatsNoPublish(1),
        /**
         * @brief 发布中
         */
        AliRtcStatsPublishing(2),
        /**
         * @brief 已发布
         */
        AliRtcStatsPublished(3);
        /**
         * Codes 0 to 3 follow the same order as AliRtcSubscribeState's 0 to 3, from idle through
         * to published or subscribed.
         */
        private final int publishState;
        private AliRtcPublishState(int publishState) {
            this.publishState = publishState;
        }

        public int getValue() {
            return this.publishState;
        }
    }

    /**
     *
     *
     * @brief 订阅状态
     *
     */
    public enum AliRtcSubscribeState {
        /*!
        @brief 闲置
         */
        AliRtcStatsSubscribeIdle(0),
        /*!
        @brief 未订阅
         */
        AliRtcStatsNoSubscribe(1),
        /*!
        @brief 订阅中
         */
        AliRtcStatsSubscribing(2),
        /*!
        @brief 已订阅
         */
        AliRtcStatsSubscribed(3);

        private final int subscribeState;
        private AliRtcSubscribeState(int subscribeState) {
            this.subscribeState = subscribeState;
        }

        public int getValue() {
            return this.subscribeState;
        }
    }


    /**
     *
     *
     * @brief 音频流类型
     *
     */
    public enum AliRtcAudioTrack
    {
        /**
         * @brief 无音频
         */
        AliRtcAudioTrackNo(0),

        /**
         * @brief 麦克风音频
         */
        AliRtcAudioTrackMic(1),

        /**
         * @brief 第二路音频
         */
        AliRtcAudioTrackDual(2);

        /**
         * Codes 0 to 2 equal ordinals, which is what allows fromNativeIndex to index values()
         * directly.
         */
        private final int audioTrack;

        private AliRtcAudioTrack(int audioTrack) {
            this.audioTrack = audioTrack;
        }

        /**
         * Uses the number as an array position. 2 gives AliRtcAudioTrackDual; -1 or 3 throw
         * ArrayIndexOutOfBoundsException, which is caught and turned into AliRtcAudioTrackNo
         * without any log.
         */
        public static AliRtcAudioTrack fromNativeIndex(int index)
        {
            AliRtcAudioTrack ret = AliRtcAudioTrackNo;
            try {
                ret = AliRtcAudioTrack.values()[index];
            } catch (Exception e) {
                ret = AliRtcAudioTrackNo;
            }

            return ret;
        }

        public int getValue() {
            return this.audioTrack;
        }
    }

    /**
     * @brief 视频流类型
     *
     */
    public enum AliRtcVideoTrack
    {
        /**
         * @brief 无视频
         */
        AliRtcVideoTrackNo(0),

        /**
         * @brief 摄像头视频
         */
        AliRtcVideoTrackCamera(1),

        /**
         * @brief 屏幕共享视频
         */
        AliRtcVideoTrackScreen(2),

        /**
         * @brief 摄像头视频和屏幕共享视频
         */
        AliRtcVideoTrackBoth(3);

        private int videoTrack;

        private AliRtcVideoTrack(int videoTrack)
        {
            this.videoTrack = videoTrack;
        }

        /**
         * Scans by code. AliRtcVideoTrackBoth is 3, and codes outside 0 to 3 fall back to
         * AliRtcVideoTrackNo.
         */
        public static AliRtcVideoTrack getAliRtcVideoTrack(int value)
        {
            for (AliRtcVideoTrack videoTrack : AliRtcVideoTrack.values()) {
                if(value == videoTrack.getValue()){
                    return videoTrack;
                }
            }
            return AliRtcVideoTrackNo;
        }

        public int getValue()
        {
            return this.videoTrack;
        }
    }

    /**
     *
     *
     * @brief 视频流类型
     *
     */
    public enum AliRtcVideoStreamType {
        /**
         * @brief 无视频流
         */
        AliRtcVideoStreamTypeNone(0),

        /**
         * @brief 大流
         */
        AliRtcVideoStreamTypeHigh(1),

        /**
         * @brief 小流
         */
        AliRtcVideoStreamTypeLow(2);
        private int videoStreamType;

        private AliRtcVideoStreamType(int videoStreamType) {
            this.videoStreamType = videoStreamType;
        }

        /**
         * Unknown codes fall back to AliRtcVideoStreamTypeHigh, not to None. For example, 0 gives
         * None, 2 gives Low and 5 gives High.
         */
        public static AliRtcVideoStreamType getAliRtcVideoStreamType(int value) {
            for (AliRtcVideoStreamType videoStreamType : AliRtcVideoStreamType.values()) {
                if(value == videoStreamType.getValue()){
                    return videoStreamType;    }
            }
            return AliRtcVideoStreamTypeHigh;
        }

        public int getValue() {
            return this.videoStreamType;
        }
    }

    /**
     * @brief 用户离线原因
     *
     */
    public enum AliRtcUserOfflineReason{
        /**
         * @brief 用户主动退出房间
         */
        AliRtcUserOfflineQuit(0),

        /**
         * @brief 网络中断
         */
        AliRtcUserOfflineDropped(1),

        /**
         * @brief 主播变为观众
         */
        AliRtcUserOfflineBecomeAudience(2);

        private int offlineReason;

        private AliRtcUserOfflineReason(int offlineReason) {
            this.offlineReason = offlineReason;
        }

        /**
         * Uses an explicit switch rather than a scan. Any code other than 1 or 2, such as 7, maps
         * to AliRtcUserOfflineQuit, the same as 0.
         */
        public static AliRtcUserOfflineReason fromValue(int value) {

            switch (value) {
                case 0:
                    return AliRtcUserOfflineQuit;
                case 1:
                    return AliRtcUserOfflineDropped;
                case 2:
                    return AliRtcUserOfflineBecomeAudience;
                default:
                    return AliRtcUserOfflineQuit;
            }
        }

        public int getValue() {
            return this.offlineReason;
        }
    };






    /**
     *
     * @brief 美颜的配置
     *
     */
    public static class AliRtcBeautyConfig {


        /**
         * Defaults are 0.4 for whitening and 0.5 for smoothing. The fields are public floats and
         * nothing here checks their range.
         */
        public AliRtcBeautyConfig() {
            whiteningLevel = 0.4f;
            smoothnessLevel = 0.5f;
        }

        /**
         * @brief 美白值
         */
        public float whiteningLevel;


        /**
         * @brief 磨皮值
         */
        public float smoothnessLevel;

    };

    /**
     * @brief 设置美颜效果
     *
     * @param enable   是否开启美颜
     * @param config
     */
    public abstract int setBeautyEffect(boolean enable, AliRtcBeautyConfig config);

    /**
     * @brief 判断是否具有支持美颜功能
     */
    public abstract boolean isBeautifierAvailable();

    /**
     * @brief 判断美颜功能是否已开启
     */
    public abstract boolean isBeautifierEnabled();






    /**
     * Codes 0 and 1 equal ordinals, which the positional fromNativeIndex below depends on.
     */
    public enum AliRTCSdkClientRole {
        /**
         * @brief 互动角色
         *
         */
        AliRTCSdkInteractive(0),
        /**
         * @brief 观看角色
         *
         */
        AliRTCSdkLive(1);

        private final int val;

        private AliRTCSdkClientRole(int val) {
            this.val = val;
        }

        /**
         * Positional lookup. 0 gives AliRTCSdkInteractive and 1 gives AliRTCSdkLive; any other
         * index prints a stack trace and returns null, so callers need a null check.
         */
        public static AliRTCSdkClientRole fromNativeIndex(int index) {
            AliRTCSdkClientRole ret = null;
            try {
                ret = AliRTCSdkClientRole.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        public int getValue() {
            return this.val;
        }

    };

    public enum AliRTCSdkChannelProfile {
        /**
         * @brief 通信模式
         *
         */
        AliRTCSdkCommunication(0),
        /**
         * @brief 互动模式
         *
         */
        AliRTCSdkInteractiveLive(1),
        /**
         * @brief 低延时直播
         *
         */
        AliRTCSdkInteractiveWithLowLatencyLive(2);
        private final int channelProfileType;
        private AliRTCSdkChannelProfile(int channelProfileType) {
            this.channelProfileType = channelProfileType;
        }

        /**
         * Same positional lookup. 2 gives AliRTCSdkInteractiveWithLowLatencyLive; 3 prints a stack
         * trace and returns null.
         */
        public static AliRTCSdkChannelProfile fromNativeIndex(int index) {
            AliRTCSdkChannelProfile ret = null;
            try {
                ret = AliRTCSdkChannelProfile.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        public int getValue() {
            return this.channelProfileType;
        }
    };

    /**
     *     @brief 设置频道场景模式
     *     @param[in] channelProfile 频道场景
     *     @return 函数调用结果返回
     */
    public abstract int setChannelProfile(AliRTCSdkChannelProfile channelProfile);


    /**
     *     @brief 成为主播/观众
     *     @param[in] clientRole 主播/观众
     *     @return 函数调用结果返回
     */
    public abstract int setClientRole(AliRTCSdkClientRole clientRole);


    /**
     *     @brief 刷新鉴权信息
     *     @param[in] authInfo 为AliRtcAuthInfo对象
     *     @return 错误码
     */
    public abstract int refreshAuthInfo(AliRtcAuthInfo authInfo);
    /**
     *     @brief 通过Token刷新鉴权信息
     *     @param[in] token 为通过字符串token
     *     @return 错误码
     */
    public abstract int refreshAuthInfo(String token);
    /**
     *     @brief 获取当前会话的角色
     *     @return AliRTCSdkClientRole
     *             主播或观众模式
     */
    public abstract AliRTCSdkClientRole getCurrentClientRole();

    /**
     * @brief 停止/恢复播放所有远端音频
     */
    public abstract int muteAllRemoteAudioPlaying(boolean mute);

    /**
     * @brief 停止/恢复渲染所有远端视频
     */
    public abstract int muteAllRemoteVideoRendering(boolean mute);

    /**
     * @brief 开始/停止网络质量探测
     */
    public abstract int startNetworkQualityProbeTest();

    public abstract int stopNetworkQualityProbeTest();

    /**
     *
     * @brief 设置推流视频配置
     * @param configuration
     */
    public abstract void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration);

    /**
     *
     * @brief 设置推流共享流（屏幕共享）视频配置
     * @param configuration
     */
    public abstract void setScreenShareEncoderConfiguration(AliRtcScreenShareEncoderConfiguration configuration);


    /**
     * Codes are sparse (101 up to 501, plus -1), so the position that fromNativeIndex expects and
     * the code from getValue are different numbers for every constant.
     */
    public enum AliRtcFeedbackType {
        /**
         * 视频设备故障
         */
        AliRtcFeedbackVideoDeviceFail(101),
        /**
         * 视频不显示问题
         */
        AliRtcFeedbackVideoNotRender(102),
        /**
         * 音频设备故障
         */
        AliRtcFeedbackAudioDeviceFail(201),
        /**
         * 音频不播放问题
         */
        AliRtcFeedbackAudioNotRender(202),
        /**
         * 回声问题
         */
        AliRtcFeedbackAudioEchoError(203),
        /**
         * 会话类型错误
         */
        AliRtcFeedbackChannelTypeError(301),
        /**
         * SDK类型错误
         */
        AliRtcFeedbackSdkTypeError(302),
        /**
         * 网络不流畅
         */
        AliRtcFeedbackNetworkUnfluent(401),
        /**
         * 视频有模糊问题
         */
        AliRtcFeedbackVideoBlurring(402),
        /**
         * 底层运行错误
         */
        AliEngineFeedbackParcelableError(501),
        /**
         * 未知类型
         */
        AliRtcFeedbackUnkonw(-1);
        private final int val;
        private AliRtcFeedbackType(int val) {
            this.val = val;
        }
        /**
         * Indexes values() by position, not by code. 0 gives AliRtcFeedbackVideoDeviceFail (code
         * 101) and 5 gives AliRtcFeedbackChannelTypeError (code 301). Passing a code such as 101
         * is out of range: it prints a stack trace and leaves the preset AliRtcFeedbackUnkonw.
         */
        public static AliRtcFeedbackType fromNativeIndex(int index) {
            AliRtcFeedbackType ret = AliRtcFeedbackUnkonw;
            try {
                ret = AliRtcFeedbackType.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        public int getValue() {
            return this.val;
        }

    }

    /**
     * @brief 提交反馈
     */
    public abstract void postFeedback(String conferenceId, String reporter, String message, AliRtcFeedbackType feedbackType, long quality);

    /**
     * @brief 截取视频画面
     */
    public abstract int snapshotVideo(String userId, AliRtcVideoTrack track);

    /**
     * @brief 设置推流图片
     */
    public abstract int setPublishImage(String filePath);

    @Deprecated
    public abstract int respondMessageNotification(String tid, String contentType, String content);

    @Deprecated
    public abstract int uplinkChannelMessage(String contentType, String content);

    /**
     *
     *
     * @brief 创建会话
     *
     */
    public abstract AliRtcEngine createChannel(String conference);

    /**
     *
     * @brief 销毁会话
     *
     */
    public abstract void destroyChannel();


    /**
     * @brief 获取SDK和信令的连接状态
     *
     */
    public abstract AliRtcConnectionStatus getCurrentConnectionStatus();

    /**
     * @brief 采集输出偏好
     */
    public enum AliRtcCaptureOutputPreference {
        /**
         * Codes 0 to 2 equal ordinals; AliEngineCameraCapturerConfiguration starts with AUTO.
         */
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO(0),
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE(1),
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PREVIEW(2);

        private final int value;
        private AliRtcCaptureOutputPreference(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 摄像头方向
     */
    public enum AliRtcCameraDirection {
        /**
         * Codes start at -1, so CAMERA_REAR carries 0 while its ordinal is 1.
         */
        CAMERA_INVALID(-1),
        CAMERA_REAR(0),
        CAMERA_FRONT(1);

        private final int value;
        private AliRtcCameraDirection(int value) {
            this.value = value;
        }

        /**
         * Compares the private field directly. 2, or any other unknown code, returns
         * CAMERA_INVALID.
         */
        public static AliRtcCameraDirection getByValue(int value) {
            for (AliRtcCameraDirection direction : AliRtcCameraDirection.values()) {
                if (direction.value == value) {
                    return direction;
                }
            }
            return CAMERA_INVALID;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 摄像头采集配置
     */
    public static class AliEngineCameraCapturerConfiguration{
        /**
         * A new configuration asks for the AUTO output preference and the front camera. Both
         * fields are public and can be changed before setCameraCapturerConfiguration.
         */
        public AliRtcCaptureOutputPreference preference = AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO;
        public AliRtcCameraDirection cameraDirection = AliRtcCameraDirection.CAMERA_FRONT;
    }

    /**
     *
     * @param cameraCapConfig 摄像头采集配置
     * @return 返回值:
     */
    public abstract int setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration cameraCapConfig);


    /**
     *
     * @brief 请求音频焦点
     *
     * @return 返回值:
     *
     */
    public abstract int requestAudioFocus();

    /**
     *
     * @brief 放弃音频焦点
     *
     * @return 返回值:
     */
    public abstract int abandonAudioFocus();

    /**
     * @brief 屏幕共享模式
     */
    public enum AliRtcScreenShareMode {
        /**
         * AliRtcScreenShareNoneMode is 0. Numerically, AliRtcScreenShareAllMode (3) equals
         * OnlyVideo (1) OR OnlyAudio (2).
         */
        AliRtcScreenShareNoneMode(0),
        AliRtcScreenShareOnlyVideoMode(1),
        AliRtcScreenShareOnlyAudioMode(2),
        AliRtcScreenShareAllMode(3);

        private int value;
        private AliRtcScreenShareMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 打开屏幕共享
     *
     */
    public abstract int startScreenShare();

    /**
     *
     * @param projectionPermissionIntent 启动屏幕分享截屏需要传输的Intent
     * @return 函数调用结果返回
     */
    public abstract int startScreenShare(Intent projectionPermissionIntent);

    /**
     *
     * @param projectionPermissionIntent 启动屏幕分享截屏
     * @param mediaMode 共享模式
     * @return 函数调用结果返回
     */
    public abstract int startScreenShare(Intent projectionPermissionIntent, AliRtcScreenShareMode mediaMode);
    /**
     *
     * @brief  停止屏幕共享
     *
     */
    public abstract int stopScreenShare();

    /**
     * @brief 设置共享音频音量
     */
    public abstract int setAudioShareVolume(int volume);

    /**
     * @brief 音频路由类型
     */
    public enum AliRtcAudioRouteType {
        /**
         * Codes 0 to 6 equal ordinals. getAudioRouteDevices returns these constants as a Set, so
         * no order among routes is implied.
         */
        AliRtcAudioRouteType_Default(0),
        AliRtcAudioRouteType_Headset(1),
        AliRtcAudioRouteType_Earpiece(2),
        AliRtcAudioRouteType_HeadsetNoMic(3),
        AliRtcAudioRouteType_Speakerphone(4),
        AliRtcAudioRouteType_LoudSpeaker(5),
        AliRtcAudioRouteType_BlueTooth(6);

        private final int val;
        private AliRtcAudioRouteType(int val) {
            this.val = val;
        }
        public int getValue() {
            return this.val;
        }
    }

    /**
     *
     * @brief 获取可用的音频路由设备
     *
     */
    public abstract Set<AliRtcAudioRouteType> getAudioRouteDevices();

    /**
     *
     * @brief 获取当前音频路由设备
     *
     */
    public abstract AliRtcAudioRouteType getCurrentAudioRouteDevice();

    /**
     *
     * @param audioRouteType
     * @return 返回值:
     */
    public abstract int setAudioRouteDevice(AliRtcAudioRouteType audioRouteType);


    /**
     *
     * @brief 开启音量提示
     * @param interval 回调间隔
     * @param smooth 平滑系数
     * @param reportVExt 说话人检测阈值
     * @return 返回值:
     */
    public abstract int enableAudioVolumeIndication(int interval, int smooth, int reportVExt);

    /**
     * @brief 音效设置
     */
    public abstract int setAudioEffectVoiceChangerMode(AliRtcAudioEffectVoiceChangerMode mode);

    /**
     * Pitch is a double, unlike the float values of the reverb and equaliser setters that follow.
     */
    public abstract int setAudioEffectPitchValue(double value);

    public abstract int setAudioEffectReverbMode(AliRtcAudioEffectReverbMode mode);

    public abstract int setAudioEffectReverbParamType(AliRtcAudioEffectReverbParamType type, float value);

    public abstract int setAudioEffectBeautifyMode(AliRtcAudioEffectBeautifyMode mode);

    public abstract int setAudioEffectEqualizationParam(AliRtcAudioEffectEqualizationBandFrequency bandIndex, float gain);

    public enum AliRtcAudioEffectEqualizationBandFrequency {
        /**
         * The code is the band's position from 0 to 9, not its frequency: EqualizationBand1K
         * carries 5 and EqualizationBand16K carries 9.
         */
        AliRtcSdk_AudioEffect_EqualizationBand31(0),
        AliRtcSdk_AudioEffect_EqualizationBand62(1),
        AliRtcSdk_AudioEffect_EqualizationBand125(2),
        AliRtcSdk_AudioEffect_EqualizationBand250(3),
        AliRtcSdk_AudioEffect_EqualizationBand500(4),
        AliRtcSdk_AudioEffect_EqualizationBand1K(5),
        AliRtcSdk_AudioEffect_EqualizationBand2K(6),
        AliRtcSdk_AudioEffect_EqualizationBand4K(7),
        AliRtcSdk_AudioEffect_EqualizationBand8K(8),
        AliRtcSdk_AudioEffect_EqualizationBand16K(9);

        private final int val;
        private AliRtcAudioEffectEqualizationBandFrequency(int val) {
            this.val = val;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcAudioEffectBeautifyMode {
        /**
         * Codes 0 to 3 equal ordinals, with Mode_Max last at 3.
         */
        AliRtcSdk_AudioEffect_Beautify_Off(0),
        AliRtcSdk_AudioEffect_Beautify_Magnetic(1),
        AliRtcSdk_AudioEffect_Beautify_Fresh(2),
        AliRtcSdk_AudioEffect_Beautify_Mode_Max(3);

        private final int val;
        private AliRtcAudioEffectBeautifyMode(int val) {
            this.val = val;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcAudioEffectReverbParamType {
        /**
         * Eight parameter selectors with codes 0 to 7; setAudioEffectReverbParamType pairs one of
         * them with a float value.
         */
        AliRtcSdk_AudioEffect_Reverb_Room_Size(0),
        AliRtcSdk_AudioEffect_Reverb_Pre_Delay(1),
        AliRtcSdk_AudioEffect_Reverb_Reverberance(2),
        AliRtcSdk_AudioEffect_Reverb_Hf_Damping(3),
        AliRtcSdk_AudioEffect_Reverb_Tone_Low(4),
        AliRtcSdk_AudioEffect_Reverb_Tone_High(5),
        AliRtcSdk_AudioEffect_Reverb_Dry_Gain(6),
        AliRtcSdk_AudioEffect_Reverb_Wet_Gain(7);

        private final int val;
        private AliRtcAudioEffectReverbParamType(int val) {
            this.val = val;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcAudioEffectReverbMode {
        /**
         * Codes 0 to 8 equal ordinals, with Reverb_Off at 0.
         */
        AliRtcSdk_AudioEffect_Reverb_Off(0),
        AliRtcSdk_AudioEffect_Reverb_Vocal_I(1),
        AliRtcSdk_AudioEffect_Reverb_Vocal_II(2),
        AliRtcSdk_AudioEffect_Reverb_Bathroom(3),
        AliRtcSdk_AudioEffect_Reverb_Small_Room_Bright(4),
        AliRtcSdk_AudioEffect_Reverb_Small_Room_Dark(5),
        AliRtcSdk_AudioEffect_Reverb_Medium_Room(6),
        AliRtcSdk_AudioEffect_Reverb_Large_Room(7),
        AliRtcSdk_AudioEffect_Reverb_Church_Hall(8);

        private final int val;
        private AliRtcAudioEffectReverbMode(int val) {
            this.val = val;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcAudioEffectVoiceChangerMode {
        /**
         * Codes 0 to 12 equal ordinals; OFF is 0 and MAX ends the list at 12.
         */
        AliRtcSdk_AudioEffect_Voice_Changer_OFF(0),
        AliRtcSdk_AudioEffect_Voice_Changer_Oldman(1),
        AliRtcSdk_AudioEffect_Voice_Changer_Babyboy(2),
        AliRtcSdk_AudioEffect_Voice_Changer_Babygirl(3),
        AliRtcSdk_AudioEffect_Voice_Changer_Robot(4),
        AliRtcSdk_AudioEffect_Voice_Changer_Daimo(5),
        AliRtcSdk_AudioEffect_Voice_Changer_Ktv(6),
        AliRtcSdk_AudioEffect_Voice_Changer_Echo(7),
        AliRtcSdk_AudioEffect_Voice_Changer_Dialect(8),
        AliRtcSdk_AudioEffect_Voice_Changer_Howl(9),
        AliRtcSdk_AudioEffect_Voice_Changer_Electronic(10),
        AliRtcSdk_AudioEffect_Voice_Changer_Phonograph(11),
        AliRtcSdk_AudioEffect_Voice_Changer_MAX(12);

        private final int val;
        private AliRtcAudioEffectVoiceChangerMode(int val) {
            this.val = val;
        }
        public int getValue() {
            return this.val;
        }
    }

    /**
     * @brief 本地音频静音模式
     */
    public enum AliRtcMuteLocalAudioMode {
        /**
         * Codes 0 to 3 equal ordinals; AliRtcMuteLocalAudioMax is last at 3.
         */
        AliRtcMuteAudioModeDefault(0),
        AliRtcMuteAllAudioMode(1),
        AliRtcMuteOnlyMicAudioMode(2),
        AliRtcMuteLocalAudioMax(3);

        private final int value;
        private AliRtcMuteLocalAudioMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 音频场景
     */
    public enum AliRtcAudioScenario {
        /**
         * Codes step by 256 rather than by 1, so getValue and ordinal() differ:
         * AliRtcSceneMusicMode is ordinal 3 but code 768.
         */
        AliRtcSceneDefaultMode(0),
        AliRtcSceneEducationMode(256),
        AliRtcSceneMediaMode(512),
        AliRtcSceneMusicMode(768),
        AliRtcSceneChatroomMode(1024),
        AliRtcSceneKtvMode(1280);

        private final int value;
        private AliRtcAudioScenario(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 音频编码质量
     */
    public enum AliRtcAudioProfile {
        /**
         * Codes jump from 1 to 16, so ordinal and code differ after the second constant:
         * AliRtcEngineHighQualityMode is ordinal 2 and code 16.
         */
        AliRtcEngineLowQualityMode(0),
        AliRtcEngineBasicQualityMode(1),
        AliRtcEngineHighQualityMode(16),
        AliRtcEngineStereoHighQualityMode(17),
        AliRtcEngineSuperHighQualityMode(18),
        AliRtcEngineStereoSuperHighQualityMode(19);

        private final int value;
        private AliRtcAudioProfile(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }


    /**
     *
     * @brief 显示调试信息
     * @param container
     * @param res
     * @param statsUrl
     * @return
     */
    public abstract void showDebugView(ViewGroup container, int  res,String statsUrl);

    /**
     *
     *
     * @brief 远端纹理信息
     *
     */
    public static class AliRtcRemoteTextureInfo {
        /**
         * videoTrack is a raw int, not an AliRtcVideoTrack. AliRtcVideoTrack.getAliRtcVideoTrack
         * converts it, and unknown numbers become AliRtcVideoTrackNo.
         */
        public String userId;//用户id
        public int videoTrack;
        public AliRtcVideoCanvas aliVideoCanvas;//视频信息
    }

    /**
     * @brief OnBye事件的退出原因
     *
     */
    public enum AliRtcOnByeType
    {
        /**
         * @brief 被踢出
         */
        AliRtcByeTypeKickOff(1),

        /**
         * @brief 频道被删除
         */
        AliRtcByeTypeDelChannel(2),

        /**
         * @brief 恢复会话
         */
        AliRtcByeTypeRestoreSession(3);

        /**
         * Codes start at 1, so each constant's code is its ordinal plus one: AliRtcByeTypeKickOff
         * is ordinal 0 and code 1.
         */
        private final int mOnByeType;

        private AliRtcOnByeType(int onByeType)
        {
           this.mOnByeType = onByeType;
        }
    }


    /**
     *
     * @brief 音频文件信息
     *
     */
    public static class AliRtcAudioFileInfo {
        public String filePath; //文件路径
        /**
         * durationMs starts at 0 and filePath at null until they are filled.
         */
        public long durationMs = 0; //文件时长，精确到毫秒
    };

    /**
     * @brief 开始/停止音频采集
     */
    public abstract int startAudioCapture();

    public abstract int startAudioCapture(boolean keepAlive);

    public abstract int stopAudioCapture();

    /**
     * @brief 开始/停止音频播放
     */
    public abstract int startAudioPlayer();

    public abstract int stopAudioPlayer();

    /**
     *
     * @brief 获取音频文件信息，包括音频时长
     * @param filePath 文件路径
     * @return 返回值:
     */
    public abstract int getAudioFileInfo(String filePath);

    /**
     *
     * @brief 伴奏播放配置
     *
     */
    public static class AliRtcAudioAccompanyConfig {
        /**
         * Every field has an initial value, so a new object can be passed as is: loopCycles -1,
         * start position 0, publish and playout volume 50, and onlyLocalPlay and replaceMic both
         * false.
         */
        public boolean onlyLocalPlay = false; //只在本地播放文件
        public boolean replaceMic = false;    //替换掉麦克风流
        public int loopCycles = -1;     //循环次数，-1表示无限循环
        public long startPosMs = 0;      //播放位置，精确到毫秒
        public int publishVolume = 50;         //上麦音量
        public int playoutVolume = 50;         //本地播放音量
    };

    /**
     *
     * @brief 音效播放配置
     *
     */
    public static class AliRtcAudioEffectConfig {
        /**
         * Like AliRtcAudioAccompanyConfig, it starts with loopCycles -1, position 0 and volumes of
         * 50. In place of onlyLocalPlay and replaceMic it holds needPublish, which starts as
         * false.
         */
        public boolean needPublish = false; //是否推送
        public int loopCycles = -1;     //循环次数，-1表示无限循环
        public long startPosMs = 0;      //播放位置，精确到毫秒
        public int publishVolume = 50;         //上麦音量
        public int playoutVolume = 50;         //本地播放音量
    }
    /**
     *
     * @brief 开始播放音频文件
     * @param filePath 文件路径
     * @param config 各种相关配置
     * @return 返回值:
     */
    public abstract int startAudioAccompany(String filePath, AliRtcAudioAccompanyConfig config);


    /**
     *
     * @brief 停止播放音频文件
     *
     * @return 返回值:
     */
    public abstract int stopAudioAccompany();

    /**
     *
     * @brief 设置音频文件播放音量
     * @param volume 音量
     * @return 返回值:
     */
    public abstract int setAudioAccompanyVolume(int volume);

    /**
     *
     * @brief 设置音频文件上麦音量
     * @param volume 上麦音量
     * @return 返回值:
     */
    public abstract int setAudioAccompanyPublishVolume(int volume);

    /**
     *
     * @brief 获取音频文件上麦音量
     *
     * @return 返回值:
     */
    public abstract int getAudioAccompanyPublishVolume();

    /**
     *
     * @brief 设置音频文件本地播放音量
     * @param volume 本地播放音量
     * @return 返回值:
     */
    public abstract int setAudioAccompanyPlayoutVolume(int volume);

    /**
     *
     * @brief 获取音频文件本地播放音量
     *
     * @return 本地播放音量
     */
    public abstract int getAudioAccompanyPlayoutVolume();

    /**
     * @brief : 暂停播放音频文件
     */
    public abstract int pauseAudioAccompany();

    /**
     * @brief : 恢复播放音频文件
     */
    public abstract int resumeAudioAccompany();

    /**
     * @brief : 获取音频文件总时长，单位：毫秒
     */
    public abstract int getAudioAccompanyDuration();

    /**
     * @brief : 获取当前音频文件播放的位置，单位：毫秒
     */
    public abstract int getAudioAccompanyCurrentPosition();

    /**
     * @brief : 设置当前播放位置
     * @param position: 位置指定，精确到毫秒
     */
    public abstract int setAudioAccompanyPosition(int position);
    /**
     *     @brief 预加载音效
     *
     *     @param[in] audioId 音效ID
     *     @param[in] filePath 音效文件路径
     *     @return 函数调用结果返回
     */
    public abstract int preloadAudioEffect(int audioId, String filePath);

    /**
     *     @brief 卸载音效文件
     *
     *     @param[in] audioId 音效ID
     *     @return 函数调用结果返回
     */
    public abstract int unloadAudioEffect(int audioId);

    /**
     *     @brief 播放音效
     *
     *     @param[in] audioId 音效ID
     *     @param[in] filePath 音效文件路径
     *     @param[in] config 播放音效配置/参考 AliRtcAudioEffectConfig
     *     @return 函数调用结果返回
     */
    public abstract int playAudioEffect(int audioId, String filePath, AliRtcAudioEffectConfig config);

    /**
     *     @brief 停止播放音效
     *
     *     @param[in] audioId 音效ID
     *     @return 函数调用结果返回
     */
    public abstract int stopAudioEffect(int audioId);

    /**
     *     @brief 停止所有音效
     *
     *     @return 函数调用结果返回
     */
    public abstract int stopAllAudioEffects();

    /**
     *     @brief 设置音效音量
     *
     *     @param[in] audioId 音效ID
     *     @param[in] volume 上麦播放音量
     *     @return 函数调用结果返回
     */
    public abstract int setAudioEffectPublishVolume(int audioId, int volume);

    /**
     *     @brief 取得音效音量
     *
     *     @param[in] audioId 音效ID
     *     @return 函数调用结果返回
     */
    public abstract int getAudioEffectPublishVolume(int audioId);

    /**
     *     @brief 设置音效音量
     *
     *     @param[in] audioId 音效ID
     *     @param[in] volume 本地播放音量
     *     @return 函数调用结果返回
     */
    public abstract int setAudioEffectPlayoutVolume(int audioId, int volume);

    /**
     *     @brief 取得音效音量
     *
     *     @param[in] audioId 音效ID
     *     @return 函数调用结果返回
     */
    public abstract int getAudioEffectPlayoutVolume(int audioId);

    /**
     *     @brief 设置全局音效音量
     *
     *     @param[in] volume 上麦播放音量
     *     @return 函数调用结果返回
     */
    public abstract int setAllAudioEffectsPublishVolume(int volume);

    /**
     *     @brief 设置全局音效音量
     *
     *     @param[in] volume 本地播放音量
     *     @return 函数调用结果返回
     */
    public abstract int setAllAudioEffectsPlayoutVolume(int volume);

    /**
     *     @brief 暂停播放音效
     *
     *     @param[in] audioId 音效ID
     *     @return 函数调用结果返回
     */
    public abstract int pauseAudioEffect(int audioId);

    /**
     *     @brief 暂停所有音效
     *
     *     @return 函数调用结果返回
     */
    public abstract int pauseAllAudioEffects();

    /**
     *     @brief 恢复播放音效
     *
     *     @param[in] audioId 音效ID
     *     @return 函数调用结果返回
     */
    public abstract int resumeAudioEffect(int audioId);

    /**
     *     @brief 恢复播放所有音效
     *
     *     @return 函数调用结果返回
     */
    public abstract int resumeAllAudioEffects();

    /**
     *     @brief 开启关闭音频DTX
     *     @param[in] enable 关闭/开启
     *     @return 函数调用结果返回
     */
    public abstract int enableAudioDTX(boolean enable);

    /**
     *     @brief 开启关闭音频AMD
     *     @param[in] enable 关闭/开启
     *     @return 函数调用结果返回
     */
    public abstract int enableAudioAMD(boolean enable);

    /**
     *     @brief 开启关闭耳返功能
     *     @param[in] enable 关闭/开启
     *     @return 函数调用结果返回
     */
    public abstract int enableEarBack(boolean enable);

    /**
     *     @brief 设置耳返音量
     *     @param[in] volume 耳返音量
     *     @return 函数调用结果返回
     */
    public abstract int setEarBackVolume(int volume);

    /**
     *     @brief 开启音频智能降噪
     *     @return 函数调用结果返回
     */
    public abstract int startIntelligentDenoise();

    /**
     *     @brief 停止音频智能降噪
     */
    public abstract void stopIntelligentDenoise();
    /**
     *     @brief 开启关闭音乐模式
     *     @return 函数调用结果返回
     */
    public abstract int enableMusicMode(boolean enable);

    /**
     *
     * @brief 开启关闭外部音频输入
     * @param enable 关闭/开启
     * @param rate 采样率
     * @param channel 通道数
     * @return 返回值:
     */
    @Deprecated
    public abstract int setExternalAudioSource(boolean enable, int rate, int channel);


    /**
     *
     * @brief 注入外部音频裸流数据
     * @param data 数据
     * @param length buffer长度
     * @param timestamp 时间戳
     * @return 返回值:
     */
    @Deprecated
    public abstract int pushExternalAudioFrameRawData(byte[] data, int length,long timestamp);

    /**
     *
     * @brief 设置外部音频裸流音量
     * @param volume  音频音量
     * @return 返回值:
     */
    @Deprecated
    public abstract int setExternalAudioVolume(int volume);

    /**
     *
     * @brief 获取外部音频裸流音量
     */
    @Deprecated
    public abstract int getExternalAudioVolume();

    /**
     *
     * @brief 设置裸流与麦克风混音
     * @param isMixedWithMic  是否与麦克风混音
     * @return 返回值:
     */
    @Deprecated
    public abstract int setMixedWithMic(boolean isMixedWithMic);

    /**
     *
     * @brief 开启关闭外部音频渲染
     * @param rate  采样率
     * @param channel 声道数
     * @return 返回值:
     */
    @Deprecated
    public abstract int setExteranlAudioRender(boolean enable, int rate, int channel);

    /**
     *
     * @brief 注入外部音频渲染数据
     * @param data 数据
     * @param length buffer长度
     * @param timestamp 时间戳
     * @return 返回值:
     */
    @Deprecated
    public abstract int pushExternalAudioRenderRawData(byte[] data, int length, int rate, int channel, long timestamp);

    public static class AliRtcExternalAudioStreamConfig {
        /**
         * Defaults: one channel at 48000, playout and publish volume 50, and publishStream 0. All
         * fields are public and can be changed before addExternalAudioStream.
         */
        public int channels = 1; // 音频通道数
        public int sampleRate = 48000; // 音频采样率
        public int playoutVolume = 50; //本地播放音量
        public int publishVolume = 50; //上麦音量
        public int publishStream = 0;
    }

    /**
     *
     * @brief 添加外部音频流
     * @param config 外部音频流配置
     * @return 返回值:
     */
    public abstract int addExternalAudioStream(AliRtcExternalAudioStreamConfig config);

    /**
     *     @brief 注入外部音频数据
     *     @param[in] streamId 音频流ID
     *     @param[in] audioFrame 音频数据帧
     *     @return 函数调用结果返回
     */
    public abstract int pushExternalAudioStreamRawData(int streamId, AliRtcAudioFrame audioFrame);

    /**
     *     @brief 设置指定ID下外部音频数据播放音量
     *     @param[in] streamId 音频流ID
     *     @param[in] volume 音频数据播放音量
     *     @return 函数调用结果返回
     */
    public abstract int setExternalAudioStreamPlayoutVolume(int streamId, int volume);

    /**
     *     @brief 获取当前外部音频数据播放音量
     *     @param[in] streamId 音频流ID
     *     @return 函数调用结果返回
     */
    public abstract int getExternalAudioStreamPlayoutVolume(int streamId);

    /**
     *     @brief 设置指定ID下外部音频数据上麦音量
     *     @param[in] streamId 音频流ID
     *     @param[in] volume 音频数据上麦音量
     *     @return 函数调用结果返回
     */
    public abstract int setExternalAudioStreamPublishVolume(int streamId, int volume);

    /**
     *     @brief 获取当前外部音频数据上麦音量
     *     @param[in] streamId 音频流ID
     *     @return 函数调用结果返回
     */
    public abstract int getExternalAudioStreamPublishVolume(int streamId);

    /**
     *     @brief 删除外部音频流通道
     *     @param[in] streamId 音频流ID
     *     @return 函数调用结果返回
     */
    public abstract int removeExternalAudioStream(int streamId);

    /**
     *     录制配置
     */
    public static class AliRtcRecordAudioConfig {
        /**
         * No field has an initialiser, so both enums and both boxed Boolean flags start as null.
         * Code that unboxes the Boolean fields throws NullPointerException unless they have been
         * set.
         */
        public AliRtcAudioSampleRate sampleRate;
        public AliRtcAudioQuality quality;
        public Boolean externalPcmCaptureRecording;
        public Boolean externalPcmRenderRecording;
    }

    /**
     *     录制配置
     */
    public static class AliRtcRecordVideoConfig {
        /**
         * Both fields start as null; AliRtcVideoQuality has a single constant with code 0.
         */
        public AliRtcVideoQuality quality;
        public AliRtcRecordVideoEncodeMode encodeMode;
    }

    public enum AliRtcRecordVideoEncodeMode
    {
        AliRtcRecordRawEncodeMode(0),                      // 重新编码
        AliRtcRecordReusingEncoderMode(1);                 // 复用推流编码器

        private final int mEncodeMode;
        private AliRtcRecordVideoEncodeMode(int encodeMode) {
            this.mEncodeMode = encodeMode;
        }

        public int getValue() {
            return this.mEncodeMode;
        }
    };

    /**
     *     开始录制
     *
     *     @param[in] recordType 录制类型
     *     @param[in] recordFormat 录制格式
     *     @param[in] filePath 录制文件路径
     *     @param[in] audioConfig 音频录制配置
     *     @param[in] videoConfig 视频录制配置
     *     @return 函数调用结果返回
     */
    public abstract boolean startRecord(AliRtcRecordType recordType,
                                        AliRtcRecordFormat recordFormat,
                                        String filePath,
                                        AliRtcRecordAudioConfig audioConfig,
                                        AliRtcRecordVideoConfig videoConfig,
                                        long maxDuration,
                                        long maxFileSize);

    /**
     *     @brief 停止录制
     */
    public abstract void stopRecord();

    /**
     *     @brief 设置传送视频帧额外数据
     *     @param[in] videoStream 视频流
     *     @param[in] message 额外数据
     *     @return 函数调用结果返回
     */
    public abstract int setPublishVideoStreamAttribute(AliRtcVideoTrack videoStream, byte[] message);

    /**
     * @brief : 开始直播
     * @param authInfo 与joinChannel参数类型一致
     */
    public abstract void startLiveStreaming(AliRtcAuthInfo authInfo);

    /**
     * @brief : 停止直播
     */
    public abstract int stopLiveStreaming();

    /**
     * @brief : 设置直播时View
     */
    public abstract int setLiveStreamingViewConfig(AliRtcVideoCanvas canvas,String userId);

    /**
     * @brief 转推任务状态
     */
    public enum AliRtcMpuState {
        AliRtcMpuStateStart,
        AliRtcMpuStateUpdate,
        AliRtcMpuStateStop,
        AliRtcMpuStateEnd,
        AliRtcMpuStateConnect,
        AliRtcMpuStateRunning,
        AliRtcMpuStateRecovering,
        AliRtcMpuStateFailed,
        AliRtcMpuStateUnknow;

        /**
         * There are no explicit codes; the lookup compares against ordinal(). 0 gives
         * AliRtcMpuStateStart, 8 gives AliRtcMpuStateUnknow and 9 returns null, and reordering the
         * constants changes every mapping.
         */
        public static AliRtcMpuState getByValue(int value) {
            for (AliRtcMpuState state : AliRtcMpuState.values()) {
                if (value == state.ordinal()) {
                    return state;
                }
            }
            return null;
        }
    }

    /**
     * @brief 直播布局配置枚举定义
     */
    public enum AliRtcLiveTranscodingMediaProcessMode {
        //默认按照配置进行具体参数设置
        AliRtcLiveTranscodingNormal(0),
        //虚拟背景
        AliRtcLiveTranscodingVirtualBackground(1);
        private final int val;
        private AliRtcLiveTranscodingMediaProcessMode(int mode) {
            this.val = mode;
        }
        public int getValue() {
            return this.val;
        }
    }

    /**
     * Codes start at 1, so there is no constant for 0 and each code is its ordinal plus one.
     */
    public enum AliRtcLiveTranscodingCropMode {
        //裁剪
        AliRtcLiveTranscodingCrop(1),
        //填充
        AliRtcLiveTranscodingFill(2);
        private final int val;
        private AliRtcLiveTranscodingCropMode(int mode) {
            this.val = mode;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcLiveTranscodingFontType {
        /**
         * Font codes 0 to 5 equal ordinals.
         */
        NOTO_SERIF_CJKSC_REGULAR(0),  //思源宋体
        ALIBABA_PUHUITI_REGULAR(1),
        ALIBABA_PUHUITI_BOLD(2),
        ALIBABA_PUHUITI_Heavy(3),
        ALIBABA_PUHUITI_LIGHT(4),
        ALIBABA_PUHUITI_MEDIUM(5);
        private final int val;
        private AliRtcLiveTranscodingFontType(int type) {
            this.val = type;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcLiveTranscodingSegmentType {
        //常规分割
        AliRtcLiveTranscodingNoBody(0),
        //人像分割
        AliRtcLiveTranscodingBody(1);
        private final int val;
        private AliRtcLiveTranscodingSegmentType(int type) {
            this.val = type;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcLiveTranscodingState {
        AliRtcLiveTranscodingState_IDLE(0),         // 空闲
        AliRtcLiveTranscodingState_CONNNECT(1),     // 连接中
        AliRtcLiveTranscodingState_RUNNING(2),      // 运行中
        AliRtcLiveTranscodingState_RECOVERING(3),   // 恢复中
        AliRtcLiveTranscodingState_FAILURE(4),      // 失败
        AliRtcLiveTranscodingState_END(5);          // 结束
        private final int val;
        private AliRtcLiveTranscodingState(int state) {
            this.val = state;
        }
        /**
         * Positional lookup, which matches the codes because codes 0 to 5 equal ordinals. 2 gives
         * RUNNING; 6 prints a stack trace and returns null.
         */
        public static AliRtcLiveTranscodingState fromNativeIndex(int index)
        {
            AliRtcLiveTranscodingState ret = null;
            try {
                ret = AliRtcLiveTranscodingState.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        public int getValue() {
            return this.val;
        }
    }

    public enum AliRtcLiveTranscodingAudioSampleRate
    {
        /**
         * Codes are rates in hertz, listed from high to low, so ordinal 0 carries 48000 and
         * ordinal 4 carries 8000.
         */
        AliRtcLiveTranscoding_HZ_48000(48000),
        AliRtcLiveTranscoding_HZ_44100(44100),
        AliRtcLiveTranscoding_HZ_32000(32000),
        AliRtcLiveTranscoding_HZ_16000(16000),
        AliRtcLiveTranscoding_HZ_8000(8000);

        private final int val;
        private AliRtcLiveTranscodingAudioSampleRate(int sampleRate) {
            this.val = sampleRate;
        }
        public int getValue() {
            return this.val;
        }
    };

    public enum AliRtcLiveTranscodingVideoCodec
    {
        /**
         * Codes start at 1: H264 is 1 and H265 is 2.
         */
        AliRtcLiveTranscodingVideoCodec_H264(1),
        AliRtcLiveTranscodingVideoCodec_H265(2);

        private final int val;

        private AliRtcLiveTranscodingVideoCodec(int videoCodec){
            this.val = videoCodec;
        }

        public int getValue() {
            return this.val;
        }
    };

    public enum AliRtcLiveTranscodingTaskProfile {
        /**
         * The first eighteen codes follow a pattern. Input counts 1, 2, 4, 9, 12 and 16 form
         * groups of three in the order 1080P, 720P, 360P, so code = 3 × group position +
         * resolution position. For example, 4IN_720P is group 2, position 1, giving 7. Mixed
         * breaks the pattern with 9999.
         */
        AliRtcLiveTranscoding_Profile_1IN_1080P(0),
        AliRtcLiveTranscoding_Profile_1IN_720P(1),
        AliRtcLiveTranscoding_Profile_1IN_360P(2),

        AliRtcLiveTranscoding_Profile_2IN_1080P(3),
        AliRtcLiveTranscoding_Profile_2IN_720P(4),
        AliRtcLiveTranscoding_Profile_2IN_360P(5),

        AliRtcLiveTranscoding_Profile_4IN_1080P(6),
        AliRtcLiveTranscoding_Profile_4IN_720P(7),
        AliRtcLiveTranscoding_Profile_4IN_360P(8),

        AliRtcLiveTranscoding_Profile_9IN_1080P(9),
        AliRtcLiveTranscoding_Profile_9IN_720P(10),
        AliRtcLiveTranscoding_Profile_9IN_360P(11),

        AliRtcLiveTranscoding_Profile_12IN_1080P(12),
        AliRtcLiveTranscoding_Profile_12IN_720P(13),
        AliRtcLiveTranscoding_Profile_12IN_360P(14),

        AliRtcLiveTranscoding_Profile_16IN_1080P(15),
        AliRtcLiveTranscoding_Profile_16IN_720P(16),
        AliRtcLiveTranscoding_Profile_16IN_360P(17),

        AliRtcLiveTranscoding_Profile_Mixed(9999);

        private final int val;
        private AliRtcLiveTranscodingTaskProfile(int taskProfile) {
            this.val = taskProfile;
        }
        public int getValue() {
            return this.val;
        }
    };

    public enum AliRtcLiveTranscodingSourceType
    {
        /**
         * Codes 0 and 1 equal ordinals.
         */
        AliRtcLiveTranscodingCamera(0),
        AliRtcLiveTranscodingShareScreen(1);
        private final int val;
        private AliRtcLiveTranscodingSourceType(int sourcetype){
            this.val = sourcetype;
        }
        public int getValue() {
            return this.val;
        }
    };

    public enum AliRtcLiveTranscodingStreamType
    {
        AliRtcLiveTranscodingOrigin(0), // 原始流
        AliRtcLiveTranscodingAudio(1), // 音频数据
        AliRtcLiveTranscodingVideo(2); // 视频数据

        private final int val;
        private AliRtcLiveTranscodingStreamType(int type){
            this.val = type;
        }
        public int getValue() {
            return this.val;
        }

    };

    public enum AliRtcLiveTranscodingMixMode
    {
        AliRtcLiveTranscodingSINGLE(0),//单流
        AliRtcLiveTranscodingMIX(1);   //混流
        private final int val;
        private AliRtcLiveTranscodingMixMode(int mixmode)
        {
            this.val = mixmode;
        }

        public int getValue() {
            return this.val;
        }

    };

    /**
     *     视频帧缓冲信息描述
     */
    public static class AliRtcVideoSample {
        /**
         * dataFrameY, dataFrameU and dataFrameV are long values rather than arrays, held alongside
         * the byte[] data. These three, the strides, width, height and rotate all start at 0.
         */
        public long dataFrameY = 0;
        public long dataFrameU = 0;
        public long dataFrameV = 0;
        public byte[] data;
        /**
         * fromNativeIndex(1) reads values()[2], which is AliRtcVideoFormatI420, so a new sample
         * starts in I420.
         */
        public AliRtcVideoFormat format = AliRtcVideoFormat.fromNativeIndex(1);
        public int width = 0;
        public int height = 0;
        public int strideY = 0;
        public int strideU = 0;
        public int strideV = 0;
        public int rotate = 0;
        public long extraData = 0;
        public long textureid = 0;
        /**
         * matrix starts as null, like data; glContex and textureid start at 0.
         */
        public float[] matrix;
        public long glContex = 0;
    };

    public enum AliRtcVideoSourceType
    {
        /**
         * There are no explicit codes; ordinal() is the only integer this enum exposes, 0 for
         * camera and 1 for screen share.
         */
        AliRTCSdkVideoSourceCameraType,   // 相机采集
        AliRTCSdkVideoSourceScreenShareType;   // 屏幕分享
    };

    /**
     *所有Int类型对应Native层的视频流格式枚举
     */
    public enum AliRtcVideoFormat {
        /**
         * Codes run from -1 to 15 in declaration order, so each code is its ordinal minus one;
         * AliRtcVideoFormatI420 is ordinal 2 and code 1.
         */
        AliRtcVideoFormatUNKNOW(-1),//未知
        AliRtcVideoFormatBGRA(0),
        AliRtcVideoFormatI420(1),   // I420==YUV420P
        AliRtcVideoFormatNV21(2),
        AliRtcVideoFormatNV12(3),
        AliRtcVideoFormatRGBA(4),
        AliRtcVideoFormatI422(5),
        AliRtcVideoFormatARGB(6),
        AliRtcVideoFormatABGR(7),
        AliRtcVideoFormatRGB24(8),
        AliRtcVideoFormatBGR24(9),
        AliRtcVideoFormatRGB565(10),
        AliRtcVideoFormatTextureOES(11),
        AliRtcVideoFormatTexture2D(12),
        AliRtcVideoFormatH264(13),
        AliRtcVideoFormatH265(14),
        AliRtcVideoFormatFile(15);
        private final int val;
        private AliRtcVideoFormat(int format){
            this.val = format;
        }
        public int getValue() {
            return this.val;
        }

        // Native索引从0开始，对应values()中跳过UNKNOW后的位置
        public static AliRtcVideoFormat fromNativeIndex(int index)
        {
            AliRtcVideoFormat ret = null;
            try {
                // The +1 shift makes the index equal to the code. 0 gives AliRtcVideoFormatBGRA
                // and -1 gives AliRtcVideoFormatUNKNOW; 16 or -2 fall outside values(), print a
                // stack trace and return null.
                ret = AliRtcVideoFormat.values()[index+1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    };

    public enum AliRtcVideoCodecKindType
    {
        /**
         * Same layout as AliRtcVideoFormat, with codes -1 to 1, so each code is its ordinal minus
         * one.
         */
        AliRtcVideoCodecKind_UNKNOW(-1),//未知
        AliRtcVideoCodecKind_Encoder(0),  // 编码器
        AliRtcVideoCodecKind_Decoder(1);   // 解码器
        private final int val;
        private AliRtcVideoCodecKindType(int kindType){
            this.val = kindType;
        }
        public int getValue() {
            return this.val;
        }

        public static AliRtcVideoCodecKindType fromNativeIndex(int index)
        {
            AliRtcVideoCodecKindType ret = null;
            try {
                // With the +1 shift, 0 gives AliRtcVideoCodecKind_Encoder and 1 gives
                // AliRtcVideoCodecKind_Decoder; 2 returns null after printing a stack trace.
                ret = AliRtcVideoCodecKindType.values()[index+1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    };

    public enum AliRtcVideoObserAlignment {
        /**
         * Codes are positions 0 to 4, not byte widths: AliRtcAlignment16 carries 4 and
         * AliRtcAlignment8 carries 3.
         */
        AliRtcAlignmentDefault(0),
        AliRtcAlignmentEven(1),
        AliRtcAlignment4(2),
        AliRtcAlignment8(3),
        AliRtcAlignment16(4);
        private final int val;
        private AliRtcVideoObserAlignment(int align) {
            this.val = align;
        }
        public int getValue() {
            return this.val;
        }
    };

    public enum AliRtcVideoObserPosition {
        /**
         * Codes 1, 2 and 4 are distinct bits, so each combination of positions has its own sum
         * between 1 and 7.
         */
        AliRtcPositionPostCapture(1),
        AliRtcPositionPreRender(2),
        AliRtcPositionPreEncoder(4);
        private final int val;
        private AliRtcVideoObserPosition(int pos) {
            this.val = pos;
        }
        public int getValue() {
            return this.val;
        }
    };


    /**
     * @brief 音频帧数据格式
     *
     */
    public static class AliRtcAudioFrame
    {
        /**
         * dataPtr is a long held alongside the byte[] data and starts at 0. The numeric fields
         * have no initialiser, so they read 0 until filled.
         */
        public long dataPtr = 0;
        public byte[] data;
        public int  numSamples;
        public int  bytesPerSample;
        public int  numChannels;
        public int  sampleRate;
        public int  samplesPerSec;
    };

    /**
     *
     * @brief 音频帧数据回调
     *
     */
    public interface AliRtcAudioFrameObserver {
        /**
         *     @brief 采集到的声音数据回调
         *     @param[in] audioFrame 音频帧信息
         *     @return 函数调用结果返回
         */
        public boolean onCapturedAudioFrame(AliRtcAudioFrame audioFrame);


        /**
         *     @brief 经过SDK处理后的采集声音数据回调
         *     @param[in] audioFrame 音频帧信息
         *     @return 函数调用结果返回
         */
        public boolean onProcessCapturedAudioFrame(AliRtcAudioFrame audioFrame);
        /**
         * @brief :推流音频数据回调
         * @param audioFrame:音频数据以及描述信息
         */
        public boolean onPublishAudioFrame(AliRtcAudioFrame audioFrame);

        /**
         * @brief : 播放音频数据回调
         *
         * @param audioFrame: 音频帧数据
         */
        public boolean onPlaybackAudioFrame(AliRtcAudioFrame audioFrame);

        /**
         * @brief : 混音后的全部音频数据回调
         *
         * @param audioFrame: 音频帧数据
         */
        public boolean onMixedAllAudioFrame(AliRtcAudioFrame audioFrame);

        /**
         * @brief : 远端用户音频数据回调
         *
         * @param uid 远端用户id
         * @param audioFrame: 音频帧数据
         */
        public boolean onRemoteUserAudioFrame(String uid, AliRtcAudioFrame audioFrame);

    };


    /**
     * @brief 声音大小相关，包括大小，发言状态，uid
     *
     */
    public static class AliRtcAudioVolume {
        /**
         * Public fields with no initialisers: mUserId starts as null, and mVolume and mSpeechstate
         * start at 0.
         */
        public String mUserId;
        public int mVolume;
        public int mSpeechstate;
    };

    /**
     * @brief 音频接口声音大小/是否发言
     *
     */
    public static abstract class AliRtcAudioVolumeObserver {
        /**
         * @brief 提供各用户音量以及总音量大小
         * @param audioVolume 用户音量列表
         * @param totalVolume 总音量大小
         */
        public void onAudioVolume(List<AliRtcAudioVolume> audioVolume, int totalVolume){};

        /**
         * @brief 通知最新的发言人id变化
         * @param uid 最新的发言人id
         */
        public void onActiveSpeaker(String uid){};
    };

    /**
     * @brief 伴奏错误码
     *
     */
    public enum AliRtcAudioAccompanyErrorCode
    {
        /**
         * @brief 播放正常 Noerror
         */
        AliRtcAudioAccompanyNoError(0),
        /**
         * @brief 播放失败 文件打开失败
         */
        AliRtcAudioAccompanyOpenFailed(-100),

        /**
         * @brief 播放失败 文件解码失败
         */
        AliRtcAudioAccompanyDecodeFailed(-101);

        private int audioAccompanyErrorCode;

        private AliRtcAudioAccompanyErrorCode(int errorCode) {
            this.audioAccompanyErrorCode = errorCode;
        }

        /**
         * A switch on the code, so only 0, -100 and -101 map to constants. Any other code, such as
         * -102, leaves ret as null.
         */
        public static AliRtcAudioAccompanyErrorCode fromNativeIndex(int errorCode)
        {
            AliRtcAudioAccompanyErrorCode ret = null;
            switch (errorCode) {
                case -101:
                    ret = AliRtcAudioAccompanyDecodeFailed;
                    break;
                case -100:
                    ret = AliRtcAudioAccompanyOpenFailed;
                    break;
                case 0:
                    ret = AliRtcAudioAccompanyNoError;
                    break;
            }
            return ret;
        }

        public int getValue() {
            return this.audioAccompanyErrorCode;
        }
    };

    /**
     * @brief 音频文件播放状态
     *
     */
    public enum AliRtcAudioAccompanyStateCode
    {
        /**
         * @brief 播放开始
         */
        AliRtcAudioAccompanyStarted(100),

        /**
         * @brief 播放停止
         */
        AliRtcAudioAccompanyStopped(101),

        /**
         * @brief 播放暂停
         */
        AliRtcAudioAccompanyPaused(102),

        /**
         * @brief 播放继续
         */
        AliRtcAudioAccompanyResumed(103),

        /**
         * @brief 播放结束
         */
        AliRtcAudioAccompanyEnded(104),

        /**
         * @brief 播放卡顿
         */
        AliRtcAudioAccompanyBuffering(105),

        /**
         * @brief 播放卡顿结束
         */
        AliRtcAudioAccompanyBufferingEnd(106),

        /**
         * @brief 播放失败
         */
        AliRtcAudioAccompanyFailed(107);

        private int audioAccompanyStateCode;
        private AliRtcAudioAccompanyStateCode(int stateCode)
        {
            this.audioAccompanyStateCode = stateCode;
        }

        /**
         * Only codes 100 to 107 map, one per constant; 99 or 108 return null.
         */
        public static AliRtcAudioAccompanyStateCode fromNativeIndex(int stateCode)
        {
            AliRtcAudioAccompanyStateCode ret = null;
            switch (stateCode) {
                case 100:
                    ret = AliRtcAudioAccompanyStarted;
                    break;
                case 101:
                    ret = AliRtcAudioAccompanyStopped;
                    break;
                case 102:
                    ret = AliRtcAudioAccompanyPaused;
                    break;
                case 103:
                    ret = AliRtcAudioAccompanyResumed;
                    break;
                case 104:
                    ret = AliRtcAudioAccompanyEnded;
                    break;
                case 105:
                    ret = AliRtcAudioAccompanyBuffering;
                    break;
                case 106:
                    ret = AliRtcAudioAccompanyBufferingEnd;
                    break;
                case 107:
                    ret = AliRtcAudioAccompanyFailed;
                    break;
            }
            return ret;
        }

        public int getValue() {
            return this.audioAccompanyStateCode;
        }
    };

    /**
     * Bit values: 1 and 2 can be combined with OR into 3 to include both kinds.
     */
    public enum AliRtcAudioFrameObserverUserDefinedInfoBitMask {
        AliRtcAudioFrameObserverUserDefinedInfoBitMaskMixExCapture(1),   // 包含外部采集的数据
        AliRtcAudioFrameObserverUserDefinedInfoBitMaskMixExRender(2);       // 包含外部渲染的数据
        private final int value;
        private AliRtcAudioFrameObserverUserDefinedInfoBitMask(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    public enum AliRtcAudioFrameObserverOperationMode {
        /**
         * Codes 0 to 2 equal ordinals; AliRtcAudioFrameObserverConfig starts in read-only mode.
         */
        AliRtcAudioDataObserverOperationModeReadOnly(0),  // 仅读不写
        AliRtcAudioDataObserverOperationModeWriteOnly(1),  // 仅写不读
        AliRtcAudioDataObserverOperationModeReadWrite(2);  // 即读又写
        private final int value;
        private AliRtcAudioFrameObserverOperationMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    public static class AliRtcAudioFrameObserverConfig {
        /**
         * The default rate is AliRtcAudioSampleRate_48000, whose id is 6, not 48000, and the
         * default channel count is one.
         */
        public AliRtcAudioSampleRate sampleRate = AliRtcAudioSampleRate.AliRtcAudioSampleRate_48000;
        public AliRtcAudioNumChannel  channels = AliRtcAudioNumChannel.AliRtcMonoAudio;
        /**
         * A plain int, so masks from AliRtcAudioFrameObserverUserDefinedInfoBitMask can be
         * combined, for example 1 | 2 = 3. The default sets only bit 2.
         */
        public int userDefinedInfo = AliRtcAudioFrameObserverUserDefinedInfoBitMask.AliRtcAudioFrameObserverUserDefinedInfoBitMaskMixExRender.getValue();
        public AliRtcAudioFrameObserverOperationMode mode = AliRtcAudioFrameObserverOperationMode.AliRtcAudioDataObserverOperationModeReadOnly;
    }

    /**
     *     语音质量
     */
    public enum AliRtcAudioQuality {
        AliRtcAudioQualityLow(0),
        AliRtcAudioQualityMidium(1),
        AliRtcAudioQualityHigh(2);
        private final int value;
        private AliRtcAudioQuality(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    /**
     *     视频质量
     */
    public enum AliRtcVideoQuality {
        AliRtcVideoQualityDefault(0);
        private final int value;
        private AliRtcVideoQuality(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    /**
     *     录制文件格式
     */
    public enum AliRtcRecordFormat {
        /**
         * startRecord takes one of these together with an AliRtcRecordType, whose two codes are 0
         * for audio and 1 for video.
         */
        AliRtcRecordFormatAAC(0),
        AliRtcRecordFormatWAV(1),
        AliRtcRecordFormatMP4(2);
        private final int value;
        private AliRtcRecordFormat(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    /**
     *     录制类型
     */
    public enum AliRtcRecordType {
        AliRtcRecordTypeAudio(0),
        AliRtcRecordTypeVideo(1);
        private final int value;
        private AliRtcRecordType(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    /**
     *     采样率
     */
    public enum AliRtcAudioSampleRate {
        /**
         * Codes are positions 0 to 6 rather than rates, so AliRtcAudioSampleRate_44100 carries 5;
         * AliRtcAudioSampleRate_Max breaks the sequence with 96000.
         */
        AliRtcAudioSampleRate_8000(0),  // 8Khz 采样率
        AliRtcAudioSampleRate_11025(1), // 11.025Khz 采样率
        AliRtcAudioSampleRate_16000(2), // 16Khz 采样率
        AliRtcAudioSampleRate_22050(3), // 22.05Khz 采样率
        AliRtcAudioSampleRate_32000(4), // 32Khz 采样率
        AliRtcAudioSampleRate_44100(5), // 44.1Khz 采样率
        AliRtcAudioSampleRate_48000(6), // 48Khz 采样率
        AliRtcAudioSampleRate_Max(96000);
        private final int id;
        private AliRtcAudioSampleRate(int id) {
            this.id = id;
        }
        /**
         * Package-private, so only code in com.alivc.rtc can read the id; this enum has no public
         * getValue.
         */
        int getId() {
            return id;
        }
    };

    /**
     *     声道数目
     */
    public enum AliRtcAudioNumChannel {
        /**
         * Codes are channel counts, 1 for mono and 2 for stereo, so getValue equals ordinal plus
         * one.
         */
        AliRtcMonoAudio(1), // 单声道
        AliRtcStereoAudio(2); // 双声道
        private final int value;
        private AliRtcAudioNumChannel(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };


    public static class AliRtcChannelRelayConfiguration {
        /**
         * Destinations are keyed by channel name in a HashMap, so iteration order is not insertion
         * order and each name appears at most once.
         */
        private Map<String, AliRtcAuthInfo> mDestChannelInfos = new HashMap<>();

        /**
         *     添加转发目标RTC房间信息
         *
         *     @param channelName 房间号
         *     @param authInfo 转发目的房间详细信息
         */
        public void addDestChannelInfo(String channelName, AliRtcAuthInfo authInfo) {
            // put replaces any earlier entry with the same name, so adding a channel twice keeps
            // only the last AliRtcAuthInfo.
            mDestChannelInfos.put(channelName, authInfo);
        }
        /**
         *     删除其中一个目标转发房间
         *
         *     @param channelName 房间号
         */
        public void removeDestChannelInfo(String channelName) {
            // Removing a name that is not present leaves the map unchanged.
            mDestChannelInfos.remove(channelName);
        }
        /**
         *     清空所有目标转发房间
         *
         */
        public void removeAllDestChannelInfo() {
            mDestChannelInfos.clear();
        }
        /**
         *     获得目标转发房间信息
         *
         */
        public Map<String, AliRtcAuthInfo> getDestChannelInfos() {
            // Returns the internal map itself, not a copy, so changes made through the returned
            // map change this configuration.
            return mDestChannelInfos;
        }
    };

    /**
     * @brief 本地设备异常类型
     */
    public enum AliRtcEngineLocalDeviceExceptionType {
        AliEngineLocalDeviceExceptionTypeUnknown(0),
        AliEngineLocalDeviceExceptionTypeMicOpenFail(1),
        AliEngineLocalDeviceExceptionTypeMicInterrupt(2),
        AliEngineLocalDeviceExceptionTypeMicAuthFail(3),
        AliEngineLocalDeviceExceptionTypeMicNotAvailable(4),
        AliEngineLocalDeviceExceptionTypeSpeakerOpenFail(5),
        AliEngineLocalDeviceExceptionTypeSpeakerInterrupt(6),
        AliEngineLocalDeviceExceptionTypeSpeakerNotAvailable(7),
        AliEngineLocalDeviceExceptionTypeAudioDeviceException(8),
        AliEngineLocalDeviceExceptionTypeCameraOpenFail(9),
        AliEngineLocalDeviceExceptionTypeCameraInterrupt(10),
        AliEngineLocalDeviceExceptionTypeCameraAuthFail(11),
        AliEngineLocalDeviceExceptionTypeDisplayExecption(12),
        AliEngineLocalDeviceExceptionTypeVideoDeviceException(13);

        private final int value;
        private AliRtcEngineLocalDeviceExceptionType(int value) {
            this.value = value;
        }

        /**
         * Scans with a fallback; 14, or any other unknown code, gives
         * AliEngineLocalDeviceExceptionTypeUnknown.
         */
        public static AliRtcEngineLocalDeviceExceptionType getAliRtcEngineLocalDeviceExceptionType(int value) {
            for (AliRtcEngineLocalDeviceExceptionType type : AliRtcEngineLocalDeviceExceptionType.values()) {
                if (value == type.getValue()) {
                    return type;
                }
            }
            return AliEngineLocalDeviceExceptionTypeUnknown;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 本地设备类型
     */
    public enum AliRtcEngineLocalDeviceType {
        AliEngineLocalDeviceTypeUnknown(0),
        AliEngineLocalDeviceTypeMic(1),
        AliEngineLocalDeviceTypeSpeaker(2),
        AliEngineLocalDeviceTypeAudioDevice(3),
        AliEngineLocalDeviceTypeCamera(4),
        AliEngineLocalDeviceTypeDisplay(5),
        AliEngineLocalDeviceTypeVideoDevice(6);

        private final int value;
        private AliRtcEngineLocalDeviceType(int value) {
            this.value = value;
        }

        /**
         * Same scan; 7 or any higher code gives AliEngineLocalDeviceTypeUnknown.
         */
        public static AliRtcEngineLocalDeviceType getAliRtcEngineLocalDeviceType(int value) {
            for (AliRtcEngineLocalDeviceType type : AliRtcEngineLocalDeviceType.values()) {
                if (value == type.getValue()) {
                    return type;
                }
            }
            return AliEngineLocalDeviceTypeUnknown;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 跨房间转发状态
     */
    public enum AliRtcChannelRelayState {
        /**
         * Codes start at 3, so each code is its ordinal plus three.
         */
        AliRtcChannelRelayStateInit(3),
        AliRtcChannelRelayStateConnecting(4),
        AliRtcChannelRelayStateRunning(5),
        AliRtcChannelRelayStateFailure(6);

        private final int value;
        private AliRtcChannelRelayState(int value) {
            this.value = value;
        }
    }

    /**
     * @brief 跨房间转发事件
     */
    public enum AliRtcChannelRelayEvent {
        /**
         * There are no explicit codes; the three events are told apart by ordinal only.
         */
        AliRtcChannelRelayStart,
        AliRtcChannelRelayUpdate,
        AliRtcChannelRelayStop
    }

    /**
     *     @brief 开始跨房间连麦
     *     @param[in] channelRelayConfiguration 跨房间连麦配置
     *     @return 函数调用结果返回
     */
    public abstract int startChannelRelay(AliRtcChannelRelayConfiguration channelRelayConfiguration);

    /**
     *     @brief 更新参与跨房间连麦的房间
     *     @param[in] channelRelayConfiguration 跨房间连麦配置
     *     @return 函数调用结果返回
     */
    public abstract int updateChannelRelay(AliRtcChannelRelayConfiguration channelRelayConfiguration);

    /**
     *     @brief 停止跨房间连麦
     *     @return 函数调用结果返回
     */
    public abstract int stopChannelRelay();

    /**
     *     @brief 开启／关闭虚拟背景
     *     @param[in] enable 是否开启
     *     @param[in] imagePath 背景图片路径
     *     @param[in] model 缩放模式
     *     @return 函数调用结果返回
     */
    public abstract int enableBackgroundExchange(boolean enable, String imagePath, AliRtcBokehScaleModel model);

    /**
     *     @brief 设置背景模糊度
     *     @param[in] enable 是否开启
     *     @param[in] blurLevel 背景模糊度
     *     @return 函数调用结果返回
     */
    public abstract int enableBackgroundBlur(boolean enable, int blurLevel);

    public enum AliRtcBokehScaleModel {
        /**
         * Each constant's code replaces the initial 0, so crop is 0 and fill is 1.
         */
        AliRtcBokehScaleModelCrop(0),
        AliRtcBokehScaleModelFill(1);
        private int scaleMode = 0;
        private  AliRtcBokehScaleModel(int scaleMode)
        {
            this.scaleMode = scaleMode;
        }
        public int getValue()
        {
            return this.scaleMode;
        }
    };

    public enum AliRtcPluginOperationType {
        /**
         * There are no explicit codes. enablePlugin, removePlugin and the option methods take
         * plain int plugin types, and ordinal() is the only integer this enum exposes, from
         * AliRtcPluginShared at 0 to AliRtcPluginRender at 6.
         */
        AliRtcPluginShared,
        AliRtcPluginPreOperation,
        AliRtcPluginPostOperation,
        AliRtcPluginEncodeOperation,
        AliRtcPluginDecodeOperation,
        AliRtcPluginRecord,
        AliRtcPluginRender,
    }

    public enum AliRtcPluginErrorCode {
        /**
         * 0 is success and every failure code is negative, down to -7 for the token error.
         */
        AliRtcPluginErrorCodeSucces(0),
        AliRtcPluginErrorCodeFailed(-1),
        AliRtcPluginErrorNoFindPlugin(-2),
        AliRtcPluginErrorParameterError(-3),
        AliRtcPluginErrorLoadError(-4),
        AliRtcPluginErrorCreateError(-5),
        AliRtcPluginErrorInitError(-6),
        AliRtcPluginErrorInitTokenError(-7);
        private int value;
        private AliRtcPluginErrorCode(int value)
        {
            this.value = value;
        }
        public int getValue()
        {
            return this.value;
        }
    };

    public enum AliRtcPluginDataType {
        /**
         * Ordinal-only, like the operation types; AliRtcPluginDataTypeMax is last at ordinal 4.
         */
        AliRtcPluginDataTypeShared,
        AliRtcPluginDataTypeVideo,
        AliRtcPluginDataTypeAudio,
        AliRtcPluginDataTypeEncryption,
        AliRtcPluginDataTypeMax,
    }

    /**
     *     @brief 开启插件
     *     @param[in] pluginName 插件名称
     *     @param[in] pluginPath 插件库加载路径
     *     @param[in] pluginType 插件类型
     *     @param[in] dataType 数据类型
     *     @param[in] pluginInfo 插件自定义数据
     *     @return 函数调用结果返回
     */
    public abstract int enablePlugin(String pluginName, String pluginPath, int pluginType, int dataType, byte[] pluginInfo);

    /**
     *     @brief 关闭相应插件
     *     @param[in] pluginType 插件类型
     *     @return 函数调用结果返回
     */
    public abstract int removePlugin(int pluginType);

    /**
     *     @brief 设置插件属性项
     *     @param[in] pluginType 插件类型
     *     @param[in] optionsType 选项类型
     *     @param[in] pluginInfo 插件自定义数据
     *     @return 函数调用结果返回
     */

    public abstract int setPluginOption(int pluginType, int optionsType, byte[] pluginInfo);

    /**
     *     @brief 获取插件属性项
     *     @param[in] pluginType 插件类型
     *     @param[in] optionsType 选项类型
     *     @param[in] pluginInfo 插件自定义数据
     *     @return 函数调用结果返回
     */
    public abstract int getPluginOption(int pluginType, int optionsType, byte[] pluginInfo);

    /**
     *     @brief 获取美颜引擎
     *     @return 美颜引擎句柄
     */
    public abstract long getBeautyEngine();

    /**
     * @brief 开启关闭加密/解密功能
     * @param enable 关闭/开启
     */
    public abstract int enableEncryption(boolean enable);


    /**
     * 发送自定义sei消息
     *
     *     @param[in] data 传送的数据
     *     @param[in] repeat 重复次数
     *     @param[in] delay 延迟
     *     @param[in] isKeyFrame 是否只在关键帧发送
     *     @return 返回值
     */
    public abstract int sendMediaExtensionMsg(byte[] data, int repeat, int delay, boolean isKeyFrame);
    /**
     *
     * @param frame 视频数据
     * @param videoStream 视频数据类型
     * @return 返回值
     */
    public abstract int pushExternalVideoFrame(AliRtcRawDataFrame frame, AliRtcVideoTrack videoStream);

    /**
     *
     * @param frame 图片数据
     * @param videoStream 视频数据类型
     */
    public abstract int setExternalImageData(AliRtcRawDataFrame frame,AliRtcVideoTrack videoStream);


    /**
     *
     * @param enabled 是否开启外部视频源
     * @param useTexture 是否使用纹理
     * @param videoStream 视频数据类型
     * @param mode 渲染模式
     */
    public abstract void setExternalVideoSource(boolean enabled, boolean useTexture, AliRtcVideoTrack videoStream, AliRtcRenderMode mode);

    /**
     *
     * @param observer
     */
    public abstract void registerVideoSampleObserver(AliRtcVideoObserver observer);

    public abstract void unRegisterVideoSampleObserver();

    /**
     * @brief : 主动获取采集视频数据
     *
     * @param videoStream :视频数据类型
     */
    public abstract boolean getVideoCaptureData(AliRtcVideoTrack videoStream, AliRtcVideoSample videoData);
    /**
     * @brief : 主动获取编码前视频数据
     *
     * @param videoStream :视频数据类型
     */
    public abstract boolean getVideoPreEncoderData(AliRtcVideoTrack videoStream, AliRtcVideoSample videoData);
    /**
     * @brief : 主动获取渲染视频数据
     *
     * @param videoStream :视频数据类型
     * @param userId 用户id
     */
    public abstract boolean getVideoRenderData(String userId, AliRtcVideoTrack videoStream, AliRtcVideoSample videoData);

    /**
     *
     * @brief 注册本地视频纹理回调
     * @param observer 回调函数
     */
    public abstract void registerLocalVideoTextureObserver(AliRtcTextureObserver observer);


    /**
     *
     * @brief 注销本地视频纹理回调
     */
    public abstract void unRegisterLocalVideoTextureObserver();

    public enum AliRtcRawDataStreamType {
        /**
         * Ordinal-only: capture is 0 and screen is 1.
         */
        AliRTCSdkStreameTypeCapture,
        AliRTCSdkStreameTypeScreen
    }

    /**
     *
     *
     * @brief 外部视频帧数据
     *
     */
    public static class AliRtcRawDataFrame {
        /**
         * Public fields set by the constructors below. The raw-buffer form sets frame, lineSize
         * and videoFrameLength; the file form sets filePath; the texture forms set textureId,
         * transformMatrix, the crop values and one EGL context.
         */
        public int textureId;
        public AliRtcVideoFormat format = AliRtcVideoFormat.AliRtcVideoFormatI420;
        public byte[] frame;
        public int width;
        public int height;
        public int rotation;
        public int videoFrameLength;
        /**
         * Starts as a new four-element array of zeros. The raw-buffer constructor replaces it with
         * the caller's array.
         */
        public int [] lineSize = new int[4];
        public int cropLeft;
        public int cropTop;
        public int cropRight;
        public int cropBottom;
        public long timestamp;
        public byte[] filePath; // 视频文件路径
        /**
         * Two context fields for the two EGL APIs, android.opengl and
         * javax.microedition.khronos.egl. Each texture constructor fills exactly one of them and
         * leaves the other null.
         */
        public EGLContext eglContext14;
        public javax.microedition.khronos.egl.EGLContext eglContext10;

        public float[] transformMatrix;

        /**
         * Leaves format at I420, lineSize at four zeros and every other field at its Java default.
         */
        public AliRtcRawDataFrame(){}

        /**
         * Raw-buffer form. The crop values, timestamp, textureId and both EGL contexts keep their
         * defaults.
         */
        public AliRtcRawDataFrame(byte[] frame,AliRtcVideoFormat format,int width,int height,final int[] lineSize,int rotation,int frameLength){
            this.frame = frame;
            this.format = format;
            this.width = width;
            this.height = height;
            // Stores the array reference as given, so later changes to the caller's array are
            // visible here.
            this.lineSize = lineSize;
            this.rotation = rotation;
            videoFrameLength = frameLength;
        }

        /**
         * File form: format becomes AliRtcVideoFormatFile, and videoFrameLength becomes the byte
         * count of the path.
         */
        public AliRtcRawDataFrame(byte[] filePath) {
            this.filePath = filePath;
            format = AliRtcVideoFormat.AliRtcVideoFormatFile;
            // A null path leaves videoFrameLength at 0 instead of throwing.
            if(filePath != null){
                videoFrameLength =  filePath.length;
            }
        }
        /**
         * Texture form for android.opengl contexts. frame stays null, videoFrameLength stays 0 and
         * lineSize keeps its zero default.
         */
        public AliRtcRawDataFrame(int textureId, AliRtcVideoFormat format, int width, int height, float[] transformMatrix, int cropLeft, int cropTop, int cropRight, int cropBottom, EGLContext eglContext14) {
            this.textureId = textureId;
            this.format = format;
            this.width = width;
            this.height = height;
            this.cropLeft = cropLeft;
            this.cropTop = cropTop;
            this.cropRight = cropRight;
            this.cropBottom = cropBottom;
            this.eglContext14 = eglContext14;
            this.transformMatrix = transformMatrix;
        }
        /**
         * Texture form for javax.microedition.khronos.egl contexts; otherwise it sets the same
         * fields as the overload above.
         */
        public AliRtcRawDataFrame(int textureId, AliRtcVideoFormat format, int width, int height, float[] transformMatrix, int cropLeft, int cropTop, int cropRight, int cropBottom, javax.microedition.khronos.egl.EGLContext eglContext10) {
            this.textureId = textureId;
            this.format = format;
            this.width = width;
            this.height = height;
            this.cropLeft = cropLeft;
            this.cropTop = cropTop;
            this.cropRight = cropRight;
            this.cropBottom = cropBottom;
            this.eglContext10 = eglContext10;
            this.transformMatrix = transformMatrix;
        }
    };
    /**
     * @brief 获取网络时间戳,毫秒
     */
    public abstract long getNetworkTime();
    /**
     *     @brief 添加水印
     *     @param[out] mediaTrack 媒体流类型
     *     @param[out] imagePath 水印图片文件路径
     *     @param[out] watermarkConfig 水印参数
     *     @return 错误码
     */
    public abstract int addVideoWatermark(AliRtcVideoTrack mediaTrack,
                                          String imagePath,
                                          AliRtcWatermarkConfig watermarkConfig);

    /**
     *     @brief 清除水印
     *     @param[out] mediaTrack 媒体流类型
     *     @return 错误码
     */
    public abstract int clearVideoWatermark(AliRtcVideoTrack mediaTrack);

    public static class AliRtcWatermarkConfig{
        /**
         * The landscape and portrait positions start as null, while alpha starts at 1 and
         * normalized at false.
         */
        public boolean visibleInPreview = true;             // 是否在SDK本地预览中可见
        public AliRtcRectPosition positionInLandscapeMode;  // 水印在横屏时的位置与大小
        public AliRtcRectPosition positionInPortraitMode;   // 水印在竖屏时的位置与大小
        public float alpha = 1;                             // 整体透明度
        public boolean normalized = false;                  // 是否是百分比坐标
    };

    public static class AliRtcRectPosition {
        public float x;
        public float y;
        public float width;
        public  float height;
    };


    /** @enum AliRtcTrascodingPublishTaskStatus
     *         @brief 直播转推（CDN）转码状态
     */
    public enum AliRtcTrascodingPublishTaskStatus
    {
        AliRtcTrascodingPublishTaskStatusStart(0),	//转码任务启动
        AliRtcTrascodingPublishTaskStatusUpdate(1),	//转码任务正在更新
        AliRtcTrascodingPublishTaskStatusStop(2);		//转码任务停止
        private final int val;
        private AliRtcTrascodingPublishTaskStatus(int state) {
            this.val = state;
        }
        /**
         * Positional lookup, which matches the codes because codes 0 to 2 equal ordinals; 3 prints
         * a stack trace and returns null.
         */
        public static AliRtcTrascodingPublishTaskStatus fromNativeIndex(int index)
        {
            AliRtcTrascodingPublishTaskStatus ret = null;
            try {
                ret = AliRtcTrascodingPublishTaskStatus.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        public int getValue() {
            return this.val;
        }
    };

    /** @enum AliEngineLiveTranscodingErrorCode
     *         @brief 直播转推（CDN）转码任务错误码
     */
    public enum AliEngineLiveTranscodingErrorCode
    {
        /**
         * Apart from 0 for success, the codes are consecutive from 17825793 to 17825800, so they
         * are matched by value rather than by position.
         */
        AliEngineLiveTranscodingErrorPublishOk(0),//转码任务调起成功
        AliEngineLiveTranscodingErrorStreamNotFound(17825793),	//流不存在
        AliEngineLiveTranscodingErrorStreamAlreadyExist(17825794),	//流已存在
        AliEngineLiveTranscodingErrorInvalidParam(17825795),		//非法参数
        AliEngineLiveTranscodingErrorInternalError(17825796),		//服务端内部错误
        AliEngineLiveTranscodingErrorRtmpServerError(17825797),		//rtmp服务端错误
        AliEngineLiveTranscodingErrorRtmpStreamUrlError(17825798),		//rtmp 推流 url 不合法
        AliEngineLiveTranscodingErrorPublishTimeout(17825799),		//rtmp推流超时
        AliEngineLiveTranscodingErrorNotAuthorized(17825800);		//未授权
        private final int val;
        private AliEngineLiveTranscodingErrorCode(int code) {
            this.val = code;
        }
        // 未知错误码按非法参数处理
        public static AliEngineLiveTranscodingErrorCode fromNativeIndex(int index)
        {
            // Each branch compares against one constant's code. For example, 17825797 gives
            // AliEngineLiveTranscodingErrorRtmpServerError, while 1, which lies between the
            // success code and the first error code, gives
            // AliEngineLiveTranscodingErrorInvalidParam.
            AliEngineLiveTranscodingErrorCode ret = null;
            try {
                if(index == AliEngineLiveTranscodingErrorPublishOk.getValue()){
                    ret = AliEngineLiveTranscodingErrorPublishOk;
                }else if (index == AliEngineLiveTranscodingErrorStreamNotFound.getValue()){
                    ret = AliEngineLiveTranscodingErrorStreamNotFound;
                }else if (index == AliEngineLiveTranscodingErrorStreamAlreadyExist.getValue()){
                    ret = AliEngineLiveTranscodingErrorStreamAlreadyExist;
                }else if (index == AliEngineLiveTranscodingErrorInvalidParam.getValue()){
                    ret = AliEngineLiveTranscodingErrorInvalidParam;
                }else if (index == AliEngineLiveTranscodingErrorInternalError.getValue()){
                    ret = AliEngineLiveTranscodingErrorInternalError;
                }else if (index == AliEngineLiveTranscodingErrorRtmpServerError.getValue()){
                    ret = AliEngineLiveTranscodingErrorRtmpServerError;
                }else if (index == AliEngineLiveTranscodingErrorRtmpStreamUrlError.getValue()){
                    ret = AliEngineLiveTranscodingErrorRtmpStreamUrlError;
                }else if (index == AliEngineLiveTranscodingErrorPublishTimeout.getValue()){
                    ret = AliEngineLiveTranscodingErrorPublishTimeout;
                }else if (index == AliEngineLiveTranscodingErrorNotAuthorized.getValue()){
                    ret = AliEngineLiveTranscodingErrorNotAuthorized;
                }else{
                    ret = AliEngineLiveTranscodingErrorInvalidParam;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        public int getValue() {
            return this.val;
        }
    };

    /**
     * @brief 外部编码器参数
     *
     */
    public static class AliRtcVideoExternalEncoderParameter {

        // 宽
        public int width;
        // 高
        public int height;
        // 帧率
        public int frame_rate;
        // 码率
        public int bitrate_bps;

        /**
         * Prints the four encoder parameters under their snake_case field names.
         */
        @Override
        public String toString() {
            return "AliRtcVideoExternalEncoderParameter{" +
                    "width=" + width +
                    ", height=" + height +
                    ", frame_rate=" + frame_rate +
                    ", bitrate_bps=" + bitrate_bps +
                    '}';
        }
    }

    /**
     * @brief 开始直播转推
     *
     * @param publishURL 推流地址
     * @param liveTranscodingParam: 转码配置
     */
    public abstract int startPublishLiveStream(String publishURL, AliRtcLiveTranscodingParam liveTranscodingParam);
    /**
     *
     * @param taskId 任务id
     * @param liveTranscodingParam: 转码配置
     */
    public abstract int updatePublishLiveStreamWithTaskId(String taskId, AliRtcLiveTranscodingParam liveTranscodingParam );
    /**
     *
     * @param publishURL 推流地址
     * @param liveTranscodingParam: 转码配置
     */
    public abstract int updatePublishLiveStream(String publishURL, AliRtcLiveTranscodingParam liveTranscodingParam);

    /**
     *
     * @brief 通过URL停止转码
     * @param publishURL: rtmp推流url
     * @return 返回值:
     */
    public abstract int stopPublishLiveStream(String publishURL);
    /**
     *
     * @brief 通过taskId停止转码
     * @param taskId: rtmp推流taskId
     * @return 返回值:
     */
    public abstract int stopPublishLiveStreamWithTaskId(String taskId);

    /**
     *
     * @brief 根据URL查询转码状态
     * @param publishURL: rtmp推流url
     * @return 返回值:
     */
    public abstract AliRtcLiveTranscodingState getPublishLiveStreamState(String publishURL);

    /**
     *
     * @brief 根据taskId查询转码状态
     * @param taskId: rtmp taskid
     * @return 返回值:
     */
    public abstract AliRtcLiveTranscodingState getPublishLiveStreamStateWithTaskId(String taskId);

    /**
     * 透传数据
     * @param msg 数据消息
     * @return 函数调用结果返回
     */
    public abstract int sendDataChannelMsg(AliRtcDataChannelMsg msg);

    /**
     * The result type is AliRtcVideoFormat, the same enum that holds raw formats and the codec
     * constants AliRtcVideoFormatH264 (13) and AliRtcVideoFormatH265 (14).
     */
    public abstract AliRtcVideoFormat getVideoCodecType(AliRtcVideoCodecKindType kindType);


    public enum AliRtcDataMsgType{
        /**
         * Codes 0 to 2 equal ordinals, which the positional fromNativeIndex depends on.
         */
        AliEngineDataMsgNone   ( 0 ),   // 未知
        AliEngineDataMsgMusicProgress  ( 1 ),/*<  伴音进度 */
        AliEngineDataMsgCustom  ( 2 );/*< 自定义结构 */

        private final int controlType;
        private AliRtcDataMsgType( int controlType)
        {
            this.controlType = controlType;
        }
        /**
         * ret starts as AliEngineDataMsgNone, so an index outside 0 to 2 prints a stack trace and
         * still returns None rather than null.
         */
        public static AliRtcDataMsgType fromNativeIndex(int index)
        {
            AliRtcDataMsgType ret = AliEngineDataMsgNone;
            try {
                ret = AliRtcDataMsgType.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        public int getValue() {
            return this.controlType;
        }
    }
    
    public static class AliRtcDataChannelMsg
    {
        public byte [] data;
        public int progress;
        public long networkTime;
        public AliRtcDataMsgType type;

        /**
         * A new message has type None and networkTime 0; data stays null and progress stays 0
         * until set.
         */
        public AliRtcDataChannelMsg(){
            type = AliRtcDataMsgType.AliEngineDataMsgNone;
            networkTime = 0;
        }
    }
    
    /**
     * Codes 0 to 4 equal ordinals, from AliEngineShowTypeNone to AliEngineShowTypeAll.
     */
    public enum AliEngineShowDebugViewType {
        AliEngineShowTypeNone(0),
        AliEngineShowTypeAudio(1),
        AliEngineShowTypeVideo( 2),
        AliEngineShowTypeNetwork( 3),
        AliEngineShowTypeAll( 4);
        private final int showDebugType;
        private AliEngineShowDebugViewType(int text)
        {
            this.showDebugType = text;
        }

        public int getValue() {
            return this.showDebugType;
        }
    } ;
    
     /**
      * Codes 0 to 3 equal ordinals.
      */
     public enum AliRtcVideoEncodedFrameType{
        AliRtcVideoEncodedFrameNULL(0),  // NULL
        AliRtcVideoEncodedFrameIDR(1),// IDR帧
        AliRtcVideoEncodedFrameLTR(2),// LTR帧
        AliRtcVideoEncodedFrameB(3); // B帧
        private final int value;
        private AliRtcVideoEncodedFrameType(int format){
            this.value = format;
        }
        /**
         * Positional lookup: 1 gives AliRtcVideoEncodedFrameIDR, and 4 prints a stack trace and
         * returns null.
         */
        public static AliRtcVideoEncodedFrameType fromNativeIndex(int index) {
            AliRtcVideoEncodedFrameType ret= null;
            try {
                ret = AliRtcVideoEncodedFrameType.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        public int getValue() {
            return this.value;
        }
    };


}
