package com.alivc.live.pusher.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alivc.component.capture.VideoCaptureJNI;
import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.player.BGMListenerHandles;
import com.alivc.component.player.BGMPlayerJNI;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.annotations.AlivcLiveStreamProtocol;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcSnapshotListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import org.webrtc.ali.AlivcBusiness;
import org.webrtc.ali.ContextUtils;
import org.webrtc.ali.voiceengine.NativeAudioDevice;

/**
 * STAND-IN for the native basic push engine (RTMP/RTS push, preview renderer, encoder, audio mixer
 * and muxer of the native library "all_in_one") and its JNI face, which the first commit does not
 * hold. It is not a rebuild: it draws nothing into the preview surface, encodes and sends nothing.
 * It keeps the engine's state, answers every call from its inputs and fires the engine's events
 * back through {@link PushEventDispatcher}, posted on the main looper as the native engine posts
 * them from its own threads (BGM events come from the player's thread):
 * <ul>
 *   <li>a preview renders frames on the engine's clock at the configured fps; the first one is
 *       "first frame previewed", and each runs the custom detect and filter plug-ins;</li>
 *   <li>a push "connects" when the URL is a well-formed rtmp:// or artc:// URL with a host and a
 *       path, else it fails to connect; while connected each frame counts as sent at the current
 *       bitrate, which is what the statistics report;</li>
 *   <li>like the native engine it starts the Java components: camera capture ({@code VideoCaptureJNI})
 *       with the preview, audio routing ({@code WebRtcAudioManager}) when audio starts, background
 *       music ({@code BGMPlayerJNI}) on startBGM.</li>
 * </ul>
 */
class BasicLivePusherJNI {
    private static final AtomicLong HANDLES = new AtomicLong(1);

    private final PushEventDispatcher dispatcher;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long handle = HANDLES.getAndIncrement();

    private Context context;
    private AlivcLivePushConfig config;
    private int width;
    private int height;
    private int fps;
    private boolean hasAudio;
    private boolean hasVideo;
    private boolean externStream;

    // preview and camera
    private boolean previewing;
    private boolean firstPreviewFrameRendered;
    private long renderedFrames;
    private boolean frontCamera;
    private boolean previewMirror;
    private boolean pushMirror;
    private int previewMode;
    private int orientation;
    private boolean cameraMuted;
    private boolean screenCapturePaused;
    private boolean cameraMix;
    private static final int NV21 = 17;
    private VideoCaptureJNI capture;

    // push
    private String url;
    private boolean connected;
    private boolean paused;
    private Bitmap pauseImage;
    private boolean firstFramePushed;
    private long pushStartMs;
    private long sentVideoFrames;
    private long sentBytes;
    private int reconnectCount;
    private int targetBitrate;
    private int minBitrate;
    private int currentBitrate;
    private int qualityMode;

    // audio
    private final AudioComponent audio = new AudioComponent();
    private boolean mute;
    private int captureVolume = 100;
    private boolean denoise;
    private boolean intelligentDenoise;
    private int audioSampleRate;
    private int audioChannels;
    private int audioBitrate;
    private int voiceChangeMode;
    private int reverbMode;
    private int volumeIndicationMs;
    private long lastVolumeIndicationMs;

    // background music
    private final BgmComponent bgm = new BgmComponent();

    // overlays, plug-ins, messages, record
    private final List<Bitmap> watermarks = new ArrayList<>();
    private boolean watermarkVisible = true;
    private final List<String> addons = new ArrayList<>();
    private AlivcLivePushCustomDetect customDetect;
    private AlivcLivePushCustomFilter customFilter;
    private AlivcLivePushCustomAudioFilter customAudioFilter;
    private boolean detectCreated;
    private boolean filterCreated;
    private int sentMessages;
    private File recordFile;

