/*
 * Wires OrderDetailActivity's fields to views in its layout and routes taps to its onClick. The
 * constructor looks up each required view by id and casts it to the field's type. For the six
 * clickable views it also keeps the view and sets a debouncing listener. unbind clears those
 * fields and listeners in the same way and works once per instance.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Views that received click listeners, kept so that unbind can detach them; each one is set in
   * the constructor next to its field.
   */
  private View view2131298028;

  private View view2131298031;

  private View view2131297970;

  private View view2131297969;

  private View view2131297967;

  private View view2131297968;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding, or
    // the required lookups fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onClick'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    view2131298028 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_head_image = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_head_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_avater, "field 'user_avater' and method 'onClick'");
    target.user_avater = Utils.castView(view, R.id.user_avater, "field 'user_avater'", ImageView.class);
    view2131298031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.orderPrice, "field 'orderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_right, "field 'tv_status_right' and method 'onClick'");
    target.tv_status_right = Utils.castView(view, R.id.tv_status_right, "field 'tv_status_right'", TextView.class);
    view2131297969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_right_onmore, "field 'tv_status_right_onmore' and method 'onClick'");
    target.tv_status_right_onmore = Utils.castView(view, R.id.tv_status_right_onmore, "field 'tv_status_right_onmore'", TextView.class);
    view2131297970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_left, "field 'tv_status_left' and method 'onClick'");
    target.tv_status_left = Utils.castView(view, R.id.tv_status_left, "field 'tv_status_left'", TextView.class);
    view2131297967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_left_complete, "field 'tv_status_left_complete' and method 'onClick'");
    target.tv_status_left_complete = Utils.castView(view, R.id.tv_status_left_complete, "field 'tv_status_left_complete'", TextView.class);
    view2131297968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; after this, any code in the activity that reads them
    // must not run.
    target.userName = null;
    target.iv_head_image = null;
    target.user_avater = null;
    target.orderNumber = null;
    target.orderTime = null;
    target.payType = null;
    target.orderPrice = null;
    target.tv_status_right = null;
    target.tv_status_right_onmore = null;
    target.tv_status_left = null;
    target.tv_status_left_complete = null;

    // Detaching the listeners keeps taps on views that still exist from reaching the released
    // activity.
    view2131298028.setOnClickListener(null);
    view2131298028 = null;
    view2131298031.setOnClickListener(null);
    view2131298031 = null;
    view2131297969.setOnClickListener(null);
    view2131297969 = null;
    view2131297970.setOnClickListener(null);
    view2131297970 = null;
    view2131297967.setOnClickListener(null);
    view2131297967 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
