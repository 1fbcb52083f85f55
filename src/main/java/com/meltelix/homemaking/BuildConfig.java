package com.meltelix.homemaking;

/**
 * Build constants, in the form the Android build tools generate them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.meltelix.homemaking";
}
