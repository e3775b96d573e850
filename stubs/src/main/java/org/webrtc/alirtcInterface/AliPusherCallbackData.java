package org.webrtc.alirtcInterface;

/**
 * Stand-in for the native RTC engine's AliPusherCallbackData record of the older RTC interface (filled by the engine,
 * here by the SophonEngine stand-in): plain fields only.
 */
public class AliPusherCallbackData {
    public long param1;
    public long param2;
    public long param3;
    public long param4;
    public long param5;
    public long param6;

    @Override
    public String toString() {
        return "AliPusherCallbackData{param1=" + param1 + ", param2=" + param2 + ", param3=" + param3
                + ", param4=" + param4 + ", param5=" + param5 + ", param6=" + param6 + '}';
    }
}
