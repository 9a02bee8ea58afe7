/*
 * Binds HomeFragment's city, app bar, refresh, tab, pager, empty-state, banner and search views.
 * The constructor looks each one up by id in the given root view and stores it in the matching
 * fragment field, and unbind sets those same fields back to null. The fragment is held only until
 * unbind, so unbinding twice fails.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.REQMUIEmptyView;
import cn.evnomex.yuepai.widget.SlidingTabLayout;
import cn.evnomex.yuepai.widget.XBanners;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the marker that bindings are
     * still live.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or one of a different type, fails with an error
        // naming the field given in the quoted text.
        target.city_iv = Utils.findRequiredViewAsType(source, R.id.city_iv, "field 'city_iv'", ImageView.class);
        target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
        target.sliding_tab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'sliding_tab'", SlidingTabLayout.class);
        target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
        target.emtyView = Utils.findRequiredViewAsType(source, R.id.emtyView, "field 'emtyView'", REQMUIEmptyView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanners.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.city_iv = null;
        target.city_tv = null;
        target.appbar = null;
        target.pullRefresh = null;
        target.sliding_tab = null;
        target.vp_home = null;
        target.emtyView = null;
        target.banner = null;
        target.searchLayout = null;
    }
}
