/*
 * Fills Select_shot_styleActivity's rv field from the view with id rv and nulls it again on
 * unbind. The constructor without a root searches the activity's decor view, so it belongs after
 * setContentView; unbind clears the stored target first, so it works only once.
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
 * Binds Select_shot_styleActivity's annotated list field to the view found by id in the given root.
 */
public class Select_shot_styleActivity_ViewBinding implements Unbinder {
  private Select_shot_styleActivity target;

  @UiThread
  public Select_shot_styleActivity_ViewBinding(Select_shot_styleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Select_shot_styleActivity_ViewBinding(Select_shot_styleActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Select_shot_styleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field lets the list and its views be released with the activity.
    target.rv = null;
  }
}
