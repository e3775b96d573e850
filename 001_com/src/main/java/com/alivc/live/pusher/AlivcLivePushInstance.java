/*
 * Loads the native library and initializes the native SDK for the process, each step at most once,
 * using class-level locks and volatile flags. loadInstance runs three steps in order: load the
 * library, hand device info to native code, then hand the files path, cache path and package name
 * to native code. Both native init calls receive one map as two parallel key and value arrays. A
 * null context skips the last two steps and leaves their flags unset, so a later call with a
 * context still runs them.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.util.Log;

import com.alivc.live.pusher.manager.DeviceInfoManager;
import com.alivc.live.biz.utils.FileUtils;

import java.util.HashMap;

/**
 * push sdk instance
 *
 */
@CalledByNative
public class AlivcLivePushInstance {
    private static final String TAG = "AlivcLivePushInstance";
    private static final String LIB_SO_ALL_IN_ONE = "all_in_one";

    private static final String KEY_SDCARD_FILE_PATH = "sdcard_file_path";
    private static final String KEY_SDCARD_CACHE_PATH = "sdcard_cache_path";
    private static final String KEY_PACKAGE_NAME = "package_name";
    /**
     * Each flag marks one step as done and is never reset, so that step runs at most once per
     * process.
     */
    private static volatile boolean mIsLibLoaded = false;
    private static volatile boolean mIsSdkInstanceLoaded = false;
    private static volatile boolean mIsSdkConfigsLoaded = false;

    private AlivcLivePushInstance() {
        // hide default constructor
    }

    public static void loadInstance(Context context) {
        // The library has to load first because the next two steps call native methods.
        loadLibrariesOnce();
        loadSdkInstance(context);
        loadSdkConfigs(context);
    }

    public static void loadLibrariesOnce() {

        synchronized (AlivcLivePushInstance.class) {
            if (mIsLibLoaded) {
                return;
            }

            // If this throws, the flag stays false and a later call tries again.
            System.loadLibrary(LIB_SO_ALL_IN_ONE);

            mIsLibLoaded = true;

            Log.d(TAG, "load libraries success!");
            String sdkBuildInfo = getSdkBuildInfo();
            Log.d(TAG, sdkBuildInfo);
        }

    }


    private static void loadSdkInstance(Context context) {
        if (null == context) {
            return;
        }
        DeviceInfoManager deviceInfoManager = DeviceInfoManager.INSTANCE;
        // This runs outside the lock on every call with a non-null context, even after the native
        // instance is set up.
        deviceInfoManager.initDeviceInfo(context);
        synchronized (AlivcLivePushInstance.class) {
            if (mIsSdkInstanceLoaded) {
                return;
            }

            HashMap<String, String> deviceInfo = deviceInfoManager.getDeviceInfo();
            // keySet and values of the same unchanged HashMap iterate in matching order, so index
            // i of both arrays forms one key-value pair.
            LivePusherJNI.nativeInitSDKInstance(deviceInfo.keySet().toArray(new String[0]),deviceInfo.values().toArray(new String[0]));

            Log.d(TAG, "load sdk instance success!");
            mIsSdkInstanceLoaded = true;
        }
    }

    public static String getSdkBuildInfo() {
        String buildProperty = "---SDK_INFO---\nDEBUG:false\nBUILD_TYPE:release"
                +"\nBUILD_INTERACTIVE:true\nHEAD_COMMIT_ID:2b8a6f7"
                +"\nMTL_BUILD_ID:32992797\nMTL_BUILD_TIMESTAMP:231102124230"
                +"\nMTL_VERSION_CODE:1\nMTL_VERSION_NAME:6.6.0-RELEASE-SNAPSHOT";
        return buildProperty;
    }

    private static void loadSdkConfigs(Context context) {
        if (null == context) {
            return;
        }
        synchronized (AlivcLivePushInstance.class) {
            if (mIsSdkConfigsLoaded) {
                return;
            }
            Log.d(TAG, "load sdk configs success!");

            HashMap<String, String> ret = new HashMap<>(4);
            ret.put(KEY_SDCARD_FILE_PATH, FileUtils.getFilesPath(context));
            ret.put(KEY_SDCARD_CACHE_PATH, FileUtils.getCachePath(context));
            ret.put(KEY_PACKAGE_NAME, context.getPackageName());
            LivePusherJNI.nativeInitSDKConfigs( ret.keySet().toArray(new String[0]),ret.values().toArray(new String[0]));

            mIsSdkConfigsLoaded = true;
        }
    }
}
