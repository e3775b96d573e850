/*
 * Bridges crash reports from the native library to a Java callback. The static block loads the
 * native libraries before any native method can run. The native side calls notifyCrashCallback,
 * which maps the numeric type to a CrashType, turns the JSON extra string into a string map and
 * passes both to the registered CrashCallback.
 */
package com.alivc.live.biz.manager;

import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.CalledByNative;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AlivcLiveCrashManager {

    /**
     * Written and read by native code; zero means no native object is attached.
     */
    @CalledByNative
    private long mHandle = 0;
    private CrashCallback crashListener = null;

    public interface CrashCallback {
        void onCrash(AlivcLivePushConstants.CrashType type, String customValue, HashMap<String,String> ext);
    }

    static {
        AlivcLivePushInstance.loadLibrariesOnce();
    }

    private native void nativeInit(String saveDir);
    private native void nativeDestroy();

    @CalledByNative
    private void notifyCrashCallback(int type, String customValue, String extra) {

        if (crashListener == null)
            return;

        // type must be a valid ordinal of CrashType; an out-of-range value throws
        // ArrayIndexOutOfBoundsException here.
        AlivcLivePushConstants.CrashType rType = AlivcLivePushConstants.CrashType.values()[type];
        // ext is null when extra is not valid JSON, so the callback must accept a null map.
        HashMap<String, String> ext = parseExtras(extra);
        crashListener.onCrash(rType, customValue, ext);

    }

    /**
     * Flattens a one-level JSON object into a string map. Values are read with getString, so
     * numbers come back as their text form. A key whose value cannot be read is skipped.
     */
    private static HashMap<String, String> parseExtras(String extra) {

        JSONObject jsonExtra;
        try {
            jsonExtra = new JSONObject(extra);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        HashMap<String, String> ext = new HashMap<>();

        Iterator<String> keyIterator = jsonExtra.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String value;
            try {
                value = jsonExtra.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            ext.put(key, value);
        }
        return ext;
    }
}
