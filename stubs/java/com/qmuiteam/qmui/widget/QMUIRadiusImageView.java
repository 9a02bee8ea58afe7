// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.QMUIRadiusImageView): an ImageView drawn as a
// circle (qmui_is_circle) or with rounded corners (qmui_corner_radius), with an optional border
// (qmui_border_width, qmui_border_color).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.evnomex.yuepai.R;

public class QMUIRadiusImageView extends AppCompatImageView {

    private boolean circle;
    private int cornerRadius;
    private int borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRadiusImageView);
        circle = a.getBoolean(R.styleable.QMUIRadiusImageView_qmui_is_circle, false);
        cornerRadius = a.getDimensionPixelSize(R.styleable.QMUIRadiusImageView_qmui_corner_radius, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.QMUIRadiusImageView_qmui_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.QMUIRadiusImageView_qmui_border_color, Color.GRAY));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || (!circle && cornerRadius == 0)) {
            super.onDraw(canvas);
            drawBorder(canvas, w, h);
            return;
        }
        rect.set(0, 0, w, h);
        clipPath.reset();
        if (circle) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas, w, h);
    }

    private void drawBorder(Canvas canvas, int w, int h) {
        if (borderWidth <= 0 || w == 0 || h == 0) {
            return;
        }
        float half = borderWidth / 2f;
        if (circle) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - half, borderPaint);
        } else {
            rect.set(half, half, w - half, h - half);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
