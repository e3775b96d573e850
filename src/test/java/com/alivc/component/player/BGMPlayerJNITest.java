package com.alivc.component.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.os.SystemClock;

import com.alivc.live.pusher.AlivcLivePushBGMListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** The push engine plays background music through BGMPlayerJNI; events reach the pusher's BGM listener. */
@RunWith(RobolectricTestRunner.class)
public class BGMPlayerJNITest {
    /**
     * Sample rate of the generated WAV: 500 ms gives 4000 samples.
     */
    private static final int RATE = 8000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Synchronized because listener events arrive on the player's thread while the test thread
     * reads them.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<long[]> progress = Collections.synchronizedList(new ArrayList<>());
    /** What the app does on a progress event (called on the player's thread). */
    private volatile Consumer<long[]> onProgress = p -> { };

    @Before
    public void createPlayerAsTheEngineDoes() {
        AlivcLivePushBGMListener listener = new AlivcLivePushBGMListener() {
            public void onStarted() { events.add("started"); }
            public void onStopped() { events.add("stopped"); }
            public void onPaused() { events.add("paused"); }
            public void onResumed() { events.add("resumed"); }
            public void onProgress(long cur, long total) {
                progress.add(new long[]{cur, total});
                onProgress.accept(new long[]{cur, total});
            }
            public void onCompleted() { events.add("completed"); }
            public void onDownloadTimeout() { events.add("timeout"); }
            public void onOpenFailed() { events.add("openFailed"); }
        };
        BGMPlayerJNI.setContext(RuntimeEnvironment.getApplication());
        // The engine refers to the listener by the handle that register returns.
        BGMPlayerJNI.createBGMPlayerInstance(BGMListenerHandles.register(listener), false);
        // Auto-play is off, so nothing plays until a test calls start. Only one test turns it on.
        BGMPlayerJNI.setAutoPlay(false);
    }

    /** Writes a mono 16-bit WAV of the given length; the device's extractor serves its PCM track. */
    private String writeWav(int ms) throws Exception {
        // For 500 ms: 8000 * 500 / 1000 = 4000 samples, or 8000 bytes of 16-bit PCM.
        int samples = RATE * ms / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            // A 440 Hz sine at amplitude 8000, well within the 16-bit range.
            pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // 44-byte header: RIFF size is 36 plus the data bytes, then PCM format 1, one channel,
        // byte rate RATE*2, block align 2 and 16 bits.
        header.put("RIFF".getBytes()).putInt(36 + pcm.capacity()).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.capacity());
        File file = folder.newFile("bgm.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm.array());
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", RATE, 1);
        format.setLong(MediaFormat.KEY_DURATION, ms * 1000L);
        // Robolectric's extractor serves only tracks added this way. The 500 ms duration asserted
        // later comes from this format.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, pcm.array());
        return file.getPath();
    }

    private void await(String event) {
        // Polls for up to 5 s, then fails with the events seen so far.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!events.contains(event) && System.nanoTime() < end) {
            sleep(10);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void playsPausesResumesAndCompletesPacedToTheClock() throws Exception {
        BGMPlayerJNI.setUrlSource(writeWav(500));
        BGMPlayerJNI.setLoop(false);
        BGMPlayerJNI.prepare();
        // Pauses from inside the first progress event, on the player's thread, so the pause comes
        // early in the track.
        onProgress = p -> {
            if (progress.size() == 1) {
                BGMPlayerJNI.pause();
            }
        };
        long begin = SystemClock.elapsedRealtime();
        BGMPlayerJNI.start();
        await("paused");
        // Two 50 ms windows with no new progress show that playback really stopped.
        sleep(50);
        int atPause = progress.size();
        sleep(50);
        assertEquals("no progress while paused", atPause, progress.size());
        BGMPlayerJNI.start();
        await("completed");

        // A start after a pause is reported as resumed, not as started.
        assertEquals(Arrays.asList("started", "paused", "resumed", "completed"), events);
        assertEquals(500, BGMPlayerJNI.getDuration());
        long[] last = progress.get(progress.size() - 1);
        assertEquals(500, last[1]);
        // The last progress falls within the final 100 ms of the 500 ms track.
        assertTrue("ends near the end: " + last[0], last[0] >= 400 && last[0] <= 500);
        // Robolectric's clock is the device clock here: the player waited for each frame's time.
        assertTrue(SystemClock.elapsedRealtime() - begin >= last[0]);
        assertTrue(ShadowBGMPlayerEventJNI.audioBytes > 0);
    }

    @Test
    public void loopRestartsUntilStopped() throws Exception {
        BGMPlayerJNI.setUrlSource(writeWav(200));
        BGMPlayerJNI.setLoop(true);
        boolean[] restarted = {false};
        onProgress = p -> {
            // The first event has nothing before it and compares with itself, so it never counts
            // as a restart.
            long[] previous = progress.size() > 1 ? progress.get(progress.size() - 2) : p;
            // A lower position than the one before means the loop went back to the start.
            if (p[0] < previous[0]) {
                restarted[0] = true;
                BGMPlayerJNI.stop();
            }
        };
        BGMPlayerJNI.start();
        await("stopped");
        // Gives any late event after stop time to show up in the list.
        sleep(50);

        assertTrue("position went back to the start", restarted[0]);
        // A loop restart adds no completed event and no second started event.
        assertEquals(Arrays.asList("started", "stopped"), events);
    }

    @Test
    public void startWhileAutoPlayIsPlayingReturnsAtOnce() throws Exception {
        BGMPlayerJNI.setUrlSource(writeWav(1000));
        BGMPlayerJNI.setLoop(false);
        BGMPlayerJNI.setAutoPlay(true);
        BGMPlayerJNI.prepare();
        await("started");
        long begin = System.nanoTime();
        BGMPlayerJNI.start();
        // start on a track that is already playing must return within 0.5 s, not wait for the 1 s
        // track to end.
        assertTrue("start waited for the track to end", System.nanoTime() - begin < 500_000_000L);
        BGMPlayerJNI.stop();
        await("stopped");
        assertEquals(Arrays.asList("started", "stopped"), events);
    }

    @Test
    public void missingFileReportsOpenFailure() {
        BGMPlayerJNI.setUrlSource(new File(folder.getRoot(), "missing.mp3").getPath());
        // There is no prepare: start opens the file itself and reports the failure before it
        // returns.
        BGMPlayerJNI.start();
        assertEquals(Arrays.asList("openFailed"), events);
    }
}
