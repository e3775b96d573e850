package com.alivc.live.pusher;

/**
 * Gives each log level an int from 0 to 6 that rises with severity, with All lowest and None
 * highest.
 */
@Visible
public enum AlivcLivePushLogLevel {
    AlivcLivePushLogLevelAll(0),
    AlivcLivePushLogLevelVerbose(1),
    AlivcLivePushLogLevelDebug(2),
    AlivcLivePushLogLevelInfo(3),
    AlivcLivePushLogLevelWarn(4),
    AlivcLivePushLogLevelError(5),
    AlivcLivePushLogLevelNone(6);

    private final int mLevel;

    AlivcLivePushLogLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public int getLevel() {
        return mLevel;
    }
}
