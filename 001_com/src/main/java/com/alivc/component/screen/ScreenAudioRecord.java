/*
 * Captures audio that other apps play, through a MediaProjection, as 48 kHz stereo 16-bit PCM, and
 * hands it chunk by chunk to a listener from a dedicated thread. The constructor builds the
 * AudioRecord with a playback-capture configuration matching media, game and unknown usages.
 * start() begins recording and then launches the worker thread. The worker reads into a buffer of
 * the minimum size until the shared _recording flag clears. stop() clears that flag, joins the
 * thread and releases the recorder, so a later start() throws because the recorder is gone.
 */
package com.alivc.component.screen;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Process;

import androidx.annotation.RequiresApi;

import org.webrtc.utils.AlivcLog;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class ScreenAudioRecord {
    /**
     * Volatile because stop() writes it on the caller's thread while the worker loop reads it.
     */
    private volatile boolean _recording = false;
    private Thread _thread = null;
    private int _buffSize = -1;
    private AudioRecord _audioRecord = null;
    private AudioBufferListener _bufferListener = null;

    public ScreenAudioRecord(Context context, MediaProjection mp) throws Exception {
        AlivcLog.i("ScreenAudioRecord", "ctor");
        if (null == context) {
            throw new Exception("context is null!");
        } else if (!org.webrtc.utils.PermissionUtils.hasPermission(context, "android.permission.RECORD_AUDIO")) {
            throw new Exception("lack of RECORD_AUDIO permission!");
        } else {
            AudioFormat audioFormat = (new AudioFormat.Builder()).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(48000).setChannelMask(AudioFormat.CHANNEL_IN_STEREO).build();
            AudioPlaybackCaptureConfiguration audioPlaybackCaptureConfig = (new AudioPlaybackCaptureConfiguration.Builder(mp)).addMatchingUsage(AudioAttributes.USAGE_MEDIA).addMatchingUsage(AudioAttributes.USAGE_GAME).addMatchingUsage(AudioAttributes.USAGE_UNKNOWN).build();
            // Each stereo 16-bit frame takes 4 bytes; a zero or negative result makes the worker
            // thread exit at once without reading.
            _buffSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            AlivcLog.i("ScreenAudioRecord", "AudioRecord.getMinBufferSize: " + _buffSize);
            _audioRecord = (new AudioRecord.Builder()).setAudioFormat(audioFormat).setBufferSizeInBytes(_buffSize).setAudioPlaybackCaptureConfig(audioPlaybackCaptureConfig).build();
        }
    }

    public interface AudioBufferListener {
        /**
         * The same array is refilled on the next read, so only the first length bytes are valid,
         * and only during this call.
         */
        void onAudioBuffer(byte[] audioBuffer, int length, int sampleRate, int bytesPerSample, long timestampUS);
    }

    private void startAudioRecord() throws Exception {
        AlivcLog.i("ScreenAudioRecord", "startAudioRecord");
        if (null != _audioRecord) {
            int audioRecordState = _audioRecord.getState();
            if (audioRecordState == AudioRecord.STATE_INITIALIZED) {
                _audioRecord.startRecording();
                _recording = true;
            } else {
                throw new Exception("audio record initialized state error " + audioRecordState);
            }
        } else {
            throw new Exception("audio record initialized failed!");
        }
    }

    private void releaseAudioRecord() {
        AlivcLog.i("ScreenAudioRecord", "releaseAudioRecord");
        if (null == _audioRecord) {
            AlivcLog.e("ScreenAudioRecord", "audio record already destroyed...");

        } else {
            int intialState = _audioRecord.getState();
            AlivcLog.i("ScreenAudioRecord", "release audio record with state: " + intialState);
            // Stopping before release is done only for these states; release and nulling run
            // whatever the state.
            if (intialState == AudioRecord.STATE_INITIALIZED || intialState == AudioRecord.RECORDSTATE_RECORDING)
                _audioRecord.stop();
            _audioRecord.release();
            // Nulling makes readAudioData return 0 and makes a repeated release only log an error.
            _audioRecord = null;
        }
    }

    private int readAudioData(final byte[] audioBuffer, final int size) {
        if (null == _audioRecord)
            return 0;
        return _audioRecord.read(audioBuffer, 0, size);
    }

    private void runAudioRecordThread() {
        // Raised priority lowers the chance that the capture buffer overruns while the listener is
        // slow.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        if (_buffSize <= 0) {
            AlivcLog.e("ScreenAudioRecord", "AudioRecord.getMinBufferSize " + _buffSize + " error！");
            return;
        }
        AlivcLog.i("ScreenAudioRecord", "runAudioRecordThread...");
        byte[] buffer = new byte[_buffSize];
        int size = buffer.length;
        int length = -1;
        while (_recording) {
            length = readAudioData(buffer, size);
            // Zero or negative results, which include AudioRecord error codes, are skipped and the
            // loop retries while _recording stays true. The timestamp is wall-clock milliseconds
            // times 1000, so 1,500 ms becomes 1,500,000 µs.
            if (length <= 0)
                continue;
            // timestamp in microseconds
            if (null != _bufferListener)
                _bufferListener.onAudioBuffer(buffer, length, 48000,
                        2, System.currentTimeMillis() * 1000L);
        }
    }

    class AudioRecordRunnable implements Runnable {
        @Override
        public void run() {
            ScreenAudioRecord.this.runAudioRecordThread();
        }
    }

    public void setBufferListener(AudioBufferListener listener) {
        AlivcLog.i("ScreenAudioRecord", "setRecordAudioBufferListener: " + _bufferListener + "->" + listener);
        _bufferListener = listener;
    }

    public void start() throws Exception {
        AlivcLog.i("ScreenAudioRecord", "start");
        startAudioRecord();
        // A second start() restarts recording but reuses the existing thread rather than creating
        // another.
        if (null == _thread) {
            _thread = new Thread(new AudioRecordRunnable(), "screen-audio-record-thread");
            _thread.start();
        }
    }

    public void stop() throws Exception {
        AlivcLog.i("ScreenAudioRecord", "stop");
        try {
            // The flag is cleared before the join so the loop can exit; the release comes after
            // the join so the worker never reads from a released recorder.
            _recording = false;
            try {
                if (null != _thread) {
                    _thread.join();
                    _thread = null;
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            releaseAudioRecord();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
