// Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelector. The gallery and camera are
// Android's own (ACTION_GET_CONTENT for image/*, MediaStore.ACTION_IMAGE_CAPTURE), started for the
// caller's request code; obtainMultipleResult turns the returned Uris into LocalMedia with readable
// file paths, then crops and compresses them as the last selection model asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The model whose intent was started last: its options apply to the next result. */
    static PictureSelectionModel current;
    /** Where the camera was asked to write its picture. */
    static File cameraOutput;

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Context context() {
        return activity.getApplicationContext();
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Reads the images a picker or camera returned: the ClipData items, else the data Uri, else the
     * camera's output file (or its thumbnail in the "data" extra).
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library's obtainMultipleResult only reads the list its own picker activity put in
        // the result extras; this stub builds that list here from the returned Uris and then crops
        // and compresses each image.
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = current;
        // without a started pick (a result handed in directly) the picker's defaults apply
        Context context = model != null ? model.selector.context() : null;
        boolean camera = model != null && model.camera;
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                paths.add(toFilePath(context, uri));
            } catch (IOException unreadable) {
                // an image that cannot be read is left out
            }
        }
        if (paths.isEmpty() && camera) {
            if (cameraOutput != null && cameraOutput.length() > 0) {
                paths.add(cameraOutput.getPath());
            } else if (data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                try {
                    paths.add(writeBitmap(context, (Bitmap) data.getParcelableExtra("data"), "camera_", 90).getPath());
                } catch (IOException unwritable) {
                    // no picture
                }
            }
        }
        if (model == null) {
            for (String path : paths) {
                result.add(new LocalMedia(path));
            }
            return result;
        }
        int max = model.selectionMode == PictureConfig.SINGLE ? 1 : model.maxSelectNum;
        for (String path : paths) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = new LocalMedia(path);
            String source = path;
            if (model.enableCrop) {
                File cut = crop(context, path, model.aspectRatioX, model.aspectRatioY);
                if (cut != null) {
                    media.setCutPath(cut.getPath());
                    source = cut.getPath();
                }
            }
            if (model.compress) {
                try {
                    List<File> files = Luban.with(context).ignoreBy(model.minimumCompressSize).load(source).get();
                    media.setCompressPath(files.get(0).getPath());
                } catch (IOException ignored) {
                    // left uncompressed
                }
            }
            result.add(media);
        }
        return result;
    }

    /** A file Uri's own path; any other Uri is copied into the picker's cache directory. */
    private static String toFilePath(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (context == null) {
            throw new IOException("no picker context to copy " + uri);
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = null;
        try {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        } catch (RuntimeException unknownType) {
            // no provider answers the type: the copy keeps the default extension
        }
        File target = new File(PictureFileUtils.getCacheDir(context),
                "pick_" + System.nanoTime() + "." + (ext != null ? ext : "jpg"));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return target.getPath();
    }

    /** The largest centred part of the image with the given aspect ratio (the whole image when 0). */
    private static File crop(Context context, String path, int ratioX, int ratioY) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;
        if (ratioX > 0 && ratioY > 0) {
            if ((long) w * ratioY > (long) h * ratioX) {
                cw = Math.max(1, (int) ((long) h * ratioX / ratioY));
            } else {
                ch = Math.max(1, (int) ((long) w * ratioY / ratioX));
            }
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        try {
            return writeBitmap(context, cut, "crop_", 90);
        } catch (IOException e) {
            return null;
        } finally {
            if (cut != bitmap) {
                cut.recycle();
            }
            bitmap.recycle();
        }
    }

    private static File writeBitmap(Context context, Bitmap bitmap, String prefix, int quality) throws IOException {
        File target = new File(PictureFileUtils.getCacheDir(context), prefix + System.nanoTime() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot encode image");
            }
        } finally {
            out.close();
        }
        return target;
    }
}
