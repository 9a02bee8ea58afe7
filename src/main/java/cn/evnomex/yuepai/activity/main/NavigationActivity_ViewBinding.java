/*
 * Binds NavigationActivity's view fields: the constructor finds each required view by id in a root
 * view and assigns it to the activity, and unbind later sets every one of those fields back to
 * null. Each binding instance can be unbound once; a second unbind throws.
 */
package cn.evnomex.yuepai.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class NavigationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private NavigationActivity target;

  /**
   * Searches the window's decor view, so it must run after the activity's content view is set.
   */
  @UiThread public NavigationActivity_ViewBinding(NavigationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id below.
   */
  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'bottomLayout'", QMUILinearLayout.class);
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.iv_myself = Utils.findRequiredViewAsType(source, R.id.iv_myself, "field 'iv_myself'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // Field names need not match ids: bottomLayout above is bound from R.id.tab.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.dynimicLayout = Utils.findRequiredViewAsType(source, R.id.dynimicLayout, "field 'dynimicLayout'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.llMyself = Utils.findRequiredViewAsType(source, R.id.ll_myself, "field 'llMyself'", LinearLayout.class);
    target.tvMyself = Utils.findRequiredViewAsType(source, R.id.tv_myself, "field 'tvMyself'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  /**
   * Copies target to a local and clears this.target before nulling fields, so a repeated call hits
   * the exception below instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing every field leaves the activity with no references to the old views.
    target.bottomLayout = null;
    target.iv_main = null;
    target.iv_message = null;
    target.iv_more = null;
    target.iv_myself = null;
    target.iv_vip = null;
    target.llMain = null;
    target.dynimicLayout = null;
    target.llMore = null;
    target.llVip = null;
    target.llAdd = null;
    target.llMessage = null;
    target.llMyself = null;
    target.tvMyself = null;
    target.tvMessage = null;
    target.tvMore = null;
    target.tvMain = null;
    target.frameLayout = null;
  }
}
