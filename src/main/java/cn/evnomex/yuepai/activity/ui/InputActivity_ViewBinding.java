/*
 * Binds InputActivity's edit field and character counter by id from a view tree, and clears both
 * fields in unbind().
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    // Searches the activity's decor view, so both ids must be in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputActivity_ViewBinding(InputActivity target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActivity target = this.target;
    // unbind() may run only once; target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.tv_number = null;
  }
}
