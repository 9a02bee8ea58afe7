/*
 * Connects MyCoinRechargeActivity's annotated view fields to the views in its layout and later
 * clears them again. The constructor looks up each id under the source view, casts the result and
 * assigns it to the target, and findRequiredViewAsType fails if a view is missing. unbind nulls
 * the same fields and throws if it is called a second time.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MyCoinRechargeActivity_ViewBinding implements Unbinder {
  private MyCoinRechargeActivity target;

  @UiThread
  public MyCoinRechargeActivity_ViewBinding(MyCoinRechargeActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinRechargeActivity_ViewBinding(MyCoinRechargeActivity target, View source) {
    this.target = target;

    target.rvSum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rvSum'", RecyclerView.class);
    target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
    target.tv_go_pay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tv_go_pay'", QMUIRoundButton.class);
    target.memberTips = Utils.findRequiredViewAsType(source, R.id.memberTips, "field 'memberTips'", TextView.class);
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'vipLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinRechargeActivity target = this.target;
    // target is cleared below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSum = null;
    target.rvPayWay = null;
    target.tv_go_pay = null;
    target.memberTips = null;
    target.vipLayout = null;
  }
}
