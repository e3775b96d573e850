package org.webrtc.ali.voiceengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.webrtc.ali.AlivcBusiness;
import org.webrtc.ali.ContextUtils;

/** The engine's audio device drives WebRtcAudioManager; Robolectric's AudioManager is the device. */
@RunWith(RobolectricTestRunner.class)
public class WebRtcAudioManagerTest {
    private Application app;
    private AudioManager audioManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The engine sets the app context before it creates its audio device.
        ContextUtils.initialize(app);
    }

    private WebRtcAudioManager startAudio(boolean defaultSpeaker) throws Exception {
        WebRtcAudioManager manager = new WebRtcAudioManager(7L, AlivcBusiness.kRTC.ordinal(), defaultSpeaker);
        call(manager, "updateAudioParameters", true, false);
        assertTrue((Boolean) call(manager, "init"));
        call(manager, "getAudioRecordParameters", true, 1);
        call(manager, "getAudioPlayoutParameters", true, 2);
        return manager;
    }

    private static Object call(WebRtcAudioManager manager, String name, Object... args) throws Exception {
        for (Method m : WebRtcAudioManager.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(manager, args);
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static ShadowWebRtcAudioManager engine(WebRtcAudioManager manager) {
        return Shadow.extract(manager);
    }

    @Test
    public void speakerphoneRouteFollowsDefaultAndRequestsAndEngineHearsIt() throws Exception {
        WebRtcAudioManager manager = startAudio(true);
        assertTrue(audioManager.isSpeakerphoneOn());
        int[] record = engine(manager).recordParameters;
        assertTrue(record[0] > 0 && record[1] == 1 && record[2] > 0);
        assertEquals(2, engine(manager).playoutParameters[1]);

        call(manager, "enableSpeakerphone", false);
        assertFalse(audioManager.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());

        call(manager, "enableSpeakerphone", true);
        assertTrue(audioManager.isSpeakerphoneOn());
        // 4 = speaker, 2 = earpiece
        assertEquals(Arrays.asList(4, 2, 4), engine(manager).routes);

        call(manager, "dispose");
        assertFalse("saved state comes back at stop", audioManager.isSpeakerphoneOn());
    }

    @Test
    public void defaultEarpieceStartsOnEarpiece() throws Exception {
        WebRtcAudioManager manager = startAudio(false);
        assertFalse(audioManager.isSpeakerphoneOn());
        assertEquals(Arrays.asList(2), engine(manager).routes);
    }

    @Test
    public void audioFocusIsRequestedAbandonedAndChangesReachTheEngine() throws Exception {
        WebRtcAudioManager manager = startAudio(true);
        ShadowAudioManager device = shadowOf(audioManager);

        manager.RequestAudioFocus();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAudioManager.AudioFocusRequest request = device.getLastAudioFocusRequest();
        assertNotNull(request);
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(Arrays.asList(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT), engine(manager).focusChanges);

        manager.AbandonAudioFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(request.listener, device.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void wiredHeadsetPlugSwitchesTheRoute() throws Exception {
        WebRtcAudioManager manager = startAudio(true);

        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audioManager.isSpeakerphoneOn());

        // The system's unplug broadcast names the removed headset's microphone too.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audioManager.isSpeakerphoneOn());

        // A headset without a microphone takes the sound off the speaker as well.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audioManager.isSpeakerphoneOn());
        // 1 = wired headset with microphone, 3 = without
        assertEquals(Arrays.asList(4, 1, 4, 3), engine(manager).routes);
    }

    @Test
    public void disposeBeforeTheRoutingStartRanLeavesNoRoutingBehind() throws Exception {
        WebRtcAudioManager manager = new WebRtcAudioManager(7L, AlivcBusiness.kRTC.ordinal(), true);
        call(manager, "updateAudioParameters", true, false);
        // The engine can dispose before the main thread has run the start that init posted.
        Method init = WebRtcAudioManager.class.getDeclaredMethod("init");
        Method dispose = WebRtcAudioManager.class.getDeclaredMethod("dispose");
        init.setAccessible(true);
        dispose.setAccessible(true);
        init.invoke(manager);
        dispose.invoke(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audioManager.isSpeakerphoneOn());

        // No headset watch is left running that would move the sound.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audioManager.isSpeakerphoneOn());
    }

    @Test
    public void recordPermissionIsReported() throws Exception {
        WebRtcAudioManager manager = startAudio(true);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse((Boolean) call(manager, "hasAudioRecordPermission"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue((Boolean) call(manager, "hasAudioRecordPermission"));
    }
}
