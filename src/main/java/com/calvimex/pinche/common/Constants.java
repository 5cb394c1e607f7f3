package com.calvimex.pinche.common;

import java.io.File;

/**
 * Directories under the app's cache directory.
 */
public class Constants {

    /** Working directory for pictures and pages written by the app; ends in "/". */
    public static final String ENVIROMENT_DIR_CACHE =
            MyApp.getInstance().getCacheDir().getPath() + "/pinche/";

    /** Pictures taken with the camera. */
    public static final String CACHE_IMAGE = ENVIROMENT_DIR_CACHE + "image";

    /** Compressed copies of pictures waiting to be uploaded. */
    public static final String CACHE_DIR_UPLOADING_IMG = ENVIROMENT_DIR_CACHE + "uploading";

    static {
        // Runs once, when the class is first used. Directories that already exist are left as they
        // are, and the result of mkdirs is not checked.
        new File(CACHE_IMAGE).mkdirs();
        new File(CACHE_DIR_UPLOADING_IMG).mkdirs();
    }
}
