/*
 * Wires SendInviteActivity to its layout: it looks up and assigns the activity's view fields, and
 * sends clicks on the site, time and style layouts to the activity's onClick through debouncing
 * listeners. Both constructors end in the same lookup; the one-argument form searches the window's
 * decor view. unbind reverses everything, clearing the fields and detaching the listeners, and may
 * be called only once per binding.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class SendInviteActivity_ViewBinding implements Unbinder {
  private SendInviteActivity target;

  /**
   * This and the next two view fields keep the three clickable views so that unbind can remove
   * their listeners.
   */
  private View view2131297735;

  private View view2131297411;

  private View view2131297789;

  @UiThread
  public SendInviteActivity_ViewBinding(SendInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendInviteActivity_ViewBinding(final SendInviteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that quotes the given description if the id is
    // missing or the view has the wrong type, so a layout change shows up when the activity opens.
    target.editText = Utils.findRequiredViewAsType(source, R.id.send_invite_ed, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.siteLayout, "field 'siteLayout' and method 'onClick'");
    target.siteLayout = Utils.castView(view, R.id.siteLayout, "field 'siteLayout'", QMUIRoundLinearLayout.class);
    view2131297411 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = Utils.castView(view, R.id.timeLayout, "field 'timeLayout'", QMUIRoundLinearLayout.class);
    view2131297789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.styleTitle = Utils.findRequiredViewAsType(source, R.id.styleTitle, "field 'styleTitle'", TextView.class);
    target.styleText = Utils.findRequiredViewAsType(source, R.id.styleText, "field 'styleText'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.sideTextView = Utils.findRequiredViewAsType(source, R.id.sideTextView, "field 'sideTextView'", TextView.class);
    target.ypTimeTextView = Utils.findRequiredViewAsType(source, R.id.ypTimeTextView, "field 'ypTimeTextView'", TextView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'bannerPager'", ViewPager.class);
    target.rvAdmissionPersonalCover = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'rvAdmissionPersonalCover'", RecyclerView.class);
    // styleLayout is only a click source; no activity field receives it, so it has no entry in
    // unbind's field clearing.
    view = Utils.findRequiredView(source, R.id.styleLayout, "method 'onClick'");
    view2131297735 = view;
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
    SendInviteActivity target = this.target;
    // A second call finds target already null and throws, because the bindings were cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.siteLayout = null;
    target.timeLayout = null;
    target.styleTitle = null;
    target.styleText = null;
    target.titleTv = null;
    target.sideTextView = null;
    target.ypTimeTextView = null;
    target.bottomTv = null;
    target.bannerPager = null;
    target.rvAdmissionPersonalCover = null;

    // Removing the listeners stops the views from calling onClick on an unbound activity; the
    // fields are then nulled so the binding holds no views.
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
    view2131297789.setOnClickListener(null);
    view2131297789 = null;
    view2131297735.setOnClickListener(null);
    view2131297735 = null;
  }
}
