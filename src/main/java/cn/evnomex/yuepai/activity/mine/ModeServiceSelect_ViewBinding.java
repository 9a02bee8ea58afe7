/*
 * Binds ModeServiceSelect's three clickable rows. The constructor finds each required view and
 * stores infoChange in the activity's field. It keeps all three views so their listeners can be
 * removed, and routes their clicks to onViewClicked. unbind clears the field and the listeners,
 * and a second call throws.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ModeServiceSelect_ViewBinding implements Unbinder {
  private ModeServiceSelect target;

  private View infoChangeView;

  private View picApplyView;

  private View serviceApplyView;

  @UiThread
  public ModeServiceSelect_ViewBinding(ModeServiceSelect target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeServiceSelect_ViewBinding(final ModeServiceSelect target, View source) {
    this.target = target;

    View view;
    // infoChange is found first as a plain View to attach its listener, then cast to
    // RelativeLayout for the field. A layout where that id has another type fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.infoChange, "field 'infoChange' and method 'onViewClicked'");
    target.infoChange = Utils.castView(view, R.id.infoChange, "field 'infoChange'", RelativeLayout.class);
    infoChangeView = view;
    // The debouncing wrapper drops further clicks on any such listener until a re-enable posted to
    // the main thread runs. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picApply, "method 'onViewClicked'");
    picApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serviceApply, "method 'onViewClicked'");
    serviceApplyView = view;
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
    ModeServiceSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoChange = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that reach the activity through target.
    infoChangeView.setOnClickListener(null);
    infoChangeView = null;
    picApplyView.setOnClickListener(null);
    picApplyView = null;
    serviceApplyView.setOnClickListener(null);
    serviceApplyView = null;
  }
}
