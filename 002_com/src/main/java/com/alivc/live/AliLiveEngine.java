package com.alivc.live;

import android.content.Context;

import com.alivc.live.core.AliLiveEngineImpl;

/**
 *
 * 直播SDK核心类
 * AliLiveEngine是阿里云直播推流SDK的核心类，提供了推流相关的所有接口。
 * 初始化建议顺序为：
 * AliLiveEngine engine = AliLiveEngine.create(context, config)
 * engine.startPreview(renderView) - 如果只推音频，该项可以不设置
 * engine.startPush(url) - 启动推流，url是推流地址
 */
public abstract class AliLiveEngine {
    /**
     * Plain mutable holder for a focus or exposure point in the documented -1.0 to 1.0 range; it
     * carries no range check.
     */
    public static class AliLivePoint {
        public float x;
        public float y;
    }

    // 回调设置，可以设置其中任何一个
    public abstract void setStatusCallback(AliLiveCallback.StatusCallback callback);

    /**
     * Each callback setter is independent; any subset may be set, and one left unset simply
     * receives no events of that kind.
     */
    public abstract void setRtsCallback(AliLiveCallback.RtsCallback callback);

    /**
     * Network errors are reported through this callback as AliLiveError values, matching the codes
     * defined in AliLiveError.
     */
    public abstract void setNetworkCallback(AliLiveCallback.NetworkCallback callback);

    /**
     * Statistics are delivered as the bean types such as AliLiveStats and AliLiveRemoteVideoStats.
     */
    public abstract void setStatsCallback(AliLiveCallback.StatsCallback callback);

    /**
     * 创建直播引擎对象
     *
     * @param context 上下文
     * @param config 引擎配置
     * @return 引擎对象
     */
    public static AliLiveEngine create(Context context, AliLiveConfig config) {
        // create always returns a new AliLiveEngineImpl, so each call builds a separate engine
        // with its own context and config; nothing here caches or reuses an instance.
        return new AliLiveEngineImpl(context, config);
    }

    /**
     * 销毁引擎对象
     */
    public abstract void destroy();

    /**
     * 获取SDK的版本信息
     * @return 返回SDK的版本信息
     */
    public static String getSdkVersion() {
        // The version is a fixed literal, so it must be edited by hand whenever the library
        // changes.
        return "4.0.2";
    }

    /**
     * 设置日志文件路径
     *
     * @param logDirPath 日志文件路径
     * @return 0-成功，非0-失败
     */
    public abstract int setLogDirPath(String logDirPath);

    /**
     * 设置日志的级别
     * @param level 日志级别 {@link AliLiveConstants.AliLiveLogLevel}
     */
    public abstract void setLogLevel(AliLiveConstants.AliLiveLogLevel level);

    /**
     * 创建渲染view
     * @return 创建成功返回view对象，失败返回null
     * <p>
     */
    public abstract AliLiveRenderView createRenderView(boolean remote);

    /**
     * 开启预览，在实现本地预览渲染，一般用于推流前预览
     * @param preview 预览窗口{@link AliLiveRenderView}
     */
    public abstract AliLiveError startPreview(AliLiveRenderView preview);

    /**
     * 设置视频预览的属性
     *
     * @param fillMode video填充方式 {@link AliLiveConstants.AliLiveRenderMode}
     * @param mirrorMode 镜像方式 {@link AliLiveConstants.AliLiveRenderMirrorMode}
     * @return 设置结果 <br>
     * <ul>
     *     <li>{@link AliLiveError}
     * </ul>
     */
    public abstract AliLiveError setPreviewMode(AliLiveConstants.AliLiveRenderMode fillMode, AliLiveConstants.AliLiveRenderMirrorMode mirrorMode);

    /**
     * 停止预览，停止本地预览渲染，但不会关闭摄像头
     * 可以使用{@link #startPreview(AliLiveRenderView)}再次开启
     */
    public abstract AliLiveError stopPreview();

    /**
     * 设置设备方向模式
     * @param device_orientation_mode 设备方向模式，参考{@link AliLiveConstants.AliLiveOrientationMode}
     * @return 0
     */
    public abstract int setDeviceOrientationMode(AliLiveConstants.AliLiveOrientationMode device_orientation_mode);

    /**
     * 推流中恢复预览状态
     */
    public abstract void pausePush();

