/*
 * Picks a base directory for info files and caches it. It tries to place an Ali_RTC_INFO folder
 * under the app's external files dir, then under the internal files dir, and falls back to the
 * external storage root. Whichever path wins is cached in a static field, and later calls return
 * it without checking the file system again.
 */
package com.alivc.rtc.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileDirUtils {
    /**
     * An empty value means no directory has been resolved yet, so getInfoDir works one out.
     */
    private static String cachedDir = "";

    private static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    private static String getFilesDirPath(Context context) {
        File dir = context.getFilesDir();
        if (dir != null) {
            return dir.getPath();
        }
        // An empty string here makes getInfoDir skip its internal files dir attempt.
        return "";
    }

    public static String getInfoDir(Context context) {
        if (!cachedDir.isEmpty()) {
            return cachedDir;
        }
        boolean dirReady;
        File file;
        // External files dir is used when the card is mounted or not removable.
        // getExternalFilesDir can return null, in which case the internal files dir is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            file = context.getExternalFilesDir(null);
            cachedDir = file != null ? file.getPath() : getFilesDirPath(context);
        } else
            cachedDir = context.getFilesDir().getPath();
        // Only the base path is cached, not the Ali_RTC_INFO subfolder; whether that folder exists
        // or mkdirs succeeds decides if the base path is kept.
        File dir = new File(cachedDir + "/Ali_RTC_INFO");
        if (dir.exists()) {
            dirReady = true;
            LogWrapper.logInfo("AlivcFileUtils", "external Ali_RTC_INFO file Dir exist");
        } else {
            dirReady = dir.mkdirs();
            LogWrapper.logInfo("AlivcFileUtils", "test external files dir mkdir");
        }

        // If the folder could not be made, the internal files dir is tried next; if that path is
        // empty, dirReady stays false.
        if (!dirReady) {
            cachedDir = getFilesDirPath(context);
            if (!cachedDir.isEmpty()) {
                dir = new File(cachedDir + "/Ali_RTC_INFO");
                if (!dir.exists()) {
                    dirReady = dir.mkdirs();
                    LogWrapper.logInfo("AlivcFileUtils", "test cache path files dir mkdir,result:" + dirReady);
                } else {
                    dirReady = true;
                    LogWrapper.logInfo("AlivcFileUtils", "cache path files dir exist");
                }
            }
        } else {
            LogWrapper.logInfo("AlivcFileUtils", "use external file Dir");
        }

        if (!dirReady) {
            // This last fallback is cached without creating any folder under it.
            cachedDir = getExternalStoragePath();
            LogWrapper.logInfo("AlivcFileUtils", "switch to sdcard disk file dir");
        } else {
            LogWrapper.logInfo("AlivcFileUtils", "use external file Dir");
        }
        return cachedDir;
    }

}
