package com.alivc.live.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alivc.component.custom.AlivcLivePushCustomFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class TaoBeautyFilterTest {
    @Test
    public void filterProcessesTheTextureWithItsSizeAndLevelsInTheLibrarySlots() {
        AlivcLivePushCustomFilter filter = new TaoBeautyFilter();
        filter.customFilterCreate();
        ShadowTaoBeautyJNI library = Shadow.extract(TaoBeautyJNI.getInstance());

        // The filter places its own 1.5 in the third slot and shifts the inputs after it one slot
        // right, so the seventh input, 0.7, never reaches the library.
        filter.customFilterUpdateParam(0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f);
        // buffing, white, bright (the filter's own), pink, cheek pink, thin face, shorten face
        assertArrayEquals(new float[]{0.1f, 0.2f, 1.5f, 0.3f, 0.4f, 0.5f, 0.6f}, library.getParams(), 0f);

        // The filter hands back the texture id it was given.
        assertEquals(7, filter.customFilterProcess(7, 720, 1280, 0));
        assertArrayEquals(new int[]{720, 1280}, library.getLastFrameSize());

        filter.customFilterSwitch(false);
        assertFalse(library.isOn());
        filter.customFilterDestroy();

        // A frame after destroy no longer reaches the library.
        filter.customFilterProcess(7, 360, 640, 0);
        assertArrayEquals(new int[]{720, 1280}, library.getLastFrameSize());
    }
}
