/*
 * Captures the device screen through MediaProjection, and on Android 10 and later its audio as
 * well, and passes each video frame to a FrameListener either as a GL texture or as RGBA bytes
 * read back from it. init must run first: it creates the state counter, registers an orientation
 * receiver, sizes the capture from the display and picks a texture helper and EGL context from the
 * native side. startCapture then either uses a supplied permission intent or launches
 * ScreenCaptureAssistantActivity, which returns the user's answer to onProjectionResult to build
 * the virtual display and audio capture. stopCapture tears down per mode, and release undoes init.
 */
package com.alivc.rtc.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.alivc.rtc.AliRtcEngine.AliRtcScreenShareMode;
import com.alivc.rtc.log.LogWrapper;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.ali.EglBase;
import org.webrtc.ali.EglBase14;
import org.webrtc.ali.SurfaceTextureHelper;
import org.webrtc.ali.b;

@SuppressLint({"NewApi"})
public class ScreenShareControl {
    private static final String TAG = "ScreenShareControl";
    // Capture size, read by the frame callback and the orientation receiver; init replaces these
    // defaults with the aligned display size, and each orientation change swaps them.
    private volatile int width = 1280;
    private volatile int height = 720;
    private int densityDpi;
    private Context context;
    private ByteBuffer frameBuffer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VirtualDisplay virtualDisplay;
    private Surface surface;
    // Opaque handle passed to the native getters for the encoder's texture helper and EGL context.
    private long nativeHandle;
    private EglBase.Context eglBaseContext;
    // True when the native side supplied an EGL context; frames then go out as textures and init
    // and release do not dispose the helper.
    private boolean useEglContext;
    private ScreenShareControl.FrameListener frameListener;
    // Last orientation seen, compared in the receiver so width and height swap only on a real
    // change.
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    public MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    private ScreenShareControl.ErrorListener errorListener;
    // Capture stage: 1 on start, 2 once permission is granted, 4 after projection setup, 3 while
    // stopping and 0 when idle; it is created in init, so init must precede any start or stop.
    private AtomicInteger state;
    // Stays null below Android 10, where audio capture is skipped.
    private AudioShareRecord audioCapture = null;
    private AudioShareRecord.AudioDataCallback audioCallback = null;
    private AliRtcScreenShareMode screenShareMode;
    private BroadcastReceiver configurationReceiver;
    // Called for each captured frame; forwards it to frameListener and then returns the texture
    // frame to the helper.
    private SurfaceTextureHelper.i frameCallback;