    /**
     * 推流中取消预览状态
     */
    public abstract void resumePush();

    /**
     * 停止音频推流
     * @param mute 是否停止推流，false为想要停止，true为想要开启，默认推流状态为开启
     * @return int
     */
    public abstract int setMute(boolean mute);


    /**
     * 设置推流的url并开始推流
     * @param pushUrl 推流的地址。格式为rtmp://或者为artp://格式的url
     * @return {@link AliLiveError}
     */
    public abstract AliLiveError startPush(String pushUrl) ;


    /**
     * 停止推流，会发送关播通知
     * <p>该方法调用后，不影响推预览流
     * @return {@link AliLiveError}
     */
    public abstract AliLiveError stopPush();

    /**
     * 拉取低延时流，当不需要本地预览的时候需要停止本地预览
     *
     * @param streamID 需要拉取的流id,调用 {@link AliLiveCallback.StatusCallback#onAddOtherStream(String, String)}时回传
     * @return {@link AliLiveError}拉流的结果, 当结果为"AliLiveSdkErrorCodeNone"的时候成功
     */
    public abstract AliLiveError subscribeStream(String streamID);

    /**
     * 取消拉取低延时的流，停止接收解码后的低延时视频数据流，释放拉流资源
     *
     * @param streamID 流id
     * @return {@link AliLiveError}取消拉流是否成功，当结果为"AliLiveSdkErrorCodeNone"的时候成功
     */
    public abstract AliLiveError unSubscribeStream(String streamID);

    /**
     * 设置远端流播放视图
     *
     * @param view 参与播放的view
     * @param streamID 流id
     * @return 设置是否成功
     */
    public abstract int renderRemoteStreamWithView(AliLiveRenderView view, String streamID);

    /**
     * 设置远端流播放视图
     *
     * @param view 参与播放的view
     * @param streamID 流id
     * @param aliLiveRenderMode 当前view的视频播放类型 {@link AliLiveConstants.AliLiveRenderMode}
     * @param aliLiveRenderMirrorMode 当前view的视频镜像类型 {@link AliLiveConstants.AliLiveRenderMirrorMode}
     * @return 设置是否成功
     */
    public abstract int renderRemoteStreamWithView(AliLiveRenderView view, String streamID, AliLiveConstants.AliLiveRenderMode aliLiveRenderMode, AliLiveConstants.AliLiveRenderMirrorMode aliLiveRenderMirrorMode);


    /**
     * 获取推流url
     * @return 推流地址
     */
    public abstract String getPublishUrl();

    /**
     * 获取SDK的配置
     * @return {@link AliLiveConfig} SDK的配置
     */
    public abstract AliLiveConfig getAliLiveConfig();

    /**
     * 是否是纯音频模式
     * @return 结果
     */
    public abstract boolean isAudioOnly();

    /**
     * 启动扬声器
     * @param enable 是否启动扬声器
     * @return 0
     **/
    public abstract int enableSpeakerphone(boolean enable);

    /** 是否扬声器启动状态
     * @return 扬声器是否已启动
     **/
    public abstract boolean isEnableSpeakerphone();

    /**
     * 设置录音音量
     * @param volume 录音音量
     * @return 0
     */
    public abstract int setRecordingVolume(int volume);

    /**
     * 设置播放音量
     * @param volume 播放音量
     * @return 0
     */
    public abstract int setPlayoutVolume(int volume);


    /**
     * 摄像头是否开启状态
     * @return 摄像头开启状态
     **/
    public abstract boolean isCameraOn();


    /**
     * 切换摄像头
     *
     * @return {@link AliLiveError}
     */
    public abstract AliLiveError switchCamera();


    /**
     * 设置相机缩放因子，在成功打开相机情况下调用，zoomFactor范围1.0~8.0.超出范围返回-1.
     * @param zoomFactor 相机缩放因子
     * @param autoFocus 是否自动聚焦
     * @return 0:设置成功,-1:失败
     **/
    public abstract int setCameraZoom(float zoomFactor, boolean autoFocus);

    /**
     * 该方法返回是否支持手动设置摄像头对焦点功能。Android上默认都支持。
     * @return 该返回值默认返回true
     */
    public abstract boolean isCameraFocusPointSupported();

