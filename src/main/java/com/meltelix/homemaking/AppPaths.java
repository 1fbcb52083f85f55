/*
 * Fixed folder paths for the app's files, all under one "homemaking" directory at the external
 * storage root.
 */
package com.meltelix.homemaking;

import android.os.Environment;

public class AppPaths {

    /**
     * Read once, when the class is first loaded.
     */
    private static final String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String homemakingDir = externalStorage + "/homemaking/";

    public static final String uploadPath = homemakingDir + "upload/";
    public static final String downloadPath = homemakingDir + "download/";
    public static final String photoPath = homemakingDir + "photo/";
}
