package com.aliyun.android.libqueen.aiobasic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class QueenEffectorBasic4AIOTest {
    private QueenEngine engine;

    @Test
    public void effectorRendersTheTextureAndReturnsTheEngineOutput() {
        QueenEffectorBasic4AIO effector = new QueenEffectorBasic4AIO();
        effector.init(RuntimeEnvironment.getApplication());
        effector.setBeautyParams(e -> {
            engine = e;
            e.setBeautyParam(BeautyParams.kBPSkinWhitening, 0.6f);
        });

        // no output texture can be made for an empty input: the input comes back
        assertEquals(42, effector.onProcessTexture(42, false, null, 0, 0, 0, 0, 0));

        int out = effector.onProcessTexture(42, true, null, 1280, 720, 0, 0, 0);
        assertNotEquals(42, out);
        assertEquals(engine.getAutoGenOutTextureId(), out);
        assertEquals(0.6f, Shadow.<ShadowQueenEngine>extract(engine).getBeautyParam(BeautyParams.kBPSkinWhitening), 0f);

        byte[] in = {1, 2, 3, 4, 5, 6};
        byte[] outBuffer = new byte[6];
        assertEquals(0, effector.onProcessBuffer(in, 0, outBuffer, 2, 2));
        assertArrayEquals(in, outBuffer);
        effector.release();

        // After a release, a new engine renders the same input texture again.
        effector.init(RuntimeEnvironment.getApplication());
        int again = effector.onProcessTexture(42, true, null, 1280, 720, 0, 0, 0);
        assertNotEquals(42, again);
        assertEquals(engine.getAutoGenOutTextureId(), again);
        effector.release();
    }
}
