/*
 * Assigns each of MyWalletActivity's bound view fields by looking up its id in the given root
 * view, and fails at once if a view is missing or has the wrong type. unbind sets the same fields
 * back to null and may run only once per binding. The one-argument constructor looks up views in
 * the window's decor view, so the layout must already be set when it is called.
 */
package cn.evnomex.yuepai.activity.ui;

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

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root, which only contains the views once setContentView
    // in bindLayout has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the requested
    // class, and the quoted field name identifies which binding failed.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.tvConsumableMoney = Utils.findRequiredViewAsType(source, R.id.tv_consumable_money, "field 'tvConsumableMoney'", TextView.class);
    target.tv_assets_num_EMT = Utils.findRequiredViewAsType(source, R.id.tv_assets_num_EMT, "field 'tv_assets_num_EMT'", TextView.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvAvailableBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_available_balance_num, "field 'tvAvailableBalanceNum'", TextView.class);
    target.rlAvailableBalance = Utils.findRequiredViewAsType(source, R.id.rl_available_balance, "field 'rlAvailableBalance'", RelativeLayout.class);
    target.tvAccumulativeProfit = Utils.findRequiredViewAsType(source, R.id.tv_accumulative_profit, "field 'tvAccumulativeProfit'", TextView.class);
    target.tvAccumulativeProfitNum = Utils.findRequiredViewAsType(source, R.id.tv_accumulative_profit_num, "field 'tvAccumulativeProfitNum'", TextView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rvTransactionRecord = Utils.findRequiredViewAsType(source, R.id.rv_transaction_record, "field 'rvTransactionRecord'", RecyclerView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
    target.chongzhiTV = Utils.findRequiredViewAsType(source, R.id.chongzhiTV, "field 'chongzhiTV'", LinearLayout.class);
    target.tixianTv = Utils.findRequiredViewAsType(source, R.id.tixianTv, "field 'tixianTv'", LinearLayout.class);
    target.camrLayout = Utils.findRequiredViewAsType(source, R.id.camrLayout, "field 'camrLayout'", LinearLayout.class);
    target.modelLayout = Utils.findRequiredViewAsType(source, R.id.modelLayout, "field 'modelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call to unbind fails fast.
    this.target = null;

    // Once these are null, activity code that still runs must check the views first, as
    // handleError and handleListData do for swipe_refresh_layout.
    target.moneyTv = null;
    target.tvConsumableMoney = null;
    target.tv_assets_num_EMT = null;
    target.tvAvailableBalance = null;
    target.tvAvailableBalanceNum = null;
    target.rlAvailableBalance = null;
    target.tvAccumulativeProfit = null;
    target.tvAccumulativeProfitNum = null;
    target.swipe_refresh_layout = null;
    target.rvTransactionRecord = null;
    target.llNoRecord = null;
    target.chongzhiTV = null;
    target.tixianTv = null;
    target.camrLayout = null;
    target.modelLayout = null;
  }
}
