package org.webrtc.sdk;

import android.view.Surface;

import org.webrtc.model.SophonViewStatus;

/**
 * A view the engine renders into: its surface, whether it exists, and the listener and status that
 * its surface events are reported with.
 */
public interface IVideoRenderSink {
    /**
     * True while the sink's surface exists. getSurface is only meaningful while this holds.
     */
    boolean isCreate();

    Surface getSurface();

    void setListener(SophonSurfaceChange sophonSurfaceChange);

    void removeListener();

    void setSophonViewStatus(SophonViewStatus sophonViewStatus);
}
