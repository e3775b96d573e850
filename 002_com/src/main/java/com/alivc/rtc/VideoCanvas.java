/*
 * Carries the drawing settings an app passes to setPlayerCanvas, together with the render-mode and
 * mirror-mode enums. The player reads view, renderMode and mirrorMode, and sends both modes to
 * native as enum ordinals.
 */
package com.alivc.rtc;

import org.webrtc.sdk.SophonSurfaceView;

public abstract class VideoCanvas {
    public static class AliVideoCanvas {
        /**
         * 自定义渲染的纹理。
         * OpenGl纹理id，设置为0表示关闭外部纹理。
         */
        public int textureId = 0;
        /**
         * 外部纹理宽
         */
        public int textureWidth = 0;
        /**
         * 外部纹理高
         */
        public int textureHeight = 0;

        /**
         * openGL纹理共享上下文
         */
        public long sharedContext = 0;

        /**
         * 美颜
         * 是否开启美颜
         */
        public boolean enableBeauty = false;

        /**
         * 用户使用的surfaceView
         */
        public SophonSurfaceView view;

        /**
         * 帧充满的方式 {@link AliRtcRenderMode}
         */
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto; // 默认为自动

        /**
         * 镜像模式
         */
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;  // 默认前置镜像，后置正常

        /**
         * Package-private, so apps cannot set it; it still takes part in toString and equals.
         */
        boolean flip = false; // 默认不镜像

        @Override
        public String toString() {
            return "AliVideoCanvas{" +
                    "sharedContext=" + sharedContext +
                    ", enableBeauty=" + enableBeauty +
                    ", view=" + view +
                    ", renderMode=" + renderMode +
                    ", mirrorMode=" + mirrorMode +
                    ", flip=" + flip +
                    '}';
        }

        @Override
        public boolean equals(Object aliVideoCanvas) {
            if (this == aliVideoCanvas) {
                return true;
            }
            if (!(aliVideoCanvas instanceof AliVideoCanvas)) {
                return false;
            }
            AliVideoCanvas canvas = (AliVideoCanvas) aliVideoCanvas;
            return textureId == canvas.textureId &&
                    textureWidth == canvas.textureWidth &&
                    textureHeight == canvas.textureHeight &&
                    sharedContext == canvas.sharedContext &&
                    enableBeauty == canvas.enableBeauty &&
                    flip == canvas.flip &&
                    (view == null ? canvas.view == null
                            : canvas.view != null && view.hashCode() == canvas.view.hashCode()) &&
                    renderMode == canvas.renderMode &&
                    mirrorMode == canvas.mirrorMode;
        }
    }

    /**
     * 帧充满的方式
     */
    public enum AliRtcRenderMode {
        /**
         * The player sends ordinal(), so declaration order is the value native receives: Auto 0,
         * Stretch 1, Fill 2, Clip 3. Reordering the constants changes what is sent.
         */
        AliRtcRenderModeAuto,     // 自动
        AliRtcRenderModeStretch,  // 拉伸充满
        AliRtcRenderModeFill,
        AliRtcRenderModeClip,
    }

    /**
     * 镜像模式
     */
    public enum AliRtcRenderMirrorMode {
        /**
         * Each explicit value equals its constant's ordinal (0, 1, 2). The player sends ordinal()
         * rather than getValue(), so the two match only while order and values stay aligned.
         */
        AliRtcRenderMirrorModeOnlyFront(0),         // 仅前置摄像头镜像，前置默认镜像，后置不镜像
        AliRtcRenderMirrorModeAllEnabled(1),        // 前置、后置摄像头都镜像
        AliRtcRenderMirrorModeAllDisable(2),        // 前置、后置摄像头都不镜像
        ;
        private int value;

        AliRtcRenderMirrorMode(int value) { this.value = value; }

        public int getValue() {
            return value;
        }
    }
}
