/*
 * Shows the user's orders as a tab strip over a swipeable pager, with the tabs built from server
 * data. init sets up the toolbar and calls getTabTextData, which asks for page 1 of the order list
 * with an empty status. If the reply carries a non-empty tab string, initView splits it into
 * titles and one fragment per status. The titles go into titleList and the fragments into
 * fragmentList, and FragmentAdapter reads both by position. The strip is then attached to the
 * pager and styled by setTabsValue.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.OrderListBean;
import cn.evnomex.yuepai.fragment.MyOderFragment;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;

import com.longsh.longshlibrary.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends BaseToolbarActivity {


    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.tab_order)
    PagerSlidingTabStrip tabOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    FragmentAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("我的订单");

        getTabTextData();

    }

    /**
     * 获取订单列表页的 tab栏信息
     */
    private void getTabTextData() {

        // The reply's tab string is the only part used here; it decides which pages the pager
        // gets.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderStatus", "");
        map.put("page", "1");
        requestFactory.orderList(
                map,
                new ProgressSubscriber<>(
                        new OnResponseListener<OrderListBean>() {
                            @Override
                            public void onSuccess(OrderListBean bean) {

                                // The tab string goes through PlayUtil.getNotNull before the
                                // compare, and the pager is built only when the result is
                                // non-empty; otherwise the page stays without tabs.
                                if (!"".equals(PlayUtil.getNotNull(bean.getTabStr()))) {
                                    initView(bean);
                                }

                            }

                            @Override
                            public void onError(int code, String message) {
                                // A failed request only shows a toast, and the pager is left
                                // unbuilt.
                                toast(message);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, mContext, false
                ));


    }

    /**
     * 初始化viewpager
     *
     * @param bean 第一页的数据bean
     */
    private void initView(OrderListBean bean) {
        // FragmentAdapter indexes fragmentList and titleList with the same position, so entry i of
        // each must describe the same tab.
        fragmentList.clear();
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());


        // Entries are comma-separated "status|title" pairs, e.g. "0|All,1|Unpaid" gives titles All
        // and Unpaid with statuses "0" and "1". An entry without text after a '|' makes tab[1]
        // throw.
        String[] tabs = bean.getTabStr().split(",");
        for (int i = 0; i < tabs.length; i++) {
            // String.split takes a regular expression, so the pipe must be escaped to split on a
            // literal '|'.
            String[] tab = tabs[i].split("\\|");

            titleList.add(tab[1]);
            String status = tab[0];
            fragmentList.add(MyOderFragment.getInstance(mContext, status + ""));

            if (TextUtils.isEmpty(tabs[i])) {
                tabOrder.setVisibility(View.GONE);
            }
        }

        vpOrder.setOffscreenPageLimit(tabs.length);
        vpOrder.setAdapter(pagerAdapter);
        //动态设置Pagerslidingtabstrip
        tabOrder.setViewPager(vpOrder);
        tabOrder.setIndicatorinFollowerTv(true);
        // Layout mode 1 is ViewGroup's optical-bounds mode, which exists from API 18, so older
        // devices skip the call.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            tabOrder.setLayoutMode(1);
        }
        setTabsValue();

        vpOrder.setCurrentItem(0);
        vpOrder.setOffscreenPageLimit(1);
        // All three callbacks are empty, so page changes trigger nothing beyond the strip's own
        // tracking.
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置栏目属性
     */
    private void setTabsValue() {
        // Height is first set to 0 and later to 3dp converted to pixels, and the later call is the
        // one that stays.
        tabOrder.setIndicatorHeight(0f);
        tabOrder.setMsgToastPager(false);
//      设置未选中时Tabz字体的颜色
        tabOrder.setTextColorResource(R.color.color_999999);

//       设置选中tab字体颜色
        tabOrder.setSelectedTextColorResource(R.color.color_FFC004);

//        设置Tab底部线的颜色
        tabOrder.setIndicatorColorResource(R.color.color_FFC004);

//        设置Tab底部线的高度
        tabOrder.setIndicatorHeight(DensityUtil.dip2px(3));

//       设置Tab标题文字的大小
        tabOrder.setTextSize(DensityUtil.sp2px(13));

//        设置Tab Title背景颜色样式
        tabOrder.setTabBackground(0);

//       设置Tab是自动填充满屏幕的
        tabOrder.setShouldExpand(true);
    }

    /**
     * Serves pages straight from fragmentList and titleList, so both must be filled before
     * setAdapter is called.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }


}
