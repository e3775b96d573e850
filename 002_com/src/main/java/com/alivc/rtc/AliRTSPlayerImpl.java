/*
 * Wraps AliRTSPlayerNative: playback controls pass straight through, while most of the logic binds
 * a SophonSurfaceView to the native renderer. A view can only be added once two things exist: a
 * created surface, and the call id, stream label and track label that arrive through
 * onRenderingStart. Whichever comes second triggers addDisplayView. When the surface is ready
 * before the ids, the work waits in mPostAddTask or mPostUpdateTask until the next
 * onRenderingStart runs it. Surface lifecycle callbacks later re-add, update or remove the native
 * view. stop, destroy and surface destruction throw away any pending task.
 */
package com.alivc.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import org.webrtc.ali.ContextUtils;
import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.model.SophonViewStatus;
import org.webrtc.sdk.SophonSurfaceView;
import org.webrtc.utils.AlivcLog;

class AliRTSPlayerImpl extends AliRTSPlayer {
    private static final String TAG = AliRTSPlayerImpl.class.getSimpleName();

    static {
        try {
            System.loadLibrary("wukong_ua");
        } catch (Throwable e) {
            AlivcLog.i("AliRTSPlayerImpl", e.getMessage());
        }
    }

    private AliRTSPlayerNative mNative;
    private Context mContext;

    /**
     * Stream identifiers reported by the latest onRenderingStart; every addDisplayView and
     * updateDisplayView call passes all three.
     */
    private String mCallId = "";
    private String mStreamLabel = "";
    private String mTrackLabel = "";

    /**
     * Deferred work that the next onRenderingStart runs once and then clears. The add task binds a
     * surface that became ready before the ids did, and the update task replays a size change.
     * stop, destroy and onSurfaceDestroyed discard both.
     */
    private Runnable mPostAddTask;
    private Runnable mPostUpdateTask;
    /**
     * Renderer settings for the current canvas; the surface callbacks registered in
     * setPlayerCanvas capture and mutate this same object, and destroy passes it to
     * removeDisplayView.
     */
    private ALI_RTC_INTERFACE.AliRendererConfig mRenderconfig;
    private VideoCanvas.AliVideoCanvas mCanvas;
    /**
     * Guards mCanvas and the choice between a first-time add and a remove-and-re-add, so
     * setPlayerCanvas and onRenderingStart never decide on a half-replaced canvas.
     */
    private Object mSync = new Object();

    /**
     * Initializes the WebRTC context utilities with the application context before the native
     * player is created from the caller's extras string.
     */
    AliRTSPlayerImpl(Context context, String extras) {
        Log.d(TAG, "[API] AliRTSPlayerImpl extras" + extras);
        mContext = context;
        ContextUtils.initialize(context.getApplicationContext());
        mNative = new AliRTSPlayerNative(extras);
        Log.d(TAG, "[API] AliRTSPlayerImpl end");
    }

    @Override
    public void setPlayerEventListener(final AliRTSPlayerEventListener listener) {
        Log.d(TAG, "[API] setPlayerEventListener : " + listener);
        mNative.setPlayerEventListener(new AliRTSPlayerEventListenerWrapper() {
            @Override
            public void onPlayError(int errCode, String desc) {
                Log.d(TAG, "[API] [Callback] onPlayError errCode : " + errCode + ", desc : " + desc);
                if (listener != null) {
                    listener.onPlayError(errCode, desc);
                }
            }

            @Override
            public void onPrepared() {
                Log.d(TAG, "[API] [Callback] onPrepared");
                if (listener != null) {
                    listener.onPrepared();
                }
            }

            @Override
            public void onRenderingStart(String callId, String streamLabel, String trackLabel) {
                Log.d(TAG, "[API] [Callback] onRenderingStart " + callId + ", " + streamLabel + ", " + trackLabel);
                mCallId = callId;
                mStreamLabel = streamLabel;
                mTrackLabel = trackLabel;
                if (mPostAddTask != null) {
                    mPostAddTask.run();
                    mPostAddTask = null;
                } else {
                    synchronized (mSync) {
                        if (mCanvas != null && mCanvas.view != null && mCanvas.view.isCreate()) {
                            mNative.removeDisplayView(mRenderconfig);
                            mNative.addDisplayView(mRenderconfig, mCallId, mStreamLabel, mTrackLabel);
                        }
                    }
                }

                if(mPostUpdateTask != null) {
                    mPostUpdateTask.run();
                    mPostUpdateTask = null;
                }

                if (listener != null) {
                    listener.onRenderingStart();
                }
            }

            // SEI payloads and their pts pass through unchanged and are not logged.
            public void onSEIMetaDataReceived(String callId, byte[] data, long pts) {
                if (listener != null) {
                    listener.onSEIMetaDataReceived(callId, data, pts);
                }
            }
        });
        Log.d(TAG, "[API] setPlayerEventListener end");
    }

