package com.alivc.live.biz.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {

    /**
     * check whether file exists
     *
     * @param filePath File path to check.
     * @return true if the file exists, false otherwise
     */
    public static boolean fileExists(String filePath) {
        if (filePath == null) {
            return false;
        }
        if (filePath.isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Ensure the path is a file: deletes it if it is a directory, and creates it if it does not exist
     *
     * @param filePath File path to ensure.
     */
    public static void ensureFile(String filePath) {
        if (filePath == null) {
            return;
        }
        if (filePath.isEmpty()) {
            return;
        }

        File file = new File(filePath);
        if (file.isDirectory()) {
            // delete() fails on a non-empty directory. The path then still exists, and
            // createNewFile is skipped.
            file.delete();
        }
        if (!file.exists()) {
            try {
                // The result is ignored, so a failed creation is not reported to the caller.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the absolute path of the app's cache directory.
     *
     * @param context Context instance.
     * @return cache directory path, empty string if context is null.
     */
    public static String getCachePath(Context context) {
        if (context == null) {
            return "";
        }

        if (isExternalStorageMounted()) {
            File dirFile = context.getExternalCacheDir();
            if (dirFile != null) {
                return dirFile.getAbsolutePath();
            }
        }
        // This is the fallback when external storage is unmounted or getExternalCacheDir returns
        // null.
        return context.getCacheDir().getAbsolutePath();
    }


    /**
     * Get the absolute path of the app's internal files directory.
     *
     * @param context Context instance.
     * @return Internal files directory path, empty string if context is null.
     */
    public static String getInternalFilesPath(Context context) {
        if (context == null) {
            return "";
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Get the absolute path of the app's external files directory, falling back to the internal one.
     *
     * @param context Context instance.
     * @return Files directory path, empty string if context is null.
     */
    public static String getFilesPath(Context context) {
        if (context == null) {
            return "";
        }
        if (isExternalStorageMounted()) {
            File dirFile = context.getExternalFilesDir(null);
            if (dirFile != null) {
                return dirFile.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }


    // Checks if external storage is mounted
    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Join paths.
     *
     * One path:   return its absolute path.
     * More paths: return the combined absolute path.
     *
     * @param paths paths array.
     * @return The joined path.
     */
    public static String joinPaths(String... paths) {
        // A null varargs array would throw here, because only the zero-length case is handled.
        if (paths.length == 0) {
            return "";
        } else {
            // A relative first segment is resolved against the process working directory by
            // getAbsolutePath.
            File file = new File(paths[0]);
            for (int i = 1; i < paths.length; ++i) {
                file = new File(file, paths[i]);
            }
            return file.getAbsolutePath();
        }
    }

    /**
     * Read text file contents.
     *
     * @param file File object to read.
     * @return File content as string, or null if read failed.
     */
    public static String readFile(File file) {
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }

        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileReader == null) {
            return null;
        }

        StringBuilder contents = new StringBuilder();
        // This buffer is 8192 * 1000 = 8,192,000 chars, allocated on every call regardless of file
        // size.
        BufferedReader bufferedReader = new BufferedReader(fileReader, 8192 * 1000);
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Every line, including the last, gets '\n' appended, and the original line
                // terminators such as "\r\n" are normalized away.
                contents.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // After a mid-read IOException this returns the partial contents, not null.
        return contents.toString();
    }

    /**
     * Write the text content to the file, creating it if necessary.
     *
     * @param file   File(must not be null)
     * @param text   Text (must not be null or empty)
     * @param append If true append to the file, otherwise overwrite it.
     * @return True if write succeeded, false otherwise.
     */
    public static boolean writeFile(File file, String text, boolean append) {
        if (file == null || TextUtils.isEmpty(text)) {
            return false;
        }

        // Ensures a directory at the path is removed first where possible, so the FileOutputStream
        // opens a regular file.
        ensureFile(file.getAbsolutePath());

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            // Encodes with the platform default charset.
            out.write(text.getBytes());
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }

        return true;
    }
}
