/*
 * Holds one renderer's settings as plain public fields that callers fill in directly. Enum choices
 * are kept as plain ints, and toString joins most of the fields into one line for logging.
 */
package com.alivc.rtc.internal;

import android.os.Build;
import android.view.View;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.Visible;

@Visible
public class AliRendererConfig {
    /**
     * The texture fields and displayView start at zero or null, so an instance left untouched
     * carries no texture and no view.
     */
    public int textureId = 0;
    public int textureWidth = 0;
    public int textureHeight = 0;
    public View displayView = null;

    public int renderId;
    public int width;
    public int height;
    /**
     * Read once when the instance is built, from the SDK level of the device it runs on.
     */
    public int apiLevel = Build.VERSION.SDK_INT;
    /**
     * Display and mirror modes are stored as enum ordinals, so reordering those enum constants
     * changes the stored numbers; rotation is stored from the enum's getValue() instead.
     */
    public int displayMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto.ordinal();
    public int mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront.ordinal();
    public int rotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0.getValue();
    public boolean flip = false;
    public long sharedContext = 0;
    public int backgroundColor = 0;

    @Override
    public String toString() {
        return "AliRendererConfig{" +
                "textureId=" + textureId +
                ", textureWidth=" + textureWidth +
                ", textureHeight=" + textureHeight +
                ", displayView=" + displayView +
                ", renderId=" + renderId +
                ", width=" + width +
                ", height=" + height +
                ", apiLevel=" + apiLevel +
                ", displayMode=" + displayMode +
                ", flip=" + flip +
                ", sharedContext=" + sharedContext +
                ", backgroundColor=" + backgroundColor +
                '}';
    }
}
