package com.sytevo.intelligentparking;

/**
 * Build constants, as the Android build would generate them for a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sytevo.intelligentparking";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
