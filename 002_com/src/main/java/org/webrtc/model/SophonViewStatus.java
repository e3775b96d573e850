package org.webrtc.model;

import android.view.View;

import com.alivc.rtc.AliRtcEngine;

import org.webrtc.sdk.SophonSurfaceView;

import java.lang.ref.WeakReference;

/**
 * Render state a player keeps on its view: the view itself (weakly), whether the view's surface is
 * currently attached to the renderer as a display window, and the stream and canvas drawn there.
 */
public class SophonViewStatus {
    /**
     * Weak references keep the status from holding the view alive; get() returns null once the
     * view is collected.
     */
    public WeakReference<SophonSurfaceView> surfaceView;
    public WeakReference<View> view;
    /**
     * Only a flag kept for the player; this class attaches nothing itself.
     */
    public boolean isAddDisplayWindow = false;
    /**
     * Width and height stay 0 until set.
     */
    public int width;
    public int height;
    public String uId;
    public AliRtcEngine.AliRtcVideoTrack videoTrack;
    /**
     * flip has no setter and is written directly.
     */
    public boolean flip;
    public AliRtcEngine.AliRtcVideoCanvas videoCanvas;

    public void setAddDisplayWindow(boolean addDisplayWindow) {
        isAddDisplayWindow = addDisplayWindow;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUid(String uId) {
        this.uId = uId;
    }

    public void setVideoTrack(AliRtcEngine.AliRtcVideoTrack videoTrack) {
        this.videoTrack = videoTrack;
    }

    public void setVideoCanvas(AliRtcEngine.AliRtcVideoCanvas videoCanvas) {
        this.videoCanvas = videoCanvas;
    }
}
