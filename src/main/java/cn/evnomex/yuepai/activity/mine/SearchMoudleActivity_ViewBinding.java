/*
 * Binds topViewLayout for SearchMoudleActivity on top of the base list bindings made by the
 * superclass constructor. unbind clears this field first and then lets the base class release its
 * own fields.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity_ViewBinding;

public class SearchMoudleActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private SearchMoudleActivity target;

  @UiThread
  public SearchMoudleActivity_ViewBinding(SearchMoudleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoudleActivity_ViewBinding(SearchMoudleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.topViewLayout = Utils.findRequiredViewAsType(source, R.id.topViewLayout, "field 'topViewLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchMoudleActivity target = this.target;
    // A repeated unbind throws here, before super.unbind can run a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topViewLayout = null;

    super.unbind();
  }
}
