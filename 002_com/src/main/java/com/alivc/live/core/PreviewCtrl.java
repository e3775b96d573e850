/*
 * Owns the local camera-preview lifecycle. startPreview registers a render view with the display
 * window controller under the large-camera source type, then asks the engine to open the camera;
 * stopPreview removes that window and closes the camera. The render and mirror modes chosen
 * through setPreviewMode are kept in fields. getPreivewConfig merges them into a fresh copy of the
 * shared live config, so every add, update and camera open sees them. The kept view outlives
 * stopPreview, so updatePreview and setPreviewMode keep targeting it.
 */
package com.alivc.live.core;

import android.content.Context;

import com.alivc.live.AliLiveConfig;
import com.alivc.live.AliLiveConstants;
import com.alivc.live.AliLiveError;
import com.alivc.live.AliLiveRenderView;
import com.alivc.live.utils.LiveRtcConvertor;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.SophonEngine;

/**
 * Drives the local camera preview: keeps the latest render view it is given and opens the camera
 * with a per-call copy of the live config.
 */
public class PreviewCtrl {

    private Context mContext;
    private LiveContext mLiveContext = null;
    private SophonEngine mSophonEngineInstance = null;
    private AliLiveRenderView mPreviewSurfaceView;
    private DisplayWindowCtrl mDisplayWindowCtrl = null;


    public PreviewCtrl(Context context, SophonEngine liveInstance, LiveContext liveContext, DisplayWindowCtrl displayWindowCtrl) {
        mContext = context;
        mLiveContext = liveContext;
        mDisplayWindowCtrl = displayWindowCtrl;
        mSophonEngineInstance = liveInstance;
    }


    /**
     * Returns ViewIsNull for a null view and null otherwise. One config copy feeds both the window
     * and the camera, so both use the same render and mirror settings.
     */
    public AliLiveError startPreview(AliLiveRenderView liveRenderView) {
        if (liveRenderView == null) {
            return AliLiveError.ViewIsNull;
        }

       // The first non-null view is kept; a different view later removes the current local
       // window and replaces the kept view, which is then added.
       if(null == mPreviewSurfaceView){
           mPreviewSurfaceView = liveRenderView;
       }else if(mPreviewSurfaceView != liveRenderView){
           mDisplayWindowCtrl.removeLocal(AliLiveConstants.AliLiveVideoSourceType.AliLiveVideoTypeCameraLarge);
           mPreviewSurfaceView = liveRenderView;
       }
        AliLiveConfig liveConfig = getPreivewConfig();
        if (null != mPreviewSurfaceView) {
            mDisplayWindowCtrl.addLocal(AliLiveConstants.AliLiveVideoSourceType.AliLiveVideoTypeCameraLarge, mPreviewSurfaceView, liveConfig);
        }
        openCamera(liveConfig);
        return null;
    }

    /**
     * Turns the live config into a camera request, with the preferred size taken from the push
     * profile. It does nothing if no engine was supplied at construction.
     */
    private void openCamera(AliLiveConfig liveConfig) {
        ALI_RTC_INTERFACE.AliCameraConfig aliCameraConfig = new ALI_RTC_INTERFACE.AliCameraConfig();

        aliCameraConfig.preferWidth = liveConfig.videoPushProfile.getWidth();
        aliCameraConfig.preferHeight = liveConfig.videoPushProfile.getHeight();

        // Each side is only ever raised. For example, with high-def preview on, a 540x960 profile
        // becomes 720x1280, while 1080x1920 stays as it is.
        if (liveConfig.enableHighDefPreview) {
            aliCameraConfig.preferWidth = Math.max(aliCameraConfig.preferWidth , 720);
            aliCameraConfig.preferHeight = Math.max(aliCameraConfig.preferHeight , 1280);
        }

        aliCameraConfig.video_source = LiveRtcConvertor.convertCameraPosition(liveConfig.cameraPosition).getCaptureType();
        aliCameraConfig.autoFocus = liveConfig.autoFocus;
        aliCameraConfig.flash = liveConfig.flash;
        aliCameraConfig.sharedContext = 0L;
        aliCameraConfig.context = mContext;
        aliCameraConfig.preferFps = liveConfig.videoFPS;

        if (null != mSophonEngineInstance) {
            // The high-def flag is sent to the engine on every open, so a changed
            // enableHighDefPreview reaches the engine at the next startPreview.
            mSophonEngineInstance.enableHighDefinitionPreview(liveConfig.enableHighDefPreview);
            mSophonEngineInstance.openCamera(aliCameraConfig);
        }
    }

    /**
     * These defaults apply until setPreviewMode is called, and they are read each time a preview
     * config is built.
     */
    private AliLiveConstants.AliLiveRenderMode mRenderMode = AliLiveConstants.AliLiveRenderMode.AliLiveRenderModeAuto;
    private AliLiveConstants.AliLiveRenderMirrorMode mMirrorMode = AliLiveConstants.AliLiveRenderMirrorMode.AliLiveRenderMirrorModeOnlyFront;

    /**
     * The modes are stored even when no view is kept yet, so a later startPreview applies them. If
     * a view is kept, its window is refreshed at once.
     */
    public AliLiveError setPreviewMode(AliLiveConstants.AliLiveRenderMode renderMode, AliLiveConstants.AliLiveRenderMirrorMode mirrorMode){
        mRenderMode = renderMode;
        mMirrorMode = mirrorMode;

        if (mPreviewSurfaceView != null) {
            AliLiveConfig liveConfig = getPreivewConfig();
            mDisplayWindowCtrl.updateLocal(mPreviewSurfaceView, liveConfig);
        }
        return null;
    }

    /**
     * Works on copy() of the shared config and overrides only the render mode and mirror mode with
     * the stored fields.
     */
    private AliLiveConfig getPreivewConfig() {
        AliLiveConfig liveConfig = mLiveContext.mLiveConfig.copy();
        liveConfig.videoRenderMode = mRenderMode;
        liveConfig.pushMirror = mMirrorMode;


        return liveConfig;
    }

    /**
     * Keeps mPreviewSurfaceView. A later startPreview with the same view therefore skips the
     * removeLocal branch and only adds the window again.
     */
    public AliLiveError stopPreview() {
        mDisplayWindowCtrl.removeLocal(AliLiveConstants.AliLiveVideoSourceType.AliLiveVideoTypeCameraLarge);

        if (null != mSophonEngineInstance) {
            mSophonEngineInstance.closeCamera();
        }
        return null;
    }

    /**
     * Pushes a freshly built config to the kept view, so changes made to the shared live config
     * since the last add or update reach the window.
     */
    public void updatePreview(){
        mDisplayWindowCtrl.updateLocal(mPreviewSurfaceView,getPreivewConfig());
    }
}
