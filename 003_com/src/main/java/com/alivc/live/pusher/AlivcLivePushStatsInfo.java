/*
 * Holds one snapshot of push statistics as plain mutable fields: capture, encode, render,
 * upload-buffer, network and resource counters, plus an optional nested RtcStats block. Callers
 * can either assign the public fields directly or use the setters. The setters cover only part of
 * the fields and store exactly what they are given. Nothing is computed or checked inside the
 * class, so each value is whatever the filler last wrote; unwritten primitives keep Java's zero
 * default and object fields stay null. toString flattens the snapshot, including the nested block,
 * into one line of text.
 */
package com.alivc.live.pusher;

/**
 * 直播推流的统计信息
 *
 */
@Visible
public class AlivcLivePushStatsInfo {

    /**
     * 视频采集的帧率
     */
    public int videoCaptureFps;

    /**
     * 音频采集的帧率（每秒的个数）
     */
    public int audioCaptureFps;

    /**
     * 音频采集的音量
     */
    public int audioCaptureVolume;

    /**
     * 音频编码的码率
     */
    public int audioEncodeBitrate;

    /**
     * 音频编码的帧率
     */
    public int audioEncodeFps;

    /**
     * 音频编码缓冲区中的数据个数。
     */
    public int audioFrameInEncodeBuffer;

    /**
     * 视频渲染帧率。
     */
    public int videoRenderFps;

    /**
     * 视频渲染缓冲区中的数据个数。
     */
    public int videoFramesInRenderBuffer;

    /**
     * 视频编码模式，软编或硬编。
     */
    public AlivcEncodeModeEnum videoEncodeMode;

    /**
     * 视频编码的码率。
     */
    public int videoEncodeBitrate;

    /**
     * 视频编码的帧率。
     */
    public int videoEncodeFps;

    /**
     * 总共编码的视频数据帧数。
     */
    public long totalFramesOfEncodedVideo;

    /**
     * 视频编码的总共耗时。
     */
    public long totalTimeOfEncodedVideo;

    /**
     * 视频编码参数。
     */
    public int videoEncodeParam;

    /**
     * 视频编码缓冲区中的数据个数
     */
    public int videoFramesInEncodeBuffer;

    /**
     * 视频编码的平均量化QP。
     */
    public int videoAvgQp;

    /**
     * 音频上传码率。
     */
    public int audioUploadBitrate;

    /**
     * 视频上传码率。
     */
    public int videoUploadBitrate;

    /**
     * 推流缓冲区中的音频数据帧数。
     */
    public int audioPacketsInUploadBuffer;

    /**
     * 推流缓冲区中的视频数据帧数。
     */
    public int videoPacketsInUploadBuffer;

    /**
     * 视频上传帧率
     */
    public int videoUploadFps;

    /**
     * 音频上传帧率
     */
    public int audioUploadFps;

    /**
     * 当前正在上传的视频帧的时间戳。
     */
    public long currentUploadedVideoFramePts;

    /**
     * 当前正在上传的音频帧的时间戳。
     */
    public long currentUploadedAudioFramePts;

    /**
     * 上传的最后一个视频关键帧的时间戳。
     */
    public long previousVideoKeyFramePts;

    /**
     * 缓冲区中最后一个视频帧的时间戳。
     */
    public long lastVideoPtsInBuffer;

    /**
     * 缓冲区中最后一个音频帧的时间戳。
     */
    public long lastAudioPtsInBuffer;

    /**
     * 总共上传的数据包大小。
     */
    public long totalSizeOfUploadedPackets;
    /**
     * 推流总共持续的时间。
     */
    public long totalTimeOfUploading;
    /**
     * 总共上传的视频数据帧数。
     */
    public long totalFramesOfUploadedVideo;
    /**
     * 视频数据总共丢帧时间。
     */
    public long totalDurationOfDroppingVideoFrames;
    /**
     * 视频数据总共丢帧的次数。
     */
    public long totalTimesOfDroppingVideoFrames;

