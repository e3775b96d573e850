/*
 * Loads a native library by name and returns false instead of throwing when loading fails, after
 * printing the stack trace.
 */
package org.webrtc.utils;

@CalledByNative
public class ExtensionLibLoader {
    @CalledByNative
    public static boolean SystemLoadLib(String libName) {
        boolean ret = false;
        try {
            System.loadLibrary(libName);
            ret = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }
}
