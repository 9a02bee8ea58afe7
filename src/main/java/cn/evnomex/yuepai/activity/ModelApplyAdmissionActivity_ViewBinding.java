/*
 * Attaches five views of ModelApplyAdmissionActivity to its fields by id under a root view: the
 * nested scroll view, the cover image and its container, the personal-cover list and the confirm
 * text. The one-argument constructor uses the activity window's decor view as that root. unbind
 * nulls all five fields and then the stored target.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ModelApplyAdmissionActivity_ViewBinding implements Unbinder {
  private ModelApplyAdmissionActivity target;

  @UiThread
  public ModelApplyAdmissionActivity_ViewBinding(ModelApplyAdmissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelApplyAdmissionActivity_ViewBinding(ModelApplyAdmissionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // mismatched layout fails at bind time.
    target.nsl = Utils.findRequiredViewAsType(source, R.id.nsl, "field 'nsl'", NestedScrollView.class);
    target.ivAdmissionCoverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_admission_cover_photo, "field 'ivAdmissionCoverPhoto'", ImageView.class);
    target.rlAdmissionCoverPhoto = Utils.findRequiredViewAsType(source, R.id.rl_admission_cover_photo, "field 'rlAdmissionCoverPhoto'", RelativeLayout.class);
    target.rvAdmissionPersonalCover = Utils.findRequiredViewAsType(source, R.id.rv_admission_personal_cover, "field 'rvAdmissionPersonalCover'", RecyclerView.class);
    target.tvAdmissionOk = Utils.findRequiredViewAsType(source, R.id.tv_admission_ok, "field 'tvAdmissionOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelApplyAdmissionActivity target = this.target;
    // A second unbind throws, since the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsl = null;
    target.ivAdmissionCoverPhoto = null;
    target.rlAdmissionCoverPhoto = null;
    target.rvAdmissionPersonalCover = null;
    target.tvAdmissionOk = null;
  }
}
