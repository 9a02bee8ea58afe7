/*
 * Connects the account-binding screen's fields to its views and routes clicks on the back button,
 * both bind buttons and the phone row to onViewClicked. The constructor looks up each required
 * view in the source hierarchy, assigns it to the target's field, and keeps the clickable views in
 * private fields. unbind clears the target's fields and those listeners, and it may run only once
 * per binding.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.madou.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class Setting_account_bindingActivity_ViewBinding implements Unbinder {
  private Setting_account_bindingActivity target;

  /**
   * These four fields hold the clickable views so unbind can remove their listeners. The phone row
   * has no field on the target and is reachable only through here.
   */
  private View view2131296628;

  private View view2131296352;

  private View view2131296351;

  private View view2131297302;

  @UiThread
  public Setting_account_bindingActivity_ViewBinding(Setting_account_bindingActivity target) {
    // Searches from the activity's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_account_bindingActivity_ViewBinding(final Setting_account_bindingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the view is absent, and castView
    // then checks its type before it is assigned.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    view2131296628 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read, not clicked, are found and cast in one step.
    target.lauo = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tb, "field 'lauo'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.phone_text = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.phone_text, "field 'phone_text'", TextView.class);
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.bind_wx_btn, "field 'bind_wx_btn' and method 'onViewClicked'");
    target.bind_wx_btn = Utils.castView(view, cn.evnomex.yuepai.R.id.bind_wx_btn, "field 'bind_wx_btn'", QMUIRoundButton.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_round_image_qq = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.iv_round_image_qq, "field 'iv_round_image_qq'", RoundAngleImageView.class);
    target.iv_round_image_wx = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.iv_round_image_wx, "field 'iv_round_image_wx'", RoundAngleImageView.class);
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.bind_qq_btn, "field 'bind_qq_btn' and method 'onViewClicked'");
    target.bind_qq_btn = Utils.castView(view, cn.evnomex.yuepai.R.id.bind_qq_btn, "field 'bind_qq_btn'", QMUIRoundButton.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone row only needs a click listener, so it is found but never assigned to a target
    // field.
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.rl_binding_status_phone, "method 'onViewClicked'");
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Setting_account_bindingActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLeft = null;
    target.lauo = null;
    target.tvTitle = null;
    target.phone_text = null;
    target.bind_wx_btn = null;
    target.iv_round_image_qq = null;
    target.iv_round_image_wx = null;
    target.bind_qq_btn = null;

    // Listeners are removed so these views no longer call back into the activity after unbinding.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
  }
}
