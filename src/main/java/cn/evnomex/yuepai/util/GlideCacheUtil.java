/*
 * Reports the disk space used by Glide's photo cache and empties Glide's caches through one shared
 * instance. getCacheSize adds up file lengths by walking the cache folder recursively. It then
 * hands the byte total to formatSize, which picks a unit and rounds.
 */
package cn.evnomex.yuepai.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Size of the disk cache as text: "0.0Byte", "12.5KB", "3.2MB", ...
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return formatSize(dir == null ? 0 : folderSize(dir));
    }

    /**
     * Clears the memory cache now and the disk cache on a background thread.
     */
    public void clearImageAllCache(final Context context) {
        Glide.get(context).clearMemory();
        // Glide needs clearMemory on the main thread and clearDiskCache off it, which is why the
        // disk part runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a folder it cannot read, and such a folder counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    static String formatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // Below 1024 bytes the raw double is printed, so 0 gives "0.0Byte" and 512 gives
            // "512.0Byte".
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Larger units are rounded half up to two decimals, so 1536 bytes gives "1.50KB" and
            // 5242880 bytes gives "5.00MB".
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
