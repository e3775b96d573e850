/*
 * Plays an audio url without an external SDK: MediaExtractor and MediaCodec decode it on a
 * background thread, and PCM frames, progress and state go out through BGMPlayerEventJNI. start,
 * or prepare with auto-play set, calls startPlayback, which resets state, builds the decoder with
 * initDecoder and runs decodeLoop on a new thread. The loop paces output against wall-clock time
 * and polls while paused. At end of stream it either finishes or, when looping, rebuilds the
 * decoder. pause, start and stop only change volatile flags and pause counters that the decode
 * thread reads.
 */
package com.alivc.component.player.backend;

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

class CodecPlayer implements PlayerBackend {
    private MediaExtractor extractor = null;
    private MediaCodec codec = null;
    private ByteBuffer[] outputBuffers = null;
    private ByteBuffer[] inputBuffers = null;

    private String url;
    private boolean autoPlay = false;
    private volatile boolean loop = false;
    /**
     * Set by stop; the decode loop checks it before each input buffer, then releases the codec and
     * exits without a completion event.
     */
    private volatile boolean stopped = false;
    private volatile boolean paused = false;
    private Thread playerThread = null;

    private long durationMs = 0;

    /**
     * pauseStartMs marks the latest pause, and pausedTotalMs sums all pause spans so decodeLoop
     * can subtract them from elapsed wall time when pacing.
     */
    private long pauseStartMs = 0;
    private long pausedTotalMs = 0;

    private int sampleRate = 44100;
    private int channelCount = 2;
    private int pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;

    CodecPlayer(Context context) {
        if (!isSupported()) {
            return;
        }
    }

