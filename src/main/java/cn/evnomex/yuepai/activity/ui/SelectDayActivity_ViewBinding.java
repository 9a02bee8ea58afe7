/*
 * Sets SelectDayActivity's recyclerView field from the view with id recycler_view under a root,
 * and clears it on unbind. The single-argument constructor searches the window's decor view, so
 * the layout must already be inflated; a second unbind throws.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

/**
 * Binds the weekday list of SelectDayActivity; the list is a required view.
 */
public class SelectDayActivity_ViewBinding implements Unbinder {
  private SelectDayActivity target;

  @UiThread
  public SelectDayActivity_ViewBinding(SelectDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDayActivity_ViewBinding(SelectDayActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDayActivity target = this.target;
    // Guards against a repeat unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
