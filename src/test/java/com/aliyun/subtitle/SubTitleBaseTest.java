package com.aliyun.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.aliyun.player.IPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubTitleBaseTest {
    @Test
    public void fitShrinksToTheVideoAspectFillKeepsTheFrame() {
        SubTitleBase.VideoDimensions fit = SubTitleBase.getVideoDimensionsWhenRenderChanged(
                1920, 1080, 1000, 1000, IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        assertEquals(1000, fit.videoDisplayWidth);
        assertEquals(562, fit.videoDisplayHeight);

        SubTitleBase.VideoDimensions fill = SubTitleBase.getVideoDimensionsWhenRenderChanged(
                1920, 1080, 1000, 1000, IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        assertEquals(1000, fill.videoDisplayHeight);

        assertFalse(SubTitleBase.getVideoDimensionsWhenRenderChanged(
                0, 1080, 1000, 1000, IPlayer.ScaleMode.SCALE_ASPECT_FIT).valid);
    }
}
