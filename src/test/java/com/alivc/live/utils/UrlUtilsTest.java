package com.alivc.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RTC push and play URLs carry the channel in the path and the auth parameters in the query. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void parsesChannelAndAuthParametersOfAPushUrl() {
        HashMap<String, String> params = UrlUtils.parseUrlParams(
                UrlUtils.formatUrl(" artc://live.example/push/room_1?sdkAppId=app&userId=u-7&timestamp=1700000000&token=a%2Bb "));

        assertEquals("room_1", UrlUtils.getChannelId(params));
        assertEquals("u-7", params.get("userId"));
        assertEquals("a+b", params.get("token"));
        long timestamp = UrlUtils.parseLong(params.get("timestamp"));
        assertEquals(1700000000L, timestamp);
        assertTrue(UrlUtils.checkAuthParams("room_1", "u-7", "app", "a+b", timestamp));
        assertTrue(UrlUtils.isValidId("room_1"));
    }

    @Test
    public void rejectsMissingOrMalformedParameters() {
        HashMap<String, String> params = UrlUtils.parseUrlParams("artc://live.example/push/?userId=u&timestamp=soon");

        assertEquals(null, UrlUtils.getChannelId(params));
        assertEquals(0, UrlUtils.parseTimestamp(params.get("timestamp")));
        assertFalse(UrlUtils.isValidParams("room", "u", "app", "token", 0));
        assertFalse(UrlUtils.isValidParams("room", "u", null, "token", 5));
        assertFalse(UrlUtils.isValidId("room 1"));
    }
}
