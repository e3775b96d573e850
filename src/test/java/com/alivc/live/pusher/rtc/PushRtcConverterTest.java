package com.alivc.live.pusher.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alivc.rtc.AliRtcAuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A room push URL carries the channel in its path and the auth parameters in its query. */
@RunWith(RobolectricTestRunner.class)
public class PushRtcConverterTest {

    @Test
    public void authInfoComesFromThePushUrlAndBadUrlsGiveNone() {
        AliRtcAuthInfo auth = PushRtcConverter.buildAuthInfo(
                "artc://live.example/push/room_1?sdkAppId=app&userId=u-7&timestamp=1700000000&token=a%2Bb", "gslb");
        assertEquals("room_1", auth.channelId);
        assertEquals("u-7", auth.userId);
        assertEquals("app", auth.appId);
        assertEquals("a+b", auth.token);
        assertEquals(1700000000L, auth.timestamp);

        // no channel in the path, a timestamp that is no number, an id with a space
        assertNull(PushRtcConverter.buildAuthInfo("artc://live.example/push/?sdkAppId=app&userId=u&timestamp=1&token=t", null));
        assertNull(PushRtcConverter.buildAuthInfo("artc://live.example/push/r?sdkAppId=app&userId=u&timestamp=soon&token=t", null));
        assertNull(PushRtcConverter.buildAuthInfo("artc://live.example/push/r?sdkAppId=app&userId=u%207&timestamp=1&token=t", null));
    }
}
