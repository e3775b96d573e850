package com.alivc.live.pusher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.alivc.live.pusher";
    public static final String BUILD_TYPE = "release";
    public static final boolean BUILD_INTERACTIVE = true;
    public static final String HEAD_COMMIT_ID = "2b8a6f7";
    public static final String MTL_BUILD_ID = "32992797";
    public static final String MTL_BUILD_TIMESTAMP = "231102124230";
    public static final String MTL_VERSION_CODE = "1";
    public static final String MTL_VERSION_NAME = "6.6.0-RELEASE-SNAPSHOT";
    public static final boolean PUSH_SDK_PRE_ENV = false;
}
