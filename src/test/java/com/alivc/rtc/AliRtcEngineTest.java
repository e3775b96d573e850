package com.alivc.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.alivc.rtc.loader.LoaderConfig;
import com.alivc.rtc.loader.NativeLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
