package com.alivc.live.pusher.logreport.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event log goes out as GETs to the log store; here the store is a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LogSenderTest {
    private HttpServer server;
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger status = new AtomicInteger(200);

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; the real one is read back for the endpoint property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        // Set before any send and cleared after each test, so the endpoint never leaks into other
        // tests.
        System.setProperty("alivc.log.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/logstores/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("alivc.log.endpoint");
    }

    @Test
    public void sendsEventAsQueryOfTheLogstore() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", "startPush");
        params.put("url", "rtmp://a b");
        // send is expected to finish its request before returning; the assertions below do not
        // wait.
        LogSender.send("live_push", params);

        assertEquals(1, queries.size());
        assertEquals("/logstores/live_push/track?APIVersion=0.6.0&event=startPush&url=rtmp%3A%2F%2Fa+b", queries.get(0));
    }

    @Test
    public void failedSendIsKeptAndResentWithCacheFlagThenDropped() {
        status.set(500);
        LogSender.send("store", Collections.singletonMap("n", "1"));
        // the queued one is retried (and fails) before the new one waits behind it
        LogSender.send("store", Collections.singletonMap("n", "2"));
        LogSender.send("store", Collections.singletonMap("n", "3"));
        LogSender.send("store", Collections.singletonMap("n", "4"));
        // Each send retries only the queue head, so four sends make four requests.
        assertEquals(4, queries.size());
        assertTrue(queries.get(1).endsWith("n=1&cache=true"));
        assertTrue(queries.get(3).endsWith("n=1&cache=true"));

        // 1 and 2 were queued through three failed sends and are dropped; the server is back and
        // the rest drain in order
        status.set(200);
        queries.clear();
        LogSender.send("store", Collections.singletonMap("n", "5"));
        // Cutting at the first "&" drops the leading APIVersion parameter. Entry 5 also carries
        // cache=true because it went out behind queued ones.
        assertEquals(List.of("n=3&cache=true", "n=4&cache=true", "n=5&cache=true"),
                queries.stream().map(q -> q.substring(q.indexOf("&") + 1)).toList());
    }
}
