package com.alivc.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.alivc.rtc.loader.LoaderConfig;
import com.alivc.rtc.loader.NativeLoader;
import com.alivc.rtc.log.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.model.SophonViewStatus;
import org.webrtc.sdk.SophonSurfaceChange;
import org.webrtc.sdk.SophonTextureView;
import org.webrtc.utils.AlivcLog;

@RunWith(RobolectricTestRunner.class)
public class AliRtcEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startUnloaded() {
        if (AliRtcEngine.mInstance != null) {
            AliRtcEngine.mInstance.destroy();
        }
        NativeLoader.loaded = false;
        AliRtcEngine.enableH5Modle = 0;
        AliRtcEngineImpl.nativeSetH5CompatibleMode(0);
    }

    @After
    public void destroyEngine() {
        startUnloaded();
    }

    @Test
    public void getInstanceKeepsOneEngineUntilDestroy() {
        AliRtcEngine first = AliRtcEngine.getInstance(context);
        assertNotNull(first);
        assertSame(first, AliRtcEngine.getInstance(context, "{\"user_specified_appid\":\"app1\"}"));

        first.destroy();
        AliRtcEngine second = AliRtcEngine.getInstance(context, "");
        assertNotNull(second);
        assertNotSame(first, second);
    }

    @Test
    public void h5ModeIsCachedBeforeLoadingAndHandedToTheEngineAfter() {
        assertEquals(0, AliRtcEngine.setH5CompatibleMode(1));
        assertEquals(1, AliRtcEngine.getH5CompatibleMode());

        AliRtcEngine.getInstance(context);
        // loaded now: the engine answers, and it got the cached flag
        assertEquals(1, AliRtcEngine.getH5CompatibleMode());

        AliRtcEngine.setH5CompatibleMode(0);
        assertEquals(0, AliRtcEngine.getH5CompatibleMode());
        assertEquals(1, AliRtcEngine.enableH5Modle);
    }

    @Test
    public void versionAndErrorDescriptionComeFromTheEngineOnceLoaded() {
        int invalidParam = AliRtcEngine.AliEngineLiveTranscodingErrorCode.AliEngineLiveTranscodingErrorInvalidParam.getValue();
        assertEquals("6.6.0", AliRtcEngine.getSdkVersion());
        assertEquals("", AliRtcEngine.getErrorDescription(invalidParam));

        AliRtcEngine.getInstance(context);
        assertEquals("6.6.0", AliRtcEngine.getSdkVersion());
        assertEquals("AliEngineLiveTranscodingErrorInvalidParam", AliRtcEngine.getErrorDescription(invalidParam));
        assertEquals("", AliRtcEngine.getErrorDescription(12345));
    }

    @Test
    public void loaderReadsBackTheStateItSaved() {
        AliRtcEngine.getInstance(context);
        // the load saved joined=false; a later load (library already in) restores it
        NativeLoader.config = new LoaderConfig();
        NativeLoader.config.setJoined(true);
        NativeLoader.loadLibrary(context, "");
        assertFalse(NativeLoader.config.getJoined());
    }

    @Implements(AlivcLog.class)
    public static class ShadowNativeLogLevel {
        static int level = -1;
        static String appId;

        @Implementation
        protected static void nativeChangeLogLevel(int newLevel) {
            level = newLevel;
        }

        @Implementation
        protected static void nativeSetUploadAppID(String newAppId) {
            appId = newAppId;
        }
    }

    @Test
    @Config(shadows = ShadowNativeLogLevel.class)
    public void logSettingsMadeBeforeLoadAreHandedOnAtLoad() {
        AliRtcEngine.setLogLevel(AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelWarn);
        LogWrapper.setUploadAppId("app1");
        assertEquals(-1, ShadowNativeLogLevel.level);
        assertNull(ShadowNativeLogLevel.appId);

        AliRtcEngine.getInstance(context);
        assertEquals(AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelWarn.getValue(), ShadowNativeLogLevel.level);
        assertEquals("app1", ShadowNativeLogLevel.appId);
        LogWrapper.logLevel = AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelInfo.getValue();
        LogWrapper.uploadAppId = "";
    }

    @Test
    public void renderTextureViewReportsItsSurfaceEventsToTheListener() {
        TextureView view = AliRtcEngine.getInstance(context).createRenderTextureView(context);
        assertTrue(view instanceof SophonTextureView);
        SophonTextureView sink = (SophonTextureView) view;
        List<String> events = new ArrayList<>();
        List<Surface> created = new ArrayList<>();
        sink.setListener(new SophonSurfaceChange() {
            @Override
            public void onsurfaceCreated(Surface surface, int width, int height, SophonViewStatus status) {
                events.add("created " + (surface == sink.getSurface()) + " " + status.uId);
                created.add(surface);
            }

            @Override
            public void onSurfaceChange(Surface surface, int width, int height, SophonViewStatus status) {
                events.add("changed " + width + "x" + height);
            }

            @Override
            public void onSurfaceDestroyed(Surface surface, SophonViewStatus status) {
                events.add("destroyed " + (surface != null && surface == created.get(0)) + " " + status.uId);
            }
        });
        SophonViewStatus status = new SophonViewStatus();
        status.setUid("user1");
        status.setVideoCanvas(new AliRtcEngine.AliRtcVideoCanvas());
        sink.setSophonViewStatus(status);

        SurfaceTexture texture = new SurfaceTexture(0);
        sink.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 360);
        sink.getSurfaceTextureListener().onSurfaceTextureSizeChanged(texture, 1280, 720);
        sink.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture);
        assertEquals(List.of("created true user1", "changed 1280x720", "destroyed true user1"), events);
        assertTrue(!status.isAddDisplayWindow && sink.getSurface() == null);
    }
}
