package org.webrtc.utils.telephony;

/**
 * 通话状态的监听接口
 *
 */
public interface CallStateCallback {
    /*
    * 闲置
    * TelephonyManager.CALL_STATE_IDLE
    */
    void onIdle();
    /**
     * 振铃
     * TelephonyManager.CALL_STATE_RINGING
     */
    void onRinging();
    /**
     * 通信中
     * TelephonyManager.CALL_STATE_OFFHOOK
     *
     */
    void onOffhook();
}
