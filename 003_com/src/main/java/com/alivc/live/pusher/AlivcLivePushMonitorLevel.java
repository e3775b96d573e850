package com.alivc.live.pusher;

/**
 * Pairs each monitor level with an int, from 0 for ALL to 2 for NONE, read through getLevel.
 */
@Visible
public enum AlivcLivePushMonitorLevel {

    ALL(0),
    CUT(1),
    NONE(2);

    private final int level;

    AlivcLivePushMonitorLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
