/*
 * Bridges a native audio engine to Android audio. Native code constructs it with an opaque handle
 * and calls its @CalledByNative methods to query device audio features and buffer sizes and to
 * drive routing, focus, mode, volume floor and hardware earback. Queries run on the calling thread
 * and return their results through the nativeCache* methods. Routing, focus, volume-floor and
 * earback changes, except setAudioMode and enableBluetoothSCOMode, are posted to the main-thread
 * Handler and run there in posting order. Events come back through the AliRtcAudioManager listener
 * callbacks, which reach native only while initialized is set and mUiCallbackEnable is true;
 * updateAudioParameters should run before the record and playout getters, since they read the
 * low-latency flags it sets.
 */
package org.webrtc.ali.voiceengine;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.ali.AlivcBusiness;
import org.webrtc.ali.ContextUtils;
import org.webrtc.ali.voiceengine.earback.HardwareEarbackManager;
import org.webrtc.utils.AlivcLog;
import org.webrtc.utils.CalledByNative;

@CalledByNative
public class WebRtcAudioManager implements AliRtcAudioManager.AudioManagerListener {
    private static final String TAG = "WebRtcAudioManager";

    /**
     * Samples are 16-bit PCM, so each channel takes 2 bytes per frame; the frame-size helpers
     * divide byte counts by channels times this over 8.
     */
    private static final int BITS_PER_SAMPLE = 16;
    /**
     * Frames per buffer used below API 17 or when the output frames-per-buffer property is absent.
     */
    private static final int DEFAULT_FRAME_PER_BUFFER = 256;

    /**
     * Floor for the native output buffer when playout is disabled: a buffer shorter than this many
     * milliseconds is raised to sampleRate * 10 / 1000 frames.
     */
    private static final int MIN_NATIVE_OUTPUT_BUFFER_IN_MS = 10;

    /**
     * Input buffer size used only when every attempt in getAudioRecordParameters leaves a negative
     * count.
     */
    private static final int DEFAULT_MIN_BUFFER_SIZE = 4096;

    /**
     * Ordered so the index equals the AudioManager mode constant (0 to 3), which lets init log
     * getMode() by name.
     */
    private static final String[] AUDIO_MODES = {"MODE_NORMAL", "MODE_RINGTONE", "MODE_IN_CALL", "MODE_IN_COMMUNICATION"};

    /**
     * Public and static, so one value is shared by every instance in the process.
     */
    public static int sMode = AudioManager.MODE_IN_COMMUNICATION;
    public static boolean sIsBlueToothConnected = false;
    /**
     * Checked by all four listener callbacks; when false they log and return without calling
     * native code.
     */
    public static boolean mUiCallbackEnable = true;

    /**
     * Set by init and cleared by dispose; it gates the listener callbacks and makes a repeated
     * init do nothing.
     */
    private boolean initialized = false;
    private final AudioManager audioManager;
    /**
     * Opaque handle supplied by native code and passed back unchanged as the last argument of
     * every native call.
     */
    private final long nativeAudioManager;
    private final AliRtcAudioManager aliRtcAudioManager;

    /**
     * Bound to the main looper, so every posted task runs on the main thread in the order it was
     * posted.
     */
    private Handler mHandler;

    /**
     * Cleared by initHardwareEarback and otherwise written only inside the posted enable task, so
     * it holds the last enable request the main thread has run; resetHardwareEarback and
     * onAudioRouteChanged read it.
     */
    private boolean enableHardwareEarback = false;

    /**
     * Filled by updateAudioParameters and cached to native; the two low-latency flags also choose
     * the buffer-size path in the parameter getters.
     */
    private boolean hardwareAEC;
    private boolean hardwareAGC;
    private boolean hardwareNS;
    private boolean lowLatencyOutput;
    private boolean lowLatencyInput;
    private boolean proAudio;
    /**
     * Shared by the record and playout getters; each call overwrites it before caching, so the two
     * paths can cache different rates.
     */
    private int sampleRate;
    private int outputChannels;
    private int inputChannels;
    private int outputBufferSize;
    private int inputBufferSize;

