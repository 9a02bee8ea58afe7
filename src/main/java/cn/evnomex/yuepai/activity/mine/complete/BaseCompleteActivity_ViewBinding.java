/*
 * Connects BaseCompleteActivity's iv_headLayout and ivHead fields to views under a root view, and
 * sends clicks on iv_headLayout_R to onViewClicked through a debouncing listener. unbind clears
 * both fields and detaches that listener. It may run only once; a second call throws
 * IllegalStateException.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class BaseCompleteActivity_ViewBinding implements Unbinder {
  private BaseCompleteActivity target;

  private View view7f0901cb;

  @UiThread
  public BaseCompleteActivity_ViewBinding(BaseCompleteActivity target) {
    // The search starts at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCompleteActivity_ViewBinding(final BaseCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.iv_headLayout = Utils.findRequiredViewAsType(source, R.id.iv_headLayout, "field 'iv_headLayout'", QMUILinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundAngleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_headLayout_R, "method 'onViewClicked'");
    // This view has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view7f0901cb = view;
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
    BaseCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later unbind call fails the check above instead of
    // clearing again.
    this.target = null;

    target.iv_headLayout = null;
    target.ivHead = null;

    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
  }
}
