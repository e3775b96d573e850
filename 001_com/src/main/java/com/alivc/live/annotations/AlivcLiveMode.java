package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Push and play mode: basic (RTMP/RTS push engine) or interactive (RTC engine).
 */
@Visible
public enum AlivcLiveMode {
    /**
     * Each constant carries a lower-case label that differs from its constant name.
     */
    AlivcLiveBasicMode("basic"),
    AlivcLiveInteractiveMode("interactive");

    private final String name;

    AlivcLiveMode(String name) {
        this.name = name;
    }

    /**
     * Returns that label ("basic" or "interactive"), not name(), so switching callers to name()
     * changes the text.
     */
    public String getName() {
        return name;
    }
}
