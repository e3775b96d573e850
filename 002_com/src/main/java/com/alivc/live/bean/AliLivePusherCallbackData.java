package com.alivc.live.bean;

/**
 * The six values the engine attaches to an RTMP push event, copied for the live engine's listener;
 * toString puts them into error messages.
 */
public class AliLivePusherCallbackData {
    /**
     * All six fields default to 0, and any left unset print as 0 in toString.
     */
    public long param1;
    public long param2;
    public long param3;
    public long param4;
    public long param5;
    public long param6;

    @Override
    public String toString() {
        return "AliLivePusherCallbackData{param1=" + param1 + ", param2=" + param2 + ", param3=" + param3
                + ", param4=" + param4 + ", param5=" + param5 + ", param6=" + param6 + '}';
    }
}
