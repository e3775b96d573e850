/*
 * Passes a SurfaceView's surface lifecycle to native code. setView registers this object as the
 * holder's callback. The created, changed and destroyed callbacks each record the current Surface,
 * and for changes the size, then forward them with the stored native handle. Getters read the same
 * fields under mNativeLock, so other threads see a surface and size that match, and removeView
 * unregisters and clears them.
 */
package com.alivc.rtc.internal;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.rtc.log.LogWrapper;

public class AliRtcSurfaceHolder implements SurfaceHolder.Callback {
    private SurfaceView mView;
    private Surface mSurface;
    /**
     * Native handle passed to every notify call; it stays 0 until setNative stores one.
     */
    private long mNative = 0;
    private int mWidth;
    private int mHeight;
    /**
     * Guards the handle, surface and size in the callbacks and getters, and the native notify
     * calls run while holding it.
     */
    private final Object mNativeLock = new Object();

    private static final String TAG = "AliRtcSurfaceHolder";

    private void setNative(long nativePtr) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] setNative " + nativePtr);
        synchronized (mNativeLock) {
            this.mNative = nativePtr;
        }
    }

    private native void nativeNotifySurfaceCreated(long nativePtr, Surface surface);

    private native void nativeNotifySurfaceChanged(long nativePtr, Surface surface, int width, int height);

    private native void nativeNotifySurfaceDestroyed(long nativePtr, Surface surface);

    void setView(SurfaceView view) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] setView " + view);
        mView = view;
        if (mView != null) {
            mView.getHolder().addCallback(this);
        }
        // A new view starts with no surface and a 0x0 size until its first surfaceCreated and
        // surfaceChanged callbacks fill them in.
        mSurface = null;
        mWidth = 0;
        mHeight = 0;
    }

    void removeView() {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] removeView " + mView);
        if (mView != null) {
            mView.getHolder().removeCallback(this);
        }
        mView = null;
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
    public void surfaceCreated(SurfaceHolder holder) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] surfaceCreated ");
        synchronized (mNativeLock) {
            mSurface = holder.getSurface();
            nativeNotifySurfaceCreated(mNative, mSurface);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] surfaceChanged " + width + "x" + height);
        synchronized (mNativeLock) {
            // Size and surface are both updated before native is told, all under the lock, so a
            // getter never sees a new size paired with an old surface.
            this.mWidth = width;
            this.mHeight = height;
            mSurface = holder.getSurface();
            nativeNotifySurfaceChanged(mNative, mSurface, mWidth, mHeight);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogWrapper.logInfo(TAG, "[" + TAG + ":" + this + "] surfaceDestroyed");
        synchronized (mNativeLock) {
            // The destroyed surface is still handed to native; mSurface is not cleared here, only
            // by setView or removeView.
            mSurface = holder.getSurface();
            nativeNotifySurfaceDestroyed(mNative, mSurface);
        }
    }
}
