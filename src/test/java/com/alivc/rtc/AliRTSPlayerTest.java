package com.alivc.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.alirtcInterface.ErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliRTSPlayerTest {
    private static final String URL = "artc://127.0.0.1/live/stream1";
    private final List<String> events = new ArrayList<>();
    private AliRTSPlayer player;

    @Before
    public void setUp() {
        player = AliRTSPlayer.create(RuntimeEnvironment.getApplication(), "");
        player.setPlayerEventListener(new AliRTSPlayerEventListener() {
            @Override
            public void onPlayError(int errCode, String desc) {
                events.add("error " + errCode + " " + desc);
            }

            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onRenderingStart() {
                events.add("renderingStart");
            }

            @Override
            public void onSEIMetaDataReceived(String userId, byte[] sNet, long pts) {
            }
        });
    }

    private static AliRTSPlayer.AliRTSPlayerConfig config(String url) {
        AliRTSPlayer.AliRTSPlayerConfig config = new AliRTSPlayer.AliRTSPlayerConfig();
        config.rtsUrl = url;
        return config;
    }

    private int play(String url) {
        int ret = player.start(config(url));
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    @Test
    public void playReportsPreparedThenRenderingStartAndStopEndsIt() {
        assertEquals(0, play(URL));
        assertEquals(Arrays.asList("prepared", "renderingStart"), events);

        // A stop before the player has called back leaves the listener silent.
        events.clear();
        assertEquals(0, player.start(config(URL)));
        assertEquals(0, player.stop());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void malformedUrlReportsPlayError() {
        assertEquals(-1, play("rtmp://127.0.0.1/live"));
        assertEquals(Collections.singletonList("error " + ErrorCodeEnum.ERR_JOIN_BAD_CHANNEL + " invalid url: rtmp://127.0.0.1/live"), events);
    }

    @Test
    public void destroyFreesTheHandleSoPlayIsRefused() {
        player.destroy();
        assertEquals(-1, play(URL));
        assertTrue(events.isEmpty());
    }
}
