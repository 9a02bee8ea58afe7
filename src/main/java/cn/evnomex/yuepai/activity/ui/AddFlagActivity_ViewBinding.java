/*
 * Butter Knife binding that finds label_me and isAddTv in the activity's view tree and assigns
 * them to its fields. unbind clears both fields.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.LabelLayout;

public class AddFlagActivity_ViewBinding implements Unbinder {
  private AddFlagActivity target;

  @UiThread
  public AddFlagActivity_ViewBinding(AddFlagActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFlagActivity_ViewBinding(AddFlagActivity target, View source) {
    this.target = target;

    target.label_me = Utils.findRequiredViewAsType(source, R.id.label_me, "field 'label_me'", LabelLayout.class);
    target.isAddTv = Utils.findRequiredViewAsType(source, R.id.isAddTv, "field 'isAddTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFlagActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label_me = null;
    target.isAddTv = null;
  }
}
