package com.aliyun.player.source;

/**
 * Stand-in for the outside player SDK's common base of media sources.
 */
public abstract class SourceBase {
}
