package com.aliyun.player.source;

/**
 * Stand-in for the outside player SDK's video-id source with STS credentials; only its type is used.
 */
public class VidSts extends SourceBase {
}
