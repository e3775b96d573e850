/*
 * Plays background music by decoding an audio source with MediaExtractor and MediaCodec on a
 * dedicated thread, and hands each decoded PCM buffer, along with progress and state events, to
 * native code through BGMPlayerEventJNI. pause, stop and setLoop only set volatile flags and
 * timing fields that the decode loop in doPlay polls; start either clears the pause or calls
 * playAudio. playAudio stops and joins any earlier thread, rebuilds the extractor and decoder
 * through resetPlayer and initMediaCodec, then runs doPlay. Output is paced against elapsed real
 * time minus accumulated pause time. At end of source, looping rebuilds the pipeline from the URL;
 * otherwise completion is reported unless playback was stopped or failed.
 */
package com.alivc.component.player.BGMPlayer;

import android.content.Context;
import android.media.AudioFormat;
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

class BGMPlayerPlatformAPI implements IBGMPlayer {
    private static final String TAG = "BGMPlayerPlatformAPI";
    /**
     * Timeout in microseconds (10 ms) for each dequeue call, so the loop rechecks the stop and
     * pause flags at least that often.
     */
    private static final long DECODE_TIME_OUT_US = 10000;
    /**
     * Sent as the format of every rendered frame; the sample count in doPlay divides by two bytes
     * per sample to match it.
     */
    private static final int AF_SAMPLE_FMT_S16 = 1;

    private String audioUrl;
    private boolean isAutoPlay = false;
    /**
     * Written by the caller's thread and read by the decode thread, hence volatile.
     */
    private volatile boolean isLoop = false;
    private volatile boolean isStopped = false;
    private volatile boolean isPaused = false;

    private MediaExtractor mediaExtractor = null;
    private MediaCodec mediaCodec = null;
    private Thread playerThread = null;

    /**
     * Milliseconds, taken from the track's microsecond KEY_DURATION; stays 0 until initMediaCodec
     * has run.
     */
    private long inputAudioDuration = 0;
    /**
     * Both are elapsedRealtime milliseconds; the total is subtracted from the pacing clock in
     * doPlay.
     */
    private long lastPauseTime = 0;
    private long totalPauseDuration = 0;
    /**
     * Defaults used only if neither the track format nor a later output format supplies the value.
     */
    private int inputAudioSampleRate = 44100;
    private int inputAudioChannels = 2;
    private int inputAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Filled by initMediaCodec and read only below Lollipop by getInputBuffer and getOutputBuffer.
     */
    private ByteBuffer[] mOutputBuffers = null; // android 5.0 以下使用该变量
    private ByteBuffer[] mInputBuffers = null; // android 5.0 以下使用该变量

    BGMPlayerPlatformAPI(Context context) {
        if (!isSDKReady()) {
            return;
        }
    }

    @Override
    public boolean isSDKReady() {
        return true;
    }

    @Override
    public void setListenerHandler(long listenerHandler) {
        BGMPlayerEventJNI.setListenerHandler(listenerHandler);
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    @Override
    public void setUrlSource(String url) {
        this.audioUrl = url;
    }

    @Override
    public void prepare() {
        if (isAutoPlay) {
            playAudio();
        }
    }

    @Override
    public long getDuration() {
        return inputAudioDuration;
    }

    @Override
    public void start() {
        // Resuming adds the paused span to the total so pacing does not rush to catch up; paused
        // at 5000 ms and resumed at 7000 ms adds 2000.
        if (isPaused) {
            isPaused = false;
            totalPauseDuration += SystemClock.elapsedRealtime() - lastPauseTime;
            BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kStarted);
            return;
        }

        // When not paused, including after stop, playback restarts from the beginning of the
        // source.
        playAudio();
    }

