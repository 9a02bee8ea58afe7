// Part of the stand-in for QMUI 1.x (com.qmuiteam.qmui.layout): rounded corners and a shadow for
// QMUILinearLayout and QMUIRelativeLayout, through the view's outline (clip + elevation).
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import cn.evnomex.yuepai.R;

/**
 * Reads qmui_radius, qmui_shadowElevation and qmui_shadowAlpha once and applies them through a
 * rounded outline; unlike the library, this stub ignores border and divider attributes.
 */
class QMUILayoutHelper {

    private final View owner;
    private int radius;
    private float shadowAlpha = 1f;

    QMUILayoutHelper(Context context, AttributeSet attrs, View owner) {
        this.owner = owner;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUILayout);
        int radius = a.getDimensionPixelSize(R.styleable.QMUILayout_qmui_radius, 0);
        int elevation = a.getDimensionPixelSize(R.styleable.QMUILayout_qmui_shadowElevation, 0);
        float alpha = a.getFloat(R.styleable.QMUILayout_qmui_shadowAlpha, 1f);
        a.recycle();
        if (radius > 0 || elevation > 0) {
            setRadiusAndShadow(radius, elevation, alpha);
        }
    }

    /** radius in px (0: square corners), shadow elevation in px, shadow opacity 0..1. */
    void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        this.radius = radius;
        this.shadowAlpha = shadowAlpha;
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w == 0 || h == 0) {
                    return;
                }
                outline.setRoundRect(0, 0, w, h, QMUILayoutHelper.this.radius);
                outline.setAlpha(QMUILayoutHelper.this.shadowAlpha);
            }
        });
        owner.setClipToOutline(radius > 0);
        owner.setElevation(shadowElevation);
        owner.invalidateOutline();
    }
}
