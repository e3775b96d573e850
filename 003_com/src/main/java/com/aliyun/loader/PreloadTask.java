/*
 * Holds one media source and its preload config in final fields, for MediaLoaderV2.addTask to pass
 * to native code. The three constructors limit the source to VidAuth, VidSts or UrlSource,
 * although getSource returns it as SourceBase. Neither argument is checked for null.
 */
package com.aliyun.loader;

import com.aliyun.player.nativeclass.PreloadConfig;
import com.aliyun.player.source.SourceBase;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

public class PreloadTask {
    private final PreloadConfig preloadConfig;
    private final SourceBase source;

    public PreloadTask(VidAuth source, PreloadConfig config){
        this.source = source;
        this.preloadConfig = config;
    }

    public PreloadTask(VidSts source, PreloadConfig config){
        this.source = source;
        this.preloadConfig = config;
    }

    public PreloadTask(UrlSource source, PreloadConfig config){
        this.source = source;
        this.preloadConfig = config;
    }

    public PreloadConfig getPreloadConfig(){
        return this.preloadConfig;
    }

    public SourceBase getSource(){
        return this.source;
    }
}