    /**
     * 当前推流总共断开连接的次数。
     */
    public int totalTimesOfDisconnect;

    /**
     * 当前推流总共重新连接的次数。
     */
    public int totalTimesOfReconnect;

    /**
     * 视频从采集到上传的延迟。
     */
    public int videoDurationFromCaptureToUpload;

    /**
     * 音频从采集到上传的延迟。
     */
    public int audioDurationFromCaptureToUpload;

    /**
     * 当前正在上传的帧的大小。
     */
    public int currentUploadPacketSize;
    /**
     * 当前视频和音频的pts（时间戳）的差值
     */
    public int audioVideoPtsDiff;

    /**
     * 最近2秒发送的数据大小
     */
    public long totalSentPacketSizeInTwoSecond;

    /**
     * 当前buffer中视频数据最大值
     */
    public int maxSizeOfVideoPacketsInBuffer;

    /**
     * 当前buffer中音频数据最大值
     */
    public int maxSizeOfAudioPacketsInBuffer;

    /**
     * 当前CPU占用
     */
    public float cpu;

    /**
     * 当前内存占用
     */
    public float memory;

    /**
     * 目前最新视频帧进入队列时的时间戳
     */
    public long lastVideoFramePTSInQueue;

    /**
     * 目前最新音频帧进入队列时的时间戳
     */
    public long lastAudioFramePTSInQueue;

    /**
     * 音视频Timestamp差
     */
    public long avPTSInterval;

    /**
     * 视频渲染每帧平均耗时
     */
    public int videoRenderConsumingTimePerFrame;

    /**
     * 音频丢帧数目
     */
    public int totalDroppedAudioFrames;

    /**
     * 网络往返时延
     */
    public int rtt;

    /**
     * 视频丢包率
     */
    public int videoLostRate;

    /**
     * 音频丢包率
     */
    public int audioLostRate;

    /**
     * 上行视频重传码率
     */
    public int videoReSendBitRate;

    /**
     * 上行音频重传码率
     */
    public int audioReSendBitRate;

    /**
     * 采集目前采样率
     */
    public int audioCapturingSampleRate;

    /**
     * 关键帧间隔帧数
     */
    public int videoEncodingGopSize;

    /**
     * 视频宽
     */
    public int videoEncodingWidth;

    /**
     * 视频高
     */
    public int videoEncodingHeight;

    /**
     * 推流类型
     */
    public int publishType;

    /**
     * RTC统计数据
     */
    public RtcStats rtcStats = null;

    /**
     * RTC统计数据
     */
    @Visible
    public static class RtcStats {
        /**
         * 上行预估带宽码率，单位为千比特每秒
         */
        public long availableSendKbitrate = 0;

        /**
         * 发送码率
         */
        public long sentKbitrate = 0;

        /**
         * 接收码率
         */
        public long rcvdKbitrate = 0;

        /**
         * 累计发送的总字节数
         */
        public long sentBytes = 0;

        /**
         * 累计接收的总字节数
         */
        public long rcvdBytes = 0;

        /**
         * 视频接收码率
         */
        public long videoRcvdKbitrate = 0;

        /**
         * 视频发送码率
         */
        public long videoSentKbitrate = 0;

        /**
         * 推流持续的时长
         */
        public long callDuration = 0;
        /**
         * 发送丢包率
         */
        public long sentLossRate = 0;
        /**
         * 发送丢包个数
         */
        public long sentLossPkts = 0;
        /**
         *预期发送包总个数
         */
        public long sentExpectedPkts = 0;
        /**
         * 接收丢包率
         */
        public long rcvdLossRate = 0;
        /**
         * 接收丢包个数
         */
        public long rcvdLossPkts = 0;
        /**
         * 预期接收包总个数
         */
        public long rcvdExpectedPkts = 0;
        /**
         * 最后一公里传输延时
         */
        public long lastMileDelay = 0;