    /**
     * Fraction of a stream's maximum volume, set from value * 0.1 in
     * InternalSetMinVolumeThreshold.
     */
    private float min_volume_threshold = 0.0f;

    private AlivcBusiness alivcBusiness;
    /**
     * Picks SPEAKER_PHONE or EARPIECE as the default device when startAudioRouter runs.
     */
    private final boolean defaultSpeaker;

    /**
     * compatId indexes AlivcBusiness.values(), so a value outside that range throws
     * ArrayIndexOutOfBoundsException before the router is built. The listener is registered here,
     * but its callbacks are dropped until init sets initialized.
     */
    @CalledByNative
    WebRtcAudioManager(long nativeAudioManager, int compatId, boolean defaultSpeaker) {
        AlivcLog.i(TAG, "[audio]::WebRtcAudioManager ctor"+ AudioCompat.getThreadInfo()+",alivcBusiness:"+compatId);
        this.nativeAudioManager = nativeAudioManager;
        audioManager = (AudioManager) ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        alivcBusiness = AlivcBusiness.values()[compatId];
        this.defaultSpeaker = defaultSpeaker;
        aliRtcAudioManager = new AliRtcAudioManager(alivcBusiness, false);
        aliRtcAudioManager.setListener(this);
        mHandler = new Handler(Looper.getMainLooper());
        initHardwareEarback();
    }

