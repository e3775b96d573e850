/*
 * Loads the "all_in_one" native library at most once per process, preferring an upgraded copy over
 * the bundled one. loadLibrary finds an info file, restores persisted flags from the "dyLoadSp"
 * preferences, then overlays versions from that file's "upgrade" JSON. loadWithFallback tries the
 * upgraded .so, copied into a private "rtc_libs" directory, before System.loadLibrary. After a
 * successful load, joined is persisted as false and LogWrapper settings are reapplied. The static
 * fields loaded, config and appPrivateDir are shared by all calls.
 */
package com.alivc.rtc.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.rtc.log.FileDirUtils;
import com.alivc.rtc.log.FileUtils;
import com.alivc.rtc.log.LogWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeLoader {

    /**
     * Set only from a load attempt's result, so after a failure a later loadLibrary call tries
     * again.
     */
    public static boolean loaded = false;

    /**
     * Filled by restoreConfig and then readUpgradeInfo on every loadLibrary call, even when the
     * library is already loaded.
     */
    public static LoaderConfig config = new LoaderConfig();

    /**
     * Assigned only once loadUpgradedLibrary passes its gate, so it is null before that.
     */
    public static String appPrivateDir;

    /**
     * Returns false without any load attempt when getInfoDir yields null; params must not be null,
     * since isEmpty is called on it.
     */
    public static boolean loadLibrary(Context cx, String params) {
        boolean ret = false;
        String load_info_path_dir;
        if ((load_info_path_dir = FileDirUtils.getInfoDir(cx.getApplicationContext())) != null) {
            String user_specified_appid = "";
            try {
                // A missing key or invalid JSON throws JSONException, which is caught, leaving the
                // appid empty so the default info name is used.
                if (!params.isEmpty()) {
                    JSONObject json = new JSONObject(params);
                    user_specified_appid = json.getString("user_specified_appid");
                }
            } catch (JSONException e) {
                Log.i("AbstractNativeLoader", "[loadLocalLibrary]  loadLibrary，user_specified_appid is not set.");
            }
            String loadInfoPath = null;
            // With no appid the search matches any name containing "VIDEO_INFO", which includes
            // per-appid files; with appid "42" only names containing "VIDEO_INFO_42" match.
            if (user_specified_appid.isEmpty()) {
                loadInfoPath = NativeLoader.findLibraryInfo(load_info_path_dir + "/Ali_RTC_INFO", "VIDEO_INFO");
            } else {
                loadInfoPath = NativeLoader.findLibraryInfo(load_info_path_dir + "/Ali_RTC_INFO", "VIDEO_INFO_" + user_specified_appid);
            }
            // Restoring first lets versions from the info file override the stored ones.
            NativeLoader.restoreConfig(cx.getApplicationContext(), NativeLoader.config);
            readUpgradeInfo(loadInfoPath, NativeLoader.config);

            if (!loaded) {
                loaded = NativeLoader.loadWithFallback(cx.getApplicationContext(), "all_in_one", NativeLoader.config);
                if (loaded) {
                    reportLoadStatus(cx.getApplicationContext());
                }
            } else {
                Log.i("AbstractNativeLoader", "[loadLocalLibrary] already loadLibrary，No need to repeat load");
            }
            ret = loaded;
        }
        return ret;
    }

    /**
     * The upgraded library is tried first; the bundled one is loaded only if that fails.
     */
    private static boolean loadWithFallback(Context cx, String libraryName, LoaderConfig config) {
        boolean success = loadUpgradedLibrary(cx, libraryName, config);
        if (!success) {
            success = loadSystemLibrary(libraryName, config);
        }
        return success;
    }

    private static boolean loadSystemLibrary(String libraryName, LoaderConfig config) {
        try {
            System.loadLibrary(libraryName);
            // Recording false means the next saveConfig stores that the bundled library is in use.
            config.setUpgraded(false);
            Log.d("AbstractNativeLoader", "[loadLocalLibrary]Load Internal " + "System.loadLibrary success:");
            return true;
        } catch (Throwable e) {
            Log.e("AbstractNativeLoader", "[loadLocalLibrary]Load Internal " + "System.loadLibrary failed: " + e);
        }
        return false;
    }

    private static boolean loadUpgradedLibrary(Context cx, String libraryName, LoaderConfig config) {
        Log.d("AbstractNativeLoader", "[loadLocalLibrary], AlivcSdkCore.APP_PRIVATE_DIR = " + appPrivateDir);
        boolean loadSuccess = false;
        // All four checks must pass: an upgrade version is known, fewer than 3 crash files exist,
        // and joined and upgraded are true (both default to true when never stored).
        if (!TextUtils.isEmpty(config.getUpgradeVersion()) && countCrashReports(cx.getApplicationContext()) < 3 && config.getJoined() && config.getUpgraded()) {

            String mapInfo = "";
            String cacheLibPath = FileDirUtils.getInfoDir(cx) + "/Ali_RTC_Data/Upgrade/" + config.getUpgradeVersion() + "/SDK/lib" + libraryName + ".so";
            File cacheLibFile = new File(cacheLibPath);
            // The library is copied from the cache path into the app's private directory and
            // loaded from there by absolute path, as System.load needs.
            appPrivateDir = cx.getDir("rtc_libs", Context.MODE_PRIVATE).getAbsolutePath();
            String internalLibPath = appPrivateDir + "/lib" + libraryName + ".so";
            File internalLibFile = new File(internalLibPath);

            if (cacheLibFile.exists()) {
                try {
                    // A failed copy is only logged; the load below still runs if a file already
                    // exists at the internal path.
                    FileUtils.copyFile(cacheLibFile, internalLibFile);
                } catch (IOException e) {
                    Log.e("AbstractNativeLoader", "[loadLocalLibrary]Copy lib" + libraryName + ".so " + "to /data failed!", e);
                }
                if (internalLibFile.exists()) {
                    try {
                        System.load(internalLibPath);
                        config.setUpgraded(true);
                        loadSuccess = true;
                        Log.d("AbstractNativeLoader", "[loadLocalLibrary]Load external System.load success:" + mapInfo);
                    } catch (Throwable e) {
                        Log.d("AbstractNativeLoader", "[loadLocalLibrary]Load external System.load failed");
                        LogWrapper.logInfo("AbstractNativeLoader", e.getMessage());
                    }
                } else {
                    Log.d("AbstractNativeLoader", "[loadLocalLibrary]loadUpgradeLibrary libNameFile file not exists" + internalLibFile);
                }
            } else {
                Log.d("AbstractNativeLoader", "[loadLocalLibrary]loadUpgradeLibrary cacheLibFile file not exists" + cacheLibFile);
            }
        }
        return loadSuccess;
    }

    /**
     * Missing keys fall back to joined and upgraded true and empty version strings.
     */
    private static boolean restoreConfig(Context cx, LoaderConfig config) {
        boolean done = false;
        if (cx != null) {
            SharedPreferences sp = cx.getApplicationContext().getSharedPreferences("dyLoadSp", Context.MODE_PRIVATE);

            config.setJoined(sp.getBoolean("joined", true));
            config.setUpgraded(sp.getBoolean("upgraded", true));
            config.setOriginalVersion(sp.getString("originalVersion", ""));
            config.setUpgradeVersion(sp.getString("upgradeVersion", ""));
            done = true;
        }
        return done;
    }

    /**
     * The "upgrade" value is parsed a second time as JSON holding "ov" and "uv". If "uv" is
     * missing, "ov" has already been overwritten before the exception is caught.
     */
    private static boolean readUpgradeInfo(String path, LoaderConfig config) {
        boolean done = false;
        if (path != null) {
            try {
                JSONObject jsonObject = new JSONObject(readFile(path));
                String upgradeJson = jsonObject.getString("upgrade");
                if (!TextUtils.isEmpty(upgradeJson)) {
                    JSONObject obj = new JSONObject(upgradeJson);
                    config.setOriginalVersion(obj.getString("ov"));
                    config.setUpgradeVersion(obj.getString("uv"));
                    done = true;
                }
            } catch (Exception e) {
                Log.i("AbstractNativeLoader", "[loadLocalLibrary] loadLibrary，upgrade not found");
            }
        }
        return done;
    }

    /**
     * Appends "\n" after every line, including the last, so content always ends with a newline
     * unless the stream is empty.
     */
    public static String readStream(InputStream is) throws Exception {

        InputStreamReader in = new InputStreamReader(is);

        BufferedReader bufferedReader = new BufferedReader(in);

        StringBuilder buffer = new StringBuilder();

        String line = "";

        while ((line = bufferedReader.readLine()) != null) {

            buffer.append(line).append("\n");

        }

        bufferedReader.close();

        return buffer.toString();
    }

    /**
     * Reads the whole file through readStream using the platform default charset.
     */
    public static String readFile(String filePath) throws Exception {

        File file = new File(filePath);

        FileInputStream is = new FileInputStream(file);

        String content = readStream(is);

        is.close();

        return content;

    }

    /**
     * Returns the absolute path of the first regular file whose name contains libName, in
     * listFiles order; returns null when the directory is absent or has no match.
     */
    private static String findLibraryInfo(String filePath, String libName) {
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                if (f.getName().contains(libName)) {
                    System.out.println(f.getAbsoluteFile().toString());
                    return f.getAbsoluteFile().getPath();
                }
            }
        }
        return null;
    }

    /**
     * Updates the in-memory flag and persists it asynchronously with apply; a null context changes
     * neither.
     */
    public static void setJoined(Context cx, boolean joined) {
        if (cx != null) {
            config.setJoined(joined);
            SharedPreferences sp = cx.getSharedPreferences("dyLoadSp", Context.MODE_PRIVATE);
            sp.edit().putBoolean("joined", joined).apply();
        }
    }

    /**
     * Writes all four fields with commit, which blocks until the preferences are stored.
     */
    private static void saveConfig(Context cx, LoaderConfig config) {
        if (cx != null) {
            SharedPreferences sp = cx.getSharedPreferences("dyLoadSp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("joined", config.getJoined());
            editor.putBoolean("upgraded", config.getUpgraded());
            editor.putString("upgradeVersion", config.getUpgradeVersion());
            editor.putString("originalVersion", config.getOriginalVersion());

            editor.commit();

        }
    }

    /**
     * Counts every entry in "Ali_RTC_Crash" under external files; a null external dir gives an
     * empty path that does not exist, so the result is 0.
     */
    private static int countCrashReports(Context cx) {
        int cnt = 0;
        String crashDirPath = "";
        File exDir = cx.getExternalFilesDir(null);
        if (exDir != null) {
            crashDirPath = exDir.getPath() + "/Ali_RTC_Crash";
        }
        File crashDir = new File(crashDirPath);
        if (crashDir.exists()) {
            cnt = crashDir.listFiles().length;
        }
        return cnt;
    }

    /**
     * Persisting joined as false makes the next process's gate fail, so the upgraded library is
     * skipped until setJoined(cx, true) is called.
     */
    private static void reportLoadStatus(Context cx) {
        config.setJoined(false);
        saveConfig(cx, config);
        // These calls reapply LogWrapper's stored settings through its setters now that the native
        // library is loaded.
        if (!TextUtils.isEmpty(LogWrapper.logDirPath)) {
            LogWrapper.setLogDirPath(LogWrapper.logDirPath);
        }
        LogWrapper.setLogLevel(LogWrapper.logLevel);
        LogWrapper.setUploadEnabled(LogWrapper.uploadEnabled);
        if (!TextUtils.isEmpty(LogWrapper.uploadAppId)) {
            LogWrapper.setUploadAppId(LogWrapper.uploadAppId);
        }
        // Logs the contents of logBuffer in a single logInfo call.
        LogWrapper.logInfo("AbstractNativeLoader", LogWrapper.logBuffer.toString());
    }
}
