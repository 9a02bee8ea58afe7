/*
 * Attaches MangerApplyActivity's four input fields and its save TextView to views found by id
 * under a root view. The one-argument constructor uses the activity window's decor view as that
 * root. siteEt is looked up as a TextView, matching its field type. unbind nulls all five fields
 * and the stored target, and a second call throws because the target is already cleared.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class MangerApplyActivity_ViewBinding implements Unbinder {
  private MangerApplyActivity target;

  @UiThread
  public MangerApplyActivity_ViewBinding(MangerApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MangerApplyActivity_ViewBinding(MangerApplyActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the field's name.
    target.numEt = Utils.findRequiredViewAsType(source, R.id.numEt, "field 'numEt'", EditText.class);
    target.siteEt = Utils.findRequiredViewAsType(source, R.id.siteEt, "field 'siteEt'", TextView.class);
    target.weChatEt = Utils.findRequiredViewAsType(source, R.id.weChatEt, "field 'weChatEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MangerApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numEt = null;
    target.siteEt = null;
    target.weChatEt = null;
    target.phoneEt = null;
    target.tv_save = null;
  }
}
