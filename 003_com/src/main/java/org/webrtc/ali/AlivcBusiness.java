package org.webrtc.ali;

/**
 * The business a native engine component serves; the engine passes it by ordinal.
 */
public enum AlivcBusiness {
    /**
     * The engine passes these by ordinal, so their order must not change.
     */
    kUnknown,
    kRTC
}