    private final Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            tick();
            if (isClockRunning()) {
                handler.postDelayed(this, 1000L / fps);
            }
        }
    };

    BasicLivePusherJNI(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    void init(Context context, AlivcLivePushConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        width = config.getWidth();
        height = config.getHeight();
        fps = Math.max(1, config.getFps());
        hasAudio = !config.isVideoOnly();
        hasVideo = !config.isAudioOnly();
        externStream = config.isExternMainStream();
        frontCamera = config.getCameraType() == 1;
        previewMirror = config.isPreviewMirror();
        pushMirror = config.isPushMirror();
        orientation = config.getPreviewOrientation();
        targetBitrate = config.getTargetVideoBitrate();
        minBitrate = config.getMinVideoBitrate();
        currentBitrate = config.getInitialVideoBitrate();
        qualityMode = config.getQualityMode().getQualityMode();
        audioSampleRate = config.getAudioSampleRate().getAudioSampleRate();
        audioChannels = config.getAudioChannels();
        audioBitrate = config.getAudioBitRate();
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        stopLocalRecord();
        destroyPlugins();
        stopCamera();
        audio.stop();
        bgm.release();
        previewing = false;
        connected = false;
    }

    // ---------------------------------------------------------------- frame clock

    private boolean isClockRunning() {
        return previewing || connected;
    }

    private void startClock() {
        handler.removeCallbacks(frameTicker);
        handler.postDelayed(frameTicker, 1000L / fps);
    }

    /**
     * One tick of the engine clock: a camera frame is rendered (with the plug-ins) and, while
     * connected and not paused without a pause image, sent; an external main stream sends the
     * frames the app hands in instead. Then the volume indication, when its interval has passed.
     */
    private void tick() {
        long now = SystemClock.elapsedRealtime();
        if (!externStream) {
            if (previewing && hasVideo && !cameraMuted) {
                renderFrame();
            }
            if (connected && (!paused || pauseImage != null)) {
                sendFrame(hasVideo, hasAudio, (now - pushStartMs) * 1000L);
            }
        }

        if (volumeIndicationMs > 0 && hasAudio && now - lastVolumeIndicationMs >= volumeIndicationMs) {
            lastVolumeIndicationMs = now;
            dispatcher.onMicrophoneVolumeUpdate(mute ? 0 : captureVolume);
        }
    }

    private void renderFrame() {
        renderedFrames++;
        runPlugins((int) renderedFrames);
        if (!firstPreviewFrameRendered) {
            firstPreviewFrameRendered = true;
            dispatcher.onFirstFramePreviewed();
        }
    }

    /**
     * A sent frame costs what the encoder gives it at the current bitrate and fps.
     */
    private void sendFrame(boolean video, boolean audio, long ptsUs) {
        if (video) {
            sentVideoFrames++;
            sentBytes += currentBitrate * 1000L / 8 / fps;
            dispatcher.onVideoTimestamp(ptsUs);
        }
        if (audio) {
            sentBytes += audioBitrate * 1000L / 8 / fps;
            dispatcher.onAudioTimestamp(ptsUs);
        }
        appendRecord();
        if (!firstFramePushed) {
            firstFramePushed = true;
            dispatcher.onFirstFramePushed();
        }
    }

    /**
     * The render loop hands each frame to the detect plug-in and then the filter plug-in, the way
     * the native renderer does; the filter's output texture is what the frame becomes.
     */
    private int runPlugins(int texture) {
        if (customDetect != null) {
            if (!detectCreated) {
                customDetect.customDetectCreate();
                detectCreated = true;
            }
            customDetect.customDetectProcess(texture, 0, width, height, orientation, SystemClock.elapsedRealtime() * 1000L);
        }
        if (customFilter != null) {
            if (!filterCreated) {
                customFilter.customFilterCreate();
                filterCreated = true;
            }
            texture = customFilter.customFilterProcess(texture, width, height, 0L);
        }
        return texture;
    }

    private void destroyPlugins() {
        if (customDetect != null && detectCreated) {
            customDetect.customDetectDestroy();
        }
        if (customFilter != null && filterCreated) {
            customFilter.customFilterDestroy();
        }
        detectCreated = false;
        filterCreated = false;
    }

    // ---------------------------------------------------------------- preview

    /**
     * Opens the camera and the audio device and starts the render clock, on the engine's thread
     * when async; the preview-started event follows either way.
     */
    void startPreview(SurfaceView view, boolean async) {
        previewing = true;
        firstPreviewFrameRendered = false;
        Runnable start = () -> {
            if (!externStream) {
                startCamera();
            }
            if (hasAudio) {
                audio.start();
            }
            startClock();
        };
        if (async) {
            handler.post(start);
        } else {
            start.run();
        }
        handler.post(() -> dispatcher.onPreviewStarted());
    }

    void stopPreview() {
        previewing = false;
        stopCamera();
        destroyPlugins();
        if (!connected) {
            audio.stop();
        }
        handler.post(() -> dispatcher.onPreviewStopped());
    }

    boolean isPreviewing() {
        return previewing;
    }

    // ---------------------------------------------------------------- push

    /**
     * The engine accepts rtmp:// and artc:// URLs with a host and a stream path.
     */
    private static boolean canConnect(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(AlivcLiveStreamProtocol.AlivcLiveStreamRtmp.getPrefix())
                && !url.startsWith(AlivcLiveStreamProtocol.AlivcLiveStreamRts.getPrefix())) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(uri.getHost()) && uri.getPathSegments().size() >= 1;
    }

    private int connect(final String pushUrl, final boolean restart) {
        url = pushUrl;
        if (!canConnect(pushUrl)) {
            connected = false;
            handler.post(() -> dispatcher.onConnectFail(AlivcLivePushError.ALIVC_COMMON_RETURN_FAILED.getCode(), "connect failed: " + pushUrl));
            return -1;
        }
        connected = true;
        paused = false;
        firstFramePushed = false;
        pushStartMs = SystemClock.elapsedRealtime();
        sentVideoFrames = 0;
        sentBytes = 0;
        if (hasAudio) {
            audio.start();
        }
        handler.post(() -> {
            if (restart) {
                dispatcher.onPushRestarted();
            } else {
                dispatcher.onPushStarted();
            }
        });
        startClock();
        return 0;
    }

    int startPush(final String pushUrl, boolean async) {
        reconnectCount = 0;
        if (async) {
            handler.post(() -> connect(pushUrl, false));
            return 0;
        }
        return connect(pushUrl, false);
    }

    int restartPush(final String pushUrl, boolean async) {
        disconnect(false);
        if (async) {
            handler.post(() -> connect(pushUrl, true));
            return 0;
        }
        return connect(pushUrl, true);
    }

    void reconnect(final String pushUrl) {
        connected = false;
        handler.post(() -> {
            dispatcher.onReconnectStart();
            reconnectCount++;
            url = pushUrl;
            if (canConnect(pushUrl)) {
                connected = true;
                startClock();
                dispatcher.onReconnectSucceed();
            } else {
                dispatcher.onReconnectFail();
            }
        });
    }

    private void disconnect(boolean notify) {
        final String stoppedUrl = url;
        connected = false;
        paused = false;
        pauseImage = null;
        if (!previewing) {
            audio.stop();
        }
        if (notify) {
            handler.post(() -> dispatcher.onPushStopped(stoppedUrl));
        }
    }

    void stopPush() {
        disconnect(true);
    }

    boolean isConnected() {
        return connected;
    }

    void pause(String pauseImagePath) {
        paused = true;
        pauseImage = TextUtils.isEmpty(pauseImagePath) ? null : BitmapFactory.decodeFile(pauseImagePath);
        handler.post(() -> dispatcher.onPushPaused());
    }

    void resume() {
        paused = false;
        pauseImage = null;
        handler.post(() -> dispatcher.onPushResumed());
    }

    AlivcLivePushStatsInfo getStatsInfo() {
        AlivcLivePushStatsInfo info = new AlivcLivePushStatsInfo();
        long elapsedMs = connected ? SystemClock.elapsedRealtime() - pushStartMs : 0;
        int sentFps = elapsedMs > 0 ? (int) (sentVideoFrames * 1000L / elapsedMs) : 0;
        info.videoCaptureFps = previewing && !cameraMuted ? fps : 0;
        info.videoRenderFps = info.videoCaptureFps;
        info.videoEncodeFps = connected ? sentFps : 0;
        info.videoUploadFps = info.videoEncodeFps;
        info.videoEncodeBitrate = connected && hasVideo ? currentBitrate : 0;
        info.videoUploadBitrate = info.videoEncodeBitrate;
        info.audioEncodeBitrate = connected && hasAudio ? audioBitrate : 0;
        info.audioUploadBitrate = info.audioEncodeBitrate;
        info.audioCapturingSampleRate = hasAudio ? audioSampleRate : 0;
        info.audioCaptureVolume = mute ? 0 : captureVolume;
        info.totalFramesOfUploadedVideo = sentVideoFrames;
        info.totalSizeOfUploadedPackets = sentBytes;
        info.totalTimeOfUploading = elapsedMs;
        info.totalTimesOfReconnect = reconnectCount;
        info.videoEncodeMode = config.getVideoEncodeMode();
        info.videoEncodeParam = config.getVideoEncodeType().ordinal();
        info.videoEncodingWidth = width;
        info.videoEncodingHeight = height;
        info.videoEncodingGopSize = config.getVideoEncodeGop();
        info.publishType = url != null && url.startsWith(AlivcLiveStreamProtocol.AlivcLiveStreamRts.getPrefix())
                ? AlivcLiveStreamProtocol.AlivcLiveStreamRts.getCode() : AlivcLiveStreamProtocol.AlivcLiveStreamRtmp.getCode();
        return info;
    }

    /**
     * The heartbeat's media info: what the engine is sending and with which settings.
     */
    String getMediaInfo() {
        AlivcLivePushStatsInfo info = getStatsInfo();
        JSONObject media = new JSONObject();
        try {
            media.put("url", url == null ? "" : url)
                    .put("width", width).put("height", height).put("fps", info.videoUploadFps)
                    .put("vbitrate", info.videoUploadBitrate).put("targetBitrate", targetBitrate)
                    .put("minBitrate", minBitrate).put("qualityMode", qualityMode)
                    .put("abitrate", info.audioUploadBitrate).put("sampleRate", audioSampleRate)
                    .put("channels", audioChannels).put("sentBytes", info.totalSizeOfUploadedPackets)
                    .put("frontCamera", frontCamera).put("previewMirror", previewMirror)
                    .put("pushMirror", pushMirror).put("previewMode", previewMode)
                    .put("orientation", orientation).put("cameraMuted", cameraMuted)
                    .put("screenCapturePaused", screenCapturePaused).put("cameraMix", cameraMix)
                    .put("mute", mute).put("captureVolume", captureVolume).put("denoise", denoise)
                    .put("intelligentDenoise", intelligentDenoise).put("voiceChange", voiceChangeMode)
                    .put("reverb", reverbMode).put("customAudioFilter", customAudioFilter != null)
                    .put("bgmVolume", bgm.volume).put("bgmEarsBack", bgm.earsBack)
                    .put("watermarks", watermarkVisible ? watermarks.size() : 0).put("addons", addons.size() - Collections.frequency(addons, null))
                    .put("messages", sentMessages);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return media.toString();
    }

    // ---------------------------------------------------------------- camera (the capture component)

    /**
     * Camera capture through VideoCaptureJNI, made with the engine's handle as the native capture
     * module makes it: init with the push size and rate (NV21 buffers), start on the configured
     * camera. A camera that does not open is a system error.
     */
    private int startCamera() {
        if (capture == null) {
            ContextUtils.initialize(context);
            capture = new VideoCaptureJNI(handle);
            capture.init(width, height, fps, fps, fps, NV21, previewMirror, false, 1f, context, null, 0);
        }
        if (capture.isCapturing()) {
            return 0;
        }
        int ret = capture.start(frontCamera ? 1 : 0);
        if (ret != 0) {
            handler.post(() -> dispatcher.onSystemError(AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_CAMERA_OPEN_FAIL));
        }
        return ret;
    }

    void stopCamera() {
        if (capture != null) {
            capture.stop();
            capture.destroy();
            capture = null;
        }
    }

    int startCamera(SurfaceView view) {
        return startCamera();
    }

    boolean switchCamera() {
        frontCamera = !frontCamera;
        if (capture != null) {
            capture.switchCamera();
        }
        return frontCamera;
    }

    void setAutoFocus(boolean autoFocus, float x, float y) {
        if (capture != null) {
            capture.setAutoFocus(autoFocus, x, y);
        }
    }

    void setZoom(int zoom) {
        if (capture != null) {
            capture.setZoom(zoom);
        }
    }

    int getMaxZoom() {
        return capture != null ? (int) capture.getMaxZoom() : 1;
    }

    int getCurrentZoom() {
        return capture != null ? (int) capture.getCurrentZoom() : 1;
    }

    void setFlash(boolean on) {
        if (capture != null) {
            capture.setTorch(on);
        }
    }

    boolean isSupportAutoFocus() {
        return capture != null && capture.isSupportAutoFocus();
    }

    boolean isSupportFlash() {
        return capture != null && capture.isSupportFlash();
    }

    void setExposure(int exposure) {
        if (capture != null) {
            capture.setExposureCompensation(exposure);
        }
    }

    int getCurrentExposure() {
        return capture != null ? capture.getCurrentExposure() : 0;
    }

    int getMinExposure() {
        return capture != null ? capture.getMinExposure() : 0;
    }

    int getMaxExposure() {
        return capture != null ? capture.getMaxExposure() : 0;
    }

    int muteLocalCamera(boolean muted) {
        cameraMuted = muted;
        return 0;
    }

    void setPushMirror(boolean mirror) {
        pushMirror = mirror;
    }

    void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
        if (capture != null) {
            capture.setMirror(mirror);
        }
    }

    void setPreviewMode(int mode) {
        previewMode = mode;
    }

    void setOrientation(int degrees) {
        orientation = degrees;
        if (capture != null) {
            capture.setOrientation(degrees);
        }
    }

    int setCameraMix(boolean on, float x, float y, float w, float h) {
        cameraMix = on;
        return 0;
    }

    void setScreenCapturePaused(boolean p) {
        screenCapturePaused = p;
    }

    // ---------------------------------------------------------------- encoder

    /**
     * Bitrates in kbps. The encoder moves its current bitrate into the new [min, target] range and
     * says so when it changes.
     */
    void setVideoBitrate(int target, int min) {
        targetBitrate = target;
        minBitrate = min;
        final int old = currentBitrate;
        currentBitrate = Math.max(min, Math.min(currentBitrate, target));
        if (old != currentBitrate) {
            handler.post(() -> dispatcher.onAdjustBitrate(old * 1000, currentBitrate * 1000, targetBitrate * 1000));
        }
    }

    void setQualityMode(int mode) {
        qualityMode = mode;
    }

    void changeResolution(int w, int h) {
        width = w;
        height = h;
    }

    // ---------------------------------------------------------------- audio

    void setMute(boolean muted) {
        mute = muted;
    }

    void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    void setAudioDenoise(boolean on) {
        denoise = on;
    }

    int setIntelligentDenoise(boolean on) {
        intelligentDenoise = on;
        return 0;
    }

    int enableSpeakerphone(boolean on) {
        return audio.enableSpeakerphone(on);
    }

    boolean isSpeakerphoneOn() {
        return audio.isSpeakerphoneOn();
    }

    int setAudioProfile(int sampleRate, int channels, int maxKbps) {
        if (connected) {
            // The audio encoder cannot change its format in a running push.
            return -1;
        }
        audioSampleRate = sampleRate;
        audioChannels = channels;
        audioBitrate = maxKbps;
        return 0;
    }

    int setVoiceChangeMode(int mode) {
        voiceChangeMode = mode;
        return 0;
    }

    int setReverbMode(int mode) {
        reverbMode = mode;
        return 0;
    }

    int enableVolumeIndication(int intervalMs) {
        volumeIndicationMs = Math.max(0, intervalMs);
        lastVolumeIndicationMs = SystemClock.elapsedRealtime();
        return 0;
    }

    // ---------------------------------------------------------------- background music

    void startBGM(String path) {
        bgm.start(path);
    }

    void stopBGM() {
        bgm.stop();
    }

    void pauseBGM() {
        bgm.pause();
    }

    void resumeBGM() {
        bgm.resume();
    }

    void setBGMLoop(boolean loop) {
        bgm.setLoop(loop);
    }

    void setEarsBack(boolean on) {
        bgm.earsBack = on;
    }

    void setBGMVolume(int volume) {
        bgm.volume = volume;
    }

    // ---------------------------------------------------------------- picture, messages, record

    /**
     * Reads back the last rendered frame at the asked size (the encoded size for 0 or less).
     */
    void snapshot(int w, int h, final AlivcSnapshotListener forwarder) {
        final Bitmap bitmap = Bitmap.createBitmap(w > 0 ? w : width, h > 0 ? h : height, Bitmap.Config.ARGB_8888);
        handler.post(() -> forwarder.onSnapshot(bitmap));
    }

    void sendMessage(String message, int repeatCount, int delayMs, boolean keyFrame) {
        sentMessages += Math.max(1, repeatCount);
        handler.postDelayed(() -> {
            dispatcher.onSendMessage();
        }, Math.max(0, delayMs));
    }

    void addWaterMark(String path, Bitmap bitmap, float x, float y, float w) {
        Bitmap image = bitmap != null ? bitmap : path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (image == null) {
            handler.post(() -> dispatcher.onSdkError(AlivcLivePushError.ALIVC_COMMON_RETURN_FAILED.getCode(), "watermark image not readable: " + path));
            return;
        }
        watermarks.add(image);
    }

    void setWatermarkVisible(boolean visible) {
        watermarkVisible = visible;
    }

    int addDynamicsAddons(String path, float x, float y, float w, float h) {
        if (!new File(path).exists()) {
            return -1;
        }
        addons.add(path);
        return addons.size() - 1;
    }

    void removeDynamicsAddons(int id) {
        if (id >= 0 && id < addons.size()) {
            addons.set(id, null);
        }
    }

    boolean startLocalRecord(AlivcLiveLocalRecordConfig recordConfig) {
        final File file = new File(recordConfig.storagePath);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            new FileOutputStream(file).close();
        } catch (IOException e) {
            handler.post(() -> dispatcher.onLocalRecordEvent(AlivcLiveRecordMediaEvent.WRITE_FAILED, file.getPath()));
            return false;
        }
        recordFile = file;
        handler.post(() -> dispatcher.onLocalRecordEvent(AlivcLiveRecordMediaEvent.START, file.getPath()));
        return true;
    }

    /**
     * The muxer writes what goes out: one record per sent frame, its size at the current bitrate.
     */
    private void appendRecord() {
        if (recordFile == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(recordFile, true)) {
            out.write(new byte[(int) Math.max(1, currentBitrate * 1000L / 8 / fps / 100)]);
        } catch (IOException e) {
            final String path = recordFile.getPath();
            recordFile = null;
            dispatcher.onLocalRecordEvent(AlivcLiveRecordMediaEvent.WRITE_FAILED, path);
        }
    }

    void stopLocalRecord() {
        if (recordFile == null) {
            return;
        }
        final String path = recordFile.getPath();
        recordFile = null;
        handler.post(() -> dispatcher.onLocalRecordEvent(AlivcLiveRecordMediaEvent.STOP, path));
    }

    // ---------------------------------------------------------------- plug-ins

    void setCustomDetect(AlivcLivePushCustomDetect detect) {
        if (customDetect != null && detectCreated && customDetect != detect) {
            customDetect.customDetectDestroy();
            detectCreated = false;
        }
        customDetect = detect;
    }

    void setCustomFilter(AlivcLivePushCustomFilter filter) {
        if (customFilter != null && filterCreated && customFilter != filter) {
            customFilter.customFilterDestroy();
            filterCreated = false;
        }
        customFilter = filter;
    }

    void setCustomAudioFilter(AlivcLivePushCustomAudioFilter filter) {
        customAudioFilter = filter;
    }

    // ---------------------------------------------------------------- external input

    /**
     * An external frame takes the camera's place: it is rendered and, while connected, sent. A
     * frame without data (neither pixels nor an address) has nothing to send and is dropped.
     */
    void inputVideoFrame(byte[] data, int size, int w, int h, int format, long ptsUs, int rotation) {
        if (data == null) {
            return;
        }
        width = w;
        height = h;
        if (previewing) {
            renderFrame();
        }
        if (connected && !paused) {
            sendFrame(true, false, ptsUs);
        }
    }

    void inputAudioFrame(byte[] data, int size, int sampleRate, int channels, long ptsUs) {
        if (data == null) {
            return;
        }
        audioSampleRate = sampleRate;
        audioChannels = channels;
        if (connected && !paused) {
            sentBytes += size;
            dispatcher.onAudioTimestamp(ptsUs);
        }
    }

    // ---------------------------------------------------------------- Java components the engine drives

    /**
     * Audio routing through WebRtcAudioManager, as the native audio device drives it: made with
     * the engine's handle when audio starts, then routing requests; disposed when audio stops.
     */
    private class AudioComponent {
        private NativeAudioDevice manager;
        // A live push plays on the loudspeaker unless the app asks for the earpiece.
        private boolean speakerOn = true;

        void start() {
            if (manager != null) {
                return;
            }
            ContextUtils.initialize(context);
            manager = new NativeAudioDevice(handle, AlivcBusiness.kUnknown.ordinal(), speakerOn, audioChannels, audioChannels);
        }

        void stop() {
            if (manager != null) {
                manager.dispose();
                manager = null;
            }
        }

        int enableSpeakerphone(boolean on) {
            speakerOn = on;
            if (manager != null) {
                manager.enableSpeakerphone(on);
            }
            return 0;
        }

        /**
         * What the device routes to, as the routing component left it.
         */
        boolean isSpeakerphoneOn() {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return audioManager != null && audioManager.isSpeakerphoneOn();
        }
    }

    /**
     * Background music through BGMPlayerJNI, as the native mixer drives it. The player is handed
     * the engine's BGM listener handle; the player's events come back through BGMPlayerEventJNI to
     * this listener, which gives them to the dispatcher.
     */
    private class BgmComponent implements AlivcLivePushBGMListener {
        boolean earsBack;
        int volume = 50;
        private long listenerHandle;
        private boolean loop;
        private boolean playing;

        void start(String path) {
            if (listenerHandle == 0) {
                listenerHandle = BGMListenerHandles.register(this);
            }
            if (playing) {
                BGMPlayerJNI.stop();
            }
            BGMPlayerJNI.setContext(context);
            BGMPlayerJNI.createBGMPlayerInstance(listenerHandle, false);
            BGMPlayerJNI.setAutoPlay(false);
            BGMPlayerJNI.setUrlSource(path);
            BGMPlayerJNI.setLoop(loop);
            BGMPlayerJNI.prepare();
            playing = true;
            BGMPlayerJNI.start();
        }

        void stop() {
            if (playing) {
                playing = false;
                BGMPlayerJNI.stop();
            }
        }

        void pause() {
            if (playing) {
                BGMPlayerJNI.pause();
            }
        }

        void resume() {
            if (playing) {
                BGMPlayerJNI.start();
            }
        }

        void setLoop(boolean on) {
            loop = on;
            BGMPlayerJNI.setLoop(on);
        }

        void release() {
            stop();
            if (listenerHandle != 0) {
                BGMPlayerJNI.releaseBGMPlayer();
                BGMListenerHandles.unregister(listenerHandle);
                listenerHandle = 0;
            }
        }

        @Override
        public void onStarted() {
            dispatcher.onBGMStarted();
        }

        @Override
        public void onStopped() {
            dispatcher.onBGMStopped();
        }

        @Override
        public void onPaused() {
            dispatcher.onBGMPaused();
        }

        @Override
        public void onResumed() {
            dispatcher.onBGMResumed();
        }

        @Override
        public void onProgress(long position, long duration) {
            dispatcher.onBGMProgress(position, duration);
        }

        @Override
        public void onCompleted() {
            playing = loop;
            dispatcher.onBGMCompleted();
        }

        @Override
        public void onDownloadTimeout() {
            playing = false;
            dispatcher.onBGMDownloadTimeout();
        }

        @Override
        public void onOpenFailed() {
            playing = false;
            dispatcher.onBGMOpenFailed();
        }
    }
}