    /**
     * Recreates the extractor for url and starts a decoder for the first track whose mime starts
     * with "audio". Duration, channel, rate and encoding are overwritten by every track scanned up
     * to and including that one, so the latest key present wins. A missing audio track and any
     * caught exception both report error -1 and return false.
     */
    private boolean initDecoder() {
        try {
            if (extractor != null) {
                extractor.release();
            }
            extractor = new MediaExtractor();
            extractor.setDataSource(url);
            int audioIndex = -1;
            MediaFormat mediaFormat = null;
            String mime = null;

            for (int i = 0; i < extractor.getTrackCount(); ++i) {
                mediaFormat = extractor.getTrackFormat(i);
                if (mediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                    mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                }

                if (mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    durationMs = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
                }

                if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }

                if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }

                if (mediaFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    pcmEncoding = mediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }

                if (mime.startsWith("audio")) {
                    audioIndex = i;
                    Log.d("BGMPlayerPlatformAPI", "Found audio index " + audioIndex);
                    break;
                }
                audioIndex = -1;
            }
            if (audioIndex == -1) {
                Log.e("BGMPlayerPlatformAPI", "initAudioDecoder: Not found audio track");
                BGMPlayerEventJNI.onErrorEvent(-1,
                        "No audio track found in this data source",
                        "");
                return false;
            }
            extractor.selectTrack(audioIndex);
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(mediaFormat, null, null, 0);
            codec.start();
            outputBuffers = codec.getOutputBuffers();
            inputBuffers = codec.getInputBuffers();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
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
    }

    private void releaseCodec() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    /**
     * Runs on the player thread. Each outer pass decodes until end of stream, stop or an error,
     * then stops and releases the codec; it repeats through reset only when loop is set and
     * nothing failed. An error is reported once and ends playback.
     */
    private void decodeLoop() {
        int last_extractor_error_code = 0;
        String last_extractor_error_msg = "";
        while(true) {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Taken anew on each pass, since a rebuilt extractor starts again from the first
            // sample.
            long dataStart = SystemClock.elapsedRealtime();

            while (!stopped && codec != null) {
                // While paused the thread polls every 1 ms; an interrupt during that sleep ends
                // playback with error -1.
                if (paused) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        last_extractor_error_code = -1;
                        last_extractor_error_msg = "sleep failed";
                        break;
                    }
                    continue;
                }
                // Waits up to 10 ms for an input buffer; on a timeout the loop tries again.
                int inputIndex = codec.dequeueInputBuffer(10000);
                if (inputIndex < 0) {
                    continue;
                }
                ByteBuffer inputBuffer = getInputBuffer(inputIndex);
                if (inputBuffer == null) {
                    continue;
                }
                inputBuffer.clear();
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                long presentationTimeUs = extractor.getSampleTime();

                // A size of zero or less, as at end of stream, takes the else branch and ends this
                // pass.
                if (sampleSize > 0) {
                    // Input is queued with presentation time 0, so decoded timestamps can come
                    // back as 0; the extractor's sample time read above is then used instead.
                    codec.queueInputBuffer(inputIndex, 0, sampleSize, 0, 0);
                    extractor.advance();

                    // Drains the output that is ready now, waiting up to 10 ms per dequeue; the
                    // loop stops at a negative index or a zero-size buffer.
                    int outIndex = dequeueOutput(bufferInfo);

                    while (outIndex >= 0 && bufferInfo.size > 0) {
                        ByteBuffer outputBuffer = getOutputBuffer(outIndex);

                        byte[] pcmData = new byte[bufferInfo.size];
                        if (outputBuffer == null) {
                            last_extractor_error_code = -4;
                            last_extractor_error_msg = "getOutputBuffer pcmData failed";
                            break;
                        }
                        outputBuffer.get(pcmData);
                        outputBuffer.clear();

                        long ffmpeg_pts = bufferInfo.presentationTimeUs;
                        if (ffmpeg_pts == 0) {
                            ffmpeg_pts = presentationTimeUs;
                        }

                        // Pacing example: a pts of 2,000,000 us gives progressMs 2000; with 1500
                        // ms elapsed since dataStart and 200 ms spent paused, timeUsed is 1300, so
                        // the thread sleeps 700 ms before emitting the frame.
                        long progressMs = ffmpeg_pts / 1000;

                        long timeUsed = SystemClock.elapsedRealtime() - dataStart - pausedTotalMs;
                        long timeSleep = progressMs - timeUsed;
                        if (timeSleep > 0) {
                            SystemClock.sleep(timeSleep);
                        }

                        BGMPlayerEventJNI.onPlayProgressEvent(progressMs);

                        byte[][] audio_data = {pcmData};

                        // The sample count divides the byte size by channels and bytes per sample:
                        // 4096 bytes of 16-bit stereo give 4096 / 2 / 2 = 1024. The format
                        // argument is the constant 1.
                        BGMPlayerEventJNI.onRenderAudioFrameEvent(
                                audio_data,
                                ffmpeg_pts,
                                1,
                                bufferInfo.size / channelCount / bytesPerSample(),
                                channelCount,
                                sampleRate
                        );

                        codec.releaseOutputBuffer(outIndex, false);

                        outIndex = dequeueOutput(bufferInfo);
                    }
                } else {
                    break;
                }
            }

            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }

            if (last_extractor_error_code != 0) {
                BGMPlayerEventJNI.onErrorEvent(last_extractor_error_code, last_extractor_error_msg, "");
                break;
            }

            if (!loop || stopped) {
                break;
            }

            // A failing reset has already reported its error through initDecoder; setting the code
            // here suppresses the completion event below.
            if (!reset()) {
                last_extractor_error_code = -1;
                break;
            }
        }

        // Completion is reported when playback reached the end without an error and was not
        // stopped.
        if (! stopped) {
            if (last_extractor_error_code == 0) {
                BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kCompleted);
            }
        }
    }

    /**
     * Clears pause and stop state and the pause counters, then builds a new decoder; used for the
     * first start and for each loop pass.
     */
    private boolean reset() {
        paused = false;
        stopped = false;
        pauseStartMs = 0;
        pausedTotalMs = 0;
        return initDecoder();
    }

    /**
     * Returns at once while a decode thread is still playing; otherwise waits for any previous
     * decode thread to finish before starting a new one.
     */
    private void startPlayback() {
        if (playerThread != null && playerThread.isAlive() && !stopped) {
            return;
        }
        // Joining waits for the old thread to leave decodeLoop before reset replaces the extractor
        // and codec it uses. If the join is interrupted, an error is reported and startup still
        // goes on.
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

        if (!reset()) {
            Log.e("BGMPlayerPlatformAPI", "reset player failed");
            return;
        }
        playerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Started is reported from the new thread before decoding begins; an exception
                // escaping decodeLoop becomes error -1.
                BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kStarted);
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
     * Lollipop and later fetch buffers by index; older releases index the arrays cached when the
     * codec started.
     */
    private ByteBuffer getInputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getInputBuffer(index);
        } else {
            return inputBuffers[index];
        }
    }

    /**
     * Dequeues output with a 10 ms timeout and absorbs format-change notices, updating channel
     * count, sample rate and encoding, before returning a buffer index or another negative code.
     */
    private int dequeueOutput(MediaCodec.BufferInfo info) {
        int index = codec.dequeueOutputBuffer(info, 10000);
        while (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = codec.getOutputFormat();
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                pcmEncoding = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
            }
            index = codec.dequeueOutputBuffer(info, 10000);
        }
        return index;
    }

    /**
     * 8-bit PCM gives 1 byte, float gives 4, and any other encoding is taken as 2.
     */
    private int bytesPerSample() {
        if (pcmEncoding == AudioFormat.ENCODING_PCM_8BIT) {
            return 1;
        }
        if (pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT) {
            return 4;
        }
        return 2;
    }

    private ByteBuffer getOutputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getOutputBuffer(index);
        } else {
            return outputBuffers[index];
        }
    }

    public boolean isSupported() {
        return true;
    }

    @Override
    public void setListenerHandler(long native_handler) {
        BGMPlayerEventJNI.setListenerHandler(native_handler);
    }

    @Override
    public void setAutoPlay(boolean flag) {
        autoPlay = flag;
    }

    @Override
    public void setUrlSource(String url_str) {
        url = url_str;
    }

    @Override
    public void prepare() {
        if (autoPlay) {
            startPlayback();
        }
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void start() {
        // Resuming adds the length of this pause to pausedTotalMs, so pacing does not rush to make
        // up the gap. For example, a pause at 10,000 ms and a resume at 13,000 ms add 3000.
        // Otherwise a fresh playback starts.
        if (paused) {
            paused = false;
            pausedTotalMs += SystemClock.elapsedRealtime() - pauseStartMs;
            BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kStarted);
        } else {
            startPlayback();
        }

    }

    @Override
    public void pause() {
        // The decode thread sees this at its next check, so a frame already in its pacing sleep is
        // still emitted.
        paused = true;
        pauseStartMs = SystemClock.elapsedRealtime();
        BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kPaused);
    }

    @Override
    public void stop() {
        // Clearing paused lets a polling decode thread reach the stopped check and exit; stop does
        // not wait for the thread, and startPlayback joins it later.
        paused = false;
        pauseStartMs = 0;
        pausedTotalMs = 0;

        stopped = true;

        BGMPlayerEventJNI.onStateChangedEvent(BGMPlayerEventJNI.kStopped);
    }

    @Override
    public void setLoop(boolean flag) {
        loop = flag;
    }
}
