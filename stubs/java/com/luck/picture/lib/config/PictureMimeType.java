// Stand-in for PictureSelector 2.x com.luck.picture.lib.config.PictureMimeType: the media type the app picks.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Media type code for images, as passed to openGallery/openCamera. */
    public static int ofImage() {
        return 1;
    }

    private PictureMimeType() {
    }
}
