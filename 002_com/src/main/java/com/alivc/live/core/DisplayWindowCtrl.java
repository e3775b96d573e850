/*
 * Builds renderer configurations and adds, updates or removes local and remote display windows on
 * the wrapped SophonEngine. Local windows take their fill mode from AliLiveConfig and their
 * mirroring from shouldFlip, which weighs the configured mirror mode against the camera currently
 * capturing. Remote windows take mode and flip from the caller, and the three-argument overload
 * defaults them to auto mode without flipping. Width and height are read from the view at call
 * time, so a view that is not yet laid out reports 0.
 */
package com.alivc.live.core;

import android.view.SurfaceView;

import com.alivc.live.AliLiveConfig;
import com.alivc.live.AliLiveConstants;
import com.alivc.live.AliLiveRenderView;
import com.alivc.live.utils.LiveRtcConvertor;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.SophonEngine;

public class DisplayWindowCtrl {

    private SophonEngine mSophonEngine = null;

    public DisplayWindowCtrl(SophonEngine engine) {
        this.mSophonEngine = engine;
    }

    /**
     * 设置预览view
     *
     * @param videoSource
     * @param view
     * @param aliLiveConfig
     */
    public void addLocal(final AliLiveConstants.AliLiveVideoSourceType videoSource, final SurfaceView view, AliLiveConfig aliLiveConfig){
        // Without an engine, adding a window does nothing.
        if (mSophonEngine == null) {
            return;
        }

        SophonEngine.AliRendererConfig aliRendererConfig = getAliRendererConfig(view, aliLiveConfig);
        mSophonEngine.addLocalDisplayWindow( LiveRtcConvertor.convertVideoTrackType(videoSource), aliRendererConfig);
    }

    /**
     * A null view leaves displayView, width and height at the AliRendererConfig defaults.
     */
    private SophonEngine.AliRendererConfig getAliRendererConfig(SurfaceView view, AliLiveConfig aliLiveConfig){
        SophonEngine.AliRendererConfig aliRendererConfig = new SophonEngine.AliRendererConfig();
        aliRendererConfig.displayView = view;

        if (aliRendererConfig.displayView != null) {
            aliRendererConfig.width = aliRendererConfig.displayView.getWidth();
            aliRendererConfig.height = aliRendererConfig.displayView.getHeight();
        }

        aliRendererConfig.displayMode = LiveRtcConvertor.convertRenderMode(aliLiveConfig.videoRenderMode).ordinal();
        aliRendererConfig.flip = shouldFlip(aliLiveConfig);
        aliRendererConfig.sharedContext = 0;

        return aliRendererConfig;
    }

    /**
     * Rebuilds the whole config from the current view and settings, so mirroring is evaluated
     * again, for example after a camera switch.
     */
    public void updateLocal(SurfaceView view, AliLiveConfig aliLiveConfig){
        SophonEngine.AliRendererConfig aliRendererConfig = getAliRendererConfig(view, aliLiveConfig);
        mSophonEngine.updateDisplayWindow(aliRendererConfig);
    }

    public void removeLocal(AliLiveConstants.AliLiveVideoSourceType videoSource){
        if (mSophonEngine == null) {
            return;
        }
        mSophonEngine.removeLocalDisplayWindow(LiveRtcConvertor.convertVideoTrackType(videoSource));
    }

    public void addRemote(String userID, final AliLiveRenderView aliLiveRemoteRender, final ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type videoSource){
        addRemote(userID, aliLiveRemoteRender, videoSource, AliLiveConstants.AliLiveRenderMode.AliLiveRenderModeAuto, false);
    }

    /**
     * Example: pushMirror null becomes OnlyFront; if the engine reports the front camera the
     * result is true, and the back camera gives false. AllEnabled is always true, and any other
     * mode is false.
     */
    private boolean shouldFlip(AliLiveConfig aliLiveConfig) {
        AliLiveConstants.AliLiveRenderMirrorMode mirrorMode = aliLiveConfig.pushMirror;
        if (mirrorMode == null) {
            mirrorMode = AliLiveConstants.AliLiveRenderMirrorMode.AliLiveRenderMirrorModeOnlyFront;
        }

        switch (mirrorMode) {
            case AliLiveRenderMirrorModeAllEnabled:
                return true;
            case AliLiveRenderMirrorModeOnlyFront:
                AliLiveConstants.AliLiveCameraPosition position = LiveRtcConvertor.convertCaptureType(mSophonEngine.getCaptureType());
                // When the engine reports no valid capture camera, the configured cameraPosition
                // decides instead.
                if (position == AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionInvalid) {
                    // fall back to the configured camera position
                    position = aliLiveConfig.cameraPosition;
                }
                return position == AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionFront;
            default:
                return false;
        }
    }

    public void addRemote(String userID, AliLiveRenderView aliLiveRemoteRender, ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type aliRTCSdk_videSource_type,
                          AliLiveConstants.AliLiveRenderMode aliLiveRenderMode, boolean shouldFlip){
        SophonEngine.AliRendererConfig aliRendererConfig = new SophonEngine.AliRendererConfig();

        // With a null view the window is still registered, only without a display view or size.
        if (aliLiveRemoteRender != null) {
            aliRendererConfig.displayView = aliLiveRemoteRender;
            aliRendererConfig.width =  aliLiveRemoteRender.getWidth();
            aliRendererConfig.height = aliLiveRemoteRender.getHeight();
        }

        aliRendererConfig.displayMode = LiveRtcConvertor.convertRenderMode(aliLiveRenderMode).ordinal();
        aliRendererConfig.flip = shouldFlip;
        aliRendererConfig.sharedContext = 0; // 不共享shareContext
        // The config is still built when the engine is null, but nothing is registered.
        if (null != mSophonEngine)
            mSophonEngine.addRemoteDisplayWindow(userID,  aliRTCSdk_videSource_type, aliRendererConfig);
    }

    public void updateRemote(){

    }

    /**
     * Removal is keyed by user ID and source type, which must match the values used in addRemote.
     */
    public void removeRemote(String userID, ALI_RTC_INTERFACE.AliRTCSdk_VideSource_Type aliRTCSdk_videSource_type){
        if (mSophonEngine == null) {
            return;
        }
        mSophonEngine.removeRemoteDisplayWindow(userID, aliRTCSdk_videSource_type);
    }

}
