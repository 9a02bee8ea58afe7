/*
 * Binds TestActivity's views and click handling: the constructor finds required views by id,
 * stores most of them in the activity's fields, and gives seven views a Butter Knife
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. Each view that
 * receives a listener is also kept in a private field here, because iv_back and iv_share have no
 * field on the activity and unbind must reach them to remove listeners. unbind clears the activity
 * fields first, then detaches and drops the stored views; it works once per instance.
 */
package cn.evnomex.yuepai.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * One field per view given a click listener, held only so unbind can remove that listener.
   */
  private View view2131296417;

  private View view2131296452;

  private View view2131296646;

  private View view2131296713;

  private View view2131298120;

  private View view2131296701;

  private View view2131296779;

  /**
   * Uses the decor view, so the activity's content view must already be set.
   */
  @UiThread public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.collLayout = Utils.findRequiredViewAsType(source, R.id.collLayout, "field 'collLayout'", FrameLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    // The message covers field and method because this view serves both; castView then checks its
    // type before assignment.
    view = Utils.findRequiredView(source, R.id.changeBgLayout, "field 'changeBgLayout' and method 'onClick'");
    target.changeBgLayout = Utils.castView(view, R.id.changeBgLayout, "field 'changeBgLayout'", QMUIRoundLinearLayout.class);
    view2131296417 = view;
    // DebouncingOnClickListener filters rapid repeat clicks; every listener here calls the same
    // onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectLayout, "field 'collectLayout' and method 'onClick'");
    target.collectLayout = Utils.castView(view, R.id.collectLayout, "field 'collectLayout'", LinearLayout.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectImg, "field 'collectImg'", ImageView.class);
    target.head_iv_layout = Utils.findRequiredViewAsType(source, R.id.head_iv_layout, "field 'head_iv_layout'", QMUILinearLayout.class);
    target.fav_btn = Utils.findRequiredViewAsType(source, R.id.fav_btn, "field 'fav_btn'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_side = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'tv_side'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_bg, "field 'image_bg' and method 'onClick'");
    target.image_bg = Utils.castView(view, R.id.image_bg, "field 'image_bg'", ImageView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.authenImage = Utils.findRequiredViewAsType(source, R.id.authenImage, "field 'authenImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", RoundAngleImageView.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.vipImage = Utils.findRequiredViewAsType(source, R.id.vipImage, "field 'vipImage'", ImageView.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    // Bound from R.id.tabLayout, a different name than the field.
    target.sliding_tab = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'sliding_tab'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.yue_pai_iv, "field 'yue_pai_iv' and method 'onClick'");
    target.yue_pai_iv = Utils.castView(view, R.id.yue_pai_iv, "field 'yue_pai_iv'", TextView.class);
    view2131298120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Listener only: no activity field, so this private field is the sole reference unbind can
    // use.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same as iv_back: listener only, kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears this.target first so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Drops the activity's references to its views.
    target.collLayout = null;
    target.contentLayout = null;
    target.changeBgLayout = null;
    target.collectLayout = null;
    target.collectImg = null;
    target.head_iv_layout = null;
    target.fav_btn = null;
    target.tvName = null;
    target.tv_side = null;
    target.tv_other = null;
    target.image_bg = null;
    target.authenImage = null;
    target.iv_head = null;
    target.vipImage = null;
    target.vpView = null;
    target.sliding_tab = null;
    target.toolbar = null;
    target.appbar = null;
    target.yue_pai_iv = null;

    // Each anonymous listener captures target, so removing listeners stops the views from keeping
    // the activity reachable.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131298120.setOnClickListener(null);
    view2131298120 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
  }
}
