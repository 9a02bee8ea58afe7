/*
 * Binds the feedback screen's text field, tip label and submit button to their fields, and sends
 * submit clicks through a debouncing listener to onViewClicked. unbind clears those fields and the
 * submit listener, and it throws if called a second time.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class Setting_feedbackActivity_ViewBinding implements Unbinder {
  private Setting_feedbackActivity target;

  /**
   * Holds the submit view so unbind can still remove its listener after the target's fields are
   * cleared.
   */
  private View view2131297971;

  @UiThread
  public Setting_feedbackActivity_ViewBinding(Setting_feedbackActivity target) {
    // Searches from the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_feedbackActivity_ViewBinding(final Setting_feedbackActivity target, View source) {
    this.target = target;

    View view;
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // The submit view is both stored on the target and given a click listener, so it is found once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297971 = view;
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
    Setting_feedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.tvTips = null;
    target.tvSubmit = null;

    view2131297971.setOnClickListener(null);
    view2131297971 = null;
  }
}
