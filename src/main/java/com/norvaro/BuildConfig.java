package com.norvaro;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.norvaro";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "豌豆荚开发者中心";
    public static final int VERSION_CODE = 416;
    public static final String VERSION_NAME = "4.1.6";
}
