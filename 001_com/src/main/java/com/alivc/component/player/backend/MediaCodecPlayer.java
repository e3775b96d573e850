/*
 * Plays an audio source by decoding it with the platform MediaExtractor and MediaCodec on a
 * background thread. Each decoded PCM chunk, progress time and state change goes out through the
 * static BGMPlayerEventJNI methods. start, or prepare with auto-play, calls startPlaybackThread,
 * which builds the extractor and decoder through reinitialize and initAudioDecoder and then runs
 * decodeLoop on a new thread. pause, start and stop only set the volatile flags and pause
 * timestamps that decodeLoop polls, so control crosses threads through those fields. setDataSource
 * has to be called before playback starts, because initAudioDecoder reads uri.
 */
package com.alivc.component.player.backend;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.alivc.component.player.BGMPlayerEventJNI;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

class MediaCodecPlayer implements PlayerBackend {
    private MediaExtractor extractor = null;
    private MediaCodec codec = null;
    /**
     * Read only below Lollipop; on newer levels getInputBuffer and getOutputBuffer ask the codec
     * for each index instead.
     */
    private ByteBuffer[] outputBuffers = null;
    private ByteBuffer[] inputBuffers = null;

    private String uri;
    private boolean autoPlay = false;
    /**
     * Volatile because the caller's thread writes these flags while the decode thread reads them.
     */
    private volatile boolean loop = false;
    private volatile boolean stopped = false;
    private volatile boolean paused = false;
    private Thread playerThread = null;
    /**
     * Milliseconds, taken from the track formats scanned up to the first audio track; stays 0
     * until initAudioDecoder runs.
     */
    private long duration = 0;
    private long pauseTime = 0;
    /**
     * Total milliseconds spent paused in the current pass; decodeLoop subtracts it from elapsed
     * time so a pause does not make later frames look late.
     */
    private long pausedDuration = 0;

    /**
     * Defaults used until a track format or an output format change supplies real values.
     */
    private int sampleRate = 44100;
    private int channelCount = 2;

    MediaCodecPlayer(Context context) {

        if (!checkSupported()) {
            return;
        }
    }

    /**
     * Replaces the extractor, scans the tracks in order and stops at the first whose MIME type
     * starts with "audio", then creates, configures and starts a decoder with that track's format.
     * Duration, channel count and sample rate are copied from each scanned format that has them,
     * so the audio track's values win when it carries those keys. On any failure it sends an error
     * event and returns false.
     */
    private boolean initAudioDecoder() {
        try {
            if (extractor != null) {
                extractor.release();
            }
            extractor = new MediaExtractor();
            extractor.setDataSource(uri);

            int index = -1;

            MediaFormat format = null;
            String mime = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    mime = format.getString(MediaFormat.KEY_MIME);
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    // Microseconds become milliseconds, so 180000000 becomes 180000.
                    this.duration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    this.channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    this.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    format.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }

                if (mime.startsWith("audio")) {
                    index = i;
                    Log.d("BGMPlayerPlatformAPI", "Found audio index " + index);
                    break;
                }
            }

            if (index == -1) {
                Log.e("BGMPlayerPlatformAPI", "initAudioDecoder: Not found audio track");

                BGMPlayerEventJNI.onErrorEvent(-1,
                        "No audio track found in this data source",
                        "");
                return false;
            }
            // The extractor returns samples only from selected tracks, so the track is selected
            // before the decode loop reads data.
            extractor.selectTrack(index);
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(format, null, null, 0);
            codec.start();

