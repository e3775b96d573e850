/*
 * Selects and applies the Android audio output route for a voice session: speaker, earpiece, wired
 * headset, or Bluetooth SCO or A2DP. startMonitor saves the AudioManager mode, speaker and mute
 * state, registers receivers for headset plug and volume, a call-state monitor and, with
 * permission, a BluetoothManager, then requests audio focus; stopMonitor undoes all of this and
 * puts the saved values back. Connect events feed onDeviceConnectStatusChanged and
 * updateAudioDeviceStateForced, which rebuild the available set and pick a device.
 * setAudioDeviceInternal2 then applies the choice through setSpeakerphoneOn, and the listener
 * receives an integer device code. The listener is read and replaced under focusLock, while the
 * routing fields are shared without a lock.
 */
package org.webrtc.ali.voiceengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Set;

import org.webrtc.ali.AppContextHolder;
import org.webrtc.ali.BusinessType;
import org.webrtc.utils.AlivcLog;
import org.webrtc.utils.telephony.CallStateCallback;
import org.webrtc.utils.telephony.TelephonyMonitor;

public class AudioDeviceManager {
    private static final String TAG = "AliRtcAudioManager";

    private Context context;
    private AudioManager audioManager;
    /**
     * Main-looper handler used only for the delayed speakerphone retry after a call; stopMonitor
     * drops every pending callback on it.
     */
    private Handler mainHandler;


    /**
     * Holds MODE_INVALID until startMonitor records the real mode, so stopMonitor leaves the mode
     * alone if monitoring never started.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphoneOn = false;
    private boolean savedMicrophoneMute = false;

    /**
     * Used when neither a connected Bluetooth headset nor a plugged wired headset exists;
     * setDefaultAudioDevice2 only ever stores SPEAKER_PHONE or EARPIECE here.
     */
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    /**
     * Device last applied by setAudioDeviceInternal2; setSpeakerphoneOn branches on it to choose
     * the AudioManager mode.
     */
    private volatile AudioDevice selectedAudioDevice = AudioDevice.NONE;
    /**
     * Manual override of the automatic choice, with NONE meaning automatic; connect events,
     * setDefaultAudioDevice2 and unavailable Bluetooth reset it.
     */
    private AudioDevice userSelectedAudioDevice = AudioDevice.NONE;

    /**
     * Replaced by a fresh set on each update and compared with the new one to detect changes.
     */
    private Set<AudioDevice> availableAudioDevices = new HashSet<AudioDevice>();

    /**
     * Speaker state to restore when a call ends or focus returns; it is overwritten by every
     * setSpeakerphoneOn call and by the RINGING branch.
     */
    private boolean speakerphoneOnBeforeCall;
    /**
     * Set by RINGING or OFFHOOK and cleared once IDLE has restored the speaker, so repeated IDLE
     * events restore only once.
     */
    private boolean restoreSpeakerphoneAfterCall;
    /**
     * Last requested speaker state; the post-call retry pushes it again if AudioManager did not
     * report it.
     */
    private boolean speakerphoneTarget = true;
    /**
     * True when the speaker state read back after setSpeakerphoneOn differed from the requested
     * one.
     */
    private boolean speakerphoneMismatch = false;
    private boolean wiredHeadsetPlugged = false;
    private boolean wiredHeadsetMic = false;
    /**
     * Mode applied for the speaker and wired-headset routes; MODE_NORMAL ties volume to
     * STREAM_MUSIC, while any other value uses MODE_IN_COMMUNICATION or itself with
     * STREAM_VOICE_CALL.
     */
    private int audioMode = AudioManager.MODE_IN_COMMUNICATION;
    private BluetoothManager bluetoothManager = null;
    private BusinessType businessType = BusinessType.kUnknown;

    private AudioDeviceListener audioDeviceListener = null;
    /**
     * Guards audioDeviceListener so a listener swap cannot interleave with device, call or focus
     * callbacks.
     */
    private Object focusLock = new Object();

    /** 设备状态监听 */
    private BroadcastReceiver wiredHeadsetReceiver = null;
    private BroadcastReceiver volumeChangeReceiver = null;
    private TelephonyMonitor phoneStateMonitor = null;

    private OnAudioFocusChangeListener audioFocusListener = null;

    public enum AudioDevice {
        SPEAKER_PHONE,
        WIRED_HEADSET,       // 外接耳机
        WIRED_HEADSET_NO_MIC,// 外接耳机, 无mic
        EARPIECE,
        BLUETOOTH_SCO,       // 蓝牙耳机 SCO模式 : 支持耳机mic
        BLUETOOTH_A2DP,      // 蓝牙耳机 A2DP模式 : 不支持耳机mic
        NONE,
    }

