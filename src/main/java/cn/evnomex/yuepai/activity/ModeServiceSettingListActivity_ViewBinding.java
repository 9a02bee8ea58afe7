/*
 * Binds the finish-button field of ModeServiceSettingListActivity on top of the parent class's
 * bindings. Those run first, from the same root view. unbind clears this field, then calls the
 * parent's unbind, and a second call throws.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ModeServiceSettingListActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private ModeServiceSettingListActivity target;

  @UiThread
  public ModeServiceSettingListActivity_ViewBinding(ModeServiceSettingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeServiceSettingListActivity_ViewBinding(ModeServiceSettingListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws with the field's name if tv_admission_ok is missing or is not a TextView.
    target.tv_admission_ok = Utils.findRequiredViewAsType(source, R.id.tv_admission_ok, "field 'tv_admission_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    ModeServiceSettingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_admission_ok = null;

    super.unbind();
  }
}
