package com.aliyun.loader;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.SourceBase;
import com.aliyun.player.source.UrlSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the player library's native preload engine (the natives of MediaLoaderV2). Each
 * task really opens its source on a worker thread and reads it to the end: a file path, a file://
 * URL or an http URL on this machine (127.0.0.1, localhost). It then calls back onCompleted, or
 * onError with the reason when the source cannot be opened or read; cancel stops the task and
 * calls back onCanceled. Pause holds the reading until resume. Other hosts are not reached: such a
 * source reports an error.
 */
@Implements(MediaLoaderV2.class)
public class ShadowMediaLoaderV2 {

    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private static final Map<String, Task> sTasks = new ConcurrentHashMap<>();

    private static final class Task implements Runnable {
        final String id;
        final SourceBase source;
        final String urlOrVid;
        volatile boolean canceled;
        boolean paused;

        Task(String id, SourceBase source) {
            this.id = id;
            this.source = source;
            this.urlOrVid = source instanceof UrlSource ? ((UrlSource) source).getUri() : "";
        }

        @Override
        public void run() {
            try (InputStream in = open()) {
                byte[] buffer = new byte[8192];
                while (true) {
                    synchronized (this) {
                        while (paused && !canceled) {
                            wait();
                        }
                    }
                    if (canceled || in.read(buffer) < 0) {
                        break;
                    }
                }
                if (!canceled) {
                    callback("onCompleted", ClassParameter.from(String.class, id),
                            ClassParameter.from(String.class, urlOrVid));
                }
            } catch (IOException | RuntimeException e) {
                if (!canceled) {
                    callback("onError", ClassParameter.from(String.class, id),
                            ClassParameter.from(String.class, urlOrVid),
                            ClassParameter.from(int.class, ErrorCode.ERROR_UNKNOWN.getValue()),
                            ClassParameter.from(String.class, String.valueOf(e.getMessage())));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private InputStream open() throws IOException {
            if (!(source instanceof UrlSource) || urlOrVid == null || urlOrVid.isEmpty()) {
                throw new IOException("no URL to load (video-id sources need the play service)");
            }
            if (!urlOrVid.contains("://")) {
                return new FileInputStream(urlOrVid);
            }
            URI uri = URI.create(urlOrVid);
            if ("file".equals(uri.getScheme())) {
                return new FileInputStream(new File(uri));
            }
            String host = uri.getHost();
            if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                    && ("127.0.0.1".equals(host) || "localhost".equals(host))) {
                return new URL(urlOrVid).openStream();
            }
            throw new IOException("host not reachable from here: " + host);
        }
    }

    private static void callback(String name, ClassParameter<?>... args) {
        ReflectionHelpers.callStaticMethod(MediaLoaderV2.class, name, args);
    }

    @Implementation
    protected static String nAddTask(Object mediaLoaderTask) {
        PreloadTask preloadTask = (PreloadTask) mediaLoaderTask;
        Task task = new Task("preload-" + sNextId.getAndIncrement(), preloadTask.getSource());
        sTasks.put(task.id, task);
        Thread worker = new Thread(task, "preload " + task.id);
        worker.setDaemon(true);
        worker.start();
        return task.id;
    }

    @Implementation
    protected static void nCancelTask(String taskId) {
        Task task = sTasks.remove(taskId);
        if (task == null) {
            return;
        }
        synchronized (task) {
            task.canceled = true;
            task.notifyAll();
        }
        callback("onCanceled", ClassParameter.from(String.class, taskId),
                ClassParameter.from(String.class, task.urlOrVid));
    }

    @Implementation
    protected static void nPauseTask(String taskId) {
        Task task = sTasks.get(taskId);
        if (task != null) {
            synchronized (task) {
                task.paused = true;
            }
        }
    }

    @Implementation
    protected static void nResumeTask(String taskId) {
        Task task = sTasks.get(taskId);
        if (task != null) {
            synchronized (task) {
                task.paused = false;
                task.notifyAll();
            }
        }
    }
}
