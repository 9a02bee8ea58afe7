// Stand-in for PictureSelector 2.x com.luck.picture.lib.config.PictureConfig: the constants the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of a gallery pick whose result goes to onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;
    /** selectionMode: one image. */
    public static final int SINGLE = 1;
    /** selectionMode: several images. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
