/*
 * Connects the activity's annotated view fields to views in its layout and later clears them. The
 * one-argument constructor searches the window's decor view. unbind nulls the four fields and the
 * stored target.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class SelectIdenActivity_ViewBinding implements Unbinder {
  private SelectIdenActivity target;

  @UiThread
  public SelectIdenActivity_ViewBinding(SelectIdenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectIdenActivity_ViewBinding(SelectIdenActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has a
    // different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.select_tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectIdenActivity target = this.target;
    // A second unbind call throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.tvNext = null;
    target.llNext = null;
  }
}
