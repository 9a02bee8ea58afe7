/*
 * Measures and places visible children in rows, wrapping to a new row when the next child would
 * pass the right padding edge. onMeasure and onLayout apply the same wrap rule, and onLayout uses
 * the sizes that onMeasure stored, so both agree on where each row breaks. GONE children take no
 * space and add no gap.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.evnomex.yuepai.R;

/**
 * Flow layout: children are placed left to right and wrap onto a new line when the next one
 * does not fit. Gaps: horizontalSpace between children, verticalSpace between lines (8dp each
 * unless set).
 */
public class WarpLinearLayout extends ViewGroup {

    private int horizontalSpace;
    private int verticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp rounded to whole pixels, e.g. 8px at density 1 or 24px at density 3.
        int def = Math.round(8 * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
        horizontalSpace = a.getDimensionPixelSize(R.styleable.WarpLinearLayout_warpHorizontalSpace, def);
        verticalSpace = a.getDimensionPixelSize(R.styleable.WarpLinearLayout_warpVerticalSpace, def);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child moves to a new row only when the current row already holds one, so a child
            // wider than the available width gets a row of its own instead of wrapping forever.
            // E.g. with 300px available, an 8px gap and children 120px wide: 120 fits, then
            // 120+8+120=248 fits, then 248+8+120=376 does not, so the third child starts row two.
            if (!lineEmpty && lineWidth + horizontalSpace + w > available) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
                lineEmpty = true;
            }
            // The gap is added only between children, never before the first child of a row.
            lineWidth += (lineEmpty ? 0 : horizontalSpace) + w;
            lineHeight = Math.max(lineHeight, h);
            lineEmpty = false;
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // Under EXACTLY the given width is used. Otherwise the width is the widest row plus
        // padding, capped by the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, usedWidth + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Here x already includes the gap after the previous child, e.g. 256 for the third
            // 120px child, and 256+120 passes a right edge of 300, as in onMeasure. The test that
            // x is past the left padding plays the role of lineEmpty.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
