/*
 * Closes streams and drops any IOException, so a failed close during cleanup does not reach the
 * caller.
 */
package com.alivc.rtc.log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class IoUtils {

    /**
     * The InputStream and OutputStream overloads cast their argument so those calls reach the
     * Closeable version.
     */
    public static void closeQuietly(InputStream inputStream) {
        closeQuietly((Closeable) inputStream);
    }

    static {
        char dirSeparator = File.separatorChar;
        StringBuilderWriter buf = new StringBuilderWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        buf.toString();
        out.close();
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and only IOException from close is caught; other exceptions
        // still propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        closeQuietly((Closeable) outputStream);
    }


}
