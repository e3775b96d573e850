package com.aliyun.player.source;

/**
 * Stand-in for the outside player SDK's video-id source with play auth; only its type is used.
 */
public class VidAuth extends SourceBase {
}