    public ScreenShareControl(long nativeHandle) {
        // Capturing both video and audio is the default until startCapture stores another mode.
        this.screenShareMode = AliRtcScreenShareMode.AliRtcScreenShareAllMode;
        this.configurationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.intent.action.CONFIGURATION_CHANGED".equalsIgnoreCase(intent.getAction())) {
                    // A zero width or height skips the swap and leaves the stored orientation
                    // unchanged, so a later broadcast is still compared against the old value.
                    if (ScreenShareControl.this.width == 0 || ScreenShareControl.this.height == 0) {
                        LogWrapper.logError("ScreenShareControl", "screenShare width or height is 0");
                        return;
                    }
                    Configuration config = context.getResources().getConfiguration();
                    if (config.orientation != ScreenShareControl.this.orientation) {
                        ScreenShareControl.this.orientation = config.orientation;
                        LogWrapper.logInfo("ScreenShareControl", "screenShare orientation change to " + config.orientation);
                        // Swapping height and width turns, for example, 896x1920 into 1920x896 and
                        // rebuilds the virtual display at that size.
                        ScreenShareControl.this.setResolution(ScreenShareControl.this.height, ScreenShareControl.this.width);
                    }
                }
            }
        };
        this.frameCallback = new SurfaceTextureHelper.i() {
            @Override
            public void a(int textureId, float[] transformMatrix, long timestampNs) {
                if (ScreenShareControl.this.frameListener != null) {
                    // The texture path passes the texture id straight through, with an EGL context
                    // only when the native context is an EglBase14.Context; otherwise the listener
                    // gets null.
                    if (ScreenShareControl.this.useEglContext) {
                        EGLContext eglContext = null;
                        if (ScreenShareControl.this.eglBaseContext != null && ScreenShareControl.this.eglBaseContext instanceof EglBase14.Context){
                            eglContext = ((EglBase14.Context)ScreenShareControl.this.eglBaseContext).a;
                        }
                        ScreenShareControl.this.frameListener.onTextureFrame(textureId, 0, ScreenShareControl.this.width, ScreenShareControl.this.height, 0, timestampNs, transformMatrix, eglContext);
                    } else {
                        // The byte path reads the texture back as RGBA into the shared frame
                        // buffer, which is overwritten on the next frame, so listeners must copy
                        // what they keep.
                        ByteBuffer frame = ScreenShareControl.this.getFrameBuffer(ScreenShareControl.this.width, ScreenShareControl.this.height, textureId);
                        ScreenShareControl.this.frameListener.onByteFrame(frame, 0, ScreenShareControl.this.width, ScreenShareControl.this.height, 0, timestampNs);
                    }
                }

                // The frame is returned to the helper even when no listener is set.
                if (ScreenShareControl.this.surfaceTextureHelper != null) {
                    ScreenShareControl.this.surfaceTextureHelper.returnTextureFrame();
                }

            }
        };
        this.nativeHandle = nativeHandle;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.audioCapture = new AudioShareRecord();
        }

    }

    // Takes effect on the next granted projection, where it is handed to the audio capture before
    // it starts.
    public void setAudioCallback(AudioShareRecord.AudioDataCallback callback) {
        this.audioCallback = callback;
    }

    private void onProjectionResult(int requestCode, int resultCode, Intent intent) {
        LogWrapper.logInfo("ScreenShareControl", "initProjection");
        // 1001 is the request code the assistant activity uses, and startCapture passes it with
        // RESULT_OK when it already holds an intent.
        if (requestCode != 1001) {
            LogWrapper.logError("ScreenShareControl", "Unknown request code: " + requestCode);
        } else if (resultCode != Activity.RESULT_OK) {
            LogWrapper.logError("ScreenShareControl", "Screen Cast Permission Denied, resultCode: " + resultCode);
            // A refusal runs the normal stop path for the current mode, bringing state back to 0.
            this.stopCapture(this.screenShareMode);
        } else {
            this.state.set(2);
            // An existing projection is reused, so a second grant while one is held ignores the
            // new intent.
            if(this.mediaProjection == null) {
                this.mediaProjection = this.mediaProjectionManager.getMediaProjection(resultCode, intent);
            }

            // Video modes build the virtual display and pass frameCallback to the helper;
            // audio-only mode leaves video untouched.
            if (this.screenShareMode == AliRtcScreenShareMode.AliRtcScreenShareOnlyVideoMode || this.screenShareMode == AliRtcScreenShareMode.AliRtcScreenShareAllMode) {
                this.createVirtualDisplay();
                if (this.surfaceTextureHelper != null) {
                    this.surfaceTextureHelper.a(this.frameCallback);
                }
            }

            // Audio is captured only on Android 10 and later, in all or audio-only mode, and only
            // when a projection was obtained.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (this.screenShareMode == AliRtcScreenShareMode.AliRtcScreenShareAllMode || this.screenShareMode == AliRtcScreenShareMode.AliRtcScreenShareOnlyAudioMode)) {
                if (this.audioCapture != null && this.mediaProjection != null) {
                    this.audioCapture.setDataCallback(this.audioCallback);
                    // When org.webrtc.ali.voiceengine.e.e() returns true, the capture takes its
                    // sample rate from e.b() before starting.
                    if(org.webrtc.ali.voiceengine.e.e()) {
                        this.audioCapture.setSampleRate2(org.webrtc.ali.voiceengine.e.b());
                    }

                    this.audioCapture.startCapture(this.mediaProjection);
                }
            }

            // State 4 is set even when the video or audio branch skipped its setup.
            this.state.set(4);
        }
    }

    private void createVirtualDisplay() {
        // Does nothing until the helper, its b() value and a projection all exist; otherwise any
        // existing surface and display are replaced with new ones sized to the current width and
        // height and the density from init.
        if (this.surfaceTextureHelper != null && this.surfaceTextureHelper.b() != null && this.mediaProjection != null) {
            LogWrapper.logInfo("ScreenShareControl", "screenShare set and create VirtualDisplay, width = " + this.width + " , height = " + this.height);
            if (this.surface != null) {
                this.surface.release();
            }

            // The buffer size is set before the Surface is built so the display renders at the
            // capture size.
            this.surfaceTextureHelper.b().setDefaultBufferSize(this.width, this.height);
            if (this.virtualDisplay != null) {
                this.virtualDisplay.release();
            }

            this.surface = new Surface(this.surfaceTextureHelper.b());
            this.virtualDisplay = this.mediaProjection.createVirtualDisplay("ScreenCapture", this.width, this.height, this.densityDpi, 1, this.surface, null, this.surfaceTextureHelper.a());
        }
    }

    // Reads the texture's pixels as RGBA into the buffer through a temporary framebuffer
    private void readFrame(ByteBuffer buffer, int textureId, int width, int height) {
        // The current framebuffer binding is saved first so it can be restored after the read.
        IntBuffer frameBufferBinding = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, frameBufferBinding);
        int[] frameBuffers = new int[2];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        // The external OES texture becomes the color attachment, letting glReadPixels read what
        // the display rendered into it.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // An incomplete framebuffer only logs; the buffer keeps its previous contents.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e("ScreenShareControl", "glCheckFramebufferStatus, status = " + status);
        } else {
            GLES20.glViewport(0, 0, width, height);
            if (buffer != null) {
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                // Rewinding puts the position back at 0 so the listener reads from the first
                // pixel.
                buffer.rewind();
            }

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferBinding.get());
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
        }
    }

    public void init(int widthAlignment, int heightAlignment) {
        // widthAlignment and heightAlignment must be powers of two for the masks below to round
        // up; state starts at 0 here.
        this.state = new AtomicInteger(0);
        this.context = b.a();
        // The receiver registered here is unregistered in release.
        this.context.registerReceiver(this.configurationReceiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
        WindowManager windowManager = (WindowManager)this.context.getSystemService("window");
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            byte isLandscapeDevice = 0;
            this.orientation = this.context.getResources().getConfiguration().orientation;
            if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscapeDevice = 1;
            }

            // screenHeight starts as widthPixels and screenWidth as heightPixels; the check swaps
            // them back when that pairing disagrees with the orientation, so after alignment width
            // is the longer side in landscape and the shorter in portrait.
            int screenHeight = displayMetrics.widthPixels;
            int screenWidth = displayMetrics.heightPixels;
            if (isLandscapeDevice != 0 && screenHeight < screenWidth || isLandscapeDevice == 0 && screenHeight > screenWidth) {
                screenHeight = displayMetrics.heightPixels;
                screenWidth = displayMetrics.widthPixels;
            }

            this.densityDpi = displayMetrics.densityDpi;
            int max = Math.max(screenWidth, screenHeight);
            int min = Math.min(screenWidth, screenHeight);
            float v = (float)max * 1.0F;
            float ratio = (float)min / v;
            // Limit the longer side to 1920 and keep the aspect ratio
            if (max > 1920) {
                max = 1920;
                min = (int)(1920.0F * ratio);
                // Example: a 1080x2340 portrait display gives max 2340, ratio about 0.4615 and min
                // 886, so screenWidth becomes 1920 and screenHeight 886.
                if (screenHeight > screenWidth) {
                    screenHeight = max;
                    screenWidth = min;
                } else {
                    int temp = min;
                    screenWidth = max;
                    screenHeight = temp;
                }
            }

            // Round up to a multiple of the alignment
            int alignedWidth = screenHeight + (widthAlignment - 1) & ~(widthAlignment - 1);
            // Addition binds tighter than the mask; continuing the example with alignment 16, 886
            // + 15 masked gives width 896, and 1920 stays 1920 as height.
            int alignedHeight = screenWidth + (heightAlignment - 1) & ~(heightAlignment - 1);
            this.width = alignedWidth;
            this.height = alignedHeight;
        }

        // A non-null EGL context from the native side selects the texture path for every frame.
        this.eglBaseContext = this.nativeGetEncodeEglBaseContext(this.nativeHandle);
        if (this.eglBaseContext != null) {
            this.useEglContext = true;
        } else {
            this.useEglContext = false;
        }

        // An earlier helper is disposed before replacement only on the byte path; on the texture
        // path it is not disposed here.
        if (this.surfaceTextureHelper != null && !this.useEglContext) {
            this.surfaceTextureHelper.dispose();
        }

        // The native encoder's helper is preferred; otherwise one is created on a thread named
        // SC_Thread, sharing the EGL context, which may be null.
        SurfaceTextureHelper nativeSurfaceTextureHelper = this.nativeGetEncodeSurfaceTextureHelper(this.nativeHandle);
        if (nativeSurfaceTextureHelper != null) {
            this.surfaceTextureHelper = nativeSurfaceTextureHelper;
        } else {
            this.surfaceTextureHelper = SurfaceTextureHelper.create("SC_Thread", this.eglBaseContext);
        }

        // Frame buffer, surface and display from a previous session are dropped so the next
        // capture rebuilds them at the new size.
        if (this.frameBuffer != null) {
            this.frameBuffer.clear();
            this.frameBuffer = null;
        }

        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }

        // Fetched once; the assistant activity also fills it if it is still null there.
        if (this.mediaProjectionManager == null) {
            this.mediaProjectionManager = (MediaProjectionManager)this.context.getSystemService("media_projection");
        }

    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public synchronized void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
        // With a live display, a task goes to org.webrtc.ali.i.a along with the helper's a()
        // value, and that task releases the display and rebuilds it at the new size; with no
        // display, the next createVirtualDisplay simply uses the stored size.
        if (this.virtualDisplay != null && this.surfaceTextureHelper != null) {
            org.webrtc.ali.i.a(this.surfaceTextureHelper.a(), new Runnable() {
                public void run() {
                    if (ScreenShareControl.this.virtualDisplay != null) {
                        ScreenShareControl.this.virtualDisplay.release();
                    }

                    ScreenShareControl.this.createVirtualDisplay();
                }
            });
        }

    }

    // The buffer is allocated at the first size seen and reallocated when a larger frame
    // needs more capacity.
    public ByteBuffer getFrameBuffer(int width, int height, int textureID) {
        // Example: 896x1920 needs 896 * 1920 * 4 = 6,881,280 bytes of RGBA.
        if (this.frameBuffer == null || this.frameBuffer.capacity() < width * height * 4) {
            this.frameBuffer = ByteBuffer.allocateDirect(width * height * 4);
        }

        this.readFrame(this.frameBuffer, textureID, width, height);
        return this.frameBuffer;
    }

    // A null result from either native getter makes init fall back to a locally created helper or
    // to the byte path.
    public native SurfaceTextureHelper nativeGetEncodeSurfaceTextureHelper(long nativeHandle);

    public native EglBase.Context nativeGetEncodeEglBaseContext(long nativeHandle);

    public void release() {
        // Must follow init, since it unregisters the receiver registered there; the helper is
        // disposed only on the byte path, but its reference is dropped in every case.
        this.context.unregisterReceiver(this.configurationReceiver);
        if (this.surfaceTextureHelper != null && !this.useEglContext) {
            this.surfaceTextureHelper.dispose();
        }

        this.surfaceTextureHelper = null;
        if (this.frameBuffer != null) {
            this.frameBuffer.clear();
            this.frameBuffer = null;
        }

    }

    public int setFrameListener(ScreenShareControl.FrameListener frameListener) {
        // Always returns 0; a null listener makes the frame callback skip delivery but still
        // return each frame.
        this.frameListener = frameListener;
        return 0;
    }

    public int startCapture(Intent intent, AliRtcScreenShareMode mode) {
        LogWrapper.logInfo("ScreenShareControl", "screenShare start");
        // Returns -1 below Android 5.0, otherwise 0, even while the permission dialog is still
        // pending.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LogWrapper.logError("ScreenShareControl", "screenShare start system not support");
            return -1;
        } else {
            this.state.set(1);
            this.screenShareMode = mode;
            if (intent != null) {
                // A supplied intent is treated as an already granted result, skipping the
                // permission dialog.
                this.onProjectionResult(1001, Activity.RESULT_OK, intent);
            } else {
                Intent startIntent = new Intent(this.context, ScreenShareControl.ScreenCaptureAssistantActivity.class);
                // NEW_TASK lets the activity start from a context that is not an Activity; the
                // static pendingControl carries this instance to it.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ScreenCaptureAssistantActivity.pendingControl = this;
                this.context.startActivity(startIntent);
            }

            return 0;
        }
    }

    public int stopCapture(AliRtcScreenShareMode type) {
        LogWrapper.logInfo("ScreenShareControl", "screenShare stop");
        // Returns -1 when idle. Stopping the running mode, or everything, sets state 3, stops the
        // parts the type names, stops the projection and ends at state 0; stopping only audio of
        // an all-mode capture stops audio but keeps video, the projection and the state.
        if (this.state.get() == 0) {
            LogWrapper.logError("ScreenShareControl", "screenShare stopCapture state is wrong , state = " + this.state.get());
            return -1;
        } else {
            if (type == this.screenShareMode || type == AliRtcScreenShareMode.AliRtcScreenShareAllMode) {
                this.state.set(3);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (type == AliRtcScreenShareMode.AliRtcScreenShareAllMode || type == AliRtcScreenShareMode.AliRtcScreenShareOnlyAudioMode)) {
                if (this.audioCapture != null) {
                    this.audioCapture.stopCapture();
                }
            }

            // Video resources are torn down only when video or everything is being stopped.
            if (type == AliRtcScreenShareMode.AliRtcScreenShareOnlyVideoMode || type == AliRtcScreenShareMode.AliRtcScreenShareAllMode) {
                if (this.surface != null) {
                    this.surface.release();
                    this.surface = null;
                }

                if (this.virtualDisplay != null) {
                    this.virtualDisplay.release();
                    this.virtualDisplay = null;
                }

                if (this.surfaceTextureHelper != null) {
                    // The helper is kept, not disposed, so a later startCapture can reuse it.
                    this.surfaceTextureHelper.d();
                }
            }

            if (type == this.screenShareMode || type == AliRtcScreenShareMode.AliRtcScreenShareAllMode) {
                if (this.mediaProjection != null) {
                    this.mediaProjection.stop();
                    this.mediaProjection = null;
                }

                this.state.set(0);
            }

            return 0;
        }
    }

    // Asks the user for screen-capture permission on behalf of pendingControl and returns the
    // answer to it before finishing.
    public static class ScreenCaptureAssistantActivity extends Activity {
        /**
         * Set by startCapture just before launch and cleared on every result or error.
         */
        public static ScreenShareControl pendingControl = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title bar is removed before any content is set.
            ScreenCaptureAssistantActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (pendingControl == null) {
                LogWrapper.logError("ScreenShareControl", "ScreenCaptureAssistantActivity onCreate mScreenShareControl = null");
            } else {
                // Falls back to this activity's own system service when the control has no manager
                // yet.
                if (pendingControl.mediaProjectionManager == null) {
                    pendingControl.mediaProjectionManager = (MediaProjectionManager)this.getSystemService("media_projection");
                }

                if (pendingControl.mediaProjectionManager == null) {
                    LogWrapper.logError("ScreenShareControl", "ScreenCaptureAssistantActivity onCreate mMediaProjectManager = null");
                } else {
                    try {
                        // 1001 must match the code onProjectionResult accepts.
                        this.startActivityForResult(pendingControl.mediaProjectionManager.createScreenCaptureIntent(), 1001);
                    } catch (ActivityNotFoundException e) {
                        LogWrapper.logError("ScreenShareControl", "ScreenCaptureAssistantActivity onCreate MediaProjectionPermissionActivity not exist");
                        // Both launch failures stop the capture for its current mode and report
                        // code 16843859 to the error listener.
                        this.finishWithError(16843859, "MediaProjectionPermissionActivity not exist");
                    } catch (Exception e) {
                        LogWrapper.logError("ScreenShareControl", "ScreenCaptureAssistantActivity onCreate startActivityForResult error");
                        this.finishWithError(16843859, "startActivityForResult");
                    }

                }
            }
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A control already back at state 0, for example after a stop during the dialog,
            // ignores the result.
            if (pendingControl != null && pendingControl.state.get() != 0) {
                pendingControl.onProjectionResult(requestCode, resultCode, data);
            }

            pendingControl = null;
            this.finish();
        }

        /**
         * Stops the pending capture, notifies the error listener if one is set, then clears the
         * handoff and closes.
         */
        private void finishWithError(int code, String message) {
            if (pendingControl != null) {
                pendingControl.stopCapture(pendingControl.screenShareMode);
                if (pendingControl.errorListener != null) {
                    pendingControl.errorListener.onError(code, message);
                }
            }

            pendingControl = null;
            this.finish();
        }
    }

    // Receives an error code and message when the permission request cannot be launched.
    public interface ErrorListener {
        void onError(int code, String message);
    }

    // Receives frames as RGBA bytes or as a texture with its transform matrix and EGL context;
    // this class always passes format and rotation as 0.
    public interface FrameListener {
        void onByteFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestampNs);

        void onTextureFrame(int textureId, int format, int width, int height, int rotation, long timestampNs, float[] transformMatrix, EGLContext eglContext);
    }
}
