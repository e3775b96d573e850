/*
 * Works out how large the video appears inside a render frame for a given scale mode, returns the
 * result in VideoDimensions, and declares the SubtitleType format enum.
 */
package com.aliyun.subtitle;

import com.aliyun.player.IPlayer;

public class SubTitleBase {

    public static VideoDimensions getVideoDimensionsWhenRenderChanged(int videoWidth, int videoHeight, int frameWidth, int frameHeight, IPlayer.ScaleMode scaleMode) {
        VideoDimensions videoDimensions = new VideoDimensions();
        // Any zero size returns the default result, with valid false and all sizes 0, which also
        // avoids dividing by zero below.
        if(videoWidth == 0 || videoHeight == 0 || frameWidth == 0
                || frameHeight == 0) {
            return videoDimensions;
        }
        // 填充模式下显示区域即为整个画面，其余模式按视频宽高比缩小显示区域
        if (scaleMode != IPlayer.ScaleMode.SCALE_TO_FILL
                && scaleMode != IPlayer.ScaleMode.SCALE_ASPECT_FILL) {
            // Compares aspect ratios by cross-multiplying, and equal ratios keep the frame as it
            // is. A 1920x1080 video in a 1080x1920 frame gives 1920*1920 > 1080*1080, so the else
            // branch sets the height to 1080*1080/1920, truncated to 607.
            if (videoWidth * frameHeight < frameWidth * videoHeight) {
                // When the video is narrower than the frame, the width shrinks instead: a
                // 1080x1920 video in a 1920x1080 frame gets width 1080*1080/1920 = 607.
                frameWidth = (int) (1.0f * frameHeight * videoWidth / videoHeight);
            } else if (videoWidth * frameHeight > frameWidth * videoHeight) {
                frameHeight = (int) (1.0f * frameWidth * videoHeight / videoWidth);
            }
        }
        videoDimensions.valid = true;
        videoDimensions.videoWidth = videoWidth;
        videoDimensions.videoHeight = videoHeight;
        videoDimensions.videoDisplayWidth = frameWidth;
        videoDimensions.videoDisplayHeight = frameHeight;
        return videoDimensions;
    }

    public    enum SubtitleType {
        //未知
        SubtitleTypeUnknown,
        // ASS
        SubtitleTypeAss,
        //SSA
        SubtitleTypeSsa,
        //Vtt
        SubtitleTypeVtt,
        //SRT
        SubtitleTypeSrt
    }

    public static class VideoDimensions{
        /**
         * 信息是否有效
         */
        public boolean valid = false;
        /**
         * 视频宽度
         */
        public int videoWidth = 0;
        /**
         * 视频高度
         */
        public int videoHeight = 0;
        /**
         * 视频渲染宽度
         */
        public int videoDisplayWidth = 0;
        /**
         * 视频渲染高度
         */
        public int videoDisplayHeight = 0;
    }
}
