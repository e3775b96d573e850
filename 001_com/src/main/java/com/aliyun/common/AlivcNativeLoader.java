package com.aliyun.common;

import org.webrtc.utils.ExtensionLibLoader;

/**
 * Loads one of the SDK's native libraries by name and answers whether it loaded; never throws.
 */
public class AlivcNativeLoader {
    public static boolean loadLibrary(String libName) {
        try {
            return ExtensionLibLoader.SystemLoadLib(libName);
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
