/*
 * Renders into an Android TextureView and forwards the view's surface lifecycle to native code,
 * through the mNative handle, and to an optional SophonSurfaceChange listener. The view is its own
 * SurfaceTextureListener, so the framework drives every step: availability wraps a Surface and
 * reports creation plus size, real size changes are forwarded, and destruction notifies native
 * code before releasing the Surface. A caller's SophonViewStatus carries an isAddDisplayWindow
 * flag that creation sets true and destruction sets false, and the listener always gets a fresh
 * copy of that status. Native calls are serialized on mNativeLock, listener and status on mLock.
 */
package org.webrtc.sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.loader.NativeLoader;
import com.alivc.rtc.log.LogWrapper;

import java.lang.ref.WeakReference;

import org.webrtc.model.SophonViewStatus;

/**
 * Serves both as the TextureView and as its own SurfaceTextureListener, while IVideoRenderSink
 * callers read the current Surface and register a listener and status through it.
 */
public class SophonTextureView extends TextureView implements TextureView.SurfaceTextureListener, IVideoRenderSink{
    private final static String TAG = "SophonTextureView";
    /**
     * Wraps the current SurfaceTexture; it is created when the texture becomes available and
     * released and cleared to null on destruction.
     */
    private Surface mSurface = null;
    /**
     * Last size seen by the callbacks, compared in onSurfaceTextureSizeChanged to skip repeated
     * sizes and reset to 0 on destruction.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Guards surfaceChange and sophonViewStatus; each callback reads both under it and calls the
     * listener only after leaving it.
     */
    private final Object mLock = new Object();
    /**
     * Guards mNative, so a handle change in setNative cannot fall between a callback's paired
     * native notifications.
     */
    private final Object mNativeLock = new Object();
    /**
     * Handle passed as the first argument of each native notify call; it stays 0 until setNative
     * stores another value.
     */
    private long mNative = 0l;
    /**
     * Held by reference, not copied: the surface callbacks change its isAddDisplayWindow flag in
     * place, so the caller's object sees those changes.
     */
    private SophonViewStatus sophonViewStatus;
    private SophonSurfaceChange surfaceChange;
    /**
     * Reported by isCreate() and cleared when the surface is destroyed.
     */
    private boolean isCreate = false;

    /**
     * These need the native library, which the constructor loads before registering for surface
     * callbacks.
     */
    private native void nativeNotifySurfaceCreated(long nativeRenderer, Surface surface);
    private native void nativeNotifySurfaceChanged(long nativeRenderer,Surface surface, int width, int height);
    private native void nativeNotifySurfaceDestroyed(long nativeRenderer,Surface surface);

    /**
     * Writes under mNativeLock, so the value cannot change while a callback is between its native
     * notifications.
     */
    private void setNative(long n) {
        synchronized (mNativeLock) {
            mNative = n;
        }
    }

    @Override
    public boolean isCreate() {
        return isCreate;
    }

    @Override
    public Surface getSurface() {
        // Null before the first texture becomes available and again after destruction.
        return mSurface;
    }

    @Override
    public void setListener(SophonSurfaceChange sophonSurfaceChange) {
        synchronized (mLock){
            this.surfaceChange=sophonSurfaceChange;
        }
    }

    @Override
    public void removeListener() {
        // A callback that already copied the listener out of mLock may still call it once after
        // this returns.
        synchronized (mLock){
            if(this.surfaceChange!=null){
                this.surfaceChange=null;
            }
        }
    }

    @Override
    public void setSophonViewStatus(SophonViewStatus sophonViewStatus) {
        synchronized (mLock){
            this.sophonViewStatus=sophonViewStatus;
        }
    }

