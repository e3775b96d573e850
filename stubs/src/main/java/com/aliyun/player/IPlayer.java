package com.aliyun.player;

/**
 * Stand-in for the outside player SDK's player interface: only the scale modes the project reads.
 */
public interface IPlayer {
    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }
}
