// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable): the
// filled, bordered, rounded background of QMUIRoundButton / QMUIRoundLinearLayout. Fill and border
// colours may be state lists. With radius adjusting to bounds, the ends are half-round.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import cn.evnomex.yuepai.R;

public class QMUIRoundButtonDrawable extends GradientDrawable {

    private boolean radiusAdjustBounds = true;

    public QMUIRoundButtonDrawable() {
        super();
    }

    public void setBgData(ColorStateList colors) {
        setColor(colors);
    }

    public void setStrokeData(int width, ColorStateList colors) {
        setStroke(width, colors);
    }

    /** true: the corner radius follows the bounds (half the shorter side). */
    public void setIsRadiusAdjustBounds(boolean isRadiusAdjustBounds) {
        this.radiusAdjustBounds = isRadiusAdjustBounds;
        if (isRadiusAdjustBounds) {
            adjustRadius(getBounds());
        }
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (radiusAdjustBounds) {
            adjustRadius(r);
        }
    }

    private void adjustRadius(Rect r) {
        if (!r.isEmpty()) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }

    /** The drawable the qmui_* attributes of a round view describe. */
    public static QMUIRoundButtonDrawable fromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton, defStyleAttr, 0);
        ColorStateList bg = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList border = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_borderColor);
        int borderWidth = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, 0);
        boolean adjust = a.getBoolean(R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds, true);
        // Only qmui_radius is read here, whereas QMUI also reads per-corner radius attributes such
        // as qmui_radiusTopLeft, which this stub ignores.
        boolean hasRadius = a.hasValue(R.styleable.QMUIRoundButton_qmui_radius);
        int radius = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, 0);
        a.recycle();

        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        drawable.setBgData(bg != null ? bg : ColorStateList.valueOf(0));
        drawable.setStrokeData(borderWidth, border != null ? border : ColorStateList.valueOf(0));
        if (hasRadius) {
            drawable.setIsRadiusAdjustBounds(false);
            drawable.setCornerRadius(radius);
        } else {
            drawable.setIsRadiusAdjustBounds(adjust);
        }
        return drawable;
    }
}
