/*
 * Passes a TextureView's SurfaceTexture lifecycle to native code. When the texture becomes
 * available it wraps it in a Surface that this class owns, then reports created and then changed
 * with the size. It forwards later size changes, and on destroy it tells native and releases that
 * Surface. removeView also tells native and releases the Surface if one is held, so native hears
 * of the teardown whichever path runs first. Every native call runs under mNativeLock with the
 * handle from setNative.
 */
package com.alivc.rtc.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.alivc.rtc.log.LogWrapper;

public class AliRtcTextureListener implements TextureView.SurfaceTextureListener {
    private TextureView mView;
    private Surface mSurface;
    private long mNative = 0;
    private int mWidth;
    private int mHeight;
    private final Object mNativeLock = new Object();

    private static final String TAG = "AliRtcTextureListener";

    private void setNative(long nativePtr) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] setNative " + nativePtr);
        synchronized (mNativeLock) {
            this.mNative = nativePtr;
        }
    }

    private native void nativeNotifySurfaceCreated(long nativePtr, Surface surface);

    private native void nativeNotifySurfaceChanged(long nativePtr, Surface surface, int width, int height);

    private native void nativeNotifySurfaceDestroyed(long nativePtr, Surface surface);

    void setView(TextureView view) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] setView " + view);
        mView = view;
        if (mView != null) {
            mView.setSurfaceTextureListener(this);
        }
        mSurface = null;
        mWidth = 0;
        mHeight = 0;
    }

    void removeView() {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] removeView " + mView);
        if (mView != null) {
            mView.setSurfaceTextureListener(null);
        }
        mView = null;
        // Native is told first and the Surface is released afterwards, so native is not left
        // holding a released Surface.
        if (mSurface != null) {
            synchronized (mNativeLock) {
                nativeNotifySurfaceDestroyed(mNative, mSurface);
            }
            mSurface.release();
        }
        mSurface = null;
        mWidth = 0;
        mHeight = 0;
    }

    Surface getSurface() {
        Surface tmp = null;
        synchronized (mNativeLock) {
            tmp = mSurface;
        }
        return tmp;
    }

    int getWidth() {
        int tmp = 0;
        synchronized (mNativeLock) {
            tmp = mWidth;
        }
        return tmp;
    }

    int getHeight() {
        int tmp = 0;
        synchronized (mNativeLock) {
            tmp = mHeight;
        }
        return tmp;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] onSurfaceTextureAvailable " + width + "x" + height);
        // Only one wrapper is made per texture; destroy and removeView reset mSurface to null, so
        // a later texture gets a fresh Surface.
        if (mSurface == null) {
            mSurface = new Surface(surfaceTexture);
        }
        this.mWidth = width;
        this.mHeight = height;
        synchronized (mNativeLock) {
            // Created is followed at once by changed, because this callback already carries the
            // first size.
            nativeNotifySurfaceCreated(mNative, mSurface);
            nativeNotifySurfaceChanged(mNative, mSurface, mWidth, mHeight);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] onSurfaceTextureSizeChanged " + width + "x" + height);
        this.mWidth = width;
        this.mHeight = height;
        synchronized (mNativeLock) {
            nativeNotifySurfaceChanged(mNative, mSurface, mWidth, mHeight);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] onSurfaceTextureDestroyed");
        synchronized (mNativeLock) {
            nativeNotifySurfaceDestroyed(mNative, mSurface);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