    @Override
    public void pause() {
        // The decode thread notices within about 1 ms and idles without consuming input.
        isPaused = true;
        lastPauseTime = SystemClock.elapsedRealtime();
        BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kPaused);
    }

    @Override
    public void stop() {
        isPaused = false;
        lastPauseTime = 0;
        totalPauseDuration = 0;
        // Does not wait for the thread; doPlay sees the flag, releases the decoder, and skips the
        // completion event.
        isStopped = true;
        BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kStopped);
    }

    @Override
    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    public void release() {

    }

    /**
     * Opens the URL and sets up a decoder for the first audio track; on any failure it sends an
     * error event and returns false.
     */
    private boolean initMediaCodec() {
        try {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(audioUrl);
            int i = 0;
            int audioTrackIndex = -1;
            String mime = null;
            MediaFormat format = null;
            // Duration, channels, sample rate and encoding are overwritten by each track scanned,
            // so the audio track that stops the scan supplies the final values for the keys it
            // has.
            for (; i < mediaExtractor.getTrackCount(); i++) {
                format = mediaExtractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    mime = format.getString(MediaFormat.KEY_MIME);
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    inputAudioDuration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    inputAudioChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    inputAudioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    inputAudioFormat = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }
                if (mime.startsWith("audio")) {
                    audioTrackIndex = i;
                    Log.d(TAG, "Found audio index " + audioTrackIndex);
                    break;
                }
            }

            // A source without an audio track reports error -1 and leaves no decoder configured.
            if (audioTrackIndex == -1) {
                Log.e(TAG, "initAudioDecoder: Not found audio track");
                BGMPlayerEventJNI.onErrorEvent(-1, "No audio track found in this data source", "");
                return false;
            }

            mediaExtractor.selectTrack(audioTrackIndex);
            mediaCodec = MediaCodec.createDecoderByType(mime);
            // format still holds the audio track's format because the scan broke on that track.
            mediaCodec.configure(format, null, null, 0);
            mediaCodec.start();

            mOutputBuffers = mediaCodec.getOutputBuffers();
            mInputBuffers = mediaCodec.getInputBuffers();
        } catch (IOException e) {
            e.printStackTrace();
            releaseCodec();
            Log.e(TAG, "Exception occurred, error=" + e.toString());
            BGMPlayerEventJNI.onErrorEvent(-1, e.getMessage(), e.getLocalizedMessage());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            releaseCodec();
            Log.e(TAG, "Exception occurred, error=" + e.toString());
            BGMPlayerEventJNI.onErrorEvent(-1, e.getMessage(), e.getLocalizedMessage());
            return false;
        }

        return true;
    }

    private void releaseCodec() {
        if (mediaCodec != null) {
            mediaCodec.release();
            mediaCodec = null;
        }
    }

    /**
     * A changed output format sets the channel count and sample rate that the frames are reported
     * with.
     */
    private int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
        // Consumes format-change codes so callers only see a buffer index or another negative
        // status such as try-again-later.
        int index = mediaCodec.dequeueOutputBuffer(bufferInfo, DECODE_TIME_OUT_US);
        while (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = mediaCodec.getOutputFormat();
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                inputAudioChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                inputAudioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            index = mediaCodec.dequeueOutputBuffer(bufferInfo, DECODE_TIME_OUT_US);
        }
        return index;
    }

    private void doPlay() {
        // -1 marks an interrupted pause sleep or a failed loop restart, and -4 marks a missing
        // output buffer.
        int errorCode = 0;
        String errorReason = "";
        for (;;) {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Reset on each pass, so timestamps of a looped replay are measured from that replay's
            // start.
            long startMs = SystemClock.elapsedRealtime();

            do {
                if (isStopped || mediaCodec == null) {
                    break;
                }

                // `continue` in a do-while(true) rechecks the true condition, so paused playback
                // polls every 1 ms; an interrupted sleep sets error -1 and ends the pass.
                if (isPaused) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(1L);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        errorCode = -1;
                        errorReason = "sleep failed";
                    }
                    break;
                } else {
                    int inputBufIndex = mediaCodec.dequeueInputBuffer(DECODE_TIME_OUT_US);
                    // No free input buffer within the timeout is retried.
                    if (inputBufIndex < 0) {
                        continue;
                    }

                    ByteBuffer inputBuf = getInputBuffer(inputBufIndex);

                    if (inputBuf == null) {
                        continue;
                    }

                    inputBuf.clear();
                    // A sample size of zero or less means the source is exhausted, which ends this
                    // pass.
                    int sampleSize = mediaExtractor.readSampleData(inputBuf, 0);
                    long sampleTime = mediaExtractor.getSampleTime();
                    if (sampleSize <= 0) {
                        break;
                    }

                    // Input is queued with timestamp 0 and no flags, which is why pts below falls
                    // back to the extractor's sample time.
                    mediaCodec.queueInputBuffer(inputBufIndex, 0, sampleSize, 0, 0);
                    mediaExtractor.advance();

                    int outputBufIndex = dequeueOutputBuffer(bufferInfo);
                    // Drains every output buffer that is ready before feeding more input. A
                    // zero-size buffer also ends the drain, and so does a buffer change code (a
                    // negative index).
                    while (outputBufIndex >= 0 && bufferInfo.size > 0) {

                        ByteBuffer outputBuf = getOutputBuffer(outputBufIndex);

                        byte[] pcmData = new byte[bufferInfo.size];
                        if (outputBuf != null) {
                            outputBuf.get(pcmData);
                            outputBuf.clear();
                        } else {
                            errorCode = -4;
                            errorReason = "getOutputBuffer pcmData failed";
                            break;
                        }

                        // Example: pts 3,000,000 µs gives 3000 ms; 2500 ms elapsed with no pause
                        // gives a 500 ms sleep, while 1000 ms of pause raises it to 1500 ms.
                        long pts = bufferInfo.presentationTimeUs != 0
                                ? bufferInfo.presentationTimeUs
                                : sampleTime;
                        long sleepTimeMS = pts / 1000 - (SystemClock.elapsedRealtime() - startMs - totalPauseDuration);

                        if (sleepTimeMS > 0) {
                            SystemClock.sleep(sleepTimeMS);
                        }

                        BGMPlayerEventJNI.onPlayProgressEvent(pts / 1000);

                        int audio_format = AF_SAMPLE_FMT_S16;
                        // Per-channel sample count: 4096 bytes of stereo 16-bit audio gives 4096 /
                        // 2 / 2 = 1024.
                        int nb_samples = bufferInfo.size / inputAudioChannels / 2;

                        // One plane carrying interleaved samples for all channels.
                        byte[][] audio_data = new byte[][] {pcmData};

                        BGMPlayerEventJNI.onRenderAudioFrameEvent(
                                audio_data,
                                pts,
                                audio_format,
                                nb_samples,
                                inputAudioChannels,
                                inputAudioSampleRate);

                        // Released only after the native callback returns; pcmData is a separate
                        // copy of the buffer.
                        mediaCodec.releaseOutputBuffer(outputBufIndex, false);
                        outputBufIndex = dequeueOutputBuffer(bufferInfo);
                    }
                }
            } while (true);

            // Teardown runs after every pass, whether it ended by stop, error or end of source, so
            // a loop must rebuild both objects.
            if (mediaCodec != null) {
                mediaCodec.stop();
                mediaCodec.release();
                mediaCodec = null;
            }

            if (mediaExtractor != null) {
                mediaExtractor.release();
                mediaExtractor = null;
            }

            // An error ends playback without looping and suppresses completion.
            if (errorCode != 0) {
                BGMPlayerEventJNI.onErrorEvent(errorCode, errorReason, "");
                break;
            }

            // Looping re-creates the extractor and decoder from the URL and restarts the clock. A
            // failed reinit has sent its error event and ends playback.
            if (isLoop && !isStopped) {
                if (!resetPlayer()) {
                    errorCode = -1;
                    break;
                }
            } else {
                break;
            }
        }

        // Completion is reported only when not stopped and no error code was set.
        if (!isStopped && errorCode == 0) {
            BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kCompleted);
        }
    }

    private boolean resetPlayer() {
        isPaused = false;
        // Clearing isStopped here lets playAudio use it to end the previous thread and then start
        // a new one.
        isStopped = false;
        lastPauseTime = 0;
        totalPauseDuration = 0;
        return initMediaCodec();
    }

    /**
     * Stops any previous decode thread and waits for it to end before starting a new one.
     */
    private void playAudio() {
        if (playerThread != null) {
            isStopped = true;
            try {
                // Blocks the caller until the old thread sees isStopped, which can include a
                // pending pacing sleep.
                playerThread.join();
                playerThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, "player thread joined failed");
                BGMPlayerEventJNI.onErrorEvent(-1, "Thread joined failed", "");
            }
        }

        // On failure no thread starts; initMediaCodec has already sent the error event.
        if (!resetPlayer()) {
            Log.e(TAG, "reset player failed");
            return;
        }

        playerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The start is reported when the thread starts, before any frame is decoded.
                BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kStarted);
                try {
                    doPlay();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "player thread joined failed");
                    BGMPlayerEventJNI.onErrorEvent(-1, e.getMessage(), e.getLocalizedMessage());
                }
            }
        }, TAG);
        playerThread.start();
    }

    private ByteBuffer getInputBuffer(int inputBufIndex) {
        // Lollipop and later fetch buffers by index from the codec; older versions index the
        // arrays captured at init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mediaCodec.getInputBuffer(inputBufIndex);
        } else {
            return mInputBuffers[inputBufIndex];
        }
    }

    private ByteBuffer getOutputBuffer(int outputBufIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mediaCodec.getOutputBuffer(outputBufIndex);
        } else {
            return mOutputBuffers[outputBufIndex];
        }
    }
}
