package com.aliyun.android.libqueen.aio;

/**
 * Settings the beauty engine is created with.
 */
public class QueenConfig {
    /** Folder for the engine's cache; the engine fills in the app cache folder when null. */
    public String cachePath;
    /** Native handle of a GL context to share, used when withContext is true. */
    public long shareGlContext;
    /**
     * Leave this false unless shareGlContext holds a live context handle.
     */
    public boolean withContext;
}
