/*
 * Keeps the platform audio output route in step with plugged-in devices and the caller's choices,
 * and reports route, call interruption, focus and volume changes to one registered listener.
 * start() snapshots mode, speakerphone and mute, then registers Bluetooth (only with permission),
 * wired-headset, volume and call-state listeners; stop() unregisters them, abandons focus and
 * restores mute, and restoreSavedState() puts speakerphone and mode back. Hotplug events, default
 * and user selection all funnel into updateAudioDeviceState, which rebuilds the available set,
 * picks a device by priority and applies it through setAudioDeviceInternal and setSpeakerphoneOn.
 * Speakerphone changes run inline or on the work handler depending on the async flag. Listener
 * assignment and most listener calls hold the lock object.
 */
package org.webrtc.ali.voiceengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;

import org.webrtc.ali.AlivcBusiness;
import org.webrtc.ali.ContextUtils;
import org.webrtc.ali.ThreadHelper;
import org.webrtc.ali.voiceengine.BluetoothManager.BluetoothState;
import org.webrtc.utils.AlivcLog;
import org.webrtc.utils.telephony.CallStateCallback;
import org.webrtc.utils.telephony.TelephonyMonitor;

/**
 * Tracks audio devices, audio focus, volume and phone state, and routes audio output.
 */
public class AliRtcAudioManager {
    private static final String TAG = "AliRtcAudioManager";

