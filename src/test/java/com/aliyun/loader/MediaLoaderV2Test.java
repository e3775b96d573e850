package com.aliyun.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PreloadConfig;
import com.aliyun.player.source.UrlSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaLoaderV2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    private final OnPreloadListener listener = new OnPreloadListener() {
        @Override
        public void onError(String taskId, String urlOrVid, ErrorInfo errorInfo) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            events.add("error " + urlOrVid + " " + errorInfo.getCode() + " " + errorInfo.getMsg());
        }

        @Override
        public void onCompleted(String taskId, String urlOrVid) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            events.add("completed " + urlOrVid);
        }

        @Override
        public void onCanceled(String taskId, String urlOrVid) {
            events.add("canceled " + urlOrVid);
        }
    };

    private String add(String uri) {
        UrlSource source = new UrlSource();
        source.setUri(uri);
        return MediaLoaderV2.getInstance().addTask(new PreloadTask(source, new PreloadConfig()), listener);
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void fileCompletesAndMissingFileErrors() throws Exception {
        File video = tmp.newFile("clip.mp4");
        Files.write(video.toPath(), new byte[20000]);
        add(video.getPath());
        awaitEvents(1);
        assertEquals("completed " + video.getPath(), events.get(0));

        String missing = new File(tmp.getRoot(), "missing.mp4").getPath();
        add(missing);
        awaitEvents(2);
        assertTrue(events.get(1), events.get(1).startsWith("error " + missing + " " + ErrorCode.ERROR_UNKNOWN));
        assertTrue(events.get(1), events.get(1).contains("missing.mp4"));
    }

    @Test
    public void cancelStopsTheTaskAndReportsCanceled() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/live.flv";
            String id = add(url);
            try (Socket stalled = server.accept()) {
                MediaLoaderV2.getInstance().cancelTask(id);
                awaitEvents(1);
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("canceled " + url), events);
        }
    }
}
