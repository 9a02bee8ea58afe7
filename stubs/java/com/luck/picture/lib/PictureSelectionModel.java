// Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelectionModel: the option chain of a
// gallery or camera pick. forResult starts Android's own picker or camera for the request code.
package com.luck.picture.lib;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

/**
 * Holds the pick options in package fields. forResult records this model in
 * PictureSelector.current, so the last pick started decides how obtainMultipleResult limits, crops
 * and compresses the result. In this stub, theme, imageSpanCount, previewImage, isCamera,
 * minSelectNum, mimeType and the crop-screen flags are stored but have no effect, whereas the
 * library opens its own picker screen that applies them.
 */
public class PictureSelectionModel {
    final PictureSelector selector;
    final int mimeType;
    final boolean camera;
    int themeId;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    int minSelectNum;
    int imageSpanCount = 4;
    int minimumCompressSize = 100;
    boolean previewImage;
    boolean isCamera;
    boolean enableCrop;
    boolean compress;
    boolean hideBottomControls;
    boolean freeStyleCropEnabled;
    boolean showCropFrame;
    boolean showCropGrid;
    boolean scaleEnabled;
    boolean rotateEnabled;
    boolean circleDimmedLayer;
    int aspectRatioX;
    int aspectRatioY;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeId = themeStyleId;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** Images of at most this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        this.previewImage = enable;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        this.enableCrop = enable;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        this.hideBottomControls = hide;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        this.freeStyleCropEnabled = enable;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        this.showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        this.showCropGrid = show;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        this.scaleEnabled = enable;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        this.rotateEnabled = enable;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        this.circleDimmedLayer = circle;
        return this;
    }

    /** Starts the device's gallery picker (or camera) for requestCode. */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            File out = new File(PictureFileUtils.getCacheDir(selector.context()), "camera_" + System.currentTimeMillis() + ".jpg");
            PictureSelector.cameraOutput = out;
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        } else {
            PictureSelector.cameraOutput = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE && maxSelectNum > 1);
        }
        PictureSelector.current = this;
        selector.startForResult(intent, requestCode);
    }
}
