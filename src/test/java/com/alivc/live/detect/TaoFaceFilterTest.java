package com.alivc.live.detect;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.alivc.component.custom.AlivcLivePushCustomDetect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TaoFaceFilterTest {
    @Test
    public void detectorStartsOnItsModelsAndGetsTheFrameGeometry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The detector finds its three models under these names in the app's files directory;
        // SD_DIR is emptied before the filter is built.
        ReflectionHelpers.setStaticField(TaoFaceFilter.class, "SD_DIR", "");
        for (String model : new String[]{"ldClassifier.jpg", "fdmodel.jpg", "fa68_37v2_0308_5.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), model))) {
                out.write(new byte[]{1, 2, 3});
            }
        }

        AlivcLivePushCustomDetect detect = new TaoFaceFilter(context);
        detect.customDetectCreate();
        // After the handle come format 0, a 720x1280 frame and rotation 90, which the shadow
        // should record in the same order.
        detect.customDetectProcess(1234L, 0, 720, 1280, 90, 0);

        // The JNI singleton is shadowed, so the frame the detector forwarded is read back from the
        // shadow.
        ShadowTaoFaceJNI library = Shadow.extract(TaoFaceJNI.getInstance());
        // format, width, height, rotation
        assertArrayEquals(new int[]{0, 720, 1280, 90}, library.getLastFrame());
        detect.customDetectDestroy();
    }
}
