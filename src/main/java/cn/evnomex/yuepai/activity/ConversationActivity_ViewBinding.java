/*
 * Attaches ConversationActivity's three TextView fields to views found by id under a root view,
 * and unbind clears them. The one-argument constructor uses the activity window's decor view as
 * that root.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.yuepaiTv = Utils.findRequiredViewAsType(source, R.id.tv_yuepai, "field 'yuepaiTv'", TextView.class);
    target.dialogueTv = Utils.findRequiredViewAsType(source, R.id.dialogue_tv, "field 'dialogueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.yuepaiTv = null;
    target.dialogueTv = null;
  }
}
