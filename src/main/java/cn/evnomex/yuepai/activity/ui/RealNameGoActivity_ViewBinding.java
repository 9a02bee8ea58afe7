/*
 * Connects RealNameGoActivity's go-to-authentication text view to its field and to its no-argument
 * onViewClicked, and undoes both in unbind. The lookup throws if the layout lacks the id, and the
 * error names the field and method. unbind may run only once, because the cleared target makes a
 * second call throw.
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

public class RealNameGoActivity_ViewBinding implements Unbinder {
  private RealNameGoActivity target;

  private View view2131297875;

  @UiThread
  public RealNameGoActivity_ViewBinding(RealNameGoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameGoActivity_ViewBinding(final RealNameGoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_authentication, "field 'tvGoAuthentication' and method 'onViewClicked'");
    target.tvGoAuthentication = Utils.castView(view, R.id.tv_go_authentication, "field 'tvGoAuthentication'", TextView.class);
    // The view is kept apart from the activity field so unbind can still remove its listener after
    // that field is set to null.
    view2131297875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameGoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoAuthentication = null;

    view2131297875.setOnClickListener(null);
    view2131297875 = null;
  }
}
