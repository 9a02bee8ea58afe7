// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.OnPhotoTapListener): a single tap on
// the shown image, at x and y given as fractions (0..1) of the image's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
