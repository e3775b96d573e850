/*
 * Holds one audio sample block in public fields (a byte array, a long dataPtr, and sample, channel
 * and rate counts) and renders them as one text line.
 */
package com.alivc.live.pusher;

@Visible
public class AlivcLivePusherAudioDataSample {
    public long dataPtr = 0;
    public byte[] data;
    public int numSamples;
    public int bytesPerSample;
    public int numChannels;
    public int sampleRate;
    public int samplesPerSec;

    @Override
    public String
    toString() {
        // Concatenating the byte array prints its type and identity hash, not its bytes, so the
        // text stays short whatever the array length.
        return "AlivcLivePusherAudioDataSample{" +
                "dataPtr=" + dataPtr +
                ", data=" + data +
                ", numSamples=" + numSamples +
                ", bytesPerSample=" + bytesPerSample +
                ", numChannels=" + numChannels +
                ", sampleRate=" + sampleRate +
                ", samplesPerSec=" + samplesPerSec +
                '}';
    }
}