    public interface AudioDeviceListener {
        void onAudioDeviceChanged(int audioDeviceCode);
        void onCallStateChanged(boolean bCallStart);
        void onAudioFocusChanged(int focusChange);
    }

    /**
     * Maps a device to the integer code the listener receives, for example BLUETOOTH_A2DP gives 7
     * and EARPIECE gives 2. NONE falls to the default and yields 0, and no device maps to 5.
     */
    private int toDeviceCode(AudioDevice audioDevice) {
        int code = 0;
        switch (audioDevice) {
            case WIRED_HEADSET:
                code = 1;
                break;
            case EARPIECE:
                code = 2;
                break;
            case WIRED_HEADSET_NO_MIC:
                code = 3;
                break;
            case SPEAKER_PHONE:
                code = 4;
                break;
            case BLUETOOTH_SCO:
                code = 6;
                break;
            case BLUETOOTH_A2DP:
                code = 7;
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * 构造函数
     */
    public AudioDeviceManager(BusinessType type) {
        AlivcLog.logInfo(TAG, "AliRtcAudioManager ctor, AlivcBusiness:"+type);
        this.context = AppContextHolder.getContext();
        audioManager = ((AudioManager) AppContextHolder.getContext().getSystemService(
                Context.AUDIO_SERVICE));
        mainHandler = new Handler(Looper.getMainLooper());

        businessType = type;
    }


    /** 添加 1.  音频设备状态变化监听器 */
    public void setAudioDeviceListener(AudioDeviceListener listener) {
        synchronized (focusLock) {
            audioDeviceListener = listener;
        }
    }

    /** 添加 2.  设备状态变化回调 */
    public void onAudioDeviceChanged(AudioDevice audioDevice, Set<AudioDevice> availableAudioDevices) {
        AlivcLog.logInfo(TAG, "onAudioDeviceChanged, audioDevice: " + audioDevice +
                ", availableAudioDevices: "+ availableAudioDevices);
        synchronized (focusLock) {
            if (null != audioDeviceListener) {
                audioDeviceListener.onAudioDeviceChanged(toDeviceCode(audioDevice));
            }
        }
    }

    /** 添加 3.  外接耳机状态变化回调 */
    public void onWiredHeadSetChanged(boolean bConnected, boolean mic) {
        AlivcLog.logInfo(TAG, "onWiredHeadSetChanged, plugged: " + bConnected+", mic: "+mic);
        wiredHeadsetPlugged = bConnected;
        wiredHeadsetMic = mic;
        onDeviceConnectStatusChanged(AudioDevice.WIRED_HEADSET, bConnected);
    }

    /** 添加 4.  电话状态处理 */
    public void onPhoneStateChanged(int state) {
        AlivcLog.logInfo(TAG, "onPhoneStateChanged, state: " + state);
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                synchronized (focusLock) {
                    if (null != audioDeviceListener) {
                        audioDeviceListener.onCallStateChanged(true);
                    }
                }
                restoreSpeakerphoneAfterCall = true;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                synchronized (focusLock) {
                    if (null != audioDeviceListener) {
                        audioDeviceListener.onCallStateChanged(true);
                    }
                }

                speakerphoneOnBeforeCall = audioManager.isSpeakerphoneOn();
                restoreSpeakerphoneAfterCall = true;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                synchronized (focusLock) {
                    if (null != audioDeviceListener) {
                        audioDeviceListener.onCallStateChanged(false);
                    }
                }

                // setSpeakerphoneOn also picks the mode from the selected device, so the restore
                // reapplies the route mode, not only the speaker flag.
                if(restoreSpeakerphoneAfterCall) {
                    setSpeakerphoneOn(speakerphoneOnBeforeCall);
                    restoreSpeakerphoneAfterCall = false;

                    if (speakerphoneMismatch
                            && null != mainHandler) {
                        // If the OS rejected the speaker change, it is retried once after 2000 ms.
                        // The runnable checks speakerphoneMismatch again, because a later
                        // setSpeakerphoneOn may have cleared it meanwhile.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (speakerphoneMismatch && null != audioManager) {
                                    audioManager.setSpeakerphoneOn(speakerphoneTarget);
                                }
                            }
                        }, 2000);
                    }
                }

                break;
        }
    }

    /** 添加 5.  音量变化回调 */
    public void onAudioVolumeChanged() {
        AlivcLog.logInfo(TAG, "onAudioVolumeChanged");
        try {
            int mediaVolume = getStreamVolume(AudioManager.STREAM_MUSIC);
            int voiceCallVolume = getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            AlivcLog.logInfo(TAG, "onAudioVolumeChanged, mediaVolume: " + mediaVolume
                    + ", voiceCallVolume: " + voiceCallVolume);
        } catch (Exception e) {
            AlivcLog.logInfo(TAG, "onAudioVolumeChanged, get volume error: "  + e.toString());
        }
    }

    /* 添加停止监听设备状态方法*/
    public void stopMonitor() {
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        unregisterBluetoothHeadsetListener();

        unregisterWiredHeadsetListener();

        unregisterVolumeChangeListener();

        unregisterPhoneStateListener();

        abandonAudioFocus();

        // 恢复
        setSpeakerphoneOn(savedSpeakerphoneOn);
        setMicrophoneMuted(savedMicrophoneMute);
        if ( savedAudioMode != AudioManager.MODE_INVALID ) {
            audioManager.setMode(savedAudioMode);
        }
    }


    /** 添加启动监听设备状态方法 */
    public int startMonitor() {
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        // The microphone is unmuted for capture, and the previous mute state comes back in
        // stopMonitor.
        setMicrophoneMuted(false);
        AlivcLog.logInfo(TAG,
                "AliRtcAudioManager startMonitor, mSavedAudioMode: " + savedAudioMode +
                        ", mSavedIsSpeakerPhoneOn: " + savedSpeakerphoneOn +
                        ", mSavedIsMicrophoneMute: " + savedMicrophoneMute);

        // Clearing the selection and available set makes the next update see every present device
        // as a change and apply it.
        userSelectedAudioDevice = AudioDevice.NONE;
        selectedAudioDevice = AudioDevice.NONE;
        availableAudioDevices.clear();

        // Without Bluetooth permission bluetoothManager stays null, so every Bluetooth branch in
        // the update is skipped and Bluetooth devices are never offered.
        if (hasBluetoothPermission()) {
            registerBluetoothHeadsetListener();
        }

        // 耳机热插拔
        registerWiredHeadsetListener();

        registerVolumeChangeListener();

        registerPhoneStateListener();

        // On a grant the listener is told AUDIOFOCUS_GAIN_TRANSIENT directly, outside focusLock;
        // later changes arrive through the focus callback.
        int result = requestAudioFocus();
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (audioDeviceListener != null) {
                audioDeviceListener.onAudioFocusChanged(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            AlivcLog.logInfo(TAG, "Audio focus request granted for VOICE_CALL streams");
        }
        else {
            AlivcLog.logError(TAG, "Audio focus request failed");
        }

        return 0;
    }



    /**
     * selectedAudioDevice is assigned before setSpeakerphoneOn because that method reads it to
     * choose the mode. NONE reaches the default branch, which logs an error and leaves the speaker
     * untouched while still recording NONE as selected.
     */
    private void setAudioDeviceInternal2(AudioDevice device) {
        AlivcLog.logInfo(TAG, "setAudioDeviceInternal(current audio device = "
                +selectedAudioDevice
                +")-(new audio device = "
                +device
                +")-(current devices = "
                +availableAudioDevices.toString()
                +")");
        selectedAudioDevice = device;


        // 开始切换输出设备
        switch (device) {
            case SPEAKER_PHONE:
                setSpeakerphoneOn(true);
                break;
            case EARPIECE:
            case BLUETOOTH_SCO:
            case BLUETOOTH_A2DP:
            case WIRED_HEADSET:
            case WIRED_HEADSET_NO_MIC:
                setSpeakerphoneOn(false);
                break;
            default:
                AlivcLog.logError(TAG, "Invalid audio device selection");
                break;
        }
    }

    /**
     * Sets the mode from the selected device, then the speaker flag. Speaker uses NORMAL when
     * audioMode is NORMAL, otherwise IN_COMMUNICATION; SCO and earpiece use IN_COMMUNICATION, A2DP
     * uses NORMAL, and the wired headset uses audioMode. WIRED_HEADSET_NO_MIC, NONE, or a value of
     * on that does not match the device leaves the mode as is.
     */
    private void setSpeakerphoneOn(boolean on) {
        AlivcLog.logInfo(TAG, "setSpeakerphoneOn start : " + on);
        // Every call overwrites the stored pre-call state, so a later IDLE or focus gain restores
        // the most recent value set here.
        speakerphoneOnBeforeCall = on;

        if(on) {
            if (selectedAudioDevice == AudioDevice.SPEAKER_PHONE) {

                // 将通话模式修改成
                if (audioMode == AudioManager.MODE_NORMAL) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    int currentVolume = getStreamVolume(AudioManager.STREAM_MUSIC);
                    AlivcLog.logInfo(TAG, "setSpeakerphoneOn, SPEAKER_PHONE, STREAM_MUSIC, currentVolume = " + currentVolume);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    int currentVolume = getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    AlivcLog.logInfo(TAG, "setSpeakerphoneOn, SPEAKER_PHONE, STREAM_VOICE_CALL, currentVolume = " + currentVolume);
                }
            }
        } else {
            if (selectedAudioDevice == AudioDevice.BLUETOOTH_SCO) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                int currentVolume = getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                AlivcLog.logInfo(TAG, "setSpeakerphoneOff, BLUETOOTH, STREAM_VOICE_CALL, currentVolume = " + currentVolume);
            }
            if (selectedAudioDevice == AudioDevice.BLUETOOTH_A2DP) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                int currentVolume = getStreamVolume(AudioManager.STREAM_MUSIC);
                AlivcLog.logInfo(TAG, "setSpeakerphoneOff, BLUETOOTH, STREAM_MUSIC, currentVolume = " + currentVolume);
            }
            if (selectedAudioDevice == AudioDevice.WIRED_HEADSET) {
                audioManager.setMode(audioMode);

                if (audioMode == AudioManager.MODE_NORMAL) {
                    int currentVolume = getStreamVolume(AudioManager.STREAM_MUSIC);
                    AlivcLog.logInfo(TAG, "setSpeakerphoneOff, WIRED_HEADSET, STREAM_MUSIC, currentVolume = " + currentVolume);
                } else {
                    int currentVolume = getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    AlivcLog.logInfo(TAG, "::audio::setSpeakerphoneOff, WIRED_HEADSET, STREAM_VOICE_CALL, currentVolume = " + currentVolume);
                }
            }
            if (selectedAudioDevice == AudioDevice.EARPIECE) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                int currentVolume = getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                AlivcLog.logInfo(TAG, "setSpeakerphoneOff, EARPIECE, STREAM_VOICE_CALL, currentVolume = " + currentVolume);
            }
        }

        // Reading the state back catches devices that ignore setSpeakerphoneOn; the mismatch flag
        // and target drive the post-call retry.
        audioManager.setSpeakerphoneOn(on);
        if ( audioManager.isSpeakerphoneOn() != on) {
            speakerphoneMismatch = true;
        } else {
            speakerphoneMismatch = false;
        }
        speakerphoneTarget = on;

        AlivcLog.logInfo(TAG, "setSpeakerphoneOn end, current status is : " + audioManager.isSpeakerphoneOn());
    }

    /**
     * Skips the AudioManager call when the mute state already matches.
     */
    private void setMicrophoneMuted(boolean on) {
        boolean wasMuted = audioManager.isMicrophoneMute();
        if (wasMuted == on) {
            return;
        }
        audioManager.setMicrophoneMute(on);
    }

    /**
     * Decides whether EARPIECE is offered or accepted as the default.
     */
    private boolean hasTelephony() {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    private int getStreamVolume(int stream) {
        return audioManager.getStreamVolume(stream);
    }

    /**
     * 检测蓝牙权限
     */
    private boolean hasBluetoothPermission() {
        // From API 31 on "android.permission.BLUETOOTH_CONNECT" is checked,
        // before that "android.permission.BLUETOOTH"
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.S) {
            if (AudioPermissionHelper.hasPermission(context,
                    "android.permission.BLUETOOTH_CONNECT") == false) {
                AlivcLog.logError(
                        TAG,
                        "Process (pid=" + Process.myPid()
                                + ") lacks BLUETOOTH permission, 31 API=" + version);
                return false;
            }
        } else if (AudioPermissionHelper
                .hasPermission(context, "android.permission.BLUETOOTH") == false) {
            AlivcLog.logError(
                    TAG,
                    "Process (pid=" + Process.myPid()
                            + ") lacks BLUETOOTH permission, API=" + version);
            return false;
        }
        return true;
    }

    // 注册广播接收耳机状态
    private void registerWiredHeadsetListener() {
        AlivcLog.logInfo(TAG, "registerWiredHeadsetListener");

        try {
            wiredHeadsetReceiver = new WiredHeadsetReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(wiredHeadsetReceiver, filter);
        } catch (Exception e) {
            AlivcLog.logInfo(TAG, "registerWiredHeadsetListener error: " + e.toString());
        }
    }

    /**
     * Clears the field only after a successful unregister; a second call is then a no-op.
     */
    private void unregisterWiredHeadsetListener() {
        AlivcLog.logInfo(TAG, "unRegisterWiredHeadsetListener");
        try {
            if (wiredHeadsetReceiver != null) {
                unregisterReceiver(wiredHeadsetReceiver);
                wiredHeadsetReceiver = null;
            }
        } catch (Exception e) {
            AlivcLog.logInfo(TAG, "unRegisterWiredHeadsetListener error: " + e.toString());
        }
    }


    /**
     * A missing state or microphone extra defaults to 0, which is read as unplugged and no mic;
     * only a value of exactly 1 counts.
     */
    private class WiredHeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            int microphone = intent.getIntExtra("microphone", 0);
            String name = intent.getStringExtra("name");
            AlivcLog.logInfo(TAG,
                    "WiredHeadsetReceiver onReceive" + " , state = " + (state == 0 ? "unplugged" : "plugged") + ", mic = " + (microphone == 1 ? "mic" : "no mic")
                            + ", name = " + name + ", sb = " + isInitialStickyBroadcast());

            // state : 1 插入;  microphone : 1 代表有mic
            onWiredHeadSetChanged(state == 1, microphone == 1);
        }
    }

    /* 监听系统音量变化广播 */
    private void registerVolumeChangeListener() {
        AlivcLog.logInfo(TAG, "registerVolumeChangeListener");
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            volumeChangeReceiver = new VolumeChangeReceiver();
            registerReceiver(volumeChangeReceiver, filter);
        } catch (Exception e) {
            AlivcLog.logError(TAG, "registerVolumeChangeListener error: " + e.toString());
        }
    }

    private void unregisterVolumeChangeListener() {
        AlivcLog.logInfo(TAG, "unRegisterVolumeChangeListener");
        try {
            if (volumeChangeReceiver != null) {
                unregisterReceiver(volumeChangeReceiver);
                volumeChangeReceiver = null;
            }
        } catch (Exception e) {
            AlivcLog.logError(TAG, "unRegisterVolumeChangeListener error: " + e.toString());
        }
    }

    private class VolumeChangeReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAudioVolumeChanged();
        }
    }

    /* 监听电话状态变化 */
    private void registerPhoneStateListener() {
        AlivcLog.logInfo(TAG, "registerPhoneStateListener");
        phoneStateMonitor = new TelephonyMonitor();
        phoneStateMonitor.start(context, new CallStateCallback() {
            @Override
            public void onIdle() {
                AlivcLog.logInfo(TAG, "onCallStateIdle");
                onPhoneStateChanged(TelephonyManager.CALL_STATE_IDLE);
            }

            @Override
            public void onRinging() {
                AlivcLog.logInfo(TAG, "onCallStateRinging");
                onPhoneStateChanged(TelephonyManager.CALL_STATE_RINGING);
            }

            @Override
            public void onOffhook() {
                AlivcLog.logInfo(TAG, "onCallStateOffHook");
                onPhoneStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
            }
        });
    }

    /**
     * Safe to call repeatedly; the field is cleared even when no monitor existed.
     */
    private void unregisterPhoneStateListener() {
        AlivcLog.logInfo(TAG, "unRegisterPhoneStateListener");
        if (phoneStateMonitor != null)
            phoneStateMonitor.stop();
        phoneStateMonitor = null;
    }

    // 简化的注册函数
    private void registerReceiver(BroadcastReceiver r, IntentFilter i) {
        if (context != null)
            context.registerReceiver(r, i);
    }

    // 简化的反注册函数
    private void unregisterReceiver(BroadcastReceiver r) {
        if (context != null)
            context.unregisterReceiver(r);
    }


    /* 设置音频模式 */
    public void setAudioMode(int mode) {
        audioMode = mode;
    }

    /* 设置默认设备 , 现只支持 speaker 和 earphone */
    public void setDefaultAudioDevice2(AudioDevice defaultDevice) {
        switch (defaultDevice) {
            case SPEAKER_PHONE:
                defaultAudioDevice = defaultDevice;
                break;
            case EARPIECE:
                if (hasTelephony()) {
                    defaultAudioDevice = defaultDevice;
                } else {
                    defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
                }
                break;
            default:
                AlivcLog.logError(TAG, "Invalid default audio device selection");
                break;
        }
        AlivcLog.logInfo(
                TAG,
                "setDefaultAudioDevice(device=" + defaultAudioDevice + ")");
        userSelectedAudioDevice = AudioDevice.NONE;
        updateAudioDeviceState();
    }

    /**
     * An update runs on any connect, or on a disconnect of the selected device. A disconnect of an
     * unselected device changes nothing here, and the available set is rebuilt only at the next
     * update.
     */
    public void onDeviceConnectStatusChanged(AudioDevice audioDevice, boolean isConnect) {
        AlivcLog.logInfo(TAG, "::audio::onDeviceConnectStatusChanged, device:" + audioDevice
                + ", connected " + isConnect);
        // A newly connected device or loss of the selected one resets the user's choice
        if (isConnect || audioDevice == selectedAudioDevice
                || (audioDevice == AudioDevice.WIRED_HEADSET
                && selectedAudioDevice == AudioDevice.WIRED_HEADSET_NO_MIC)) {
            userSelectedAudioDevice = AudioDevice.NONE;
            updateAudioDeviceState();
        }
    }

    public void updateAudioDeviceState() {
        updateAudioDeviceStateForced(false);
    }

    /**
     * Rebuilds the available set, drops user choices that became impossible, and starts or stops
     * Bluetooth audio. It then picks a device by priority (connected Bluetooth, wired headset,
     * default), lets a user choice override it, and applies and reports the result. Passing forced
     * as true reapplies and notifies even when nothing changed.
     */
    public void updateAudioDeviceStateForced(boolean forced) {
        AlivcLog.logInfo(
                TAG,
                "--- updateAudioDeviceState: "
                        + "wired headset="
                        + wiredHeadsetPlugged
                        + ", "
                        + "BT state="
                        + (bluetoothManager == null ? BluetoothManager.State.UNINITIALIZED
                        : bluetoothManager.getState()));
        AlivcLog.logInfo(
                TAG, "Device status: " + "available=" + availableAudioDevices + ", "
                        + "selected=" + selectedAudioDevice + ", " + "user selected=" + userSelectedAudioDevice);

        // When the headset is only available, unavailable or disconnecting, Bluetooth audio is
        // stopped before the set is recomputed.
        if (bluetoothManager != null
                && (bluetoothManager.getState() == BluetoothManager.State.HEADSET_AVAILABLE
                || bluetoothManager.getState() == BluetoothManager.State.HEADSET_UNAVAILABLE || bluetoothManager
                .getState() == BluetoothManager.State.DISCONNECTING)) {
            bluetoothManager.stopAudio();
        }
        // Update the set of available audio devices.
        Set<AudioDevice> newAudioDevices = new HashSet<>();
        boolean hasHeadset = false;
        // Bluetooth counts as present while connected, connecting or available; the static
        // isScoSupported decides whether it appears as SCO or A2DP.
        if (bluetoothManager != null
                && (bluetoothManager.getState() == BluetoothManager.State.CONNECTED
                || bluetoothManager.getState() == BluetoothManager.State.CONNECTING || bluetoothManager
                .getState() == BluetoothManager.State.HEADSET_AVAILABLE)) {
            if (BluetoothManager.isScoSupported()) {
                newAudioDevices.add(AudioDevice.BLUETOOTH_SCO);
            } else {
                newAudioDevices.add(AudioDevice.BLUETOOTH_A2DP);
            }
            hasHeadset = true;
        }


        if (wiredHeadsetPlugged) {
            if (wiredHeadsetMic) {
                newAudioDevices.add(AudioDevice.WIRED_HEADSET);
            } else {
                newAudioDevices.add(AudioDevice.WIRED_HEADSET_NO_MIC);
            }
            hasHeadset = true;
        }
        // Always add SpeakerPhone audio device even if there is no phone
        newAudioDevices.add(AudioDevice.SPEAKER_PHONE);

        // Always add EARPIECE device only when there is telephony, no external headset and no bluetooth headset
        if (!hasHeadset && hasTelephony()) {
            newAudioDevices.add(AudioDevice.EARPIECE);
        }
        // Compared before the field is replaced; set equality ignores order.
        boolean audioDeviceSetUpdated = !availableAudioDevices.equals(newAudioDevices);
        // Store state which is set to true if the device list has changed.
        availableAudioDevices = newAudioDevices;
        // Update the existing audio device selection.
        if ((bluetoothManager == null && userSelectedAudioDevice == AudioDevice.BLUETOOTH_SCO)
                || (bluetoothManager != null
                && bluetoothManager.getState() == BluetoothManager.State.HEADSET_UNAVAILABLE && userSelectedAudioDevice == AudioDevice.BLUETOOTH_SCO)) {
            userSelectedAudioDevice = AudioDevice.NONE;
        }

        if ((bluetoothManager == null && userSelectedAudioDevice == AudioDevice.BLUETOOTH_A2DP)
                || (bluetoothManager != null
                && bluetoothManager.getState() == BluetoothManager.State.HEADSET_UNAVAILABLE && userSelectedAudioDevice == AudioDevice.BLUETOOTH_A2DP)) {
            userSelectedAudioDevice = AudioDevice.NONE;
        }

        // If the wired headset the user selected is unplugged, fall back to the speaker.

        if (!wiredHeadsetPlugged && userSelectedAudioDevice == AudioDevice.WIRED_HEADSET) {
            userSelectedAudioDevice = AudioDevice.SPEAKER_PHONE;
        }
// Need to start Bluetooth if it is available and user either selected it explicitly or
// user did not select any output device.
        if (bluetoothManager != null) {
            // Start is wanted only from HEADSET_AVAILABLE, and stop only from CONNECTED or
            // CONNECTING, so the two flags cannot both be true in one pass.
            boolean needBluetoothAudioStart = bluetoothManager
                    .getState() == BluetoothManager.State.HEADSET_AVAILABLE
                    && (userSelectedAudioDevice == AudioDevice.NONE
                    || userSelectedAudioDevice == AudioDevice.BLUETOOTH_SCO || userSelectedAudioDevice == AudioDevice.BLUETOOTH_A2DP);

            AlivcLog.logInfo(TAG,  "::audio::bluetoothManager.needBluetoothAudioStart : " + needBluetoothAudioStart + ", " + userSelectedAudioDevice + "， " + bluetoothManager.getState());
            // Need to stop Bluetooth audio if user selected different device and
            // Bluetooth SCO connection is established or in the process.
            boolean needBluetoothAudioStop = (bluetoothManager.getState() == BluetoothManager.State.CONNECTED || bluetoothManager
                    .getState() == BluetoothManager.State.CONNECTING)
                    && !(userSelectedAudioDevice == AudioDevice.NONE
                    || userSelectedAudioDevice == AudioDevice.BLUETOOTH_SCO || userSelectedAudioDevice == AudioDevice.BLUETOOTH_A2DP);

            AlivcLog.logInfo(TAG, "::audio::bluetoothManager.needBluetoothAudioStop : " + needBluetoothAudioStop + ", " + userSelectedAudioDevice + "， " + bluetoothManager.getState());

            if (bluetoothManager.getState() == BluetoothManager.State.HEADSET_AVAILABLE
                    || bluetoothManager.getState() == BluetoothManager.State.CONNECTING
                    || bluetoothManager.getState() == BluetoothManager.State.CONNECTED) {
                AlivcLog.logInfo(TAG,
                        "::audio::Need BT audio: start=" + needBluetoothAudioStart + ", "
                                + "stop=" + needBluetoothAudioStop + ", " + "BT state="
                                + bluetoothManager.getState());
            }

            if (needBluetoothAudioStop) {
                bluetoothManager.disconnectSco();
                bluetoothManager.stopAudio();
                AlivcLog.logInfo(TAG, "::audio::bluetoothManager.stopAudio()");
            }

            if (needBluetoothAudioStart && !needBluetoothAudioStop) {
                // Attempt to start Bluetooth SCO audio (takes a few second to start).
                if (!bluetoothManager.startAudio()) {
                    availableAudioDevices.remove(AudioDevice.BLUETOOTH_SCO);
                    availableAudioDevices.remove(AudioDevice.BLUETOOTH_A2DP);
                    if (!wiredHeadsetPlugged && hasTelephony()) {
                        availableAudioDevices.add(AudioDevice.EARPIECE);
                    }
                    audioDeviceSetUpdated = true;
                    AlivcLog.logInfo(TAG, "::audio::bluetoothManager.startAudio() failed");
                } else {
                    AlivcLog.logInfo(TAG, "::audio::bluetoothManager.startAudio()");
                }
            }

            // If bluetooth is connecting, return to avoid race conditions
            if (bluetoothManager.getState() == BluetoothManager.State.CONNECTING) {
                AlivcLog.logInfo(TAG, "::audio::bluetoothManager.SCO_CONNECTING.");
                return;
            }
        }

// Update selected audio device.
        AudioDevice newAudioDevice;

        // Only a fully CONNECTED headset takes priority; an available but unconnected one falls
        // through to wired or default.
        if (bluetoothManager != null && bluetoothManager.getState() == BluetoothManager.State.CONNECTED) {
            if (BluetoothManager.isScoSupported()) {
                newAudioDevice = AudioDevice.BLUETOOTH_SCO;
            } else {
                newAudioDevice = AudioDevice.BLUETOOTH_A2DP;
            }
        } else if (wiredHeadsetPlugged) {
            newAudioDevice = AudioDevice.WIRED_HEADSET;

            if (!wiredHeadsetMic) {
                newAudioDevice = AudioDevice.WIRED_HEADSET_NO_MIC;
            }
        } else {
            // No wired headset and no bluetooth device: use the default device
            newAudioDevice = defaultAudioDevice;
        }
        // check user choose audio device
        if (userSelectedAudioDevice != AudioDevice.NONE
                && userSelectedAudioDevice != newAudioDevice) {
            newAudioDevice = userSelectedAudioDevice;
        }

        // The route is reapplied and reported when the device changed, the available set changed
        // (for example the earpiece appeared), or forced was passed.
        if (newAudioDevice != selectedAudioDevice || audioDeviceSetUpdated || forced) {

            setAudioDeviceInternal2(newAudioDevice);

            AlivcLog.logInfo(TAG,
                    "::audio::New device status: " + "available=" + availableAudioDevices + ", "
                            + "selected=" + newAudioDevice);

            // Notify a listening client that audio device has been changed.
            onAudioDeviceChanged(selectedAudioDevice, availableAudioDevices);
        }
        AlivcLog.logInfo(TAG, "::audio:: --- updateAudioDeviceState done");
    }

    /**
     * The BluetoothManager receives this instance; construction or start errors are logged and do
     * not stop startMonitor.
     */
    public void registerBluetoothHeadsetListener() {
        AlivcLog.logInfo(TAG, "registerBluetoothHeadsetListener");
        try {
            bluetoothManager = new BluetoothManager(context, this, businessType);
            bluetoothManager.startListening();
        } catch (Exception e) {
            AlivcLog.logInfo(TAG, "registerBluetoothHeadsetListener error: " + e.toString());
        }
    }

    /**
     * Nulls the manager after unregistering, so later updates skip all Bluetooth logic.
     */
    public void unregisterBluetoothHeadsetListener() {
        AlivcLog.logInfo(TAG, "unRegisterBluetoothHeadsetListener");
        try {
            if (bluetoothManager != null) {
                bluetoothManager.unregister();
                bluetoothManager = null;
            }
        } catch (Exception e) {
            AlivcLog.logInfo(TAG, "unRegisterBluetoothHeadsetListener error: " + e.toString());
        }
    }

    /**
     * Forwards to a static BluetoothManager setting, so it works whether or not a listener is
     * registered.
     */
    public void setBluetoothAudioEnabled(boolean enable) {
        BluetoothManager.setEnabled(enable);
    }

    /**
     * Whether Bluetooth SCO is supported; false while no Bluetooth listener is registered.
     */
    public boolean hasBluetoothScoAvailable() {
        return bluetoothManager != null ? BluetoothManager.isScoSupported() : false;
    }

    /**
     * False when no BluetoothManager exists; only the CONNECTED state counts, not CONNECTING or
     * HEADSET_AVAILABLE.
     */
    public boolean isBluetoothConnected() {
        return bluetoothManager != null ?
                bluetoothManager.getState() == BluetoothManager.State.CONNECTED : false;
    }

    /**
     * 主动请求audioFocusChange
     */
    public int requestAudioFocus() {
        if (null == audioFocusListener) {
            audioFocusListener = new OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    String focus;
                    AlivcLog.logInfo(TAG, "onAudioFocusChange: " +
                            AudioPermissionHelper.focusChangeToString(focusChange));
                    // 增加业务回调
                    synchronized(focusLock) {
                        try {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    focus = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    focus = "AUDIOFOCUS_LOSS_TRANSIENT";
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    focus = "AUDIOFOCUS_LOSS";
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    focus = "AUDIOFOCUS_GAIN";

                                    // Regaining full focus in the kRTC business type reapplies the
                                    // last stored speaker state, for example after another app
                                    // took the audio.
                                    if (businessType == BusinessType.kRTC) {
                                        setSpeakerphoneOn(speakerphoneOnBeforeCall);
                                    }
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                                    focus = "AUDIOFOCUS_GAIN_TRANSIENT";
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                                    focus = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                                    focus = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                                    break;
                                default:
                                    focus = "AUDIOFOCUS_INVALID";
                                    break;
                            }
                            AlivcLog.logInfo(TAG, "onAudioFocusChange: " + focus);
                            if (null != audioDeviceListener) {
                                audioDeviceListener.onAudioFocusChanged(focusChange);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }

        try {
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            AlivcLog.logInfo(TAG, "requestAudioFocus: " + AudioPermissionHelper
                    .requestResultToString(result));
            return result;
        } catch (Exception e) {
            AlivcLog.logError(TAG, "registerAudioFocusChangeListener failed, error:  " +
                    e.toString());
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocusListener = null;
        }

        return -1;
    }

    /**
     * The field is copied to a local before use, and -1 is returned when no listener exists or the
     * call throws. Clearing the field makes the next request build a new listener.
     */
    public int abandonAudioFocus() {
        int result = -1;
        try {
            OnAudioFocusChangeListener listener = audioFocusListener;
            if (null != listener) {
                result = audioManager.abandonAudioFocus(listener);
                audioFocusListener = null;
            }
        } catch (Exception e) {
            AlivcLog.logError(TAG, "unRegisterAudioFocusChangeListener failed, error:  " +
                    e.toString());
        }
        return result;
    }

}
