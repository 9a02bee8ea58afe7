// Stand-in for longsh's PagerSlidingTabStrip (com.longsh.longshlibrary.PagerSlidingTabStrip): a row
// of text tabs bound to a ViewPager (titles from the adapter's getPageTitle), with an indicator line
// under the current tab that follows the pager, and a selected text colour.
package com.longsh.longshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab row that follows a ViewPager. setViewPager registers this view as the pager's listener,
 * sets both positions to the pager's current item and builds one TextView per page. Each setter
 * stores its value, then restyles every tab or redraws. currentPosition and currentOffset track
 * the scroll as it happens and drive the indicator in onDraw, which slides it toward the next tab.
 * selectedPosition changes only in onPageSelected and picks the tab with the selected text colour.
 * With indicatorFollowsText, a 200 px tab with 80 px of text gets a 60 px inset on each side, so
 * the line is 80 px wide.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;
    private float indicatorHeight;
    private boolean indicatorFollowsText;
    private boolean msgToastPager;
    private boolean shouldExpand;
    private int tabBackgroundResId;
    private int tabPadding;
    private int textSize;
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.BLACK;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = px(TypedValue.COMPLEX_UNIT_DIP, 2);
        tabPadding = (int) px(TypedValue.COMPLEX_UNIT_DIP, 12);
        textSize = (int) px(TypedValue.COMPLEX_UNIT_SP, 14);
        indicatorPaint.setColor(Color.parseColor("#FFC004"));
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        currentPosition = selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    /** Indicator line height in px. */
    public void setIndicatorHeight(float indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /** true: the indicator is as wide as the current tab's text instead of the whole tab. */
    public void setIndicatorinFollowerTv(boolean follow) {
        this.indicatorFollowsText = follow;
        invalidate();
    }

    /** Whether tabs show message badges; this stand-in shows none. */
    public void setMsgToastPager(boolean msgToastPager) {
        this.msgToastPager = msgToastPager;
    }

    public void setIndicatorColorResource(int resId) {
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), resId));
        invalidate();
    }

    public void setTextColorResource(int resId) {
        this.textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /** Title text size in px. */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** Background drawable of each tab; 0 for none. */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    /** true: the tabs share the whole width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0 || indicatorHeight <= 0) {
            return;
        }
        TextView current = (TextView) tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = indicatorLeft(current);
        float right = indicatorRight(current);
        if (currentOffset > 0 && currentPosition < count - 1) {
            TextView next = (TextView) tabsContainer.getChildAt(currentPosition + 1);
            left += currentOffset * (indicatorLeft(next) - left);
            right += currentOffset * (indicatorRight(next) - right);
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private float textInset(TextView tab) {
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        return Math.max(0, (tab.getWidth() - textWidth) / 2f);
    }

    private float indicatorLeft(TextView tab) {
        return tab.getLeft() + (indicatorFollowsText ? textInset(tab) : 0);
    }

    private float indicatorRight(TextView tab) {
        return tab.getRight() - (indicatorFollowsText ? textInset(tab) : 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        currentPosition = position;
        currentOffset = 0;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
