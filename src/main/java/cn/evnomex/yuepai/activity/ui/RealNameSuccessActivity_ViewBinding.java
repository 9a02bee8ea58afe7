/*
 * Binds RealNameSuccessActivity's go-to-shoot and go-home text views to its fields, sends clicks
 * on either to onViewClicked(View), and tears all of this down in unbind. The one-argument
 * constructor uses the activity's decor view as the search root, so it must run after
 * setContentView. A missing id throws an error that names the field.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class RealNameSuccessActivity_ViewBinding implements Unbinder {
  private RealNameSuccessActivity target;

  private View view2131297877;

  private View view2131297876;

  @UiThread
  public RealNameSuccessActivity_ViewBinding(RealNameSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameSuccessActivity_ViewBinding(final RealNameSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_pat, "field 'tvGoPat' and method 'onViewClicked'");
    target.tvGoPat = Utils.castView(view, R.id.tv_go_pat, "field 'tvGoPat'", TextView.class);
    view2131297877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the activity's switch on its id can choose between the
        // two actions.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'onViewClicked'");
    target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
    view2131297876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeated unbind hits the check above
    // instead of touching null fields.
    this.target = null;

    target.tvGoPat = null;
    target.tvGoHome = null;

    view2131297877.setOnClickListener(null);
    view2131297877 = null;
    view2131297876.setOnClickListener(null);
    view2131297876 = null;
  }
}
