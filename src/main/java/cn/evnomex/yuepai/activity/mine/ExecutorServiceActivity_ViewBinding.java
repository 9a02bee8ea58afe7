/*
 * Looks up ExecutorServiceActivity's RecyclerView by id, assigns it to the activity's field, and
 * nulls that field again on unbind.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

/**
 * Binds ExecutorServiceActivity's annotated list field to the view found by id in the given root.
 */
public class ExecutorServiceActivity_ViewBinding implements Unbinder {
  private ExecutorServiceActivity target;

  @UiThread
  public ExecutorServiceActivity_ViewBinding(ExecutorServiceActivity target) {
    // The activity's decor view is the root searched, so the id may be anywhere in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExecutorServiceActivity_ViewBinding(ExecutorServiceActivity target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RecyclerView; the quoted
    // field name goes into the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExecutorServiceActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
