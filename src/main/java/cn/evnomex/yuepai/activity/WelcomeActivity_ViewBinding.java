/*
 * Binds WelcomeActivity's four layout fields to their views by id and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the window's decor view, so the layout must already be set by setContentView; a
    // missing id makes findRequiredViewAsType throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.shyLayout = Utils.findRequiredViewAsType(source, R.id.shyLayout, "field 'shyLayout'", LinearLayout.class);
    target.moteLayout = Utils.findRequiredViewAsType(source, R.id.moteLayout, "field 'moteLayout'", LinearLayout.class);
    target.mangerLayout = Utils.findRequiredViewAsType(source, R.id.mangerLayout, "field 'mangerLayout'", LinearLayout.class);
    target.lv_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'lv_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first keeps the binding from holding on to the activity after unbind.
    this.target = null;

    target.shyLayout = null;
    target.moteLayout = null;
    target.mangerLayout = null;
    target.lv_back = null;
  }
}
