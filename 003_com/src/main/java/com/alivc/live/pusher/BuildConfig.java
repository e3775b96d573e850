package com.alivc.live.pusher;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.alivc.live.pusher";
    public static final String BUILD_TYPE = "release";
    public static final boolean BUILD_INTERACTIVE = false;
    public static final String HEAD_COMMIT_ID = "065133c";
    public static final String MTL_BUILD_ID = "46488739";
    public static final String MTL_BUILD_TIMESTAMP = "250530170921";
    public static final String MTL_VERSION_CODE = "1";
    public static final String MTL_VERSION_NAME = "7.3.0-SNAPSHOT";
    public static final boolean PUSH_SDK_PRE_ENV = false;
}
