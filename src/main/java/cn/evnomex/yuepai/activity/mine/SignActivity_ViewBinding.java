/*
 * Wires SignActivity's view fields to views found under a root view through ButterKnife's Utils,
 * and routes clicks on two of those views to the activity's onClickView through debouncing
 * listeners. The constructor looks up every required view and fails if one is absent or has the
 * wrong type. It keeps the two clicked views in fields so that unbind can detach their listeners.
 * unbind clears the activity's fields and listeners and may run only once, because a second call
 * throws.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View view7f09047b;

  private View view7f090174;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_head, "field 'headIv'", RoundAngleImageView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_day, "field 'dayTv'", TextView.class);
    target.rewardAmountTv = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_reward_amount, "field 'rewardAmountTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_amount, "field 'amountTv'", TextView.class);
    target.signInfoRv = Utils.findRequiredViewAsType(source, R.id.rlv_sign_info, "field 'signInfoRv'", RecyclerView.class);
    target.sign_icon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'sign_icon'", ImageView.class);
    // The same view fills the sign_rl field and also receives the click listener, so it is looked
    // up once and then cast on its own.
    view = Utils.findRequiredView(source, R.id.sign_rl, "field 'sign_rl' and method 'onClickView'");
    target.sign_rl = Utils.castView(view, R.id.sign_rl, "field 'sign_rl'", RelativeLayout.class);
    // The view is kept here so unbind can remove its listener; clearing the activity field alone
    // would leave the listener attached.
    view7f09047b = view;
    // ButterKnife's debouncing listener ignores a click that comes while an earlier click is still
    // being handled, so rapid repeated taps do not each reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.taskRv = Utils.findRequiredViewAsType(source, R.id.rlv_sign_info_task, "field 'taskRv'", RecyclerView.class);
    target.linearLayouts = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayouts'", LinearLayout.class);
    // This id comes from the cn.evnomex.madou R class, not cn.evnomex.yuepai, so it has to resolve in
    // that package's resources.
    view = Utils.findRequiredView(source, cn.evnomex.madou.R.id.ib_left, "method 'onClickView'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // target is set to null before anything else is cleared, so any later call to unbind reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.dayTv = null;
    target.rewardAmountTv = null;
    target.amountTv = null;
    target.signInfoRv = null;
    target.sign_icon = null;
    target.sign_rl = null;
    target.taskRv = null;
    target.linearLayouts = null;

    // The listeners are removed so these views no longer hold the anonymous listeners, which refer
    // to the activity.
    view7f09047b.setOnClickListener(null);
    view7f09047b = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
