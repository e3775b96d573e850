/*
 * Describes one frame of audio as public fields: the samples, given by address or as a byte array,
 * plus samples per channel, bytes per sample, channel count and rate. For example, 480 samples of
 * 2 bytes on 2 channels span 480 × 2 × 2 = 1920 bytes.
 */
package com.alivc.live.pusher;

/**
 * 音频数据帧
 */
@Visible
public class AlivcLivePushAudioFrame {
    /**
     * 音频数据地址
     */
    public long dataPtr = 0;

    /**
     * 音频内存数据
     */
    public byte[] data;

    /**
     * 单个声道采样点数
     */
    public int numSamples;

    /**
     * 每个采样点的字节数，支持 1 或 2
     */
    public int bytesPerSample;

    /**
     * 声道数：1 单声道；2 双声道
     */
    public int numChannels;

    /**
     * 采样率
     */
    @Deprecated
    public int sampleRate;

    /**
     * 音频采样率，支持 16000/32000/48000/44100 Hz
     */
    public int samplesPerSec;

    @Override
    public String toString() {
        // The data array is not printed; only dataPtr appears, so the output length does not grow
        // with the frame size.
        return "AlivcLivePushAudioFrame{" +
                "dataPtr=" + dataPtr +
                ", numSamples=" + numSamples +
                ", bytesPerSample=" + bytesPerSample +
                ", numChannels=" + numChannels +
                ", sampleRate=" + sampleRate +
                ", samplesPerSec=" + samplesPerSec +
                '}';
    }
}
