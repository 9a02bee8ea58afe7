/*
 * Draws the image through a rounded-rectangle clip that is rebuilt on every draw from the view's
 * current size, so the corners follow any resize. The corner radius is read once, at construction.
 */
package cn.evnomex.yuepai.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.evnomex.yuepai.R;

/**
 * ImageView whose picture is clipped to rounded corners (attribute roundRadius, 5dp unless set).
 */
@SuppressLint("AppCompatCustomView")
public class RoundAngleImageView extends ImageView {

    private float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        // The fallback is 5dp in pixels, e.g. 10px at density 2.
        radius = a.getDimension(R.styleable.RoundAngleImageView_roundRadius,
                5 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first, or each draw would add one more rectangle to the same path.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from limiting anything drawn on this
        // canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