            outputBuffers = codec.getOutputBuffers();
            inputBuffers = codec.getInputBuffers();

        } catch (IOException e) {
            e.printStackTrace();
            // Frees a decoder created before the failure; the extractor is kept and is replaced on
            // the next call.
            releaseCodec();
            Log.e("BGMPlayerPlatformAPI", "Exception occurred, error=" + e.toString());

            BGMPlayerEventJNI.onErrorEvent(-1, e.getMessage(), e.getLocalizedMessage());
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            releaseCodec();
            Log.e("BGMPlayerPlatformAPI", "Exception occurred, error=" + e.toString());

            BGMPlayerEventJNI.onErrorEvent(-1, e.getMessage(), e.getLocalizedMessage());
            return false;
        }

        return true;
    }

    private void releaseCodec() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    /**
     * A changed output format sets the channel count and sample rate that the frames are reported
     * with.
     */
    private int dequeueOutput(MediaCodec.BufferInfo info) {
        // The timeout is in microseconds, so each attempt waits up to 10 ms; format changes are
        // consumed here, so callers see only a buffer index or another negative status.
        int index = codec.dequeueOutputBuffer(info, 10000);
        while (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = codec.getOutputFormat();
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            index = codec.dequeueOutputBuffer(info, 10000);
        }
        return index;
    }

    /**
     * Runs only on the thread started by startPlaybackThread; errorCode 0 means no failure, and
     * any other value ends both loops.
     */
    private void decodeLoop() {
        int errorCode = 0;
        String errorMsg = "";
        // Decode until the input ends, an error occurs or playback is stopped; restart while looping
        while (true) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The clock is reset on each pass, so a looped pass is timed from its own start.
            long startTime = SystemClock.elapsedRealtime();
            while (!stopped && codec != null) {
                // While paused the loop only sleeps in 1 ms steps and feeds no input, and start()
                // later adds the paused span to pausedDuration.
                if (paused) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(1);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        errorCode = -1;
                        errorMsg = "sleep failed";
                        break;
                    }
                }
                // The timeout is in microseconds (10 ms); on a timeout the loop tries again.
                int inputIndex = codec.dequeueInputBuffer(10000);
                if (inputIndex < 0) {
                    continue;
                }
                ByteBuffer buffer = getInputBuffer(inputIndex);
                if (buffer == null) {
                    continue;
                }
                buffer.clear();

                // The sample time is read before advance, so it belongs to the sample about to be
                // queued.
                int sampleSize = extractor.readSampleData(buffer, 0);
                long sampleTimeUs = extractor.getSampleTime();
                if (sampleSize <= 0) {
                    // End of input
                    break;
                }
                // Input is queued with presentation time 0 and no flags; when the decoder reports
                // 0 for the output, the extractor's sample time is used below instead.
                codec.queueInputBuffer(inputIndex, 0, sampleSize, 0, 0);
                extractor.advance();

                int outputIndex = dequeueOutput(info);

                // Drains each output buffer that is ready now; a negative status, such as a
                // timeout, or an empty buffer sends control back to feeding input.
                while (outputIndex >= 0 && info.size > 0) {
                    ByteBuffer outputBuffer = getOutputBuffer(outputIndex);
                    byte[] pcmData = new byte[info.size];
                    if (outputBuffer == null) {
                        errorCode = -4;
                        errorMsg = "getOutputBuffer pcmData failed";
                        break;
                    }
                    outputBuffer.get(pcmData);
                    // clear resets position and limit before the buffer goes back to the codec.
                    outputBuffer.clear();

                    // play
                    long presentationTimeUs = info.presentationTimeUs;
                    if (presentationTimeUs == 0) {
                        presentationTimeUs = sampleTimeUs;
                    }
                    long presentationTimeMs = presentationTimeUs / 1000;

                    // Paces output in real time. A frame at 2000 ms, with 1500 ms elapsed and 200
                    // ms of that paused, gives 2000 - (1500 - 200) = 700 ms of sleep; a late frame
                    // (delay ≤ 0) is sent at once.
                    long delayMs = presentationTimeMs - (SystemClock.elapsedRealtime() - startTime - pausedDuration);
                    if (delayMs > 0) {
                        SystemClock.sleep(delayMs);
                    }

                    // notify progress
                    BGMPlayerEventJNI.onPlayProgressEvent(presentationTimeMs);

                    // notify audio
                    byte[][] audios = new byte[1][];
                    audios[0] = pcmData;
                    // The frame count per channel takes 2 bytes per sample: 4096 bytes in stereo
                    // give 4096 / 2 / 2 = 1024.
                    BGMPlayerEventJNI.onRenderAudioFrameEvent(audios,
                            presentationTimeUs, 1,
                            info.size / channelCount / 2, channelCount, sampleRate);

                    // The buffer goes back to the decoder unrendered, since the PCM was already
                    // copied into pcmData.
                    codec.releaseOutputBuffer(outputIndex, false);

                    outputIndex = dequeueOutput(info);
                }
            }
            // The decoder is stopped and released at the end of every pass, so a looped pass needs
            // reinitialize to build a new one.
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }

            if (errorCode != 0) {
                // error
                BGMPlayerEventJNI.onErrorEvent(errorCode, errorMsg, "");
                break;
            }

            // Loop or ended
            if (!loop || stopped) {
                break;
            }
            // When reinitialize fails, an error event was already sent and playback ends.
            if (!reinitialize()) {
                errorCode = -1;
                break;
            }
        }
        // State event 6 is sent only when the loop ended with a nonzero error code and stop was
        // not requested.
        if (!stopped && errorCode != 0) {
            BGMPlayerEventJNI.onStateChangedEvent(6);
        }
    }

    /**
     * Clears the stop, pause and pause-timing state before building a new extractor and decoder,
     * so both the first start and each loop pass begin with a fresh clock.
     */
    private boolean reinitialize() {
        paused = false;
        stopped = false;
        pauseTime = 0;
        pausedDuration = 0;
        return initAudioDecoder();
    }

    /**
     * Returns while a previous thread is still playing; otherwise waits for it to finish before
     * reusing the shared extractor and codec fields.
     */
    private void startPlaybackThread() {
        if (playerThread != null && playerThread.isAlive() && !stopped) {
            return;
        }
        // A thread that was told to stop but is still running is joined here, so its loop releases
        // the codec before new fields are built.
        if (playerThread != null) {
            try {
                playerThread.join();
                playerThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();

                Log.e("BGMPlayerPlatformAPI", "player thread joined failed");
                BGMPlayerEventJNI.onErrorEvent(-1, "Thread joined failed", "");
            }
        }
        if (!reinitialize()) {
            Log.e("BGMPlayerPlatformAPI", "reset player failed");
            return;
        }
        // The thread reports state 3, then runs decodeLoop; an exception that escapes the loop is
        // reported as an error event.
        playerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Notify player started/resumed
                BGMPlayerEventJNI.onStateChangedEvent(3);

                try {
                    decodeLoop();
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e("BGMPlayerPlatformAPI", "player thread joined failed");
                    BGMPlayerEventJNI.onErrorEvent(-1, e.getMessage(), e.getLocalizedMessage());
                }
            }
        }, "BGMPlayerPlatformAPI");
        playerThread.start();
    }

    /**
     * From Lollipop on, the buffer comes from the codec by index; older levels index the arrays
     * captured in initAudioDecoder.
     */
    private ByteBuffer getInputBuffer(int inputIndex) {
        ByteBuffer buffer;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buffer = codec.getInputBuffer(inputIndex);
        } else {
            buffer = inputBuffers[inputIndex];
        }

        return buffer;
    }

    /**
     * Same API-level split as getInputBuffer, applied to output buffers.
     */
    private ByteBuffer getOutputBuffer(int outputIndex) {
        ByteBuffer buffer;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buffer = codec.getOutputBuffer(outputIndex);
        } else {
            buffer = outputBuffers[outputIndex];
        }

        return buffer;
    }

    public boolean checkSupported() {
        return true;
    }

    @Override
    public void setListenerHandler(long listenerHandle) {
        // The handle goes to the static event bridge rather than being kept on this instance.
        BGMPlayerEventJNI.setListenerHandler(listenerHandle);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setDataSource(String uri) {
        // Read only when the extractor is next built, so a new uri takes effect with the next
        // playback thread.
        this.uri = uri;
    }

    @Override
    public void prepare() {
        // Without auto-play, prepare does nothing, and start builds the decoder later.
        if (this.autoPlay) {
            startPlaybackThread();
        }
    }

    @Override
    public long getDuration() {
        // Stays 0 until a playback thread has initialized the decoder.
        return duration;
    }

    @Override
    public void start() {
        // Resuming adds the paused span instead of starting a thread: paused at 5000 ms and
        // resumed at 5800 ms adds 800.
        if (paused) {
            paused = false;
            pausedDuration += SystemClock.elapsedRealtime() - pauseTime;
            BGMPlayerEventJNI.onStateChangedEvent(3);
            return;
        }

        // new player thread
        startPlaybackThread();
    }

    @Override
    public void pause() {
        // Only sets the flag; the decode thread sees it on its next input pass and holds there.
        paused = true;
        pauseTime = SystemClock.elapsedRealtime();

        BGMPlayerEventJNI.onStateChangedEvent(4);
    }

    @Override
    public void stop() {
        // Setting stopped makes decodeLoop leave its inner loop and skip looping; the thread is
        // not joined here, but in startPlaybackThread later.
        paused = false;
        pauseTime = 0;
        pausedDuration = 0;
        stopped = true;

        BGMPlayerEventJNI.onStateChangedEvent(5);
    }

    @Override
    public void setLoop(boolean loop) {
        // decodeLoop reads this at the end of each pass, so a change during playback takes effect
        // when the current pass ends.
        this.loop = loop;
    }
}
