package com.alivc.live.pusher;

/**
 * Errors reported to AlivcLivePushErrorListener. Code and message are mutable: the sender sets the
 * detail it has before handing the constant to the listener.
 */
@Visible
public enum AlivcLivePushError {
    ALIVC_COMMON_RETURN_SUCCESS(0, "success"),
    ALIVC_COMMON_RETURN_FAILED(-1, "failed"),
    /** Catch-all for a code that none of the constants carries. */
    ALIVC_COMMON_UNKNOWN_ERROR(-2, "unknown error"),

    ALIVC_FRAMEWORK_VIDEO_ENCODER_CREATE_ENCODER_FAILED(1001, "video encoder create failed"),

    ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_OPEN_FAIL(2001, "microphone open failed"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_INTERRUPT(2002, "microphone interrupted"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_AUTH_FAIL(2003, "microphone permission denied"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_NOT_AVAILABLE(2004, "microphone not available"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_SPEAKER_OPEN_FAIL(2005, "speaker open failed"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_SPEAKER_INTERRUPT(2006, "speaker interrupted"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_SPEAKER_NOT_AVAILABLE(2007, "speaker not available"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_AUDIO_DEVICE_EXCEPTION(2008, "audio device exception"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_CAMERA_OPEN_FAIL(2011, "camera open failed"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_CAMERA_INTERRUPT(2012, "camera interrupted"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_CAMERA_AUTH_FAIL(2013, "camera permission denied"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_DISPLAY_EXCEPTION(2014, "display exception"),
    ALIVC_LIVE_PUSHER_DEVICE_ERROR_VIDEO_DEVICE_EXCEPTION(2015, "video device exception");

    /**
     * Not final. Calling setCode or setMsg on a constant changes it process-wide, for every later
     * sender, listener and getErrorByCode lookup.
     */
    private int code;
    private String msg;

    AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Does not reset msg, so a changed code can be left paired with the constant's old text.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The constant whose code matches, else ALIVC_COMMON_UNKNOWN_ERROR.
     */
    public static AlivcLivePushError getErrorByCode(int code) {
        // Scans in declaration order and compares current codes. If setCode has given two
        // constants the same code, the earlier one wins.
        for (AlivcLivePushError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return ALIVC_COMMON_UNKNOWN_ERROR;
    }

    @Override
    public String toString() {
        return name() + "{code=" + code + ", msg=" + msg + "}";
    }
}
