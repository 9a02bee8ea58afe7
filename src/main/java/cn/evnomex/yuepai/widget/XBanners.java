/*
 * Builds one ImageView and one indicator dot per model in setData and hands these prebuilt views
 * to a ViewPager. Images are loaded through XBannerAdapter whenever either the data or the adapter
 * is set, so the two can be set in either order. A single Runnable moves to the next page every
 * five seconds. It runs only while the view is attached and has more than one page, and each
 * scheduling first removes any pending run.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one ImageView page per model, filled by the XBannerAdapter callback, dot
 * indicator at the bottom, automatic paging every few seconds while shown (more than one page).
 */
public class XBanners extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanners banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanners banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    /**
     * Models and pages share indices: page i shows models.get(i), and its dot is child i of
     * pointLayout.
     */
    private final List<Object> models = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    /**
     * Tracks window attachment so that auto paging is not posted while the view is detached.
     */
    private boolean attached;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wraps to the first page, e.g. with 3 pages, page 2 moves to page 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            // Rescheduling from inside the Runnable keeps paging going. It stops once the view is
            // detached or has one page or fewer.
            scheduleAutoPlay();
        }
    };

    public XBanners(Context context) {
        this(context, null);
    }

    public XBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        pointLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(pointLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * Sets the pages, one per model; tips (page captions) are not shown.
     */
    public void setData(List<? extends Object> models, List<String> tips) {
        this.models.clear();
        // The list is copied, so later changes to the caller's list do not reach the pages.
        this.models.addAll(models);
        pages.clear();
        pointLayout.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The model is looked up from the current list at click time.
                        itemClickListener.onItemClick(XBanners.this, XBanners.this.models.get(position), v, position);
                    }
                }
            });
            pages.add(imageView);
            View point = new View(getContext());
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(dp(6), dp(6));
            plp.leftMargin = plp.rightMargin = dp(3);
            pointLayout.addView(point, plp);
        }
        // A single page shows no dots.
        pointLayout.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new BannerPagerAdapter());
        // The dots are reset to the first entry along with the new adapter.
        updatePoints(0);
        loadPages();
        scheduleAutoPlay();
    }

    /**
     * Sets the callback that loads each page's image, and loads the pages already set.
     */
    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
        loadPages();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void loadPages() {
        if (bannerAdapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            bannerAdapter.loadBanner(this, models.get(i), pages.get(i), i);
        }
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            pointLayout.getChildAt(i).setBackgroundColor(i == selected ? 0xFFFFC004 : 0x99FFFFFF);
        }
    }

    private void scheduleAutoPlay() {
        // Removing first keeps at most one run pending, however often this is called.
        removeCallbacks(autoPlay);
        if (attached && pages.size() > 1) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // With attached false, scheduleAutoPlay posts nothing until the view is attached again.
        attached = false;
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private int dp(int v) {
        // Converts dp to whole pixels, e.g. 6dp at density 2 gives 12px.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built once in setData and only added and removed here, so an ImageView
            // keeps its loaded image when it leaves and re-enters the pager.
            ImageView page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
