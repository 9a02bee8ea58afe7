/*
 * Attaches BaseRecyclerViewFragmentNoRe's recyclerView to the view with id recycler_view under the
 * given root, and clears it in unbind. There is no one-argument constructor because a fragment has
 * no window, so the caller passes the fragment's inflated view. A second unbind throws.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

/**
 * Binds and releases the view field of BaseRecyclerViewFragmentNoRe.
 */
public class BaseRecyclerViewFragmentNoRe_ViewBinding implements Unbinder {
  private BaseRecyclerViewFragmentNoRe target;

  @UiThread
  public BaseRecyclerViewFragmentNoRe_ViewBinding(BaseRecyclerViewFragmentNoRe target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewFragmentNoRe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
