package com.aliyun.utils;

/**
 * Stand-in for the outside player SDK's native-library gate: f() loads the player's native
 * libraries and b() tells whether they are loaded. The player library itself is not rebuilt here;
 * its native methods are answered by the host (shadows under tests).
 */
public class f {
    private static volatile boolean loaded = false;

    public static void f() {
        loaded = true;
    }

    public static boolean b() {
        return loaded;
    }
}
