/*
 * Rebuilds a helper's surface texture and EGL binding on its shared handler thread. It first drops
 * the YUV converter, the OES texture and the surface texture, then re-initialises EGL through the
 * handler. If EGL setup throws, it detaches from the handler and returns false. Otherwise it
 * clears the delivery flags and recreates the OES texture and surface texture, with a listener
 * that resumes frame delivery.
 */
package org.webrtc.ali;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.util.concurrent.Callable;

import org.webrtc.utils.AlivcLog;

/**
 * This invokes part of the reset logic in the thread of the handler.
 */
class ResetEglTask implements Callable<Boolean> {

  final EglBase.Context context;
  final boolean bindCurrent;
  final SharedSurfaceTextureHelper helper;

  ResetEglTask(SharedSurfaceTextureHelper helper, EglBase.Context context, boolean bindCurrent) {
      this.helper=helper;
      this.context = context;
      this.bindCurrent = bindCurrent;
  }

  @Override
  public Boolean call() {
      if (helper.yuvConverter != null) {
          helper.yuvConverter.release();
          helper.yuvConverter = null;
      }
    GLES20.glDeleteTextures(1, new int[] { helper.oesTextureId }, 0);
      helper.surfaceTexture.release();
    try {
        helper.handler.initEgl(context, bindCurrent);
    } catch (RuntimeException e) {
        helper.handler.removeReference(this);
        AlivcLog.i("SharedSurfaceTextureHelper", "reset eglcontext failed:" + e.getMessage());
      return false;
    }
      // Flags are cleared only once EGL is current again, so the first frame on the new surface
      // texture is seen as idle and can be delivered.
      helper.hasPendingTexture = false;
      helper.isTextureInUse = false;
      helper.isQuitting = false;
      helper.oesTextureId = TextureUtils.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
      helper.surfaceTexture = new SurfaceTexture(helper.oesTextureId);
      helper.surfaceTexture.setOnFrameAvailableListener(new ResetFrameListener(this));
    AlivcLog.i("SharedSurfaceTextureHelper", "reset eglcontext success!");
    return true;
  }
}