    /**
     * Output routes the manager can choose. NONE marks no selection, and userSelectedDevice falls
     * back to it when a chosen Bluetooth device goes away. toRouteCode turns each value into the
     * integer handed to onAudioRouteChanged.
     */
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, WIRED_HEADSET_NO_MIC, EARPIECE, BLUETOOTH_SCO, BLUETOOTH_A2DP, NONE
    }

    /**
     * Callbacks for the single registered listener. onAudioRouteChanged gets toRouteCode of the
     * selected device, and onAudioInterrupted is true on ringing or off-hook and false on idle.
     * onAudioFocusChanged gets the raw AudioManager focus constant, and onAudioVolumeChanged
     * always gets the latest music and voice-call volumes together.
     */
    public interface AudioManagerListener {
        void onAudioRouteChanged(int route);

        void onAudioInterrupted(boolean interrupted);

        void onAudioFocusChanged(int focusChange);

        void onAudioVolumeChanged(int mediaVolume, int voiceCallVolume);
    }

    private Context context;
    private AudioManager audioManager;
    private boolean async = false;
    /**
     * -2 means start() has not yet taken a snapshot; restoreSavedState skips setMode while it
     * still holds this value.
     */
    private int savedAudioMode = -2;
    private boolean savedSpeakerphoneOn = false;
    private boolean savedMicrophoneMute = false;
    /**
     * Cleared by start() and replaced wholesale by each updateAudioDeviceState pass; it is edited
     * in place only when Bluetooth audio fails to start.
     */
    private java.util.Set<AudioDevice> availableDevices;
    private Handler mainHandler;
    private Handler workHandler;
    /**
     * Last speakerphone state requested through setSpeakerphoneOn; the delayed post-call task
     * reapplies this value directly on AudioManager.
     */
    private boolean speakerphoneDesired = true;
    /**
     * Set only through setSpeakerphoneEnabled and read only by the post-call restore, both when
     * deciding to post it and again when it runs.
     */
    private boolean speakerphoneEnabled = false;
    /**
     * Overwritten by every setSpeakerphoneOn call and by the ringing state; reapplied when a call
     * goes idle and when kRTC regains full focus.
     */
    private boolean speakerphoneOnBeforeCall;
    /**
     * Set by ringing or off-hook and cleared by the next idle, so the restore runs once per call
     * even when both ringing and off-hook fire.
     */
    private boolean pendingRestore;
    /**
     * Used only when no Bluetooth route and no wired headset is active and the user picked neither
     * earpiece nor speaker; limited to EARPIECE or SPEAKER_PHONE by setDefaultAudioDevice.
     */
    private AudioDevice defaultDevice;
    private AudioDevice userSelectedDevice;
    /**
     * Device last applied by setAudioDeviceInternal; start() resets it to NONE so the first
     * routing pass treats any device as a change.
     */
    private volatile AudioDevice selectedDevice;
    private boolean wiredHeadsetPlugged;
    private boolean wiredHeadsetMic;
    private BluetoothManager bluetoothManager;
    /**
     * kRTC is the only value with its own branch here (focus regain reapplies speakerphone); it is
     * also handed to BluetoothManager.
     */
    private AlivcBusiness audioBusiness;
    /**
     * Seeded from the stream volumes in the constructor, then updated only from volume broadcasts;
     * the listener receives both values on every change.
     */
    private int mediaVolume;
    private int voiceCallVolume;
    /**
     * Held by setListener and by the route, interruption and focus callbacks, so a listener swap
     * cannot interleave with those callbacks.
     */
    private Object lock;
    /**
     * Captured in the constructor or set via setOriginalAudioMode. It decides whether speaker and
     * a wired headset with mic use MODE_NORMAL or the communication mode.
     */
    private int originalAudioMode;
    private AudioManagerListener listener;
    private BroadcastReceiver wiredHeadsetReceiver;
    private BroadcastReceiver volumeChangeReceiver;
    private TelephonyMonitor phoneStateMonitor;
    /**
     * Created lazily by requestAudioFocus and nulled by a successful abandon or a failed request,
     * so each focus session can get a fresh instance.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public void setListener(AudioManagerListener listener) {
        synchronized (this.lock) {
            this.listener = listener;
        }
    }

    /**
     * Snapshots the current audio state, then sets up monitoring; always returns 0. Clearing
     * availableDevices matters because every rebuilt set contains SPEAKER_PHONE. The next
     * updateAudioDeviceState therefore always sees a changed set and applies a route. Bluetooth is
     * set up before the device scan so a Bluetooth output found there can be routed.
     */
    public int start() {
        this.savedAudioMode = this.audioManager.getMode();
        this.savedSpeakerphoneOn = this.audioManager.isSpeakerphoneOn();
        this.savedMicrophoneMute = this.audioManager.isMicrophoneMute();
        // Unmuting happens after the snapshot so stop() can put back whatever mute state the
        // device had.
        this.setMicrophoneMute(false);
        AlivcLog.i(TAG, "AliRtcAudioManager StartMonitor, mSavedAudioMode: " + this.savedAudioMode + ", mSavedIsSpeakerPhoneOn: " + this.savedSpeakerphoneOn + ", mSavedIsMicrophoneMute: " + this.savedMicrophoneMute);
        this.selectedDevice = AliRtcAudioManager.AudioDevice.NONE;
        this.availableDevices.clear();
        if (this.hasBluetoothPermission()) {
            this.registerBluetoothHeadsetListener();
        }

        // A wired headset found by this scan and the sticky HEADSET_PLUG broadcast that follows
        // registration carry the same state, and onWiredHeadsetChanged drops the repeat.
        this.checkAndUpdateConnectedDevices();
        this.registerWiredHeadsetListener();
        this.registerVolumeChangeListener();
        this.registerPhoneStateListener();
        return 0;
    }

    /**
     * Queued speakerphone updates and delayed post-call restores on both handlers are dropped
     * first so none fire after teardown. Audio mode and speakerphone are left as they are;
     * restoreSavedState handles those.
     */
    public void stop() {
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }

        if (this.workHandler != null) {
            this.workHandler.removeCallbacksAndMessages(null);
        }

        this.unregisterBluetoothHeadsetListener();
        this.unregisterWiredHeadsetListener();
        this.unregisterVolumeChangeListener();
        this.unregisterPhoneStateListener();
        this.abandonAudioFocus();
        this.setMicrophoneMute(this.savedMicrophoneMute);
    }

    /**
     * Only affects the delayed speakerphone reapply after a phone call; it does not change the
     * speaker now.
     */
    public void setSpeakerphoneEnabled(boolean enabled) {
        this.speakerphoneEnabled = enabled;
    }

    /**
     * Clears the work handler first so a queued SpeakerphoneUpdater cannot override the restore.
     * The saved speakerphone state is then applied inline (allowAsync false) even in async mode.
     * As a side effect, speakerphoneDesired and speakerphoneOnBeforeCall take the saved value.
     */
    public void restoreSavedState() {
        if (this.workHandler != null) {
            this.workHandler.removeCallbacksAndMessages(null);
        }

        this.setSpeakerphoneOn(this.savedSpeakerphoneOn, false);
        if (this.savedAudioMode != -2 && this.audioManager != null) {
            this.audioManager.setMode(this.savedAudioMode);
        }

    }

    public void setBluetoothEnabled(boolean enabled) {
        BluetoothManager.setEnabled(enabled);
    }

    public boolean hasBluetoothSco() {
        // False whenever bluetoothManager is null: before start, without Bluetooth permission,
        // when its constructor threw, and after stop.
        return this.bluetoothManager != null ? BluetoothManager.isScoEnabled() : false;
    }

    public boolean isBluetoothHeadsetConnected() {
        // Only the CONNECTED state counts; HEADSET_AVAILABLE or CONNECTING report false.
        return this.bluetoothManager != null ? this.bluetoothManager.getState() == BluetoothState.CONNECTED : false;
    }

    /**
     * Takes effect at the next setSpeakerphoneOn, which derives the audio mode from it.
     */
    public void setOriginalAudioMode(int mode) {
        this.originalAudioMode = mode;
    }

    /**
     * Only EARPIECE and SPEAKER_PHONE are accepted, and without telephony hardware EARPIECE is
     * stored as SPEAKER_PHONE. Any other device logs an error and keeps the previous default, but
     * the route is still recomputed with the given force flag.
     */
    public void setDefaultAudioDevice(AudioDevice device, boolean force) {
        switch(device) {
            case EARPIECE:
                if (!this.hasTelephonyFeature()) {
                    this.defaultDevice = AudioDevice.SPEAKER_PHONE;
                } else {
                    this.defaultDevice = device;
                }
                break;
            case SPEAKER_PHONE:
                this.defaultDevice = device;
                break;
            default:
                AlivcLog.e("AliRtcAudioManager", "Invalid default audio device selection");
        }

        AlivcLog.i("AliRtcAudioManager", "setDefaultAudioDevice(device=" + this.defaultDevice + ")");
        this.updateAudioDeviceState(force);
    }

    public void onDeviceConnectStatusChanged(AudioDevice device, boolean connected) {
        AlivcLog.i("AliRtcAudioManager", "::audio::onDeviceConnectStatusChanged, device:" + device + ", connected " + connected);
        // A connect always recomputes the route, while a disconnect does so only for the device
        // currently selected. For example, unplugging a wired headset while a Bluetooth device is
        // selected skips the pass.
        if (connected || device == this.selectedDevice) {
            this.updateAudioDeviceState(false);
        }

    }

    /**
     * An unavailable device is only logged and is still stored as the user's choice; always
     * returns 0. EARPIECE and SPEAKER_PHONE choices affect routing only while Bluetooth is neither
     * CONNECTED, CONNECTING nor HEADSET_AVAILABLE and no wired headset is plugged. Bluetooth
     * choices can be reset to NONE by the next pass.
     */
    public int selectAudioDevice(AudioDevice device, boolean force) {
        if (!this.availableDevices.contains(device)) {
            AlivcLog.e("AliRtcAudioManager", "Can not select " + device + " from available " + this.availableDevices);
        }

        this.userSelectedDevice = device;
        this.updateAudioDeviceState(force);
        return 0;
    }

    /**
     * Returns the mode in effect before the call so the caller can restore it later, or -1 when
     * there is no AudioManager. setMode is skipped when the mode already matches.
     */
    public int setAudioMode(int mode) {
        if (this.audioManager == null) {
            return -1;
        } else {
            int previousMode = this.audioManager.getMode();
            if (previousMode != mode) {
                this.audioManager.setMode(mode);
            }

            return previousMode;
        }
    }

    /**
     * Central routing pass: it refreshes Bluetooth, rebuilds the available set, clears stale
     * Bluetooth user choices and tries to start Bluetooth audio. It then picks a device by
     * priority: Bluetooth CONNECTED, then HEADSET_AVAILABLE without SCO, then wired headset, then
     * the user's earpiece or speaker choice, then the default. The route is applied only when the
     * device or the set changed, or when force is true.
     */
    public void updateAudioDeviceState(boolean force) {
        AlivcLog.i("AliRtcAudioManager", "--- updateAudioDeviceState: wired headset=" + this.wiredHeadsetPlugged + ", BT state=" + (this.bluetoothManager == null ? BluetoothState.UNINITIALIZED : this.bluetoothManager.getState()));
        AlivcLog.i("AliRtcAudioManager", "Device status: available=" + this.availableDevices + ", selected=" + this.selectedDevice + ", user selected=" + this.userSelectedDevice);
        // In the three unsettled Bluetooth states the manager is asked to update its device before
        // the state is read again below.
        if (this.bluetoothManager != null && (this.bluetoothManager.getState() == BluetoothState.HEADSET_AVAILABLE || this.bluetoothManager.getState() == BluetoothState.HEADSET_UNAVAILABLE || this.bluetoothManager.getState() == BluetoothState.DISCONNECTING)) {
            this.bluetoothManager.updateDevice();
        }

        Set<AudioDevice> newDevices = new HashSet<>();
        boolean hasBluetooth = false;
        // CONNECTING already lists a Bluetooth entry. Whether that entry is SCO or A2DP depends
        // only on the static SCO flag, not on the headset.
        if (this.bluetoothManager != null && (this.bluetoothManager.getState() == BluetoothState.CONNECTED || this.bluetoothManager.getState() == BluetoothState.CONNECTING || this.bluetoothManager.getState() == BluetoothState.HEADSET_AVAILABLE)) {
            if (BluetoothManager.isScoEnabled()) {
                newDevices.add(AudioDevice.BLUETOOTH_SCO);
            } else {
                newDevices.add(AudioDevice.BLUETOOTH_A2DP);
            }

            hasBluetooth = true;
        }

        if (this.wiredHeadsetPlugged) {
            if (this.wiredHeadsetMic) {
                newDevices.add(AudioDevice.WIRED_HEADSET);
            } else {
                newDevices.add(AudioDevice.WIRED_HEADSET_NO_MIC);
            }
        }

        // Speakerphone is always offered, and the earpiece only when no Bluetooth or wired headset
        // is present and telephony hardware exists. Example: wired headset with mic, no Bluetooth,
        // gives {WIRED_HEADSET, SPEAKER_PHONE}.
        newDevices.add(AudioDevice.SPEAKER_PHONE);
        if (!hasBluetooth && !this.wiredHeadsetPlugged && this.hasTelephonyFeature()) {
            newDevices.add(AudioDevice.EARPIECE);
        }

        // Compared before replacement; a changed set causes a re-apply below even when the chosen
        // device stays the same.
        boolean devicesChanged = !this.availableDevices.equals(newDevices);
        this.availableDevices = newDevices;
        // A Bluetooth user choice is reset to NONE when there is no Bluetooth manager or the
        // headset is reported unavailable; the A2DP check below follows the same rule.
        if (this.bluetoothManager == null && this.userSelectedDevice == AudioDevice.BLUETOOTH_SCO || this.bluetoothManager != null && this.bluetoothManager.getState() == BluetoothState.HEADSET_UNAVAILABLE && this.userSelectedDevice == AudioDevice.BLUETOOTH_SCO) {
            this.userSelectedDevice = AudioDevice.NONE;
        }

        if (this.bluetoothManager == null && this.userSelectedDevice == AudioDevice.BLUETOOTH_A2DP || this.bluetoothManager != null && this.bluetoothManager.getState() == BluetoothState.HEADSET_UNAVAILABLE && this.userSelectedDevice == AudioDevice.BLUETOOTH_A2DP) {
            this.userSelectedDevice = AudioDevice.NONE;
        }

        if (this.bluetoothManager != null) {
            // Only HEADSET_AVAILABLE triggers startAudio; CONNECTING and CONNECTED just log.
            boolean needBluetoothAudioStart = this.bluetoothManager.getState() == BluetoothState.HEADSET_AVAILABLE;
            AlivcLog.i("AliRtcAudioManager", "::audio::bluetoothManager.needBluetoothAudioStart : " + needBluetoothAudioStart + ", " + this.userSelectedDevice + "， " + this.bluetoothManager.getState());
            if (this.bluetoothManager.getState() == BluetoothState.HEADSET_AVAILABLE || this.bluetoothManager.getState() == BluetoothState.CONNECTING || this.bluetoothManager.getState() == BluetoothState.CONNECTED) {
                AlivcLog.i("AliRtcAudioManager", "::audio::Need BT audio: start=" + needBluetoothAudioStart + ", BT state=" + this.bluetoothManager.getState());
            }

            if (needBluetoothAudioStart) {
                // When startAudio fails, both Bluetooth entries are removed and the earpiece is
                // re-added under the same rule as when the set was built. devicesChanged is forced
                // true so the fallback route is applied and reported.
                if (!this.bluetoothManager.startAudio()) {
                    this.availableDevices.remove(AudioDevice.BLUETOOTH_SCO);
                    this.availableDevices.remove(AudioDevice.BLUETOOTH_A2DP);
                    if (!this.wiredHeadsetPlugged && this.hasTelephonyFeature()) {
                        this.availableDevices.add(AudioDevice.EARPIECE);
                    }

                    devicesChanged = true;
                    AlivcLog.i("AliRtcAudioManager", "::audio::bluetoothManager.startAudio() failed");
                } else {
                    AlivcLog.i("AliRtcAudioManager", "::audio::bluetoothManager.startAudio()");
                }
            }
        }

        AudioDevice newDevice = AudioDevice.NONE;
        // While Bluetooth is CONNECTING the pass ends after logging, without applying a route or
        // notifying the listener.
        if (this.bluetoothManager != null && this.bluetoothManager.getState() == BluetoothState.CONNECTING) {
            AlivcLog.i("AliRtcAudioManager", "::audio::bluetoothManager.SCO_CONNECTING.");
        } else {
            if (this.bluetoothManager != null && this.bluetoothManager.getState() == BluetoothState.CONNECTED) {
                if (BluetoothManager.isScoEnabled()) {
                    newDevice = AudioDevice.BLUETOOTH_SCO;
                } else {
                    newDevice = AudioDevice.BLUETOOTH_A2DP;
                }
            } else if (this.bluetoothManager != null && this.bluetoothManager.getState() == BluetoothState.HEADSET_AVAILABLE) {
                if (!BluetoothManager.isScoEnabled()) {
                    newDevice = AudioDevice.BLUETOOTH_A2DP;
                }
            } else if (!this.wiredHeadsetPlugged) {
                if (this.userSelectedDevice == AudioDevice.EARPIECE) {
                    newDevice = AudioDevice.EARPIECE;
                } else if (this.userSelectedDevice == AudioDevice.SPEAKER_PHONE) {
                    newDevice = AudioDevice.SPEAKER_PHONE;
                } else {
                    newDevice = this.defaultDevice;
                }
            } else if (this.wiredHeadsetMic) {
                newDevice = AudioDevice.WIRED_HEADSET;
            } else {
                newDevice = AudioDevice.WIRED_HEADSET_NO_MIC;
            }

            // The listener is notified after the apply and reads the already updated
            // selectedDevice.
            if (newDevice != this.selectedDevice || devicesChanged || force) {
                this.setAudioDeviceInternal(newDevice);
                AlivcLog.i("AliRtcAudioManager", "::audio::New device status: available=" + this.availableDevices + ", selected=" + newDevice);
                this.notifyAudioDeviceChanged(this.selectedDevice, this.availableDevices);
            }

            AlivcLog.i("AliRtcAudioManager", "--- updateAudioDeviceState done");
        }
    }

    /**
     * The listener is created once and reused across requests. Focus is requested for the voice
     * call stream with AUDIOFOCUS_GAIN. If the request throws, the listener is abandoned and
     * dropped so the next call starts fresh.
     */
    public int requestAudioFocus() {
        if (this.audioFocusListener == null) {
            this.audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(final int focusChange) {
                    AlivcLog.i("AliRtcAudioManager", "onAudioFocusChange: " + AudioCompat.focusChangeToString(focusChange));
                    // Focus handling and the listener call hold the lock, so they serialize with
                    // setListener and the other locked callbacks.
                    synchronized(lock) {
                        String focusName = "AUDIOFOCUS_INVALID";
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                                focusName = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                                focusName = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                                focusName = "AUDIOFOCUS_GAIN_TRANSIENT";
                                break;
                            // Regaining full focus in kRTC business reapplies
                            // speakerphoneOnBeforeCall; other businesses and all other focus
                            // changes only log and report.
                            case AudioManager.AUDIOFOCUS_GAIN:
                                focusName = "AUDIOFOCUS_GAIN";
                                try {
                                    if (audioBusiness == AlivcBusiness.kRTC) {
                                        setSpeakerphone(speakerphoneOnBeforeCall);
                                    }
                                } catch (Exception e) {
                                    // A failed restore skips logging and the listener callback.
                                    return;
                                }
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                focusName = "AUDIOFOCUS_LOSS";
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                focusName = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                focusName = "AUDIOFOCUS_LOSS_TRANSIENT";
                                break;
                        }

                        // Exceptions from logging or from the listener are caught and ignored
                        // here.
                        try {
                            AlivcLog.i("AliRtcAudioManager", "onAudioFocusChange: " + focusName);
                            if (listener != null) {
                                listener.onAudioFocusChanged(focusChange);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }

        try {
            // The raw AudioManager result is returned, for example AUDIOFOCUS_REQUEST_GRANTED; the
            // same listener instance is reused on repeated requests.
            int result = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            AlivcLog.i("AliRtcAudioManager", "requestAudioFocus: " + AudioCompat.requestResultToString(result));
            return result;
        } catch (Exception e) {
            AlivcLog.e("AliRtcAudioManager", "registerAudioFocusChangeListener failed, error:  " + e.toString());
            this.audioManager.abandonAudioFocus(this.audioFocusListener);
            this.audioFocusListener = null;
            return -1;
        }
    }

    /**
     * Returns AudioManager's result, or -1 when no listener was registered or abandoning threw.
     * When it throws, the field keeps the listener, so a later call tries again.
     */
    public int abandonAudioFocus() {
        try {
            // The field is read once into a local so the null check and the abandon call see the
            // same listener.
            final AudioManager.OnAudioFocusChangeListener focusListener = this.audioFocusListener;
            if (focusListener != null) {
                int result = this.audioManager.abandonAudioFocus(focusListener);
                this.audioFocusListener = null;
                return result;
            }
        } catch (Exception e) {
            AlivcLog.e("AliRtcAudioManager", "unRegisterAudioFocusChangeListener failed, error:  " + e.toString());
        }

        return -1;
    }

    /**
     * The device set is only logged; the listener receives just the route code of the device.
     */
    private void notifyAudioDeviceChanged(final AudioDevice device,final java.util.Set<AudioDevice> devices) {
        AlivcLog.i("AliRtcAudioManager", "onAudioDeviceChanged, audioDevice: " + device + ", availableAudioDevices: " + devices);
        synchronized(this.lock) {
            if (this.listener != null) {
                this.listener.onAudioRouteChanged(this.toRouteCode(device));
            }
        }
    }

    private void onWiredHeadsetChanged(boolean plugged, boolean hasMic) {
        AlivcLog.i("AliRtcAudioManager", "onWiredHeadSetChanged, plugged: " + plugged + ", mic: " + hasMic);
        // Repeats of the current plug and mic pair are dropped, which absorbs the sticky broadcast
        // that follows the start() scan.
        if (this.wiredHeadsetPlugged == plugged && this.wiredHeadsetMic == hasMic) {
            AlivcLog.i("AliRtcAudioManager", "onWiredHeadSetChanged, WiredHead status is not changed!");
        } else {
            // Both fields are stored before the device callback because updateAudioDeviceState
            // reads them. The reported device follows the new mic flag; for example, (true, true)
            // reports WIRED_HEADSET connected, which always re-routes.
            this.wiredHeadsetPlugged = plugged;
            this.wiredHeadsetMic = hasMic;
            if (hasMic) {
                this.onDeviceConnectStatusChanged(AudioDevice.WIRED_HEADSET, plugged);
            } else {
                this.onDeviceConnectStatusChanged(AudioDevice.WIRED_HEADSET_NO_MIC, plugged);
            }

        }
    }

    /**
     * States are 0 idle, 1 ringing and 2 off-hook, as mapped by the callbacks in
     * registerPhoneStateListener. Ringing and off-hook both report an interruption and set
     * pendingRestore, but only ringing snapshots the speakerphone state. An off-hook without
     * ringing therefore restores whatever setSpeakerphoneOn last recorded.
     */
    private void onPhoneStateChanged(int state) {
        AlivcLog.i("AliRtcAudioManager", "onPhoneStateChanged, state: " + state);
        switch(state) {
            case 0:
                synchronized(this.lock) {
                    if (this.listener != null) {
                        this.listener.onAudioInterrupted(false);
                    }
                }

                if (this.pendingRestore) {
                    this.pendingRestore = false;
                    // The speakerphone is restored immediately, and a second reapply of
                    // speakerphoneDesired is scheduled 2000 ms later directly on AudioManager.
                    this.setSpeakerphone(this.speakerphoneOnBeforeCall);
                    Handler handler;
                    if (this.async) {
                        handler = this.workHandler;
                    } else {
                        handler = this.mainHandler;
                    }

                    // In async mode the delayed task always goes to the work handler, otherwise to
                    // the main handler only when speakerphoneEnabled; the task re-checks
                    // speakerphoneEnabled when it runs. On the work handler, any later
                    // setSpeakerphoneOn cancels it, since that clears the queue. On the main
                    // handler only stop() does.
                    if (handler != null && (this.async || !this.async && this.speakerphoneEnabled)) {
                        Runnable restoreSpeakerphone = new Runnable() {
                            public void run() {
                                if (AliRtcAudioManager.this.speakerphoneEnabled && AliRtcAudioManager.this.audioManager != null) {
                                    AliRtcAudioManager.this.audioManager.setSpeakerphoneOn(AliRtcAudioManager.this.speakerphoneDesired);
                                }

                            }
                        };
                        handler.postDelayed(restoreSpeakerphone, 2000L);
                    }
                }
                break;
            case 1:
                synchronized(this.lock) {
                    if (this.listener != null) {
                        this.listener.onAudioInterrupted(true);
                    }
                }

                this.speakerphoneOnBeforeCall = this.audioManager.isSpeakerphoneOn();
                this.pendingRestore = true;
                break;
            case 2:
                synchronized(this.lock) {
                    if (this.listener != null) {
                        this.listener.onAudioInterrupted(true);
                    }
                }

                this.pendingRestore = true;
        }

    }

    /**
     * Reads the listener without the lock. Only music and voice-call volumes are stored, and the
     * listener always gets both latest values; for example, music changing to 7 with voice call at
     * 4 reports (7, 4).
     */
    private void onVolumeChanged(int streamType, int volume) {
        try {
            if (streamType == AudioManager.STREAM_MUSIC) {
                this.mediaVolume = volume;
            } else if (streamType == AudioManager.STREAM_VOICE_CALL) {
                this.voiceCallVolume = volume;
            }

            AudioManagerListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onAudioVolumeChanged(this.mediaVolume, this.voiceCallVolume);
            }

            AlivcLog.i("AliRtcAudioManager", "onAudioVolumeChanged, mediaVolume: " + this.mediaVolume + ", voiceCallVolume: " + this.voiceCallVolume);
        } catch (Exception e) {
            AlivcLog.i("AliRtcAudioManager", "onAudioVolumeChanged, get volume error: " + e.toString());
        }

    }

    /**
     * NONE gets 0, the initial value, since no case matches it.
     */
    private int toRouteCode(AudioDevice device) {
        int route = 0;
        switch(device) {
            case EARPIECE:
                route = 2;
                break;
            case SPEAKER_PHONE:
                route = 4;
                break;
            case BLUETOOTH_SCO:
                route = 6;
                break;
            case BLUETOOTH_A2DP:
                route = 7;
                break;
            case WIRED_HEADSET:
                route = 1;
                break;
            case WIRED_HEADSET_NO_MIC:
                route = 3;
        }

        return route;
    }

    /**
     * Construct
     *
     * @param business  business type
     * @param async  whether speakerphone changes are posted to the work handler
     */
    public AliRtcAudioManager(AlivcBusiness business, boolean async) {
        this.userSelectedDevice = AliRtcAudioManager.AudioDevice.NONE;
        this.defaultDevice = AliRtcAudioManager.AudioDevice.SPEAKER_PHONE;
        this.selectedDevice = AliRtcAudioManager.AudioDevice.NONE;
        this.availableDevices = new HashSet<>();
        this.wiredHeadsetPlugged = false;
        this.wiredHeadsetMic = false;
        this.bluetoothManager = null;
        this.audioBusiness = AlivcBusiness.kUnknown;
        this.mediaVolume = -1;
        this.voiceCallVolume = -1;
        this.lock = new Object();
        this.listener = null;
        this.wiredHeadsetReceiver = null;
        this.volumeChangeReceiver = null;
        this.phoneStateMonitor = null;
        this.audioFocusListener = null;
        AlivcLog.i("AliRtcAudioManager", "AliRtcAudioManager ctor, AlivcBusiness:" + business + " async: " + async);
        // Both the stored context and the AudioManager come from ContextUtils' application
        // context, so it must already hold a context when this runs.
        this.context = ContextUtils.getApplicationContext();
        this.audioManager = (AudioManager) ContextUtils.getApplicationContext().getSystemService("audio");
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The null checks on workHandler elsewhere let it be null; async speakerphone updates then
        // run inline.
        this.workHandler = ThreadHelper.getHandler();
        this.audioBusiness = business;
        this.async = async;
        // Music and voice call, matching the two streams VolumeChangeReceiver forwards.
        this.mediaVolume = this.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.voiceCallVolume = this.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // Taken at construction, so a mode change before start() is not reflected unless
        // setOriginalAudioMode is called.
        this.originalAudioMode = this.audioManager.getMode();
    }

    private void setAudioDeviceInternal(AliRtcAudioManager.AudioDevice device) {
        AlivcLog.i("AliRtcAudioManager", "setAudioDeviceInternal(current audio device = " + this.selectedDevice + ")-(new audio device = " + device + ")-(current devices = " + this.availableDevices.toString() + ")");
        // Stored before the speaker switch because setSpeakerphoneOn derives the audio mode from
        // selectedDevice. Every non-speaker route turns the speaker off. NONE is still stored, but
        // it only logs and changes nothing else.
        this.selectedDevice = device;
        switch(device) {
            case EARPIECE:
            case BLUETOOTH_SCO:
            case BLUETOOTH_A2DP:
            case WIRED_HEADSET:
            case WIRED_HEADSET_NO_MIC:
                this.setSpeakerphone(false);
                break;
            case SPEAKER_PHONE:
                this.setSpeakerphone(true);
                break;
            case NONE:
            default:
                AlivcLog.e("AliRtcAudioManager", "Invalid audio device selection");
        }

    }

    private void setSpeakerphone(boolean on) {
        // Normal routing path: allowAsync is true, so in async mode the update goes to the work
        // handler.
        this.setSpeakerphoneOn(on, true);
    }

    /**
     * Picks an audio mode from the flag and the selected device, then hands mode and flag to a
     * SpeakerphoneUpdater. The updater is posted to the work handler only when async and
     * allowAsync hold and the handler exists; otherwise it runs inline.
     */
    private void setSpeakerphoneOn(boolean on, boolean allowAsync) {
        AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOn start : " + on + ", async : " + allowAsync);
        // Every call overwrites this, so a later post-call restore reapplies the most recent
        // request made before the ringing snapshot or after it.
        this.speakerphoneOnBeforeCall = on;
        // Audio mode applied together with the speakerphone state; -2 leaves it unchanged.
        int mode = -2;
        if (on) {
            // Speaker on uses MODE_NORMAL when originalAudioMode is MODE_NORMAL, else
            // MODE_IN_COMMUNICATION. Turning on with any other selected device keeps -2.
            if (this.selectedDevice == AudioDevice.SPEAKER_PHONE) {
                if (this.originalAudioMode == AudioManager.MODE_NORMAL) {
                    mode = AudioManager.MODE_NORMAL;
                    AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOn, SPEAKER_PHONE, STREAM_MUSIC, currentVolume = " + this.mediaVolume);
                } else {
                    mode = AudioManager.MODE_IN_COMMUNICATION;
                    AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOn, SPEAKER_PHONE, STREAM_VOICE_CALL, currentVolume = " + this.voiceCallVolume);
                }
            }
        } else {
            // Speaker off: SCO and earpiece use MODE_IN_COMMUNICATION, A2DP uses MODE_NORMAL, and
            // a wired headset with mic reuses originalAudioMode; WIRED_HEADSET_NO_MIC and NONE
            // keep -2. Example: A2DP selected with on false gives MODE_NORMAL.
            if (this.selectedDevice == AudioDevice.BLUETOOTH_SCO) {
                mode = AudioManager.MODE_IN_COMMUNICATION;
                AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOff, BLUETOOTH, STREAM_VOICE_CALL, currentVolume = " + this.voiceCallVolume);
            }

            if (this.selectedDevice == AudioDevice.BLUETOOTH_A2DP) {
                mode = AudioManager.MODE_NORMAL;
                AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOff, BLUETOOTH, STREAM_MUSIC, currentVolume = " + this.mediaVolume);
            }

            if (this.selectedDevice == AudioDevice.WIRED_HEADSET) {
                mode = this.originalAudioMode;
                if (mode == AudioManager.MODE_NORMAL) {
                    AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOff, WIRED_HEADSET, STREAM_MUSIC, currentVolume = " + this.mediaVolume);
                } else {
                    AlivcLog.i("AliRtcAudioManager", "::audio::setSpeakerphoneOff, WIRED_HEADSET, STREAM_VOICE_CALL, currentVolume = " + this.voiceCallVolume);
                }
            }

            if (this.selectedDevice == AudioDevice.EARPIECE) {
                mode = AudioManager.MODE_IN_COMMUNICATION;
                AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOff, EARPIECE, STREAM_VOICE_CALL, currentVolume = " + this.voiceCallVolume);
            }
        }

        this.speakerphoneDesired = on;
        // Clearing the work handler discards any queued updater and any pending post-call reapply
        // there, so only this newest request runs.
        if (this.workHandler != null) {
            this.workHandler.removeCallbacksAndMessages(null);
        }

        if (this.async && allowAsync && this.workHandler != null) {
            this.workHandler.post(new SpeakerphoneUpdater(mode, this.speakerphoneDesired, this.audioManager, this));
        } else {
            (new SpeakerphoneUpdater(mode, this.speakerphoneDesired, this.audioManager, this)).run();
        }

        AlivcLog.i("AliRtcAudioManager", "setSpeakerphoneOn end, status=" + this.speakerphoneDesired + ", mode=" + mode);
    }

    private void setMicrophoneMute(boolean mute) {
        // AudioManager is called only when the state actually differs.
        if (this.audioManager.isMicrophoneMute() != mute) {
            this.audioManager.setMicrophoneMute(mute);
        }

    }

    private boolean hasTelephonyFeature() {
        // Queried anew on each call; the routing pass may ask several times.
        return this.context.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }

    private int getStreamVolume(int streamType) {
        return this.audioManager.getStreamVolume(streamType);
    }

    private void registerBluetoothHeadsetListener() {
        AlivcLog.i("AliRtcAudioManager", "registerBluetoothHeadsetListener");

        try {
            // If construction throws, bluetoothManager stays null. If start() throws, the field
            // keeps the manager whose start failed, and routing still consults it.
            this.bluetoothManager = new BluetoothManager(this.context, this, this.audioBusiness);
            this.bluetoothManager.start();
        } catch (Exception e) {
            AlivcLog.i("AliRtcAudioManager", "registerBluetoothHeadsetListener error: " + e.toString());
        }

    }

    private void unregisterBluetoothHeadsetListener() {
        AlivcLog.i("AliRtcAudioManager", "unRegisterBluetoothHeadsetListener");

        try {
            // The field is nulled only after stop() returns; if stop throws, the manager stays
            // referenced.
            if (this.bluetoothManager != null) {
                this.bluetoothManager.stop();
                this.bluetoothManager = null;
            }
        } catch (Exception e) {
            AlivcLog.i("AliRtcAudioManager", "unRegisterBluetoothHeadsetListener error: " + e.toString());
        }

    }

    private boolean hasBluetoothPermission() {
        // API 31 and above need BLUETOOTH_CONNECT, older releases BLUETOOTH. Without it start()
        // skips Bluetooth, so bluetoothManager stays null and every Bluetooth branch in routing is
        // off.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 31) {
            if (!AudioCompat.hasPermission(this.context, "android.permission.BLUETOOTH_CONNECT")) {
                AlivcLog.e("AliRtcAudioManager", "Process (pid=" + Process.myPid() + ") lacks BLUETOOTH permission, " + 31 + " API=" + sdkInt);
                return false;
            }
        } else if (!AudioCompat.hasPermission(this.context, "android.permission.BLUETOOTH")) {
            AlivcLog.e("AliRtcAudioManager", "Process (pid=" + Process.myPid() + ") lacks BLUETOOTH permission, " + "API=" + sdkInt);
            return false;
        }

        return true;
    }

    private void registerWiredHeadsetListener() {
        AlivcLog.i("AliRtcAudioManager", "registerWiredHeadsetListener");

        try {
            this.wiredHeadsetReceiver = new WiredHeadsetReceiver();
            // Receives wired headset plug and unplug broadcasts; a registration error is logged
            // and start() continues.
            IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
            this.registerReceiver(this.wiredHeadsetReceiver, filter);
        } catch (Exception e) {
            AlivcLog.i("AliRtcAudioManager", "registerWiredHeadsetListener error: " + e.toString());
        }

    }

    private void checkAndUpdateConnectedDevices() {
        AlivcLog.i("AliRtcAudioManager", "checkAndUpdateConnectedDevices");
        // getDevices needs API 23; below that, devices are learned only from later broadcasts.
        if (Build.VERSION.SDK_INT < 23) {
            AlivcLog.i("AliRtcAudioManager", "Cannot get devices list under API 21.");
        } else {
            AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            int count = devices.length;

            // Only the first wired or Bluetooth output in the list is acted on before the loop
            // stops. A Bluetooth entry ends the scan even when there is no Bluetooth manager to
            // update.
            for(int index = 0; index < count; ++index) {
                AudioDeviceInfo info = devices[index];
                if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    this.onWiredHeadsetChanged(true, true);
                    break;
                }

                if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    this.onWiredHeadsetChanged(true, false);
                    break;
                }

                if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    if (this.bluetoothManager != null) {
                        // Marking the manager HEADSET_AVAILABLE makes the routing pass that
                        // follows attempt startAudio.
                        this.bluetoothManager.setState(BluetoothState.HEADSET_AVAILABLE);
                        this.onDeviceConnectStatusChanged(AudioDevice.BLUETOOTH_SCO, true);
                    }
                    break;
                }

                if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    if (this.bluetoothManager != null) {
                        this.bluetoothManager.setState(BluetoothState.HEADSET_AVAILABLE);
                        this.onDeviceConnectStatusChanged(AudioDevice.BLUETOOTH_A2DP, true);
                    }
                    break;
                }
            }

        }
    }

    private void unregisterWiredHeadsetListener() {
        AlivcLog.i("AliRtcAudioManager", "unRegisterWiredHeadsetListener");

        try {
            if (this.wiredHeadsetReceiver != null) {
                this.unregisterReceiver(this.wiredHeadsetReceiver);
                this.wiredHeadsetReceiver = null;
            }
        } catch (Exception e) {
            AlivcLog.i("AliRtcAudioManager", "unRegisterWiredHeadsetListener error: " + e.toString());
        }

    }

    private void registerVolumeChangeListener() {
        AlivcLog.i("AliRtcAudioManager", "registerVolumeChangeListener");

        try {
            // The receiver forwards only music and voice-call stream changes; a registration error
            // is logged and start() continues.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            this.volumeChangeReceiver = new VolumeChangeReceiver();
            this.registerReceiver(this.volumeChangeReceiver, filter);
        } catch (Exception e) {
            AlivcLog.e("AliRtcAudioManager", "registerVolumeChangeListener error: " + e.toString());
        }

    }

    private void unregisterVolumeChangeListener() {
        AlivcLog.i("AliRtcAudioManager", "unRegisterVolumeChangeListener");

        try {
            if (this.volumeChangeReceiver != null) {
                this.unregisterReceiver(this.volumeChangeReceiver);
                this.volumeChangeReceiver = null;
            }
        } catch (Exception e) {
            AlivcLog.e("AliRtcAudioManager", "unRegisterVolumeChangeListener error: " + e.toString());
        }

    }

    private void registerPhoneStateListener() {
        AlivcLog.i("AliRtcAudioManager", "registerPhoneStateListener");
        // Unlike the other registrations this is not wrapped in try, so an exception from
        // TelephonyMonitor.start leaves start() by propagating.
        this.phoneStateMonitor = new TelephonyMonitor();
        this.phoneStateMonitor.start(this.context, new CallStateCallback() {
            @Override
            public void onIdle() {
                AlivcLog.i("AliRtcAudioManager", "onCallStateIdle");
                AliRtcAudioManager.this.onPhoneStateChanged(0);
            }

            @Override
            public void onRinging() {
                AlivcLog.i("AliRtcAudioManager", "onCallStateRinging");
                AliRtcAudioManager.this.onPhoneStateChanged(1);
            }

            @Override
            public void onOffhook() {
                AlivcLog.i("AliRtcAudioManager", "onCallStateOffHook");
                AliRtcAudioManager.this.onPhoneStateChanged(2);
            }
        });
    }

    private void unregisterPhoneStateListener() {
        AlivcLog.i("AliRtcAudioManager", "unRegisterPhoneStateListener");
        // The field is nulled whether or not a monitor existed, so repeated stop() calls are
        // no-ops here.
        if (this.phoneStateMonitor != null) {
            this.phoneStateMonitor.stop();
        }

        this.phoneStateMonitor = null;
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Without a context registration is silently skipped, and the receiver field still holds
        // the instance.
        if (this.context != null) {
            this.context.registerReceiver(receiver, filter);
        }

    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        if (this.context != null) {
            this.context.unregisterReceiver(receiver);
        }

    }

    /**
     * HEADSET_PLUG extras: state 1 means plugged and microphone 1 means the headset has a mic. Any
     * other value, including a missing extra defaulting to 0, counts as no. The initial sticky
     * broadcast is handled like a real change and relies on onWiredHeadsetChanged to drop
     * duplicates.
     */
    private class WiredHeadsetReceiver extends BroadcastReceiver {
        private WiredHeadsetReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            int microphone = intent.getIntExtra("microphone", 0);
            String name = intent.getStringExtra("name");
            AlivcLog.i("AliRtcAudioManager", "WiredHeadsetReceiver onReceive , state = " + (state == 0 ? "unplugged" : "plugged") + ", mic = " + (microphone == 1 ? "mic" : "no mic") + ", name = " + name + ", sb = " + this.isInitialStickyBroadcast());
            boolean plugged = state == 1;
            boolean hasMic = microphone == 1;
            AliRtcAudioManager.this.onWiredHeadsetChanged(plugged, hasMic);
        }
    }

    /**
     * Missing extras default to -1. A -1 stream type is filtered out, but a -1 volume on a music
     * or voice-call change is forwarded as is.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        private VolumeChangeReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
            if (streamType == AudioManager.STREAM_MUSIC || streamType == AudioManager.STREAM_VOICE_CALL) {
                AliRtcAudioManager.this.onVolumeChanged(streamType, volume);
            }

        }
    }
}
