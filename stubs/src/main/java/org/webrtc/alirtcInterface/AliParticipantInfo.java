package org.webrtc.alirtcInterface;

/**
 * Stand-in for the native RTC engine's AliParticipantInfo record of the older RTC interface (filled by the engine,
 * here by the SophonEngine stand-in): plain fields only.
 */
public class AliParticipantInfo {
    public String user_id;
}
