/*
 * Connects MyCoinActivity's annotated view fields to the views in its layout and later clears them
 * again. The constructor looks up each id under the source view, casts the result to the field's
 * type and stores it on the target, where findRequiredViewAsType fails if a view is missing.
 * unbind sets every field back to null and can be called only once.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class MyCoinActivity_ViewBinding implements Unbinder {
  private MyCoinActivity target;

  @UiThread
  public MyCoinActivity_ViewBinding(MyCoinActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinActivity_ViewBinding(MyCoinActivity target, View source) {
    this.target = target;

    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.chongzhiTV = Utils.findRequiredViewAsType(source, R.id.chongzhiTV, "field 'chongzhiTV'", LinearLayout.class);
    target.camrLayout = Utils.findRequiredViewAsType(source, R.id.camrLayout, "field 'camrLayout'", RelativeLayout.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rvTransactionRecord = Utils.findRequiredViewAsType(source, R.id.rv_transaction_record, "field 'rvTransactionRecord'", RecyclerView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.chongzhiTV = null;
    target.camrLayout = null;
    target.swipe_refresh_layout = null;
    target.rvTransactionRecord = null;
    target.llNoRecord = null;
  }
}
