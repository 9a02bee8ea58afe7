package cn.evnomex.yuepai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files for sharing.
 */
public class FileUtil {

    /**
     * Writes the bitmap as a JPEG into the app's external (else internal) files folder and returns
     * its path; null when bitmap is null or writing fails.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("share");
        // getExternalFilesDir gives null when external storage is not available.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "share");
        }
        // A failed mkdirs shows up as an IOException when the file is opened, so the method then
        // returns null.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The same for a drawable (a downloaded avatar); null when it is null.
     */
    public static String saveImage(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, and createBitmap refuses sizes below 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return saveImage(context, bitmap);
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a missing path or a directory gives false.
        return file.isFile() && file.delete();
    }
}
