// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class BaseRecyclerViewActivity_ViewBinding implements Unbinder {
    private BaseRecyclerViewActivity target;

    public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.llParent = Utils.findOptionalViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.llParent = null;
        target = null;
    }
}
