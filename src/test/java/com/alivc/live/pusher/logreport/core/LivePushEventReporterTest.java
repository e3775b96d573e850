package com.alivc.live.pusher.logreport.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcLiveBase;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.logreport.StartPreviewReport;
import com.alivc.live.pusher.logreport.StopPreviewReport;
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

/** Pusher events go to the log store (here a server on 127.0.0.1) with the app and device fields. */
@RunWith(RobolectricTestRunner.class)
public class LivePushEventReporterTest {
    private HttpServer server;
    private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("alivc.log.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/logstores/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("alivc.log.endpoint");
    }

    @Test
    public void reportedEventReachesTheLogStoreUnlessMonitoringIsOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AlivcLivePushConfig config = new AlivcLivePushConfig();
        config.setLivePushMode(AlivcLiveMode.AlivcLiveInteractiveMode);
        config.setExtraInfo("room-7");
        LivePushEventReporter reporter = new LivePushEventReporter(context, new AlivcLivePusher(), config);

        config.setMonitorLevel(AlivcLivePushMonitorLevel.NONE);
        reporter.report(StopPreviewReport.category, StopPreviewReport.eventName, null);
        config.setMonitorLevel(AlivcLivePushMonitorLevel.ALL);
        reporter.report(StartPreviewReport.category, StartPreviewReport.eventName,
                StartPreviewReport.buildParams(new StartPreviewReport.StartPreviewInfo()));

        String query = queries.poll(10, TimeUnit.SECONDS);
        assertTrue(query, query.startsWith("/logstores/alilive-log/track?APIVersion=0.6.0&"));
        Map<String, String> params = decode(query);
        assertEquals("startPreview", params.get("value"));
        assertEquals("true", params.get("sync"));
        assertEquals("action", params.get("topic"));
        assertEquals(context.getPackageName(), params.get("app_id"));
        assertEquals(AlivcLiveBase.getSDKVersion(), params.get("livesdkv"));
        assertEquals("Android", params.get("osn"));
        assertEquals("interactive", params.get("liveMode"));
        assertEquals("room-7", params.get("extra"));
        assertEquals(null, queries.poll(200, TimeUnit.MILLISECONDS));
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.substring(query.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
