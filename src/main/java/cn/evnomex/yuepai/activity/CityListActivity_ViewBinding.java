/*
 * Binds CityListActivity's seven annotated views to their fields by id, searching under the given
 * root or under the window's decor view, and unbind nulls the same seven fields. No click
 * listeners are attached here; the activity sets up its listeners in its own code.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.SideBar;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    // With only the activity given, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.characterHideText = Utils.findRequiredViewAsType(source, R.id.characterHideText, "field 'characterHideText'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.hideLayout, "field 'mSuspensionBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind throw instead of running
    // again.
    this.target = null;

    target.topbar = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.llError = null;
    target.characterHideText = null;
    target.mSuspensionBar = null;
  }
}
