/*
 * Butter Knife binding for ApplyMangerActivity. The constructor looks up the confirm text view and
 * the WebView by id under a root view and assigns them to the activity's fields, and unbind clears
 * those fields again. It attaches no click listeners.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ApplyMangerActivity_ViewBinding implements Unbinder {
  private ApplyMangerActivity target;

  @UiThread
  public ApplyMangerActivity_ViewBinding(ApplyMangerActivity target) {
    // With no root view given, lookups start from the activity window's decor view, which covers
    // the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMangerActivity_ViewBinding(ApplyMangerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.borkerWebView = Utils.findRequiredViewAsType(source, R.id.borkerWebView, "field 'borkerWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMangerActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.borkerWebView = null;
  }
}
