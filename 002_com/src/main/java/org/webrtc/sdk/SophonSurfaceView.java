package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.webrtc.model.SophonViewStatus;

/**
 * A SurfaceView that reports its surface's lifecycle to one SophonSurfaceChange listener, handing
 * it the SophonViewStatus the player set. The listener and status are read under a lock and the
 * listener is called outside it.
 */
public class SophonSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * This nested interface passes the SurfaceHolder and is separate from
     * org.webrtc.sdk.SophonSurfaceChange, which passes a Surface. This view accepts only the
     * nested one.
     */
    public interface SophonSurfaceChange {
        void onsurfaceCreated(SurfaceHolder holder, int width, int height, SophonViewStatus sophonViewStatus);

        void onSurfaceChange(SurfaceHolder holder, int width, int height, SophonViewStatus sophonViewStatus);

        void onSurfaceDestroyed(SurfaceHolder holder, SophonViewStatus sophonViewStatus);
    }

    /**
     * The lock guards the listener and status pair. isCreate is volatile instead and is read
     * without the lock.
     */
    private final Object mLock = new Object();
    private SophonViewStatus sophonViewStatus;
    private SophonSurfaceChange surfaceChange;
    private volatile boolean isCreate = false;

    public SophonSurfaceView(Context context) {
        super(context);
        // Both constructors must register the view for holder callbacks, or no surface event
        // reaches the listener.
        getHolder().addCallback(this);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** True between surfaceCreated and surfaceDestroyed. */
    public boolean isCreate() {
        return isCreate;
    }

    public void setSophonViewStatus(SophonViewStatus sophonViewStatus) {
        synchronized (mLock) {
            this.sophonViewStatus = sophonViewStatus;
        }
    }

    public void setListener(SophonSurfaceChange sophonSurfaceChange) {
        synchronized (mLock) {
            this.surfaceChange = sophonSurfaceChange;
        }
    }

    /**
     * Only the listener is cleared; the status stays until it is replaced.
     */
    public void removeListener() {
        synchronized (mLock) {
            this.surfaceChange = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the listener runs, so a listener that checks isCreate already sees true.
        isCreate = true;
        SophonSurfaceChange listener;
        SophonViewStatus status;
        synchronized (mLock) {
            // Both are read under the lock and the listener is called outside it, so a listener
            // can call setListener or removeListener without deadlocking.
            listener = surfaceChange;
            status = sophonViewStatus;
        }
        // Events are dropped, not queued, while either the listener or the status is unset. A
        // listener set after surfaceCreated never gets that created event.
        if (listener != null && status != null) {
            // The view's own size is passed here, while surfaceChanged passes the surface size it
            // receives.
            listener.onsurfaceCreated(holder, getWidth(), getHeight(), status);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        SophonSurfaceChange listener;
        SophonViewStatus status;
        synchronized (mLock) {
            listener = surfaceChange;
            status = sophonViewStatus;
        }
        if (listener != null && status != null) {
            listener.onSurfaceChange(holder, width, height, status);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the listener is told, so isCreate already reads false during
        // onSurfaceDestroyed.
        isCreate = false;
        SophonSurfaceChange listener;
        SophonViewStatus status;
        synchronized (mLock) {
            listener = surfaceChange;
            status = sophonViewStatus;
        }
        if (listener != null && status != null) {
            // The listener must finish with the surface before returning, because the holder's
            // surface must not be used once surfaceDestroyed returns.
            listener.onSurfaceDestroyed(holder, status);
        }
    }
}
