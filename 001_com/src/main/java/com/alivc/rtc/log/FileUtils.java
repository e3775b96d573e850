package com.alivc.rtc.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy used by the library loader to move an upgraded library into the app's private dir.
 */
public class FileUtils {

    /**
     * Copies src over dest (created or truncated); the parent directory of dest must exist.
     */
    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            // The file is copied in 8 KB chunks until read returns -1 (end of stream). An empty
            // source gives an empty dest.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            // Both streams close in finally even when a read or write throws. In that case dest
            // may be left partly written.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
