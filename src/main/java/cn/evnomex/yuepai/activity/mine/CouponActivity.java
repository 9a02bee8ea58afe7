/*
 * Coupon screen with three swipeable pages of CouponListFragment, for unused, used and expired
 * coupons, under a MagicIndicator tab strip. init creates the pager adapter and the navigator and
 * builds the tabs from showTitles. changeTitle rewrites one tab label with a count and rebuilds
 * the tab adapter, and changeTips sets the hint text. changeTitle depends on commonNavigator, so
 * it only works after init has run.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.fragment.CouponListFragment;
import cn.evnomex.yuepai.playenum.CouponStatus;
import cn.evnomex.yuepai.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 优惠券
 */
public class CouponActivity extends BaseToolbarActivity {
    @BindView(R.id.mi_coupon)
    MagicIndicator miCoupon;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    public static void action(Context mContext) {
        mContext.startActivity(new Intent(mContext, CouponActivity.class));
    }
    CouponFragmentAdapter couponFragmentAdapter;
    CommonNavigator commonNavigator;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("我的优惠券");
        couponFragmentAdapter = new CouponFragmentAdapter(getSupportFragmentManager());
        vpCoupon.setAdapter(couponFragmentAdapter);
        // With a limit of 3 and only three pages, no page is ever beyond the limit, so every
        // fragment stays alive while swiping.
        vpCoupon.setOffscreenPageLimit(3);

        commonNavigator = new CommonNavigator(mContext);
        initTitleView(showTitles);

    }

    /**
     * titles holds the fixed base labels, and showTitles holds what the tabs display.
     * Arrays.asList returns fixed-size lists, so set works but adding would throw. Indexes must be
     * 0 to 2.
     */
    List<String> titles = Arrays.asList("未使用", "已使用", "已过期");
    List<String> showTitles = Arrays.asList("未使用", "已使用", "已过期");

    /**
     * The label is always built from the base title in titles, never from the current showTitles
     * text, so repeated calls replace the count instead of stacking it. For example, index 1 with
     * "5" formats coupon_vp_title with the second base label and "5", and stores the result at
     * index 1.
     */
    public void changeTitle(String number, int index) {
        showTitles.set(index, getString(R.string.coupon_vp_title, titles.get(index), number));
        initTitleView(showTitles);
    }

    public void changeTips(String hint) {
        tvHint.setText(hint);
    }

    /**
     * The parameter hides the field of the same name, so the tabs show whatever list is passed in.
     * Each call installs a new adapter and binds the strip to the pager again.
     */
    private void initTitleView(final List<String> titles) {
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Tabs split the screen width evenly. For example, a 1080px display with three
                // titles gives 360px per tab.
                simplePagerTitleView.setWidth(DensityUtil.getDisplayWidth()/titles.size());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#1d1d1d"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#feb535"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap selects the matching page. ViewPagerHelper.bind below keeps the
                        // strip in step when the user swipes instead.
                        vpCoupon.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the underline uses the fixed line width set next, 21dp, rather
                // than the width of the tab or its text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(21));
                indicator.setColors(Color.parseColor("#feb535"));
                return indicator;
            }

        });
        miCoupon.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miCoupon, vpCoupon);

    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment does not yet exist, and
     * otherwise reuses the one held by the FragmentManager.
     */
    class CouponFragmentAdapter extends FragmentPagerAdapter {

        CouponFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map to coupon statuses in the same order as the tab titles. getCount
            // returns 3, so the default branch is not reached by the pager.
            switch (position) {
                case 0:
                    return CouponListFragment.newInstance(CouponStatus.UNUSED);
                case 1:
                    return CouponListFragment.newInstance(CouponStatus.USED);
                case 2:
                    return CouponListFragment.newInstance(CouponStatus.EXPIRED);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
