/*
 * Fills RechargeDiaActivity's three image-view fields from the layout and clears them in unbind.
 * No click listeners are set here, because the activity attaches its own in init. The back icon's
 * id is read from the cn.evnomex.madou R class rather than this package's R, and each lookup
 * throws if its id is absent from the searched view.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class RechargeDiaActivity_ViewBinding implements Unbinder {
  private RechargeDiaActivity target;

  @UiThread
  public RechargeDiaActivity_ViewBinding(RechargeDiaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDiaActivity_ViewBinding(RechargeDiaActivity target, View source) {
    this.target = target;

    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", ImageView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", ImageView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, cn.evnomex.madou.R.id.ib_left, "field 'll_left'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.ll_left = null;
  }
}
