// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout): a scrolling row of text tabs
// bound to a ViewPager (titles from the adapter's getPageTitle), with a line indicator under the
// current tab that follows the pager while it scrolls. Also the base of the app's
// widget.SlidingTabLayout (setTabPadding, setIndicatorWidth, setIndicatorGravity).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A tab row that follows a ViewPager. setViewPager must come first: it registers this view as the
 * pager's listener, takes the pager's current item and builds one TextView per page through
 * notifyDataSetChanged, which reads viewPager and would fail without one. While the pager scrolls,
 * onPageScrolled stores the page and its fraction, and onDraw slides the indicator's centre and
 * width from that tab toward the next. onPageSelected clears the fraction, bolds and colours the
 * chosen tab, then scrolls so that tab sits near the middle.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    private int currentTab;
    private float currentOffset;
    private float tabPaddingPx;
    private float indicatorWidthPx = -1;
    private float indicatorHeightPx;
    private boolean indicatorWidthEqualTitle;
    private int indicatorGravity = Gravity.BOTTOM;
    private int textSelectColor = Color.parseColor("#1d1d1d");
    private int textUnselectColor = Color.parseColor("#999999");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs are only passed to the superclass here, so colours, padding and indicator size
     * start at fixed values; the library reads these and more from its tl_ XML attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tabPaddingPx = dp(20);
        indicatorHeightPx = dp(2);
        indicatorPaint.setColor(Color.parseColor("#FFC004"));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        currentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            int padding = (int) tabPaddingPx;
            tab.setPadding(padding, 0, padding, 0);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Left and right padding of each tab, in dp. */
    public void setTabPadding(float tabPadding) {
        this.tabPaddingPx = dp(tabPadding);
        updateTabStyles();
    }

    /** Width of the indicator line, in dp; below 0 it spans the tab. */
    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidthPx = indicatorWidth < 0 ? -1 : dp(indicatorWidth);
        invalidate();
    }

    /** Gravity.TOP or Gravity.BOTTOM. */
    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        invalidate();
    }

    /** true: the indicator is as wide as the current tab's title text. */
    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0 || isInEditMode()) {
            return;
        }
        TextView current = (TextView) tabsContainer.getChildAt(Math.min(currentTab, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        float textWidth = current.getPaint().measureText(current.getText().toString());
        if (currentOffset > 0 && currentTab < count - 1) {
            TextView next = (TextView) tabsContainer.getChildAt(currentTab + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
            float nextWidth = next.getPaint().measureText(next.getText().toString());
            textWidth += currentOffset * (nextWidth - textWidth);
        }
        float center = (left + right) / 2f;
        float width = right - left;
        if (indicatorWidthEqualTitle) {
            width = textWidth;
        } else if (indicatorWidthPx >= 0) {
            width = indicatorWidthPx;
        }
        float top = indicatorGravity == Gravity.TOP ? 0 : getHeight() - indicatorHeightPx;
        canvas.drawRect(center - width / 2f, top, center + width / 2f, top + indicatorHeightPx, indicatorPaint);
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
