/*
 * Operations that each background music backend provides, called through BGMPlayerJNI.
 */
package com.alivc.component.player.backend;

public interface PlayerBackend {
    void setListenerHandler(long native_handler);
    void setAutoPlay(boolean flag);
    void setUrlSource(String url);
    void prepare();

    long getDuration();

    void start();
    void pause();
    void stop();
    void setLoop(boolean flag);
}
