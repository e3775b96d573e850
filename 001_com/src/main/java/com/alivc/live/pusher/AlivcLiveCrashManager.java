/*
 * Bridges native crash capture to a Java callback. startMonitoring stores the callback, then
 * starts native capture with the given dictionary string. Native code later calls
 * notifyCrashCallback, which maps the event index to a LogEventType and parses the JSON extras
 * into a map. stopMonitoring clears the callback before destroying native state, so a notification
 * that arrives afterwards returns early.
 */
package com.alivc.live.pusher;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AlivcLiveCrashManager {
    static {
        // The static block loads the native libraries before any native method of this class can
        // run.
        AlivcLivePushInstance.loadLibrariesOnce();
    }

    /*供JNI使用*/
    @CalledByNative
    private long mHandle = 0;

    public interface CrashCallback {
        void onCrash(AlivcLivePushConstants.LogEventType logType, String content, HashMap<String, String> logDic);
    }

    private CrashCallback crashCallback = null;

    @CalledByNative
    private void notifyCrashCallback(int index, String content, String logDic) {
        if (crashCallback == null) {
            return;
        }
        // index must lie within LogEventType's ordinal range; an index outside it makes
        // values()[index] throw.
        AlivcLivePushConstants.LogEventType type = AlivcLivePushConstants.LogEventType.values()[index];
        HashMap<String, String> dicInfo = parseExtras(logDic);
        crashCallback.onCrash(type, content, dicInfo);
    }

    private native void nativeInit(String dictionary);

    private native void nativeDestroy();

    /**
     * 初始化崩溃捕获
     * @param dictionary 传给native层的信息
     * @param callback 回调函数
     */
    public void startMonitoring(String dictionary, CrashCallback callback) {
        crashCallback = callback;
        nativeInit(dictionary);
    }

    /**
     * 停止捕获
     */
    public void stopMonitoring() {
        crashCallback = null;
        nativeDestroy();
    }

    private static HashMap<String, String> parseExtras(String jsonString){
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // When the JSON cannot be parsed the map is null, so onCrash can receive null extras.
            return null;
        }

        HashMap<String, String> map = new HashMap<>();

        Iterator<String> keys = json.keys();
        while (keys.hasNext()){
            String key = keys.next();
            String value;
            try {
                value = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            map.put(key, value);
        }
        return map;
    }
}
