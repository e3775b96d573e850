/*
 * Reasons a pusher is removed from a stream, coded 1 to 3.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

@Visible
public enum AlivcLivePushKickedOutType {
    //被踢
    BE_KICK_OUT(1),
    /**
     * 没有推流权限
     */
    CHANNEL_TERMINATED(2),
    /**
     * 已被别人代替推流
     */
    USER_REPLACED(3);

    private final int code;

    AlivcLivePushKickedOutType(int code) {
        this.code = code;
    }

    /**
     * Maps a raw code to a type. Codes 2 and 3 match their constants, while any other value,
     * including unknown ones such as 0 or 99, falls back to BE_KICK_OUT.
     */
    public static AlivcLivePushKickedOutType fromCode(int code) {
        if (code == CHANNEL_TERMINATED.getCode())
            return CHANNEL_TERMINATED;
        if (code == USER_REPLACED.getCode()) {
            return USER_REPLACED;
        }
        return BE_KICK_OUT;
    }

    public int getCode() {
        return code;
    }
}
