/*
 * Binds Setting_about_usActivity's views to its fields and sends clicks on six views to its
 * onViewClicked. Four of those clickable views are also assigned to fields: ib_left, jumpMarket,
 * compnyLayout and weiboLayout. versionLayout and userProtocol only receive listeners. Each
 * clickable view is kept in a private field so unbind can remove its listener, and unbind may run
 * only once.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.madou.R;

public class Setting_about_usActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to reject a second call.
   */
  private Setting_about_usActivity target;

  /**
   * Each of these View fields holds one clickable view for unbind to detach; the numbers in their
   * names carry no meaning for the code.
   */
  private View view2131296628;

  private View view2131296458;

  private View view2131296793;

  private View view2131298081;

  private View view2131298034;

  private View view2131298030;

  @UiThread
  public Setting_about_usActivity_ViewBinding(Setting_about_usActivity target) {
    // Searches from the decor view, so this must run after the content view is set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_about_usActivity_ViewBinding(final Setting_about_usActivity target, View source) {
    this.target = target;

    View view;
    // Here R is the imported cn.evnomex.madou.R, matching the activity's annotation for ib_left;
    // every other lookup in this constructor is qualified with cn.evnomex.yuepai.R.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These eight are display-only: each is found, type-checked and assigned, with no listener
    // attached.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tb, "field 'tb'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_wb, "field 'tvWb'", TextView.class);
    target.ibRight = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.ib_right, "field 'ibRight'", ImageButton.class);
    target.ibRight2 = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.ib_right_2, "field 'ibRight2'", ImageButton.class);
    target.tvRight = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_right, "field 'tvRight'", TextView.class);
    // Each clickable field is cast to LinearLayout; if the layout uses another view type, castView
    // throws here.
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.jumpMarket, "field 'jumpMarket' and method 'onViewClicked'");
    target.jumpMarket = Utils.castView(view, cn.evnomex.yuepai.R.id.jumpMarket, "field 'jumpMarket'", LinearLayout.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.compnyLayout, "field 'compnyLayout' and method 'onViewClicked'");
    target.compnyLayout = Utils.castView(view, cn.evnomex.yuepai.R.id.compnyLayout, "field 'compnyLayout'", LinearLayout.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.weiboLayout, "field 'weiboLayout' and method 'onViewClicked'");
    target.weiboLayout = Utils.castView(view, cn.evnomex.yuepai.R.id.weiboLayout, "field 'weiboLayout'", LinearLayout.class);
    view2131298081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // versionLayout and userProtocol have no field on the activity, so the description names only
    // the method and there is no castView step.
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.versionLayout, "method 'onViewClicked'");
    view2131298034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.userProtocol, "method 'onViewClicked'");
    view2131298030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Setting_about_usActivity target = this.target;
    // A second call fails here, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twelve fields the constructor assigned.
    target.ibLeft = null;
    target.tvTitle = null;
    target.tb = null;
    target.tvVersion = null;
    target.tvUrl = null;
    target.tvWb = null;
    target.ibRight = null;
    target.ibRight2 = null;
    target.tvRight = null;
    target.jumpMarket = null;
    target.compnyLayout = null;
    target.weiboLayout = null;

    // All six stored views have their listener removed, so a later tap cannot reach the released
    // activity.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131298081.setOnClickListener(null);
    view2131298081 = null;
    view2131298034.setOnClickListener(null);
    view2131298034 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131298030.setOnClickListener(null);
    view2131298030 = null;
  }
}
