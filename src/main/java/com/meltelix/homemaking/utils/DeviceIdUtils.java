package com.meltelix.homemaking.utils;

import android.content.Context;

import java.util.UUID;

/**
 * Gives this installation an id of its own, made once and kept in the app's store under
 * "device_id", so it stays the same across restarts until the app's data is cleared.
 */
public class DeviceIdUtils {
    private static final String KEY_DEVICE_ID = "device_id";

    public static void init(Context context, PrefsStore store) {
        // Only the first call on an empty store writes. Removing the key makes the next call
        // create a new id.
        if (store.getString(KEY_DEVICE_ID) == null) {
            store.putString(KEY_DEVICE_ID, UUID.randomUUID().toString());
        }
    }
}
