/*
 * Binds and unbinds the six views that ReportActivity marks with @BindView. The constructor looks
 * each one up by id in the given root and casts it, failing if it is missing or of the wrong type.
 * unbind clears those fields again.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.SingleSelectorView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // The one-argument form searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.singleSelectorView = Utils.findRequiredViewAsType(source, R.id.rsv_selector, "field 'singleSelectorView'", SingleSelectorView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'etContent'", EditText.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhoto'", RecyclerView.class);
    target.ivSelectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_select_photo, "field 'ivSelectPhoto'", ImageView.class);
    target.llIncognito = Utils.findRequiredViewAsType(source, R.id.ll_incognito, "field 'llIncognito'", LinearLayout.class);
    target.cbIsIncognito = Utils.findRequiredViewAsType(source, R.id.cb_is_incognito, "field 'cbIsIncognito'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, since target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSelectorView = null;
    target.etContent = null;
    target.rvPhoto = null;
    target.ivSelectPhoto = null;
    target.llIncognito = null;
    target.cbIsIncognito = null;
  }
}
