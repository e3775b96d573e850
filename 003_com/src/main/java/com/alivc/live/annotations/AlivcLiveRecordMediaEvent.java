/*
 * Recording lifecycle events: 0 and 1 for start and stop, negative codes for failures, and -999
 * for anything unrecognised.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

import java.util.Arrays;

@Visible
public enum AlivcLiveRecordMediaEvent {
    START(0),
    STOP(1),
    WRITE_FAILED(-1),
    OUT_OF_SIZE(-2),
    SIZE_OVER_LIMIT(-3),
    TIME_OVER_LIMIT(-4),
    UNKNOWN(-999);

    /**
     * OUT_OF_SIZE is not in this list, so isOccurError returns false for it.
     */
    private static final AlivcLiveRecordMediaEvent[] ERROR_RECORD_MEDIA_EVENTS = new AlivcLiveRecordMediaEvent[]{
            WRITE_FAILED, SIZE_OVER_LIMIT, TIME_OVER_LIMIT
    };

    AlivcLiveRecordMediaEvent(int value) {
        this.value = value;
    }

    private final int value;

    /**
     * Scans every constant in turn; an unmatched code such as 5 returns UNKNOWN rather than null.
     */
    public static AlivcLiveRecordMediaEvent fromValue(int value) {
        for (AlivcLiveRecordMediaEvent event : values()) {
            if (event.getValue() == value) {
                return event;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    public boolean isOccurError() {
        return Arrays.asList(ERROR_RECORD_MEDIA_EVENTS).contains(this);
    }
}