        /**
         * Lists all fifteen counters as name=value pairs in declaration order; a counter added to
         * RtcStats stays out of this text until it is also appended here.
         */
        @Override
        public String toString() {
            // The longs are appended as decimal text, so a freshly built block prints every
            // counter as 0, for example RtcStats{availableSendKbitrate=0, sentKbitrate=0, ...
            // lastMileDelay=0}.
            return "RtcStats{" +
                    "availableSendKbitrate=" + availableSendKbitrate +
                    ", sentKbitrate=" + sentKbitrate +
                    ", rcvdKbitrate=" + rcvdKbitrate +
                    ", sentBytes=" + sentBytes +
                    ", rcvdBytes=" + rcvdBytes +
                    ", videoRcvdKbitrate=" + videoRcvdKbitrate +
                    ", videoSentKbitrate=" + videoSentKbitrate +
                    ", callDuration=" + callDuration +
                    ", sentLossRate=" + sentLossRate +
                    ", sentLossPkts=" + sentLossPkts +
                    ", sentExpectedPkts=" + sentExpectedPkts +
                    ", rcvdLossRate=" + rcvdLossRate +
                    ", rcvdLossPkts=" + rcvdLossPkts +
                    ", rcvdExpectedPkts=" + rcvdExpectedPkts +
                    ", lastMileDelay=" + lastMileDelay +
                    '}';
        }
    }


