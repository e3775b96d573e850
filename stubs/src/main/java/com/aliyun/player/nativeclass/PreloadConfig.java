package com.aliyun.player.nativeclass;

/**
 * Stand-in for the outside player SDK's preload settings; the project only passes it along.
 */
public class PreloadConfig {
}
