/*
 * Attaches ConversationActivity's three view fields to views looked up by id under a root view,
 * and clears them again in unbind. The one-argument constructor searches the window's decor view,
 * so it must run after the content view is set. The stored target is cleared on the first unbind,
 * so a second call throws.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.TopOrderView;

/**
 * Binds the booking link, the chat-blocked hint and the order bar by id; each view is required,
 * so a layout missing one fails at bind time.
 */
public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.yuepaiTv = Utils.findRequiredViewAsType(source, R.id.tv_yuepai, "field 'yuepaiTv'", TextView.class);
    target.dialogueTv = Utils.findRequiredViewAsType(source, R.id.dialogue_tv, "field 'dialogueTv'", TextView.class);
    target.topOrderView = Utils.findRequiredViewAsType(source, R.id.top_order_view, "field 'topOrderView'", TopOrderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    // A null target means unbind already ran, so a repeated release fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuepaiTv = null;
    target.dialogueTv = null;
    target.topOrderView = null;
  }
}
