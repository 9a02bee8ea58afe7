/*
 * Binds the views of the OpenVipActivity layout to its fields, failing if a required view is
 * missing or has the wrong type. Clicks on the share and pay buttons are routed to onClickView
 * through debounced listeners. unbind reverses all of this and may run only once.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  private View tvOpenVipShareView;
  private View tvOpenVipView;

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_open_vip_head, "field 'headIv'", RoundAngleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_name, "field 'nameTv'", TextView.class);
    target.expiredTv = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_expired, "field 'expiredTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_discount, "field 'discountTv'", TextView.class);
    target.vipLevelRv = Utils.findRequiredViewAsType(source, R.id.rlv_open_vip, "field 'vipLevelRv'", RecyclerView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.rlv_open_vip_content, "field 'contentRv'", RecyclerView.class);
    // The share button is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_open_vip_share, "field 'tv_open_vip_share' and method 'onClickView'");
    target.tv_open_vip_share = Utils.castView(view, R.id.tv_open_vip_share, "field 'tv_open_vip_share'", TextView.class);
    tvOpenVipShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The pay button is only a click target; its view is kept in a field so that unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "method 'onClickView'");
    tvOpenVipView = view;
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
    OpenVipActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.expiredTv = null;
    target.discountTv = null;
    target.vipLevelRv = null;
    target.contentRv = null;
    target.tv_open_vip_share = null;

    // Click listeners are removed so the views no longer hold the activity through onClickView.
    tvOpenVipShareView.setOnClickListener(null);
    tvOpenVipShareView = null;
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
  }
}
