/*
 * Butter Knife binding that assigns each view field of BindAlipayActivity from a root view and
 * nulls them all again in unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.madou.R;

/**
 * Binds the six input and button views of BindAlipayActivity by id. The ids come from two R
 * classes, cn.evnomex.madou and cn.evnomex.yuepai, as written.
 */
public class BindAlipayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private BindAlipayActivity target;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent from the root or the view is not of the
    // stated class. The quoted field name is used in that failure message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.etAlipayAccount = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    target.etTrueName = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.et_true_name, "field 'etTrueName'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnConfirm'", TextView.class);
    target.btn_get_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btn_get_verification_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.et_phone = null;
    target.etAlipayAccount = null;
    target.et_verification_code = null;
    target.etTrueName = null;
    target.btnConfirm = null;
    target.btn_get_verification_code = null;
  }
}
