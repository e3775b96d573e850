package com.alivc.live.pusher.logreport.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN (Robolectric shadow) for the native switches of AioStatSender, whose native library is
 * not rebuilt. Web tracking (the HTTP event-log upload) is on only while the log store has been
 * pointed at a chosen address with the system property "alivc.log.endpoint", so no run uploads to
 * the address named in the code. The native stat channel stays off (the default answer, false).
 */
@Implements(AioStatSender.class)
public class ShadowAioStatSender {

    @Implementation
    protected static boolean nEnableWebTracking() {
        return System.getProperty("alivc.log.endpoint") != null;
    }
}
