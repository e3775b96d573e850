package com.alivc.live.pusher;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AlivcLivePusher.init picks the implementation for the push mode and hands it the config. */
@RunWith(RobolectricTestRunner.class)
public class AlivcLivePusherTest {

    @Test
    public void initWithoutConfigThrows() {
        assertThrows(IllegalArgumentException.class,
                () -> new AlivcLivePusher().init(RuntimeEnvironment.getApplication(), null));
    }
}
