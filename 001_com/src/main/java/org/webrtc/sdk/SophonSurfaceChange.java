package org.webrtc.sdk;

import android.view.Surface;

import org.webrtc.model.SophonViewStatus;

/**
 * Told of a render sink's surface events, with a copy of the status set on the sink.
 */
public interface SophonSurfaceChange {
    /**
     * The lower-case s in onsurfaceCreated is part of the name, and implementations must match it
     * exactly.
     */
    void onsurfaceCreated(Surface surface, int width, int height, SophonViewStatus sophonViewStatus);

    void onSurfaceChange(Surface surface, int width, int height, SophonViewStatus sophonViewStatus);

    void onSurfaceDestroyed(Surface surface, SophonViewStatus sophonViewStatus);
}
