/*
 * Fills MyWalletRechargeActivity's ten view fields with views found by ID, and clears them again.
 * The one-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * casts each view to its field's type and names the field in the error if a view is missing.
 * unbind works once: it nulls the stored target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class MyWalletRechargeActivity_ViewBinding implements Unbinder {
  private MyWalletRechargeActivity target;

  @UiThread
  public MyWalletRechargeActivity_ViewBinding(MyWalletRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletRechargeActivity_ViewBinding(MyWalletRechargeActivity target, View source) {
    this.target = target;

    target.rvSum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rvSum'", RecyclerView.class);
    target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    // ivCheck is found under iv_opt_sum, the ID that onClick switches on; each amount row's layout
    // uses the same ID for its own tick icon.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_opt_sum, "field 'ivCheck'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.shareBtn, "field 'shareBtn'", TextView.class);
    target.tv_go_pay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tv_go_pay'", TextView.class);
    target.memberTips = Utils.findRequiredViewAsType(source, R.id.memberTips, "field 'memberTips'", TextView.class);
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'vipLayout'", LinearLayout.class);
    target.recharge_tips = Utils.findRequiredViewAsType(source, R.id.recharge_tips, "field 'recharge_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletRechargeActivity target = this.target;
    // A null target means unbind already ran, so the call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSum = null;
    target.rvPayWay = null;
    target.tv_sum = null;
    target.ivCheck = null;
    target.tips = null;
    target.shareBtn = null;
    target.tv_go_pay = null;
    target.memberTips = null;
    target.vipLayout = null;
    target.recharge_tips = null;
  }
}
