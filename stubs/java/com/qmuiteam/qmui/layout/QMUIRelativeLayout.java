// Stand-in for QMUI 1.x (com.qmuiteam.qmui.layout.QMUIRelativeLayout): a RelativeLayout with rounded corners
// and a shadow (setRadiusAndShadow, or the qmui_radius / qmui_shadowElevation / qmui_shadowAlpha attributes).
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QMUIRelativeLayout extends RelativeLayout {

    private final QMUILayoutHelper helper;

    public QMUIRelativeLayout(Context context) {
        this(context, null);
    }

    public QMUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new QMUILayoutHelper(context, attrs, this);
    }

    /** radius and shadowElevation in px; shadowAlpha 0..1. */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        helper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }
}
