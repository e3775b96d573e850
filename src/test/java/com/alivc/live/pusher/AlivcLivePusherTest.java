package com.alivc.live.pusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alivc.live.annotations.AlivcLiveMode;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AlivcLivePusher.init picks the implementation for the push mode and hands it the config; the
 * interactive one checks the licence first and reports the result to the event log (here a log
 * store on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class AlivcLivePusherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();

    @Before
    public void startLogStore() throws Exception {
        // Port 0 lets the OS choose a free port; the property below points the event log at it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Raw path and query are queued as received, still URL-encoded, for the test to poll.
            queries.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            // Length -1 sends 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Must be set before init reports anything; cleared afterwards so later tests do not
        // report here.
        System.setProperty("alivc.log.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/logstores/");
    }

    @After
    public void stopLogStore() {
        server.stop(0);
        System.clearProperty("alivc.log.endpoint");
    }

    @Test
    public void initWithoutConfigThrows() {
        assertThrows(IllegalArgumentException.class, () -> new AlivcLivePusher().init(context, null));
    }

    @Test
    public void interactiveInitStopsAtTheLicenceRefusalAndReportsIt() throws Exception {
        // Registration gives the licence check in init a result, which here is a refusal.
        AlivcLiveBase.registerSDK();
        AlivcLivePushConfig config = new AlivcLivePushConfig();
        config.setLivePushMode(AlivcLiveMode.AlivcLiveInteractiveMode);
        config.setExtraInfo("room-7");

        // with monitoring off nothing is reported; then the same refusal is reported
        config.setMonitorLevel(AlivcLivePushMonitorLevel.NONE);
        // With NONE, init still throws but sends nothing; the final empty poll proves that only
        // one report arrived.
        assertThrows(IllegalStateException.class, () -> new AlivcLivePusher().init(context, config));
        config.setMonitorLevel(AlivcLivePushMonitorLevel.ALL);
        IllegalStateException refused = assertThrows(IllegalStateException.class,
                () -> new AlivcLivePusher().init(context, config));
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("License not verified!"));

        // The report is sent off the test thread, so wait up to 10 s for it.
        String query = queries.poll(10, TimeUnit.SECONDS);
        assertTrue(query, query.startsWith("/logstores/alilive-log/track?APIVersion=0.6.0&"));
        Map<String, String> params = decode(query);
        assertEquals("license", params.get("value"));
        // 1 matches the resultCode LicenseManager keeps for the refusal.
        assertEquals("1", params.get("result"));
        assertEquals("event", params.get("topic"));
        assertEquals(context.getPackageName(), params.get("app_id"));
        assertEquals(AlivcLiveBase.getSDKVersion(), params.get("livesdkv"));
        assertEquals("Android", params.get("osn"));
        assertEquals("interactive", params.get("liveMode"));
        assertEquals("room-7", params.get("extra"));
        assertEquals(null, queries.poll(200, TimeUnit.MILLISECONDS));
    }

    /**
     * Splits each pair on its first '=' only, so values may contain '='; a bare key maps to "".
     */
    private static Map<String, String> decode(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.substring(query.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
