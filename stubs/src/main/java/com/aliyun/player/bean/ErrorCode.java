package com.aliyun.player.bean;

/**
 * Stand-in for the outside player SDK's error code enum: only the codes the project names.
 */
public enum ErrorCode {
    ERROR_UNKNOWN(-1),
    MEDIALOADER_ERROR_ADDED(1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