    /**
     * Clears the enable flag at once and posts the earback manager's initialization; a failure is
     * logged and not rethrown.
     */
    private void initHardwareEarback() {
        enableHardwareEarback = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HardwareEarbackManager.getInstance(ContextUtils.getApplicationContext()).initialize();
                } catch(Exception e) {
                    AlivcLog.e(TAG, "[audio]::init HardwareEarbackManager Init error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, unlike the earback setters, which post their
     * work.
     */
    @CalledByNative
    private boolean isHardwareEarbackSupported() {
        return HardwareEarbackManager.getInstance(ContextUtils.getApplicationContext()).isSupported();
    }

    /**
     * Returns 0 as soon as the task is queued; the flag and setEnabled change together only when
     * the main thread runs it, and errors are only logged.
     */
    @CalledByNative
    private int enableHardwareEarback(boolean enable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    enableHardwareEarback = enable;
                    HardwareEarbackManager.getInstance(ContextUtils.getApplicationContext()).setEnabled(enable);
                } catch(Exception e) {
                    AlivcLog.e(TAG, "[audio]::init HardwareEarbackManager enableHardwareEarback error: " + e.getMessage());
                }
            }
        });
        return 0;
    }

    /**
     * Same posting pattern: the volume is passed through unchanged and 0 is returned before it is
     * applied.
     */
    @CalledByNative
    private int setHardwareEarbackVolume(int volume) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HardwareEarbackManager.getInstance(ContextUtils.getApplicationContext()).setVolume(volume);
                } catch(Exception e) {
                    AlivcLog.e(TAG, "[audio]::init HardwareEarbackManager setHardwareEarbackVolume error: " + e.getMessage());
                }
            }
        });
        return 0;
    }

    /**
     * Reads the flag on the main thread, so it sees any enable request posted earlier; when
     * earback is disabled nothing is toggled.
     */
    @CalledByNative
    private int resetHardwareEarback() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (enableHardwareEarback) {
                        //Disable and enable to restore
                        HardwareEarbackManager.getInstance(ContextUtils.getApplicationContext()).setEnabled(false);
                        HardwareEarbackManager.getInstance(ContextUtils.getApplicationContext()).setEnabled(true);
                    }
                } catch(Exception e) {
                    AlivcLog.e(TAG, "[audio]::init HardwareEarbackManager resetHardwareEarback error: " + e.getMessage());
                }
            }
        });
        return 0;
    }

    /**
     * Posted from dispose after the stop task, so it runs after the router has been stopped.
     */
    private void destroyHardwareEarback() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HardwareEarbackManager.getInstance(ContextUtils.getApplicationContext()).destroy();
                } catch(Exception e) {
                    AlivcLog.e(TAG, "init HardwareEarbackManager Destroy error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Runs on the main thread via setMinVolumeThreshold and only ever raises volume. For example,
     * value 5 gives 0.5; with a stream maximum of 15 the target is (int) 7.5 = 7, so a current
     * volume of 3 becomes 7 while 9 is left alone.
     */
    private void InternalSetMinVolumeThreshold(int value) {
        AlivcLog.i(TAG,"[audio]::InternalSetMinVolumeThreshold start, value " + value);
        // Stored before the null check, so the threshold is kept even when no volume is changed.
        min_volume_threshold = (float)(value * 0.1);

        if (audioManager == null) {
            return;
        }

        // MODE_NORMAL adjusts the music stream; every other mode, such as MODE_IN_COMMUNICATION,
        // adjusts the voice-call stream.
        if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
            // USAGE_MEDIA
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            final int setVolume = (int) (maxVolume * min_volume_threshold);

            AlivcLog.i(TAG,"[audio]::STREAM_MUSIC, maxVolume = " + maxVolume +
                    ", currentVolume = " + currentVolume + "，setVolume = " + setVolume);
            if (currentVolume < setVolume) {
                // Flags 0 asks for no volume UI to be shown for the change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
            }
        } else {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            final int setVolume = (int) (maxVolume * min_volume_threshold);

            AlivcLog.i(TAG,"::audio::STREAM_VOICE_CALL,  maxVolume = " + maxVolume +
                    ", currentVolume = " + currentVolume +
                    ", setVolume = " + setVolume);
            if (currentVolume < setVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, setVolume, 0);
            }
        }

        AlivcLog.i(TAG,"[audio]::InternalSetMinVolumeThreshold end");
    }


    /**
     * Re-applies the default device from the current speakerphone state, passing true where the
     * other route setters pass false.
     */
    @CalledByNative
    private void resetSpeakerphone() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (audioManager.isSpeakerphoneOn()) {
                    aliRtcAudioManager.setDefaultAudioDevice(AliRtcAudioManager.AudioDevice.SPEAKER_PHONE, true);
                } else {
                    aliRtcAudioManager.setDefaultAudioDevice(AliRtcAudioManager.AudioDevice.EARPIECE, true);
                }
            }
        });
    }

    /**
     * Probes device features and sends all six flags to native in one call. On devices whose
     * Build.BRAND is "alps" every flag stays false. Elsewhere AEC is probed only when aecEnable is
     * true, and hardwareAGC is always false.
     */
    @CalledByNative
    private void updateAudioParameters(boolean aecEnable, boolean aecContinue) {
        String model = Build.BRAND;

        if(aecEnable && !model.equals("alps")) {
            hardwareAEC = isAcousticEchoCancelerSupported();
        } else {
            hardwareAEC = false;
        }

        hardwareAGC = false;
        hardwareNS = false;
        lowLatencyOutput = false;
        lowLatencyInput = false;
        proAudio = false;

        if (!model.equals("alps")) {
            hardwareNS = isNoiseSuppressorSupported();
            lowLatencyOutput = isLowLatencyOutputSupported();
            lowLatencyInput = isLowLatencyInputSupported();
            proAudio = isProAudioSupported();
        }


        nativeCacheAudioFeatures(hardwareAEC, hardwareAGC, hardwareNS, lowLatencyOutput, lowLatencyInput, proAudio, nativeAudioManager);
    }


    /**
     * Posted to the main thread; it changes only the default device via setDefaultAudioDevice,
     * while enableSpeakerphone picks the device through selectAudioDevice.
     */
    @CalledByNative
    private  void setDefaultAudioRouteToSpeakerphone(final boolean speakerOn) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (aliRtcAudioManager != null) {
                    if(speakerOn) {
                        aliRtcAudioManager.setDefaultAudioDevice(AliRtcAudioManager.AudioDevice.SPEAKER_PHONE, false);
                    } else {
                        aliRtcAudioManager.setDefaultAudioDevice(AliRtcAudioManager.AudioDevice.EARPIECE, false);
                    }
                }
            }
        });
    }

    /**
     * Posted like setDefaultAudioRouteToSpeakerphone; speakerOn false selects EARPIECE.
     */
    @CalledByNative
    private  void enableSpeakerphone(final boolean speakerOn) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (aliRtcAudioManager != null) {
                    if(speakerOn) {
                        aliRtcAudioManager.selectAudioDevice(AliRtcAudioManager.AudioDevice.SPEAKER_PHONE, false);
                    } else {
                        aliRtcAudioManager.selectAudioDevice(AliRtcAudioManager.AudioDevice.EARPIECE, false);
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread rather than being posted, so it can run ahead of router tasks
     * still waiting in the main-thread queue.
     */
    @CalledByNative
    private void enableBluetoothSCOMode(boolean enable) {
        if (aliRtcAudioManager != null) {
            AlivcLog.i(TAG, "[audio]::enableBluetoothSCOMode " + enable);
            aliRtcAudioManager.setBluetoothEnabled(enable);
        } else {
            AlivcLog.e(TAG, "[audio]::enableBluetoothSCOMode failed. enable: "+enable);
        }
    }

    /**
     * Start and the default-device choice share one posted task, so the device is set only after
     * start returns; 0 is returned before either runs.
     */
    @CalledByNative
    private int startAudioRouter() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    aliRtcAudioManager.start();
                    aliRtcAudioManager.setDefaultAudioDevice(defaultSpeaker ?
                            AliRtcAudioManager.AudioDevice.SPEAKER_PHONE : AliRtcAudioManager.AudioDevice.EARPIECE, false);
                } catch (Exception e) {
                    AlivcLog.e(TAG,"[audio]::startAudioRouter error: "+e.getMessage());
                }
            }
        });
        return 0;
    }

    /**
     * Returns 0 immediately; errors from stop or restoreSavedState are only logged.
     */
    @CalledByNative
    private int stopAudioRouter() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    aliRtcAudioManager.stop();
                    // stop and restoreSavedState run together here, as they do in
                    // dispose.
                    aliRtcAudioManager.restoreSavedState();
                } catch (Exception e) {
                    AlivcLog.e(TAG,"[audio]::stopAudioRouter error: "+e.getMessage());
                }
            }
        });
        return 0;
    }

    /**
     * Logs the current mode, marks the manager initialized and posts the router start. A second
     * call while initialized returns true without posting another start.
     */
    @CalledByNative
    private boolean init() {
        AlivcLog.i(TAG, "[audio]::init"+AudioCompat.getThreadInfo()+", AlivcBusiness="+alivcBusiness.ordinal());

        if(initialized) {
            return true;
        }

        // Indexes the mode names by getMode(); a mode outside the known names is logged as a number.
        int mode = audioManager.getMode();
        AlivcLog.i(TAG, "[audio]::audio mode is: " + (mode >= 0 && mode < AUDIO_MODES.length ? AUDIO_MODES[mode] : String.valueOf(mode)));
        initialized = true;
        startAudioRouter();

        return true;
    }

    /**
     * Returns at once when not initialized, so dispose before init, or a second dispose, does
     * nothing.
     */
    @CalledByNative
    private void dispose() {
        AlivcLog.i(TAG,"[audio]::dispose" + AudioCompat.getThreadInfo() + ", AlivcBusiness="+alivcBusiness.ordinal());
        if (!initialized) {
            return;
        }

        // The listener is detached first so route, focus and volume callbacks stop reaching native
        // code. stop, restoreSavedState and earback teardown are posted to the main thread and
        // run later, after any start that was posted before.
        initialized = false;

        aliRtcAudioManager.setListener(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    aliRtcAudioManager.stop();
                    aliRtcAudioManager.restoreSavedState();
                } catch (Exception e) {
                    AlivcLog.e(TAG,"[audio]::stopAudioRouter error: "+e.getMessage());
                }
            }
        });

        destroyHardwareEarback();
    }

    /**
     * Checks RECORD_AUDIO for the application context through AudioCompat.
     */
    @CalledByNative
    private boolean hasAudioRecordPermission() {
        return AudioCompat.hasPermission(ContextUtils.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Fills inputChannels, sampleRate and inputBufferSize (in frames) and caches them to native;
     * it only warns when not initialized. lowLatencyInput comes from updateAudioParameters, and
     * before that call it is false, so the AudioRecord minimum is used.
     */
    @CalledByNative
    private void getAudioRecordParameters(boolean enableAuidoRecord, int channels) {
        if(!initialized) {
            AlivcLog.w(TAG,"[audio]::getAudioRecordParameters virtualAudioRecord ,without init");
        }

        inputChannels = channels;

        int minRecordBufSize = DEFAULT_MIN_BUFFER_SIZE;

        //try getting by officer
        sampleRate = getNativeOutputSampleRate();
        // With low-latency input this is the output frames-per-buffer property; otherwise it is
        // AudioRecord's minimum byte size divided by 2 bytes times channels.
        inputBufferSize = lowLatencyInput ? getLowLatencyInputFramesPerBuffer() :
                getMinInputFrameSize(sampleRate, inputChannels);

        //if officer get failed, try get common used
        do {
            // The do/while(false) acts as a breakable block: when both the native rate and the
            // size are positive, the fallback scan is skipped.
            if(inputBufferSize > 0 && sampleRate > 0) {
                break;
            }

            // Rates are tried in this order and the first with a positive size is kept. A
            // getMinBufferSize error divided by the frame size comes out zero or negative and
            // fails the test. sampleRate changes only on success, so if every rate fails it keeps
            // the native value.
            int[] commonUsedSampleRate = new int[] { 48000, 44100, 16000, 8000 };
            for(int rate : commonUsedSampleRate) {
                inputBufferSize = getMinInputFrameSize(rate, channels);
                if(inputBufferSize > 0) {
                    sampleRate = rate;
                    break;
                }
            }
        } while(false);

        //if get failed, use default buffer size
        if(inputBufferSize < 0) {
            // Only a negative count is replaced, and DEFAULT_MIN_BUFFER_SIZE is assigned as is,
            // with no conversion.
            inputBufferSize = minRecordBufSize;
        }

        nativeCacheAudioRecordParameters(sampleRate, inputChannels, inputBufferSize, nativeAudioManager);
    }

    /**
     * Fills outputChannels, sampleRate and outputBufferSize and caches them. With playout enabled
     * the size is the low-latency frames per buffer or AudioTrack's minimum in frames; with
     * playout disabled it is the native buffer raised to at least 10 ms.
     */
    @CalledByNative
    private void getAudioPlayoutParameters(boolean enableAudioPlayout, int channels) {
        if(!initialized) {
            AlivcLog.w(TAG,"[audio]::getAudioPlayoutParameters virtualAudioPlay ,without init");
        }

        outputChannels = channels;

        sampleRate = getNativeOutputSampleRate();

        if(enableAudioPlayout) {
            outputBufferSize = lowLatencyOutput ? getLowLatencyOutputFramesPerBuffer() :
                    getMinOutputFrameSize(sampleRate, outputChannels);

        } else {
            outputBufferSize = getMinNativeOutputFramesPerBuffer(sampleRate);
        }

        nativeCacheAudioPlayoutParameters(sampleRate, outputChannels, outputBufferSize, nativeAudioManager);
    }

    /**
     * Used directly for lowLatencyOutput and as one half of isLowLatencyInputSupported.
     */
    private boolean isLowLatencyOutputSupported() {
        return ContextUtils.getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_AUDIO_LOW_LATENCY);

    }

    /**
     * Short-circuits on older releases, so FEATURE_AUDIO_PRO is queried only on API 23 and later.
     */
    @TargetApi(23)
    private boolean isProAudioSupported() {
        return AudioCompat.runningOnMarshmallowOrHigher()
                && ContextUtils.getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_AUDIO_PRO);
    }

    /**
     * Precedence: an overridden default rate, then the PROPERTY_OUTPUT_SAMPLE_RATE value on API 17
     * and later, then the default rate. Each call logs the chosen rate.
     */
    private int getNativeOutputSampleRate() {
        if (AudioCompat.isDefaultSampleRateOverridden()) {
            AlivcLog.i(TAG,"[audio]::Default sample rate is overriden to "
                    + AudioCompat.getDefaultSampleRateHz() + " Hz");
            return AudioCompat.getDefaultSampleRateHz();
        }

        int sampleRateHz;
        if (AudioCompat.runningOnJellyBeanMR1OrHigher()) {
            sampleRateHz = getSampleRateOnJellyBeanMR10OrHigher();
        } else {
            sampleRateHz = AudioCompat.getDefaultSampleRateHz();
        }

        AlivcLog.i(TAG,"[audio]::Sample rate is set to " + sampleRateHz + " Hz");
        return sampleRateHz;
    }


    /**
     * Returns 256 below API 17 or when the property is null, otherwise the parsed property value.
     */
    @TargetApi(17)
    private int getNativeOutputFramesPerBuffer() {
        if (!AudioCompat.runningOnJellyBeanMR1OrHigher()) {
            return DEFAULT_FRAME_PER_BUFFER;
        }
        String framesPerBuffer =
                audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        return framesPerBuffer == null ? DEFAULT_FRAME_PER_BUFFER : Integer.parseInt(framesPerBuffer);
    }

    /**
     * Converts the buffer to milliseconds and raises short ones to 10 ms. At 48000 Hz, 256 frames
     * is 1000 * 256 / 48000 = 5.33 ms, under 10, so 48000 * 10 / 1000 = 480 frames is returned;
     * 960 frames is 20 ms and is returned unchanged.
     */
    private int getMinNativeOutputFramesPerBuffer(int sampleRate) {
        AudioCompat.assertTrue(sampleRate > 0);

        int framePerBuffer = getNativeOutputFramesPerBuffer();
        int delayInFrames = framePerBuffer;
        float delay = 1000.0f * (float) delayInFrames / (float) sampleRate;
        return delay < MIN_NATIVE_OUTPUT_BUFFER_IN_MS ? sampleRate * MIN_NATIVE_OUTPUT_BUFFER_IN_MS / 1000 : framePerBuffer;
    }

    /**
     * Falls back to the default rate when the property is missing.
     */
    @TargetApi(17)
    private int getSampleRateOnJellyBeanMR10OrHigher() {
        String sampleRateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        return (sampleRateString == null)
                ? AudioCompat.getDefaultSampleRateHz() : Integer.parseInt(sampleRateString);
    }

    /**
     * Gives the same result as getNativeOutputFramesPerBuffer after asserting the low-latency
     * feature; the input path also uses it through getLowLatencyInputFramesPerBuffer.
     */
    @TargetApi(17)
    private int getLowLatencyOutputFramesPerBuffer() {
        AudioCompat.assertTrue(isLowLatencyOutputSupported());

        if (!AudioCompat.runningOnJellyBeanMR1OrHigher()) {
            return DEFAULT_FRAME_PER_BUFFER;
        }
        String framesPerBuffer =
                audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        return (framesPerBuffer == null)
                ? DEFAULT_FRAME_PER_BUFFER : Integer.parseInt(framesPerBuffer);
    }

    private static boolean isAcousticEchoCancelerSupported() {
        return AudioEffects.isAcousticEchoCancelerSupported();
    }

    private static boolean isNoiseSuppressorSupported() {
        return AudioEffects.isNoiseSuppressorSupported();
    }

    /**
     * Converts AudioTrack's minimum byte size to frames: stereo 16-bit is 2 * 2 = 4 bytes per
     * frame, so a 7680-byte minimum gives 1920 frames.
     */
    private static int getMinOutputFrameSize(int sampleRate, int channels) {
        final int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);
        final int channelConfig =
                (channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);
        return AudioTrack.getMinBufferSize(
                sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
                / bytesPerFrame;
    }

    /**
     * Low-latency input reuses the output frames-per-buffer property; the two assertions require
     * both low-latency input and output support.
     */
    private int getLowLatencyInputFramesPerBuffer() {
        AudioCompat.assertTrue(isLowLatencyInputSupported());
        return getLowLatencyOutputFramesPerBuffer();
    }

    /**
     * Input counterpart of getMinOutputFrameSize: mono 16-bit is 2 bytes per frame, so a 3840-byte
     * minimum gives 1920 frames.
     */
    private static int getMinInputFrameSize(int sampleRate, int channels) {
        final int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);
        final int channelConfig =
                (channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        return AudioRecord.getMinBufferSize(
                sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
                / bytesPerFrame;
    }


    /**
     * Receives the six flags from updateAudioParameters in declaration order.
     */
    @CalledByNative
    private native void nativeCacheAudioFeatures(boolean hardwareAEC, boolean hardwareAGC,
                                           boolean hardwareNS, boolean lowLatencyOutput,
                                           boolean lowLatencyInput, boolean proAudio,
                                           long nativeAudioManager);

    /**
     * The record and playout getters send sample rate, channel count and buffer size in frames
     * through these two calls.
     */
    @CalledByNative
    private native void nativeCacheAudioRecordParameters(
            int sampleRate, int channels, int bufferSize, long nativeAudioManager);

    @CalledByNative
    private native void nativeCacheAudioPlayoutParameters(
            int sampleRate, int channels, int bufferSize, long nativeAudioManager);

    /**
     * Targets of the four listener callbacks; each is called only after the initialized and
     * mUiCallbackEnable checks pass.
     */
    @CalledByNative
    private native void nativeOnAudioRouteChanged(int audioRouter, long nativeAudioManager);
    @CalledByNative
    private native void nativeOnAudioInterrupted(boolean interrupted, long nativeAudioManager);
    @CalledByNative
    private native void nativeOnAudioFocusChanged(int focusChange, long nativeAudioManager);
    @CalledByNative
    private native void nativeOnAudioVolumeChanged(int mediaVolume, int voiceVolume, long nativeAudioManager);

    /**
     * Logs start and end on the caller's thread before the posted adjustment runs; an exception
     * from InternalSetMinVolumeThreshold is caught and dropped.
     */
    @CalledByNative
    public void  setMinVolumeThreshold(int value) {
        AlivcLog.i(TAG,"[audio]::setMinVolumeThreshold start, value " + value);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    InternalSetMinVolumeThreshold(value);
                } catch (Exception ex) {
                }
            }
        });

        AlivcLog.i(TAG,"[audio]::setMinVolumeThreshold end");
    }

    /**
     * Runs synchronously. With a Bluetooth headset connected, the requested mode is replaced by
     * MODE_IN_COMMUNICATION when hasBluetoothSco() is true, else by MODE_NORMAL. The caller's
     * inputMode is still stored through setOriginalAudioMode. Returns the mode reported by
     * setAudioMode, or -1 when there is no router.
     */
    @CalledByNative
    public int setAudioMode(int inputMode) {
        AlivcLog.i(TAG,"[audio]::setMode start, mode " + inputMode);
        int currentMode = inputMode;
        if (aliRtcAudioManager != null && aliRtcAudioManager.isBluetoothHeadsetConnected()) {
            currentMode = aliRtcAudioManager.hasBluetoothSco() ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            AlivcLog.i(TAG,"[audio]::setMode bluetooth is connected, set needed mode: " + currentMode);
        }

        int oldMode = -1;
        if (aliRtcAudioManager != null) {
            oldMode = aliRtcAudioManager.setAudioMode(currentMode);
            aliRtcAudioManager.setOriginalAudioMode(inputMode);
        }

        AlivcLog.i(TAG,"[audio]::setMode end old mode " + oldMode);
        return oldMode;
    }

    /**
     * Posts the focus request and returns 0 before it runs; failures are only logged.
     */
    @CalledByNative
    public int RequestAudioFocus() {

        AlivcLog.i(TAG,"[audio]::RequestAudioFocus, AlivcBusiness="+alivcBusiness.ordinal());

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    aliRtcAudioManager.requestAudioFocus();
                } catch (Exception e) {
                    AlivcLog.e(TAG, "registerAudioFocusChangeListener error: "+e.getMessage());
                }
            }
        });
        return 0;
    }

    /**
     * Posted like RequestAudioFocus; because both use the same Handler, a release posted after a
     * request runs after it.
     */
    @CalledByNative
    public int AbandonAudioFocus() {
        AlivcLog.i(TAG,"[audio]::AbandonAudioFocus , AlivcBusiness="+alivcBusiness.ordinal());

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    aliRtcAudioManager.abandonAudioFocus();
                } catch (Exception e) {
                    AlivcLog.e(TAG, "unRegisterAudioFocusChangeListener error: "+e.getMessage());
                }
            }
        });
        return 0;
    }

    /**
     * Needs both the input API check and the output low-latency feature;
     * getLowLatencyInputFramesPerBuffer asserts this.
     */
    public boolean isLowLatencyInputSupported() {
        return AudioCompat.isLowLatencyInputApiSupported() && isLowLatencyOutputSupported();
    }

    /**
     * Dropped when not initialized or when mUiCallbackEnable is false; otherwise native learns of
     * the route before the earback re-enable is posted.
     */
    @Override
    public void onAudioRouteChanged(int audioRouter) {
        if (!initialized) {
            AlivcLog.e(TAG,"[audio]::onAudioRouteChanged failed ,without init");
            return;
        }

        if (!mUiCallbackEnable) {
            AlivcLog.e(TAG,"[audio]::onAudioRouteChanged failed ,can not callback native");
            return;
        }

        AlivcLog.i(TAG,"[audio]::onAudioRouteChanged, audioDeviceType: " + audioRouter);
        nativeOnAudioRouteChanged(audioRouter, nativeAudioManager);

        // Re-apply hardware earback when the route changes to device type 1.
        if(audioRouter == 1 && enableHardwareEarback) {
            enableHardwareEarback(enableHardwareEarback);
        }
    }

    /**
     * Same two guards as onAudioRouteChanged; the interruption flag is forwarded unchanged.
     */
    @Override
    public void onAudioInterrupted(boolean interrupted) {
        if (!initialized) {
            AlivcLog.e(TAG,"[audio]::onAudioInterrupted failed ,without init");
            return;
        }

        if (!mUiCallbackEnable) {
            AlivcLog.e(TAG,"[audio]::onAudioRouteChanged failed ,can not callback native");
            return;
        }

        AlivcLog.i(TAG,"[audio]::onAudioInterrupted, Interrupted: " + interrupted);
        nativeOnAudioInterrupted(interrupted, nativeAudioManager);
    }

    /**
     * Same guards; the focus-change code is passed to native as received.
     */
    @Override
    public void onAudioFocusChanged(int audioFocusChanged) {
        if (!initialized) {
            AlivcLog.e(TAG,"[audio]::onAudioFocusChanged failed ,without init");
            return;
        }

        if (!mUiCallbackEnable) {
            AlivcLog.e(TAG,"[audio]::onAudioRouteChanged failed ,can not callback native");
            return;
        }

        AlivcLog.i(TAG,"[audio]::onAudioFocusChanged, audioFocusChanged: " + audioFocusChanged);
        nativeOnAudioFocusChanged(audioFocusChanged, nativeAudioManager);
    }


    /**
     * Same guards; both stream volumes go to native in one call.
     */
    @Override
    public void onAudioVolumeChanged(int mediaVolume, int voiceVolume) {
        if (!initialized) {
            AlivcLog.e(TAG,"[audio]::onAudioVolumeChanged failed ,without init");
            return;
        }

        if (!mUiCallbackEnable) {
            AlivcLog.e(TAG,"[audio]::onAudioVolumeChanged failed ,can not callback native");
            return;
        }

        AlivcLog.i(TAG,"[audio]::onAudioVolumeChanged, mediaVolume: " + mediaVolume + " voiceVolume: " + voiceVolume);
        nativeOnAudioVolumeChanged(mediaVolume, voiceVolume, nativeAudioManager);
    }
}
