/*
 * Wires the create-picture screen's views into a CreatePicActivity. The constructor finds each
 * required view in the source tree, casts it to its field's type and stores it on the target. It
 * gives six views a debouncing click listener, and every listener forwards to the one
 * target.onClick(View). Those six views are also kept in their own fields so unbind() can detach
 * the listeners later. unbind() may run only once after construction; it nulls every bound field
 * on the target, removes each listener and drops the stored views.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

public class CreatePicActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind() sets it to null, which is how a second
   * unbind() is detected.
   */
  private CreatePicActivity target;

  private View view2131296579;

  private View view2131297800;

  private View view2131297412;

  private View view2131297759;

  private View view2131296989;

  private View view2131297408;

  @UiThread
  public CreatePicActivity_ViewBinding(CreatePicActivity target) {
    // With no explicit root, the search runs from the activity window's decor view, so every id
    // below must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePicActivity_ViewBinding(final CreatePicActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rvAdmissionPersonalCover = Utils.findRequiredViewAsType(source, R.id.rv_admission_personal_cover, "field 'rvAdmissionPersonalCover'", RecyclerView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then cast
    // for the field; the message names both uses, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.flagLayout, "field 'flagLayout' and method 'onClick'");
    target.flagLayout = Utils.castView(view, R.id.flagLayout, "field 'flagLayout'", LinearLayout.class);
    // Kept so unbind() can remove this listener, which captures target.
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleTv, "field 'titleTv' and method 'onClick'");
    target.titleTv = Utils.castView(view, R.id.titleTv, "field 'titleTv'", TextView.class);
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", WarpLinearLayout.class);
    target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    target.siteImg = Utils.findRequiredViewAsType(source, R.id.siteImg, "field 'siteImg'", ImageView.class);
    target.my_site_tv = Utils.findRequiredViewAsType(source, R.id.my_site_tv, "field 'my_site_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.site_layout, "field 'site_layout' and method 'onClick'");
    target.site_layout = Utils.castView(view, R.id.site_layout, "field 'site_layout'", LinearLayout.class);
    view2131297412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modelEv = Utils.findRequiredViewAsType(source, R.id.modelEv, "field 'modelEv'", EditText.class);
    target.gqEv = Utils.findRequiredViewAsType(source, R.id.gqEv, "field 'gqEv'", EditText.class);
    target.iosEv = Utils.findRequiredViewAsType(source, R.id.iosEv, "field 'iosEv'", EditText.class);
    target.sysLayout = Utils.findRequiredViewAsType(source, R.id.sysLayout, "field 'sysLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.create_pic_ed, "field 'editText'", EditText.class);
    // The three button layouts are only click targets, so they get no field on the activity, just
    // the stored view for unbind().
    view = Utils.findRequiredView(source, R.id.tagBtnLayout, "method 'onClick'");
    view2131297759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picBtnLayout, "method 'onClick'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siteBtnLayout, "method 'onClick'");
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePicActivity target = this.target;
    // A repeat call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.rvAdmissionPersonalCover = null;
    target.flagLayout = null;
    target.titleTv = null;
    target.label = null;
    target.delete_iv = null;
    target.siteImg = null;
    target.my_site_tv = null;
    target.site_layout = null;
    target.modelEv = null;
    target.gqEv = null;
    target.iosEv = null;
    target.sysLayout = null;
    target.editText = null;

    // Each listener is detached before its view reference is dropped, because every anonymous
    // listener holds target.
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
    view2131297759.setOnClickListener(null);
    view2131297759 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
  }
}
