/*
 * Binds the order-placement screen's views into fields of a PlaceAnOrderActivity and later
 * releases them. The constructor looks up each required view by id in the source view and assigns
 * it to the matching field. unbind may then be called at most once, and it nulls those same fields
 * so the activity no longer holds its views. Constructing with only the activity uses its window's
 * decor view as the source, so the content view must already be set by then.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.SelectPayView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PlaceAnOrderActivity_ViewBinding implements Unbinder {
  private PlaceAnOrderActivity target;

  @UiThread
  public PlaceAnOrderActivity_ViewBinding(PlaceAnOrderActivity target) {
    // The decor view holds the whole window hierarchy, so every id set through setContentView can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceAnOrderActivity_ViewBinding(PlaceAnOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, or the view is not of the given
    // class, ButterKnife throws an exception whose message uses the quoted field description. The
    // layout and these ids must therefore stay in step.
    target.ivRoundImage = Utils.findRequiredViewAsType(source, R.id.iv_round_image, "field 'ivRoundImage'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llPatType = Utils.findRequiredViewAsType(source, R.id.ll_pat_type, "field 'llPatType'", LinearLayout.class);
    target.tvPatType = Utils.findRequiredViewAsType(source, R.id.tv_pat_type, "field 'tvPatType'", TextView.class);
    target.tv_place_ans = Utils.findRequiredViewAsType(source, R.id.tv_place_ans, "field 'tv_place_ans'", TextView.class);
    target.llPatTime = Utils.findRequiredViewAsType(source, R.id.ll_pat_time, "field 'llPatTime'", LinearLayout.class);
    target.tvPatTime = Utils.findRequiredViewAsType(source, R.id.tv_pat_time, "field 'tvPatTime'", TextView.class);
    target.llPatPlace = Utils.findRequiredViewAsType(source, R.id.ll_pat_place, "field 'llPatPlace'", LinearLayout.class);
    target.tvPatPlace = Utils.findRequiredViewAsType(source, R.id.tv_pat_place, "field 'tvPatPlace'", TextView.class);
    target.llPatCaptureTime = Utils.findRequiredViewAsType(source, R.id.ll_pat_capture_time, "field 'llPatCaptureTime'", LinearLayout.class);
    target.tvPatCaptureTime = Utils.findRequiredViewAsType(source, R.id.tv_pat_capture_time, "field 'tvPatCaptureTime'", TextView.class);
    target.llPatPrice = Utils.findRequiredViewAsType(source, R.id.ll_pat_price, "field 'llPatPrice'", LinearLayout.class);
    target.tvPatPrice = Utils.findRequiredViewAsType(source, R.id.tv_pat_price, "field 'tvPatPrice'", TextView.class);
    target.ll_pat_diy_layout = Utils.findRequiredViewAsType(source, R.id.ll_pat_diy_layout, "field 'll_pat_diy_layout'", LinearLayout.class);
    target.llPatCoupon = Utils.findRequiredViewAsType(source, R.id.ll_pat_coupon, "field 'llPatCoupon'", LinearLayout.class);
    target.tvPatCoupon = Utils.findRequiredViewAsType(source, R.id.tv_pat_coupon, "field 'tvPatCoupon'", TextView.class);
    target.selectPayView = Utils.findRequiredViewAsType(source, R.id.select_pay_view, "field 'selectPayView'", SelectPayView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    // This id comes from the cn.evnomex.madou R class rather than cn.evnomex.yuepai; the checkbox must
    // exist in the layout under that id or binding fails.
    target.cb_user_protocol = Utils.findRequiredViewAsType(source, cn.evnomex.madou.R.id.cb_user_protocol, "field 'cb_user_protocol'", CheckBox.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceAnOrderActivity target = this.target;
    // A second unbind call fails here because the first call nulled target, so a double release is
    // reported instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is reset first, and the local copy keeps the activity reachable while
    // its fields are nulled below.
    this.target = null;

    // Every field bound in the constructor is reset here; a field added there needs a matching
    // line in this list.
    target.ivRoundImage = null;
    target.tvName = null;
    target.llPatType = null;
    target.tvPatType = null;
    target.tv_place_ans = null;
    target.llPatTime = null;
    target.tvPatTime = null;
    target.llPatPlace = null;
    target.tvPatPlace = null;
    target.llPatCaptureTime = null;
    target.tvPatCaptureTime = null;
    target.llPatPrice = null;
    target.tvPatPrice = null;
    target.ll_pat_diy_layout = null;
    target.llPatCoupon = null;
    target.tvPatCoupon = null;
    target.selectPayView = null;
    target.tvNum = null;
    target.tvGoPay = null;
    target.cb_user_protocol = null;
    target.typeTv = null;
  }
}
