/*
 * Butter Knife binding for ChangePasswordActivity. It assigns the form's fields from views found
 * under a root view and sends clicks from the three eye icons and the confirm button to
 * onViewClicked. Each clickable view is kept in its own field so unbind can remove its listener
 * later. Because this file imports the madou R class, the unqualified R.id.ib_left comes from that
 * class, while the other ids are qualified with the yuepai R class.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.madou.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * These four fields exist only so unbind can reach the views that had listeners attached and
   * clear them.
   */
  private View viewOldLook;

  private View viewNewLook;

  private View viewConfirmLook;

  private View viewConfirm;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no root given, views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, first to look it up and then to attach its
    // listener.
    View view;
    // ibLeft is only assigned as a field. No click listener is attached to it here.
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
    // findRequiredView fails if the id is missing, and the quoted text names both the field and
    // the method for that error. castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.iv_password_look_old, "field 'ivPasswordLookOld' and method 'onViewClicked'");
    target.ivPasswordLookOld = Utils.castView(view, cn.evnomex.yuepai.R.id.iv_password_look_old, "field 'ivPasswordLookOld'", ImageView.class);
    viewOldLook = view;
    // Butter Knife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding
    // one to onViewClicked with the clicked view. That method then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordNew = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.iv_password_look_new, "field 'ivPasswordLookNew' and method 'onViewClicked'");
    target.ivPasswordLookNew = Utils.castView(view, cn.evnomex.yuepai.R.id.iv_password_look_new, "field 'ivPasswordLookNew'", ImageView.class);
    viewNewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.iv_password_look_confirm, "field 'ivPasswordLookConfirm' and method 'onViewClicked'");
    target.ivPasswordLookConfirm = Utils.castView(view, cn.evnomex.yuepai.R.id.iv_password_look_confirm, "field 'ivPasswordLookConfirm'", ImageView.class);
    viewConfirmLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is bound the same way as the icons, so its clicks also reach
    // onViewClicked and start validation.
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, cn.evnomex.yuepai.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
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
    ChangePasswordActivity target = this.target;
    // The target is read and cleared first, so a second unbind throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLeft = null;
    target.etPasswordOld = null;
    target.ivPasswordLookOld = null;
    target.etPasswordNew = null;
    target.ivPasswordLookNew = null;
    target.etPasswordConfirm = null;
    target.ivPasswordLookConfirm = null;
    target.tvConfirm = null;

    // Removing each listener drops the anonymous listener and its reference to the activity. The
    // view fields are then nulled as well.
    viewOldLook.setOnClickListener(null);
    viewOldLook = null;
    viewNewLook.setOnClickListener(null);
    viewNewLook = null;
    viewConfirmLook.setOnClickListener(null);
    viewConfirmLook = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
