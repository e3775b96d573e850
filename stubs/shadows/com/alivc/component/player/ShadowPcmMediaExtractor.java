package com.alivc.component.player;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device extractor's sample clock, which Robolectric's extractor leaves at 0: for
 * a registered PCM track the time of the next sample is its byte position over the byte rate.
 */
@Implements(MediaExtractor.class)
public class ShadowPcmMediaExtractor extends ShadowMediaExtractor {
    @Implementation
    protected long getSampleTime() {
        int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
        if (track < 0) {
            return -1;
        }
        int position = ((int[]) ReflectionHelpers.getField(this, "trackSampleReadPositions"))[track];
        MediaFormat format = getTrackFormat(track);
        int bytesPerSecond = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2;
        // Past the last sample this gives a time, where Android gives -1.
        return position * 1000000L / bytesPerSecond;
    }
}
