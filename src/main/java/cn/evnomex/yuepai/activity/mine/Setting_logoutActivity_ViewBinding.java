/*
 * ButterKnife binding for the logout screen. The constructor finds the edit text and the submit
 * view, by default in the activity's decor view, and stores the edit text in the activity's field.
 * It makes a submit tap call onViewClicked through a debouncing listener. unbind clears these
 * references.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class Setting_logoutActivity_ViewBinding implements Unbinder {
  private Setting_logoutActivity target;

  /**
   * The submit view is kept so that unbind can detach its listener.
   */
  private View view7f0906b6;

  @UiThread
  public Setting_logoutActivity_ViewBinding(Setting_logoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_logoutActivity_ViewBinding(final Setting_logoutActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_logout, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view7f0906b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Setting_logoutActivity target = this.target;
    // Calling unbind a second time throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    view7f0906b6.setOnClickListener(null);
    view7f0906b6 = null;
  }
}
