package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's start-up call. The stand-in map needs no engine, key or
 * native library, so there is nothing to prepare.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
