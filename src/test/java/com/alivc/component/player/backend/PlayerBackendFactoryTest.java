package com.alivc.component.player.backend;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerBackendFactoryTest {
    @Test
    public void outsidePlayerRequestFallsBackToCodecPlayerWithoutItsSdk() {
        // Asking for the outside player (true) when its SDK is absent still yields a CodecPlayer.
        assertTrue(PlayerBackendFactory.create(RuntimeEnvironment.getApplication(), true) instanceof CodecPlayer);
    }
}
