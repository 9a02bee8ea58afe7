// Stand-in for PictureSelector 2.x com.luck.picture.lib.tools.ScreenUtils: screen size helpers.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {
    /** Height of the display in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private ScreenUtils() {
    }
}