    /**
     * 该方法返回是否支持手动设置摄像头对焦光圈功能。Android上默认都支持。
     * @return 该返回值默认返回true
     */
    public abstract boolean isCameraExposurePointSupported();

    /**
     * 设置摄像头的手动对焦位置。为了使设置生效，需要同步设置摄像头的对焦模式为AliLiveFocusModeTypeAutoFocus或
     * AliLiveFocusModeTypeContinueFocus
     * @param focusPoint 对焦位置，默认(-1.0，-1.0)，最大为(1.0，1.0)，最小为(-1.0，-1.0)
     * @return int型，返回码。目前固定返回0
     */
    public abstract int setCameraFocusPoint(AliLivePoint focusPoint);

    /**
     * 设置自动对焦时实际曝光的位置。为了使设置生效，需要同步设置摄像头的对焦模式为AliLiveFocusModeTypeAutoFocus或
     * AliLiveFocusModeTypeContinueFocus
     * @param exposurePoint 对焦光圈，默认(-1.0，-1.0)，最大为(1.0，1.0)，最小为(-1.0，-1.0)
     * @return int型，返回码。目前固定返回0
     */
    public abstract int setCameraExposurePoint(AliLivePoint exposurePoint);

    /**
     * 当前是否为推流状态
     * @return true-正在推流，false-未推流
     */
    public abstract boolean isPublishing();

    /**
     * 获取当前摄像头
     * @return 摄像头位置
     */
    public abstract AliLiveConstants.AliLiveCameraPosition getCurrentCameraPosition();

    /**
     * 获取美颜Manager
     * @return 美颜Manager {@link AliLiveBeautyManager}
     */
    public abstract AliLiveBeautyManager getBeautyManager();

    /**
     * 开启耳返
     * @param enable 耳返是否开启，true-开启，false-关闭
     * @return 0
     */
    public abstract int enableEarBack(boolean enable);

    /**
     * 设置耳返音量
     * @param volume 耳返音量
     * @return 0
     */
    public abstract int setEarBackVolume(int volume);

    /**
     * 播放背景音乐
     * @param fileName 背景音乐本地文件
     * @param loop 是否循环
     * @param following 是否跟随系统变化
     * @return BGM id
     */
    public abstract int playBGM(String fileName, boolean loop, boolean following);

    /**
     * 结束播放背景音乐
     * @return 0
     */
    public abstract int stopBGM();

    /**
     * 暂停播放背景音乐
     * @return 0
     */
    public abstract int pauseBGM();

    /**
     * 继续播放背景音乐
     * @return 0
     */
    public abstract int resumeBGM();

    /**
     * 设置背景音乐播放音量
     * @param volume 播放音量
     * @return 0
     */
    public abstract int setBGMVolume(int volume);

    /**
     * 获取当前背景音乐的总时长
     * @return 时长
     */
    public abstract int getBGMDuration();

    /**
     * 获取当前播放背景音乐的播放位置
     * @return 音乐播放位置
     */
    public abstract int getBGMCurrentPosition();

    /**
     * 设置音乐播放的位置
     * @param position 音乐播放位置
     * @return 0
     */
    public abstract int setBGMPosition(int position);

    /**
     * 设置音调，每3个单位相当于升高或降低半音（软件默认值为0）。例如，取值为3.0，表示升高一个半音；取值为-3.0，表示降低一个半音；
     * @param pitch 音调
     * @return 0
     */
    public abstract int setPicthValue(float pitch);

    /**
     * 设置混响模式
     * @param reverbMode 混响模式，这种模式主要调节效果器处理时延，不同的范围表示不同场景混响效果
     *
     * {@link AliLiveConstants.AliLiveReverbMode}
     *
     * @return 0
     */
    public abstract int setReverbMode(AliLiveConstants.AliLiveReverbMode reverbMode);

    /*
     * 设置变声类型。
     *@param voiceChangerModeType 变声类型， 参考{@link AliLiveConstants.AliLiveVoiceChangerMode}
     *@return 0
     */
    public abstract int setVoiceChangerMode(AliLiveConstants.AliLiveVoiceChangerMode voiceChangerModeType);


    /**
     * 注册处理视频回调的接口，应该在调用startpush之前调用。
     */
    public abstract void setVidePreProcessDelegate(AliLiveCallback.AliLiveVideoPreProcessCallback previewProcessDelegate);

}
