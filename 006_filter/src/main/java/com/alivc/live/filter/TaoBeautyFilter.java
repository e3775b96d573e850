/*
 * Adapts a native beauty engine, reached through the TaoBeautyJNI singleton, to the push SDK's
 * custom-filter callbacks. Create initialises the engine and sends it the stored levels, update
 * forwards new levels and caches them in the fields, process runs each frame's texture through the
 * engine, and destroy releases it. The cached levels let process send them again when the frame
 * size changes.
 */
package com.alivc.live.filter;

import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class TaoBeautyFilter implements AlivcLivePushCustomFilter {
    // 美颜等级
    private float beautyBuffing = 0.4f;
    private float beautyWhite = 0.7f;
    // 亮度: the library's third level, which the plug-in interface does not carry
    private float beautyBright = 1.5f;
    private float beautyPink = 0.4f;
    private float beautyCheekPink = 0.15f;
    private float beautyThinFace = 0.4f;
    private float beautyShortenFace = 0.5f;
    private float beautyBigEye = 0.3f;
    /**
     * Last frame size seen by process; zero means no frame has been processed yet.
     */
    private int texWidth = 0;
    private int texHeight = 0;


    @Override
    public void customFilterCreate() {
        TaoBeautyJNI.getInstance().init();
        customFilterUpdateParam(beautyBuffing, beautyWhite, beautyPink, beautyCheekPink,
                beautyThinFace, beautyShortenFace, beautyBigEye);
    }

    @Override
    public void customFilterUpdateParam(float beautyBuffing, float beautyWhite, float beautyPink,
                                        float beautyCheekPink, float beautyThinFace,
                                        float beautyShortenFace, float beautyBigEye) {

        // The third native argument is the fixed brightness field, not a parameter of this method.
        TaoBeautyJNI.getInstance().setParam(beautyBuffing, beautyWhite, beautyBright, beautyPink, beautyCheekPink,
                beautyThinFace, beautyShortenFace);
        this.beautyBuffing = beautyBuffing;
        this.beautyWhite = beautyWhite;
        this.beautyPink = beautyPink;
        this.beautyCheekPink = beautyCheekPink;
        this.beautyThinFace = beautyThinFace;
        this.beautyShortenFace = beautyShortenFace;
        this.beautyBigEye = beautyBigEye;
    }

    @Override
    public void customFilterSwitch(boolean isOpenBeauty) {
        // Only toggles the engine; cached levels stay as they are.
        TaoBeautyJNI.getInstance().setOn(isOpenBeauty);
    }

    @Override
    public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
        // A zero product marks the first frame: adopting its size (0×0 becomes 720×1280) keeps
        // that frame from counting as a size change.
        if (texWidth  * texHeight  <= 0) {
            texWidth = textureWidth;
            texHeight = textureHeight;
        }
        int  outputTexture = TaoBeautyJNI.getInstance().process(textureWidth, textureHeight, inputTexture, extra);
        // texture size changed: re-apply the beauty parameters
        if (texWidth  != textureWidth || texHeight != textureHeight) {
            TaoBeautyJNI.getInstance().setParam(beautyBuffing, beautyWhite, beautyBright, beautyPink, beautyCheekPink,
                    beautyThinFace, beautyShortenFace);
        }

        // Saved so the next frame compares against this one; 720×1280 followed by 1080×1920
        // triggers exactly one re-send.
        texWidth = textureWidth;
        texHeight = textureHeight;
        return outputTexture;
    }

    @Override
    public void customFilterDestroy() {
        TaoBeautyJNI.getInstance().destroy();
    }


}
