/*
 * Picks how an audio frame observer may touch frame data: read only (0), write only (1), or read
 * and write (2).
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLiveAudioFrameObserverOperationMode {
    /** 只读模式，对数据只读不进行任何改动 */
    READ_ONLY(0),
    /** 只写模式，改写的数据会覆盖之前的数据 */
    WRITE_ONLY(1),
    /** 读写模式，对数据有读有改动。改后数据覆盖原有数据 */
    READ_WRITE(2);

    private final int value;

    AlivcLiveAudioFrameObserverOperationMode(int value) {
        this.value = value;
    }
}
