package com.alivc.rtc;

/**
 * Receiver of USB camera attach/detach events (deprecated engine API, kept for compatibility).
 */
public interface AliRtcUsbDeviceEvent {
}
