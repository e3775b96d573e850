/*
 * Holds the mixing layout that AlivcLivePusher.setLiveMixTranscodingConfig receives: a background
 * colour, a crop mode that starts as AlivcLiveTranscodingCropModeCrop, and a list of mix streams.
 * The setters store values without any validation.
 */
package com.alivc.live.pusher;

import java.util.ArrayList;

@Visible
public class AlivcLiveTranscodingConfig {
    // 背景颜色
    private int backgroundColor;

    /**
     * 画面截取模式
     * 默认为AlivcLiveTranscodingCropModeCrop
     */
    private AlivcLiveTranscodingCropModeEnum cropMode = AlivcLiveTranscodingCropModeEnum.AlivcLiveTranscodingCropModeCrop;
    /**
     * Null until setMixStreams is called. The setter stores the caller's list itself, so later
     * edits to that list show up through the getter.
     */
    private ArrayList<AlivcLiveMixStream> mixStreams;

    public int getBackgroundColor() {
        return backgroundColor;
    }


    /**
     * 配置画面背景颜色
     * @param backgroundColor 背景颜色
     */
    public void setBackgroundColor(int backgroundColor){
        this.backgroundColor = backgroundColor;
    }

    public AlivcLiveTranscodingCropModeEnum getCropMode() {
        return cropMode;
    }

    /**
     * 画面截取模式, 默认为AlivcLiveTranscodingCropModeCrop
     * @param cropMode 画面截取模式
     */
    public void setCropMode(AlivcLiveTranscodingCropModeEnum cropMode){
        // Accepts null, which replaces the default crop mode.
        this.cropMode = cropMode;
    }

    public ArrayList<AlivcLiveMixStream> getMixStreams() {
        return mixStreams;
    }

    /**
     * 旁路直播时所需的混流参数列表
     * @param mixStreams 所需的混流参数列表
     */
    public void setMixStreams(ArrayList<AlivcLiveMixStream> mixStreams){
        this.mixStreams = mixStreams;
    }

    @Override
    public String toString() {
        // Appends the list through its own toString, so each AlivcLiveMixStream's toString shapes
        // the output; an unset list prints as null.
        return "AlivcLiveTranscodingConfig{" +
                "backgroundColor=" + backgroundColor +
                ", cropMode=" + cropMode +
                ", mixStreams=" + mixStreams +
                '}';
    }
}
