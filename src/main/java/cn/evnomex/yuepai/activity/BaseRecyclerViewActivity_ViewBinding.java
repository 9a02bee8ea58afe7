/*
 * Looks up the three views by id in the given source view and stores them in the activity's
 * fields; findRequiredViewAsType throws if an id is missing or names a view of another type.
 * unbind nulls the fields again and may run only once per binding.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

/**
 * Binds and releases the view fields of BaseRecyclerViewActivity.
 */
public class BaseRecyclerViewActivity_ViewBinding implements Unbinder {
  private BaseRecyclerViewActivity target;

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target) {
    // The decor view lets the lookup find the ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llParent = null;
  }
}
