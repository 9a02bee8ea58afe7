// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator):
// a line at the bottom of CommonNavigator under the current title, sliding between titles as the
// pager scrolls. MODE_MATCH_EDGE spans the title, MODE_WRAP_CONTENT its text, MODE_EXACTLY
// is lineWidth wide, centred.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Draws one line whose ends move linearly from the current title's bounds to the next title's as
 * the pager scrolls, with indexes clamped into the list. Unlike MagicIndicator, it takes only the
 * first colour from setColors, where the library blends the colours in the list as pages scroll.
 * It also rounds the corners by half the line height, where the library's default radius is zero.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    /** Line width in px, for MODE_EXACTLY. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** The line colour (the first colour given). */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    private float left(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentLeft;
            case MODE_EXACTLY:
                return data.horizontalCenter() - lineWidth / 2f;
            default:
                return data.mLeft;
        }
    }

    private float right(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentRight;
            case MODE_EXACTLY:
                return data.horizontalCenter() + lineWidth / 2f;
            default:
                return data.mRight;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        float l = left(current) + (left(next) - left(current)) * positionOffset;
        float r = right(current) + (right(next) - right(current)) * positionOffset;
        lineRect.set(l, getHeight() - lineHeight, r, getHeight());
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, lineHeight / 2f, lineHeight / 2f, paint);
    }
}
