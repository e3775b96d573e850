package org.webrtc.ali;

import android.graphics.SurfaceTexture;

/**
 * Frame listener installed on the surface texture recreated by {@link ResetEglTask}.
 */
class ResetFrameListener implements SurfaceTexture.OnFrameAvailableListener {

  /**
   * Routes frames from the recreated texture to the same helper's delivery path.
   */
  final ResetEglTask task;

  ResetFrameListener(ResetEglTask task) {
    this.task = task;
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    task.helper.hasPendingTexture = true;
    task.helper.tryDeliverTextureFrame();
  }

}
