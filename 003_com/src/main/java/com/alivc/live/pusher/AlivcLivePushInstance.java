/*
 * Brings the SDK up in three steps, in a fixed order. First the native library is loaded. Then the
 * native SDK instance is given the context-info map from LivePushConfigManager. Then the native
 * side is given the sdcard file and cache paths and the package name. Each step has its own
 * volatile flag with double-checked locking, so repeat calls from any thread skip work already
 * done; a null context stops after the library step.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.util.Log;

import com.alivc.live.biz.manager.LivePushConfigManager;
import com.alivc.live.biz.utils.FileUtils;
import com.alivc.live.pusher.basic.BasicLivePusherJNI;
import com.aliyun.common.AlivcNativeLoader;

import java.util.HashMap;

/**
 * Loads the native libraries and initializes the SDK instance and configs
 */
@Deprecated
@CalledByNative
public class AlivcLivePushInstance {

    private static final String TAG = "AlivcLivePushInstance";

    private static final String LIB_SO_ALL_IN_ONE = "all_in_one";

    private static final String KEY_SDCARD_FILE_PATH = "sdcard_file_path";

    private static final String KEY_SDCARD_CACHE_PATH = "sdcard_cache_path";

    private static final String KEY_PACKAGE_NAME = "package_name";

    /**
     * Set only from the loader's return value, so a failed load leaves it false and the next call
     * tries again.
     */
    private static volatile boolean mIsLibLoaded = false;

    private static volatile boolean mIsSdkInstanceLoaded = false;

    private static volatile boolean mIsSdkConfigsLoaded = false;

    private AlivcLivePushInstance() {}

    /**
     * The order matters: both JNI init calls below need the native library to be loaded first.
     */
    public static void loadInstance(Context context) {
        loadLibrariesOnce();
        loadSdkInstance(context);
        loadSdkConfigs(context);
    }

    public static void loadLibrariesOnce() {
        // Checked once without the lock as a fast path and again inside it, so two racing threads
        // load only once; volatile makes the write visible to the unlocked check.
        if (!mIsLibLoaded) {
            synchronized (AlivcLivePushInstance.class) {
                if (!mIsLibLoaded) {
                    mIsLibLoaded = AlivcNativeLoader.loadLibrary(LIB_SO_ALL_IN_ONE);
                    if (mIsLibLoaded) {
                        Log.d(TAG, "load libraries success!");
                        Log.d(TAG, getSdkBuildInfo());
                    }
                }
            }
        } // end of if (!mIsLibLoaded)
    }

    private static void loadSdkInstance(Context context) {
        if (context == null) {
            return;
        }

        LivePushConfigManager configManager = LivePushConfigManager.INSTANCE;
        // Runs on every call with a non-null context, even after the native instance exists; only
        // the JNI call below is guarded by the flag.
        configManager.init(context);

        if (!mIsSdkInstanceLoaded) {
            synchronized (AlivcLivePushInstance.class) {
                if (!mIsSdkInstanceLoaded) {
                    HashMap<String, String> instanceMap = configManager.getContextInfoMap();
                    // Keys and values are read from the same unmodified HashMap, so both arrays
                    // iterate in the same order and index i of one pairs with index i of the
                    // other.
                    BasicLivePusherJNI.nativeInitSDKInstance(
                            instanceMap.keySet().toArray(new String[0]),
                            instanceMap.values().toArray(new String[0])
                    );
                    Log.d(TAG, "load sdk instance success!");
                    Log.d(TAG, getSdkContextInfo());
                    // Set only after the JNI call returns, so if that call throws, the flag stays
                    // false and a later call retries.
                    mIsSdkInstanceLoaded = true;
                }
            }
        }
    }

    public static String getSdkBuildInfo() {
        return "---SDK_INFO---\nDEBUG:false\nBUILD_TYPE:release\nBUILD_INTERACTIVE:false\nHEAD_COMMIT_ID:065133c\nMTL_BUILD_ID:46488739\nMTL_BUILD_TIMESTAMP:250530170921\nMTL_VERSION_CODE:1\nMTL_VERSION_NAME:7.3.0-SNAPSHOT";
    }

    public static String getSdkContextInfo() {
        HashMap<String, String> configMap = LivePushConfigManager.INSTANCE.getContextInfoMap();
        StringBuilder configString = new StringBuilder("---CONTEXT_INFO---\n");

        for (String key : configMap.keySet()) {
            configString.append(key).append(":").append(configMap.get(key)).append('\n');
        }

        // trim drops the newline after the last entry; a map {a=1} gives
        // "---CONTEXT_INFO---\na:1", and an empty map gives only the header.
        return configString.toString().trim();
    }

    private static void loadSdkConfigs(Context context) {
        if (context == null) {
            return;
        }

        if (!mIsSdkConfigsLoaded) {
            synchronized (AlivcLivePushInstance.class) {
                if (!mIsSdkConfigsLoaded) {
                    Log.d(TAG, "load sdk configs success!");
                    // A capacity of 4 holds the three entries under the default load factor
                    // without a resize.
                    HashMap<String, String> configsMap = new HashMap<>(4);
                    configsMap.put(KEY_SDCARD_FILE_PATH, FileUtils.getSdcardFilePath(context));
                    configsMap.put(KEY_SDCARD_CACHE_PATH, FileUtils.getSdcardCachePath(context));
                    configsMap.put(KEY_PACKAGE_NAME, context.getPackageName());
                    BasicLivePusherJNI.nativeInitSDKConfigs(
                            configsMap.keySet().toArray(new String[0]),
                            configsMap.values().toArray(new String[0])
                    );
                    mIsSdkConfigsLoaded = true;
                }
            }
        }
    }
}
