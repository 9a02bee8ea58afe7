/*
 * Binds the withdraw screen's five view fields by id from the given root view, throwing if any
 * view is missing or has the wrong type. unbind clears them and may be called only once per
 * binding. The one-argument constructor uses the decor view, so it must run after the layout is
 * set.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class MyWalletPutForwardActivity_ViewBinding implements Unbinder {
  private MyWalletPutForwardActivity target;

  @UiThread
  public MyWalletPutForwardActivity_ViewBinding(MyWalletPutForwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletPutForwardActivity_ViewBinding(MyWalletPutForwardActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etPutSum = Utils.findRequiredViewAsType(source, R.id.et_put_sum, "field 'etPutSum'", EditText.class);
    target.tvCanPutSum = Utils.findRequiredViewAsType(source, R.id.tv_can_put_sum, "field 'tvCanPutSum'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // btOk must be bound before init runs, because init disables it and attaches the click
    // listener.
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletPutForwardActivity target = this.target;
    // A repeated unbind throws; the target is cleared first so the check catches every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.etPutSum = null;
    target.tvCanPutSum = null;
    target.tips = null;
    target.btOk = null;
  }
}