    @Override
    public int setPlayerCanvas(final VideoCanvas.AliVideoCanvas aliVideoCanvas) {
        Log.d(TAG, "[API] setPlayerCanvas " + aliVideoCanvas);

        int ret = -1;

        if (aliVideoCanvas == null || aliVideoCanvas.view == null) {
            Log.d(TAG, "[API] setPlayerCanvas canvas or view is null");
            return ret;
        }

        synchronized (mSync) {
            boolean isDoAdd = false;
            if (mCanvas != null) {
                if (mCanvas.view != aliVideoCanvas.view) {
                    isDoAdd = true;
                    mCanvas.view.setSophonViewStatus(null);
                    mCanvas.view.removeListener();
                    if (mNative != null) {
                        mNative.removeDisplayView(mRenderconfig);
                    }
                }
            } else {
                isDoAdd = true;
            }
            mCanvas = aliVideoCanvas;
            // Same view object as before: only the modes change. This needs an existing config;
            // without one, nothing is sent to native.
            if (!isDoAdd) {
                if (mNative != null && mRenderconfig != null) {
                    mRenderconfig.display_mode = aliVideoCanvas.renderMode.ordinal();
                    mRenderconfig.mirror_mode = aliVideoCanvas.mirrorMode.ordinal();
                    ret = mNative.updateDisplayView(mRenderconfig, mCallId, mStreamLabel, mTrackLabel);
                }
            } else {
                ret = 0;
                // New binding: a fresh config plus a view status that holds the view only through
                // a WeakReference; the status flag records whether native currently has this
                // surface.
                final ALI_RTC_INTERFACE.AliRendererConfig config = new ALI_RTC_INTERFACE.AliRendererConfig();
                mRenderconfig = config;
                config.display_mode = aliVideoCanvas.renderMode.ordinal();
                config.mirror_mode = aliVideoCanvas.mirrorMode.ordinal();
                final SophonViewStatus viewStatus = new SophonViewStatus();
                viewStatus.surfaceView = new WeakReference<SophonSurfaceView>(aliVideoCanvas.view);
                final SophonSurfaceView surfaceView = aliVideoCanvas.view;
                surfaceView.setSophonViewStatus(viewStatus);
                // If the surface already exists, its Surface and size are captured now, with
                // render_id set to the Surface's hash code; otherwise the add waits for
                // onsurfaceCreated.
                if (surfaceView.isCreate()) {
                    config.display_view = surfaceView.getHolder().getSurface();
                    config.render_id = surfaceView.getHolder().getSurface().hashCode();
                    config.width = surfaceView.getWidth();
                    config.height = surfaceView.getHeight();
                    if (mCallId != null && mStreamLabel != null && mTrackLabel != null) {
                        mNative.addDisplayView(config, mCallId, mStreamLabel, mTrackLabel);
                        viewStatus.setAddDisplayWindow(true);
                    } else {
                        mPostAddTask = new Runnable() {
                            @Override
                            public void run() {
                                if (surfaceView.isCreate()) {
                                    mNative.addDisplayView(config, mCallId, mStreamLabel, mTrackLabel);
                                    viewStatus.setAddDisplayWindow(true);
                                }
                            }
                        };
                    }
                }
                surfaceView.setListener(new SophonSurfaceView.SophonSurfaceChange() {
                    @Override
                    public void onsurfaceCreated(SurfaceHolder holder, int width, int height, SophonViewStatus sophonViewStatus) {
                        if (sophonViewStatus != null && sophonViewStatus.isAddDisplayWindow) {
                            return;
                        }
                        config.display_view = holder.getSurface();
                        config.render_id = holder.getSurface().hashCode();
                        config.width = width;
                        config.height = height;

                        mNative.removeDisplayView(config);

                        if (mCallId != null && mStreamLabel != null && mTrackLabel != null) {
                            mNative.addDisplayView(config, mCallId, mStreamLabel, mTrackLabel);
                            viewStatus.setAddDisplayWindow(true);
                        } else {
                            mPostAddTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (surfaceView.isCreate()) {
                                        mNative.removeDisplayView(config);
                                        mNative.addDisplayView(config, mCallId, mStreamLabel, mTrackLabel);
                                        viewStatus.setAddDisplayWindow(true);
                                    }

                                }
                            };
                        }
                    }

                    @Override
                    public void onSurfaceChange(SurfaceHolder holder, int width, int height, SophonViewStatus sophonViewStatus) {
                        config.display_view = holder.getSurface();
                        config.render_id = holder.getSurface().hashCode();
                        config.width = width;
                        config.height = height;
                        if (mCallId != null && mStreamLabel != null && mTrackLabel != null) {
                            mNative.updateDisplayView(config, mCallId, mStreamLabel, mTrackLabel);
                        } else {
                            mPostUpdateTask = new Runnable() {
                                @Override
                                public void run() {
                                    mNative.updateDisplayView(config, mCallId, mStreamLabel, mTrackLabel);
                                }
                            };
                        }
                    }

                    @Override
                    public void onSurfaceDestroyed(SurfaceHolder holder, SophonViewStatus sophonViewStatus) {
                        if (sophonViewStatus != null && sophonViewStatus.isAddDisplayWindow) {
                            mPostAddTask = null;
                            mPostUpdateTask = null;
                            sophonViewStatus.setAddDisplayWindow(false);
                            if (mNative != null) {
                                mNative.removeDisplayView(config);
                            }
                        }
                    }
                });
            }
        }
        Log.d(TAG, "[API] setPlayerCanvas end, ret : " + ret);
        return 0;
    }

    @Override
    public int start(AliRTSPlayerConfig config) {
        Log.d(TAG, "[API] start");
        int ret = mNative.start(config);
        Log.d(TAG, "[API] start end, ret : " + ret);
        return ret;
    }

    @Override
    public int pause() {
        Log.d(TAG, "[API] pause");
        int ret = mNative.pause();
        Log.d(TAG, "[API] pause end, ret : " + ret);
        return ret;
    }

    @Override
    public int resume() {
        Log.d(TAG, "[API] resume");
        int ret = mNative.resume();
        Log.d(TAG, "[API] resume end, ret : " + ret);
        return ret;
    }

    @Override
    public int stop() {
        mPostAddTask = null;
        mPostUpdateTask = null;
        Log.d(TAG, "[API] stop");
        int ret = mNative.stop();
        Log.d(TAG, "[API] stop end, ret : " + ret);
        return ret;
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[API] destroy");
        mPostAddTask = null;
        mPostUpdateTask = null;
        mNative.removeDisplayView(mRenderconfig);
        mNative.destroy();
        mContext = null;
        Log.d(TAG, "[API] destroy end");
    }

    @Override
    public int setVolume(int volume) {
        Log.d(TAG, "[API] setVolume " + volume);
        int ret = mNative.setVolume(volume);
        Log.d(TAG, "[API] setVolume end, ret : " + ret);
        return ret;
    }

    @Override
    public int muteRemoteAudio(boolean muted) {
        Log.d(TAG, "[API] muteRemoteAudio " + muted);
        int ret = mNative.muteRemoteAudio(muted);
        Log.d(TAG, "[API] muteRemoteAudio end, ret : " + ret);
        return ret;
    }

    @Override
    public int muteRemoteVideo(boolean muted) {
        Log.d(TAG, "[API] muteRemoteVideo " + muted);
        int ret = mNative.muteRemoteVideo(muted);
        Log.d(TAG, "[API] muteRemoteVideo end, ret : " + ret);
        return ret;
    }

    /**
     * Callback shape handed to the native layer. Unlike the public listener, its onRenderingStart
     * carries the call id and labels, which the impl needs to bind the view.
     */
    interface AliRTSPlayerEventListenerWrapper {

        public void onPlayError(int errCode, String desc);

        public void onPrepared();

        public void onRenderingStart(String callId, String streamLabel, String trackLabel);

        void onSEIMetaDataReceived(String callId, byte[] data, long pts);
    }
}
