package org.webrtc.ali.voiceengine;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import org.webrtc.ali.AlivcBusiness;
import org.webrtc.utils.AlivcLog;

/**
 * Tracks the Bluetooth headset for {@link AliRtcAudioManager}: whether one is connected, and the
 * SCO link used when SCO mode is enabled. Headset connects and disconnects are reported back
 * through {@link AliRtcAudioManager#onDeviceConnectStatusChanged}, SCO link changes through
 * {@link AliRtcAudioManager#updateAudioDeviceState}.
 */
public class BluetoothManager {
    private static final String TAG = "BluetoothManager";
    /**
     * After 2 SCO starts that never reach CONNECTED, startAudio refuses. The count is reset by
     * start, by a SCO connect and by a profile connect.
     */
    private static final int MAX_SCO_CONNECTION_ATTEMPTS = 2;

    public enum BluetoothState {
        UNINITIALIZED, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, DISCONNECTING, CONNECTING, CONNECTED
    }

    // SCO (headset microphone and call audio) is used only when enabled; otherwise the headset
    // plays as A2DP media output.
    private static volatile boolean scoEnabled = false;

    private final Context context;
    private final AliRtcAudioManager audioDeviceManager;
    private final AlivcBusiness business;
    private final AudioManager audioManager;
    /**
     * Volatile because the receiver on the main thread and the callers of startAudio and
     * updateDevice read it from different threads.
     */
    private volatile BluetoothState state = BluetoothState.UNINITIALIZED;
    private int scoConnectionAttempts = 0;
    private BroadcastReceiver receiver;

    public BluetoothManager(Context context, AliRtcAudioManager audioDeviceManager, AlivcBusiness business) {
        this.context = context;
        this.audioDeviceManager = audioDeviceManager;
        this.business = business;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void setEnabled(boolean enabled) {
        AlivcLog.i(TAG, "setEnabled SCO: " + enabled);
        scoEnabled = enabled;
    }

    public static boolean isScoEnabled() {
        return scoEnabled;
    }

    public BluetoothState getState() {
        return state;
    }

    public void setState(BluetoothState state) {
        AlivcLog.i(TAG, "setState " + this.state + " -> " + state);
        this.state = state;
    }

    public void start() {
        AlivcLog.i(TAG, "start, business: " + business);
        scoConnectionAttempts = 0;
        receiver = new BluetoothReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // Registering delivers the last sticky SCO state broadcast at once; the receiver filters
        // that out.
        context.registerReceiver(receiver, filter);
        setState(BluetoothState.HEADSET_UNAVAILABLE);
    }

    public void stop() {
        AlivcLog.i(TAG, "stop, state: " + state);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // stopScoAudio acts only in CONNECTING or CONNECTED, so it has to run before the state is
        // reset to UNINITIALIZED.
        stopScoAudio();
        setState(BluetoothState.UNINITIALIZED);
    }

    /**
     * Reads the Bluetooth outputs the system offers now. A link being set up (CONNECTING) or up
     * (CONNECTED) is left alone while a headset is still there.
     */
    public void updateDevice() {
        // Before start, or after stop, device changes are ignored.
        if (state == BluetoothState.UNINITIALIZED || audioManager == null) {
            return;
        }
        boolean present = hasBluetoothOutput();
        AlivcLog.i(TAG, "updateDevice, headset present: " + present + ", state: " + state);
        if (!present) {
            setState(BluetoothState.HEADSET_UNAVAILABLE);
        } else if (state != BluetoothState.CONNECTING && state != BluetoothState.CONNECTED) {
            setState(BluetoothState.HEADSET_AVAILABLE);
        }
    }

    /**
     * Starts Bluetooth audio for an available headset. Without SCO mode the headset plays as A2DP
     * and nothing has to be set up. With SCO mode the SCO link is requested and the state goes
     * to CONNECTING until the system reports the link; false after too many failed attempts.
     */
    public boolean startAudio() {
        AlivcLog.i(TAG, "startAudio, state: " + state + ", sco: " + scoEnabled + ", attempts: " + scoConnectionAttempts);
        // CONNECTING and CONNECTED also return false, so a link already being set up is never
        // requested twice.
        if (state != BluetoothState.HEADSET_AVAILABLE) {
            return false;
        }
        if (!scoEnabled) {
            return true;
        }
        if (scoConnectionAttempts >= MAX_SCO_CONNECTION_ATTEMPTS) {
            AlivcLog.e(TAG, "startAudio, SCO connection failed " + scoConnectionAttempts + " times");
            return false;
        }
        // The attempt is counted before the request. The link itself is reported later by
        // ACTION_SCO_AUDIO_STATE_UPDATED.
        scoConnectionAttempts++;
        setState(BluetoothState.CONNECTING);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        return true;
    }

    private void stopScoAudio() {
        if (audioManager != null && (state == BluetoothState.CONNECTING || state == BluetoothState.CONNECTED)) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
    }

    private boolean hasBluetoothOutput() {
        if (!AudioCompat.runningOnMarshmallowOrHigher()) {
            // Before API 23 there is no device list. These flags say whether audio is routed to
            // Bluetooth, not only whether a headset is connected.
            return audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
        }
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                return true;
            }
        }
        return false;
    }

    private AliRtcAudioManager.AudioDevice bluetoothDevice() {
        // The device type follows the current SCO mode. If setEnabled changes between a connect
        // and its disconnect, the two reports name different devices.
        return scoEnabled ? AliRtcAudioManager.AudioDevice.BLUETOOTH_SCO : AliRtcAudioManager.AudioDevice.BLUETOOTH_A2DP;
    }

    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts still queued after stop are dropped here.
            if (state == BluetoothState.UNINITIALIZED) {
                return;
            }
            String action = intent.getAction();
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                AlivcLog.i(TAG, "SCO audio state: " + scoState + ", state: " + state);
                if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    // Only a link this class asked for is taken up. A SCO link opened elsewhere
                    // leaves the state unchanged.
                    if (state == BluetoothState.CONNECTING) {
                        scoConnectionAttempts = 0;
                        setState(BluetoothState.CONNECTED);
                        audioDeviceManager.updateAudioDeviceState(false);
                    }
                } else if (scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && !isInitialStickyBroadcast()) {
                    if (state == BluetoothState.CONNECTING || state == BluetoothState.CONNECTED) {
                        setState(BluetoothState.DISCONNECTING);
                        audioDeviceManager.updateAudioDeviceState(false);
                    }
                }
                return;
            }
            // Headset (HFP) or A2DP profile connection change.
            int connection = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            AlivcLog.i(TAG, action + " connection: " + connection + ", state: " + state);
            if (connection == BluetoothProfile.STATE_CONNECTED) {
                scoConnectionAttempts = 0;
                // A profile connect does not override a SCO link that is being set up or is
                // already up.
                if (state != BluetoothState.CONNECTING && state != BluetoothState.CONNECTED) {
                    setState(BluetoothState.HEADSET_AVAILABLE);
                }
                audioDeviceManager.onDeviceConnectStatusChanged(bluetoothDevice(), true);
            } else if (connection == BluetoothProfile.STATE_DISCONNECTED) {
                // SCO is stopped before the state changes, because stopScoAudio checks the state.
                stopScoAudio();
                setState(BluetoothState.HEADSET_UNAVAILABLE);
                audioDeviceManager.onDeviceConnectStatusChanged(bluetoothDevice(), false);
            }
        }
    }
}