    // Setters used by the interactive pusher when it fills the statistics.
    public void setAlivcLivePushPublishType(int publishType) { this.publishType = publishType; }
    /**
     * Stores the float as given. memory and cpu are the class's two float fields, so they print
     * with a fractional part, such as 12.5 or 0.0, while the other counters print as whole
     * numbers.
     */
    public void setMemory(float memory) { this.memory = memory; }
    /**
     * Writes only the audio upload rate; audioEncodeBitrate and audioReSendBitRate have no setter
     * here and must be assigned as fields.
     */
    public void setAudioUploadBitrate(int audioUploadBitrate) { this.audioUploadBitrate = audioUploadBitrate; }
    /**
     * Plain assignment with no range check, so whatever sample rate the caller passes, zero
     * included, is what toString later reports.
     */
    public void setAudioCapturingSampleRate(int audioCapturingSampleRate) { this.audioCapturingSampleRate = audioCapturingSampleRate; }
    /**
     * Sets the capture rate only; videoRenderFps and audioCaptureFps have no setter here and are
     * filled by direct field writes.
     */
    public void setVideoCaptureFps(int videoCaptureFps) { this.videoCaptureFps = videoCaptureFps; }
    /**
     * Sets the encode rate alone; totalFramesOfEncodedVideo, totalTimeOfEncodedVideo and
     * videoAvgQp have no setter, so filling them needs a direct field write.
     */
    public void setVideoEncodeFps(int videoEncodeFps) { this.videoEncodeFps = videoEncodeFps; }
    /**
     * Overwrites the previous value on each call. The class keeps no history, so a snapshot shows
     * only the most recent write.
     */
    public void setVideoEncodeBitrate(int videoEncodeBitrate) { this.videoEncodeBitrate = videoEncodeBitrate; }
    /**
     * Pairs with setAudioUploadBitrate. The two upload rates are stored in separate fields, and
     * nothing here sums them.
     */
    public void setVideoUploadBitrate(int videoUploadBitrate) { this.videoUploadBitrate = videoUploadBitrate; }
    /**
     * Writes the videoUploadFps field, which toString reports under that name; callers reach it
     * only through this exact method name, setVideoUploadeFps.
     */
    public void setVideoUploadeFps(int videoUploadFps) { this.videoUploadFps = videoUploadFps; }
    /**
     * Stores the audio upload rate; the matching video value goes through setVideoUploadeFps.
     */
    public void setAudioUploadFps(int audioUploadFps) { this.audioUploadFps = audioUploadFps; }
    /**
     * Takes a long like the field, so a large cumulative total is kept without narrowing. The
     * caller supplies the running total; nothing here adds to the old value.
     */
    public void setTotalSizeOfUploadedPackets(long totalSizeOfUploadedPackets) { this.totalSizeOfUploadedPackets = totalSizeOfUploadedPackets; }
    /**
     * Replaces rather than accumulates: passing 5000 after 3000 leaves 5000, not 8000.
     */
    public void setTotalTimeOfUploading(long totalTimeOfUploading) { this.totalTimeOfUploading = totalTimeOfUploading; }
    /**
     * Stored as an int, unlike the long cumulative size set just above; the value is kept exactly
     * as passed.
     */
    public void setCurrentUploadPacketSize(int currentUploadPacketSize) { this.currentUploadPacketSize = currentUploadPacketSize; }
    /**
     * Round-trip value for the top-level snapshot; RtcStats.lastMileDelay is a separate field that
     * this setter does not touch.
     */
    public void setRtt(int rtt) { this.rtt = rtt; }
    /**
     * Stores the rate as an int exactly as passed. No scaling happens here, so the caller's units
     * are what toString shows.
     */
    public void setVideoLostRate(int videoLostRate) { this.videoLostRate = videoLostRate; }
    /**
     * Independent of the video loss rate; setting one leaves the other unchanged.
     */
    public void setAudioLostRate(int audioLostRate) { this.audioLostRate = audioLostRate; }
    /**
     * Plain float store and the counterpart of setMemory; no clamping to any range happens here.
     */
    public void setCpu(float cpu) { this.cpu = cpu; }
    /**
     * Accepts null, in which case toString prints videoEncodeMode=null; otherwise the enum's
     * string form is shown.
     */
    public void setVideoEncodeMode(AlivcEncodeModeEnum videoEncodeMode) { this.videoEncodeMode = videoEncodeMode; }
    /**
     * Stores the raw int as given; the class gives its bits or range no meaning.
     */
    public void setVideoEncodeParam(int videoEncodeParam) { this.videoEncodeParam = videoEncodeParam; }
    /**
     * Width and height are set by separate calls, so a snapshot read between the two calls can
     * pair a new width with an old height.
     */
    public void setVideoEncodingWidth(int videoEncodingWidth) { this.videoEncodingWidth = videoEncodingWidth; }
    /**
     * Used together with setVideoEncodingWidth. For a 720x1280 stream the two calls store 720 and
     * 1280, and toString prints videoEncodingWidth=720, videoEncodingHeight=1280.
     */
    public void setVideoEncodingHeight(int videoEncodingHeight) { this.videoEncodingHeight = videoEncodingHeight; }
    /**
     * Stores the key-frame interval as a frame count; no link to videoEncodeFps is enforced here.
     */
    public void setVideoEncodingGopSize(int videoEncodingGopSize) { this.videoEncodingGopSize = videoEncodingGopSize; }


