// Stand-in for PictureSelector 2.x com.luck.picture.lib.tools.PictureFileUtils: the picker's cache
// directory (copied, cropped, compressed and camera images) and its clean-up.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private static final String DIR_NAME = "picture_selector";

    /** The directory the picker writes its files to, created when missing. */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DIR_NAME);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes every file the picker has written to its cache directory. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private PictureFileUtils() {
    }
}
