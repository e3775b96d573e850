package org.webrtc.model;

import org.webrtc.sdk.SophonSurfaceView;

import java.lang.ref.WeakReference;

/**
 * Render state a player keeps on its SophonSurfaceView: the view itself (weakly) and whether the
 * view's surface is currently attached to the renderer as a display window.
 */
public class SophonViewStatus {
    public WeakReference<SophonSurfaceView> surfaceView;
    public boolean isAddDisplayWindow = false;

    public void setAddDisplayWindow(boolean addDisplayWindow) {
        isAddDisplayWindow = addDisplayWindow;
    }
}
