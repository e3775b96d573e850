package com.aliyun.player.bean;

/**
 * Stand-in for the outside player SDK's error info bean (code, message, extra).
 */
public class ErrorInfo {
    private ErrorCode code;
    private String msg;
    private String extra;

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return extra;
    }
}
