package com.alivc.rtc;

/**
 * What the engine knows of a remote user in the channel ({@link AliRtcEngine#getUserInfo(String)}).
 */
public class AliRtcRemoteUserInfo {
}
