/*
 * Static entry point to native WebVTT parsing, which casts the Object results to WebVttHeader and
 * WebVttDialogue. When f.b() returns false, each parse method returns a new empty object instead.
 */
package com.renvovan.player.utils.webVtt;

import com.aliyun.utils.f;

public class WebVttUtils {
    static {
        f.f();
    }

    /**
     * The body is empty, but calling it makes the JVM initialize the class, which runs the static
     * block above.
     */
    public static void loadClass() {
    }

    public static WebVttHeader parseWebVttHeader(String vttHeader) {
        if (!f.b()) {
            return new WebVttHeader();
        }
        return (WebVttHeader) nParseWebVttHeader(vttHeader);
    }

    public static WebVttDialogue parseWebVttDialogue(Object vttHeader, String vttDialogue) {
        if (!f.b()) {
            return new WebVttDialogue();
        }
        return (WebVttDialogue) nParseWebVttDialogue(vttHeader, vttDialogue);
    }

    native  private static Object nParseWebVttHeader(String vttHeader);
    native  private static Object nParseWebVttDialogue(Object vttHeader, String vttDialogue);
}