    /**
     * The fields appear in the text in the order they are declared, ending with the nested
     * rtcStats block. A field added to the class must also be appended here before it shows up.
     */
    @Override
    public String toString() {
        // rtcStats is joined by string concatenation, so a null block prints as rtcStats=null and
        // a filled one uses RtcStats.toString. The float fields print with a fractional part, for
        // example cpu=0.0 on a fresh object.
        return "AlivcLivePushStatsInfo{" +
                "videoCaptureFps=" + videoCaptureFps +
                ", audioCaptureFps=" + audioCaptureFps +
                ", audioCaptureVolume=" + audioCaptureVolume +
                ", audioEncodeBitrate=" + audioEncodeBitrate +
                ", audioEncodeFps=" + audioEncodeFps +
                ", audioFrameInEncodeBuffer=" + audioFrameInEncodeBuffer +
                ", videoRenderFps=" + videoRenderFps +
                ", videoFramesInRenderBuffer=" + videoFramesInRenderBuffer +
                ", videoEncodeMode=" + videoEncodeMode +
                ", videoEncodeBitrate=" + videoEncodeBitrate +
                ", videoEncodeFps=" + videoEncodeFps +
                ", totalFramesOfEncodedVideo=" + totalFramesOfEncodedVideo +
                ", totalTimeOfEncodedVideo=" + totalTimeOfEncodedVideo +
                ", videoEncodeParam=" + videoEncodeParam +
                ", videoFramesInEncodeBuffer=" + videoFramesInEncodeBuffer +
                ", videoAvgQp=" + videoAvgQp +
                ", audioUploadBitrate=" + audioUploadBitrate +
                ", videoUploadBitrate=" + videoUploadBitrate +
                ", audioPacketsInUploadBuffer=" + audioPacketsInUploadBuffer +
                ", videoPacketsInUploadBuffer=" + videoPacketsInUploadBuffer +
                ", videoUploadFps=" + videoUploadFps +
                ", audioUploadFps=" + audioUploadFps +
                ", currentUploadedVideoFramePts=" + currentUploadedVideoFramePts +
                ", currentUploadedAudioFramePts=" + currentUploadedAudioFramePts +
                ", previousVideoKeyFramePts=" + previousVideoKeyFramePts +
                ", lastVideoPtsInBuffer=" + lastVideoPtsInBuffer +
                ", lastAudioPtsInBuffer=" + lastAudioPtsInBuffer +
                ", totalSizeOfUploadedPackets=" + totalSizeOfUploadedPackets +
                ", totalTimeOfUploading=" + totalTimeOfUploading +
                ", totalFramesOfUploadedVideo=" + totalFramesOfUploadedVideo +
                ", totalDurationOfDroppingVideoFrames=" + totalDurationOfDroppingVideoFrames +
                ", totalTimesOfDroppingVideoFrames=" + totalTimesOfDroppingVideoFrames +
                ", totalTimesOfDisconnect=" + totalTimesOfDisconnect +
                ", totalTimesOfReconnect=" + totalTimesOfReconnect +
                ", videoDurationFromCaptureToUpload=" + videoDurationFromCaptureToUpload +
                ", audioDurationFromCaptureToUpload=" + audioDurationFromCaptureToUpload +
                ", currentUploadPacketSize=" + currentUploadPacketSize +
                ", audioVideoPtsDiff=" + audioVideoPtsDiff +
                ", totalSentPacketSizeInTwoSecond=" + totalSentPacketSizeInTwoSecond +
                ", maxSizeOfVideoPacketsInBuffer=" + maxSizeOfVideoPacketsInBuffer +
                ", maxSizeOfAudioPacketsInBuffer=" + maxSizeOfAudioPacketsInBuffer +
                ", cpu=" + cpu +
                ", memory=" + memory +
                ", lastVideoFramePTSInQueue=" + lastVideoFramePTSInQueue +
                ", lastAudioFramePTSInQueue=" + lastAudioFramePTSInQueue +
                ", avPTSInterval=" + avPTSInterval +
                ", videoRenderConsumingTimePerFrame=" + videoRenderConsumingTimePerFrame +
                ", totalDroppedAudioFrames=" + totalDroppedAudioFrames +
                ", rtt=" + rtt +
                ", videoLostRate=" + videoLostRate +
                ", audioLostRate=" + audioLostRate +
                ", videoReSendBitRate=" + videoReSendBitRate +
                ", audioReSendBitRate=" + audioReSendBitRate +
                ", audioCapturingSampleRate=" + audioCapturingSampleRate +
                ", videoEncodingGopSize=" + videoEncodingGopSize +
                ", videoEncodingWidth=" + videoEncodingWidth +
                ", videoEncodingHeight=" + videoEncodingHeight +
                ", publishType=" + publishType +
                ", rtcStats=" + rtcStats +
                '}';
    }
}