    public SophonTextureView(Context context) {
        super(context);
        // Loading happens before the listener is registered, because every surface callback calls
        // native methods.
        if (!NativeLoader.loaded) {
            NativeLoader.loadLibrary(context, "");
        }
        setSurfaceTextureListener(this);
        LogWrapper.logInfo(TAG, "[SophonTextureView:" + this + "] ctor");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Keeps a Surface already present instead of wrapping the texture again; after a
        // destruction mSurface is null, so a new one is made.
        if (mSurface == null) {
            mSurface = new Surface(surfaceTexture);
        }
        mWidth = width;
        mHeight = height;
        // Native code hears of creation and then of the initial size, both under one lock hold so
        // the handle stays the same for the pair.
        synchronized (mNativeLock) {
            LogWrapper.logInfo(TAG, "[SophonTextureView:" + this + "] [Native:" + mNative + "] onSurfaceTextureAvailable surface " + mSurface + " width " + mWidth + " height " + mHeight);
            nativeNotifySurfaceCreated(mNative,mSurface);
            nativeNotifySurfaceChanged(mNative,mSurface, width, height);
        }
        SophonViewStatus sophonViewStatus = null;
        SophonSurfaceChange sophonSurfaceChange = null;
        synchronized (mLock) {
            try {
                // true when a status is set but its display window has not been added yet
                boolean isAddDisplayWindow = false;
                // Example: a status stored with isAddDisplayWindow false gives true here, so a
                // copy is made and the stored flag is then set true; a status already true, or no
                // status, gives false and no listener call.
                if (this.sophonViewStatus != null) {
                    isAddDisplayWindow = !this.sophonViewStatus.isAddDisplayWindow;
                }
                LogWrapper.logInfo(TAG, "surfaceCreated " + mSurface + " sophonSurfaceChange is " + surfaceChange);
                if (this.surfaceChange != null) {

                    if (this.sophonViewStatus != null && isAddDisplayWindow) {
                        // The copy is built field by field, with a new AliRtcVideoCanvas and a new
                        // WeakReference to the same view, and it takes the flag before the stored
                        // one is flipped below, so it carries false.
                        sophonViewStatus = new SophonViewStatus();
                        sophonViewStatus.setAddDisplayWindow(this.sophonViewStatus.isAddDisplayWindow);
                        sophonViewStatus.setWidth(this.sophonViewStatus.width);
                        sophonViewStatus.setHeight(this.sophonViewStatus.height);
                        sophonViewStatus.setUid(this.sophonViewStatus.uId);
                        sophonViewStatus.setVideoTrack(this.sophonViewStatus.videoTrack);
                        sophonViewStatus.flip = this.sophonViewStatus.flip;
                        if (this.sophonViewStatus.view != null && this.sophonViewStatus.view.get() != null) {
                            sophonViewStatus.view = new WeakReference(this.sophonViewStatus.view.get());
                        }
                        AliRtcEngine.AliRtcVideoCanvas videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                        // If the stored status has no videoCanvas this throws; the catch prints
                        // it, the stored flag stays false and the local listener stays null, so no
                        // listener call follows.
                        videoCanvas.textureId = this.sophonViewStatus.videoCanvas.textureId;
                        videoCanvas.textureWidth = this.sophonViewStatus.videoCanvas.textureWidth;
                        videoCanvas.textureHeight = this.sophonViewStatus.videoCanvas.textureHeight;
                        videoCanvas.sharedContext = this.sophonViewStatus.videoCanvas.sharedContext;
                        videoCanvas.renderMode = this.sophonViewStatus.videoCanvas.renderMode;
                        videoCanvas.mirrorMode = this.sophonViewStatus.videoCanvas.mirrorMode;
                        videoCanvas.rotationMode = this.sophonViewStatus.videoCanvas.rotationMode;
                        videoCanvas.enableBeauty = this.sophonViewStatus.videoCanvas.enableBeauty;
                        videoCanvas.backgroundColor = this.sophonViewStatus.videoCanvas.backgroundColor;
                        videoCanvas.view = this.sophonViewStatus.videoCanvas.view;
                        sophonViewStatus.setVideoCanvas(videoCanvas);
                    }
                }

                // Marking the window as added means a second availability callback without a
                // destruction in between does not notify the listener again.
                if (this.sophonViewStatus != null && isAddDisplayWindow) {
                    this.sophonViewStatus.setAddDisplayWindow(true);
                }
                // The listener is taken out here so it is invoked after mLock is released.
                sophonSurfaceChange = surfaceChange;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The copy's flag was false when made, so this fires once per change from not added to
        // added.
        if (sophonSurfaceChange != null && sophonViewStatus != null && !sophonViewStatus.isAddDisplayWindow) {
            sophonSurfaceChange.onsurfaceCreated(mSurface, getWidth(), getHeight(), sophonViewStatus);
        } else {
            LogWrapper.logInfo(TAG, "surfaceCreated,Surface:" + mSurface + " sophonSurfaceChange is:" + surfaceChange);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Example: a change from 720x1280 to 1280x720 passes, while a repeat of 1280x720 does
        // nothing at all, not even a native notification.
        if (mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;
            synchronized (mNativeLock) {
                LogWrapper.logInfo(TAG, "[SophonTextureView:" + this + "] [Native:" + mNative + "] onSurfaceTextureAvailable surface " + mSurface + " width " + mWidth + " height " + mHeight);
                // Native code hears of each real size change whether or not a listener is set.
                nativeNotifySurfaceChanged(mNative,mSurface, width, height);
            }
            SophonViewStatus sophonViewStatus = null;
            SophonSurfaceChange sophonSurfaceChange = null;
            synchronized (mLock) {
                LogWrapper.logInfo(TAG, "surfaceChanged " + mSurface + " sophonSurfaceChange is " + surfaceChange);
                try {
                    boolean isAddDisplayWindow = false;
                    if (this.sophonViewStatus != null) {
                        // Unlike creation, the flag is read as is: the listener hears of a size
                        // change only while the window counts as added.
                        isAddDisplayWindow = this.sophonViewStatus.isAddDisplayWindow;
                    }
                    if (this.surfaceChange != null && this.sophonViewStatus != null && isAddDisplayWindow) {
                        sophonViewStatus = new SophonViewStatus();
                        sophonViewStatus.setAddDisplayWindow(this.sophonViewStatus.isAddDisplayWindow);
                        sophonViewStatus.setWidth(this.sophonViewStatus.width);
                        sophonViewStatus.setHeight(this.sophonViewStatus.height);
                        sophonViewStatus.setUid(this.sophonViewStatus.uId);
                        sophonViewStatus.setVideoTrack(this.sophonViewStatus.videoTrack);
                        sophonViewStatus.flip = this.sophonViewStatus.flip;
                        if (this.sophonViewStatus.view != null && this.sophonViewStatus.view.get() != null) {
                            sophonViewStatus.view = new WeakReference(this.sophonViewStatus.view.get());
                        }
                        AliRtcEngine.AliRtcVideoCanvas videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                        videoCanvas.textureId = this.sophonViewStatus.videoCanvas.textureId;
                        videoCanvas.textureWidth = this.sophonViewStatus.videoCanvas.textureWidth;
                        videoCanvas.textureHeight = this.sophonViewStatus.videoCanvas.textureHeight;
                        videoCanvas.sharedContext = this.sophonViewStatus.videoCanvas.sharedContext;
                        videoCanvas.renderMode = this.sophonViewStatus.videoCanvas.renderMode;
                        videoCanvas.mirrorMode = this.sophonViewStatus.videoCanvas.mirrorMode;
                        videoCanvas.rotationMode = this.sophonViewStatus.videoCanvas.rotationMode;
                        videoCanvas.enableBeauty = this.sophonViewStatus.videoCanvas.enableBeauty;
                        videoCanvas.backgroundColor = this.sophonViewStatus.videoCanvas.backgroundColor;
                        videoCanvas.view = this.sophonViewStatus.videoCanvas.view;
                        sophonViewStatus.setVideoCanvas(videoCanvas);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                sophonSurfaceChange = surfaceChange;
            }
            // The copy keeps the stored flag, which was true, so this reduces to having both a
            // listener and a copy.
            if (sophonSurfaceChange != null && sophonViewStatus != null && sophonViewStatus.isAddDisplayWindow) {
                sophonSurfaceChange.onSurfaceChange(mSurface, width, height, sophonViewStatus);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        synchronized (mNativeLock) {
            LogWrapper.logInfo(TAG, "[SophonTextureView:" + this + "] [Native:" + mNative + "] onSurfaceTextureAvailable surface " + mSurface + " width " + mWidth + " height " + mHeight);
            // Native code is notified first, while mSurface is still valid; the Surface is
            // released only after this.
            nativeNotifySurfaceDestroyed(mNative,mSurface);
        }
        isCreate = false;
        // The listener below is told which surface went away, after it has been released here.
        Surface destroyedSurface = mSurface;
        if (mSurface != null) {
            LogWrapper.logInfo(TAG, "onSurfaceTextureDestroyed mSurface is:" + mSurface);
            mSurface.release();
            mSurface = null;
        }
        SophonViewStatus sophonViewStatus = null;
        SophonSurfaceChange sophonSurfaceChange = null;
        synchronized (mLock) {
            try {
                boolean isAddDisplayWindow = false;
                if (this.sophonViewStatus != null) {
                    isAddDisplayWindow = this.sophonViewStatus.isAddDisplayWindow;
                }
                LogWrapper.logInfo(TAG, "surfaceDestroyed listener is " + this.surfaceChange);
                // The copy is taken while the stored flag is still true, so the listener gets a
                // status marked as added although the stored one is reset to false next.
                if (this.surfaceChange != null && this.sophonViewStatus != null && isAddDisplayWindow) {
                    sophonViewStatus = new SophonViewStatus();
                    sophonViewStatus.setAddDisplayWindow(this.sophonViewStatus.isAddDisplayWindow);
                    sophonViewStatus.setWidth(this.sophonViewStatus.width);
                    sophonViewStatus.setHeight(this.sophonViewStatus.height);
                    sophonViewStatus.setUid(this.sophonViewStatus.uId);
                    sophonViewStatus.setVideoTrack(this.sophonViewStatus.videoTrack);
                    sophonViewStatus.flip = this.sophonViewStatus.flip;
                    if (this.sophonViewStatus.view != null && this.sophonViewStatus.view.get() != null) {
                        sophonViewStatus.view = new WeakReference(this.sophonViewStatus.view.get());
                    }
                    AliRtcEngine.AliRtcVideoCanvas videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                    videoCanvas.textureId = this.sophonViewStatus.videoCanvas.textureId;
                    videoCanvas.textureWidth = this.sophonViewStatus.videoCanvas.textureWidth;
                    videoCanvas.textureHeight = this.sophonViewStatus.videoCanvas.textureHeight;
                    videoCanvas.sharedContext = this.sophonViewStatus.videoCanvas.sharedContext;
                    videoCanvas.renderMode = this.sophonViewStatus.videoCanvas.renderMode;
                    videoCanvas.mirrorMode = this.sophonViewStatus.videoCanvas.mirrorMode;
                    videoCanvas.rotationMode = this.sophonViewStatus.videoCanvas.rotationMode;
                    videoCanvas.enableBeauty = this.sophonViewStatus.videoCanvas.enableBeauty;
                    videoCanvas.backgroundColor = this.sophonViewStatus.videoCanvas.backgroundColor;
                    videoCanvas.view = this.sophonViewStatus.videoCanvas.view;
                    sophonViewStatus.setVideoCanvas(videoCanvas);
                }
                if (this.sophonViewStatus != null && isAddDisplayWindow) {
                    // Resetting the stored flag lets the next availability callback mark the
                    // window added again and notify the listener.
                    this.sophonViewStatus.setAddDisplayWindow(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            sophonSurfaceChange = surfaceChange;

        }
        if (sophonSurfaceChange != null && sophonViewStatus != null && sophonViewStatus.isAddDisplayWindow) {
            LogWrapper.logInfo(TAG, "surfaceDestroyed listener is " + sophonSurfaceChange);
            sophonSurfaceChange.onSurfaceDestroyed(destroyedSurface, sophonViewStatus);
        }
        // No size is kept while there is no texture; the next availability callback sets it again.
        mWidth = 0;
        mHeight = 0;
        // Returning true tells TextureView that the framework may release the SurfaceTexture and
        // that nothing should render to it any more.
        return true;
    }

    /**
     * Per-frame updates are ignored; only lifecycle events are forwarded.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
