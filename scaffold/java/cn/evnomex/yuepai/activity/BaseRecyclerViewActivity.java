// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewActivity<T> extends BaseToolbarActivity {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected LinearLayout llParent;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    @Override
    protected void init() {
        super.init();
        initBeforeGetData();
        adapter = getAdapter();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        getData(1, true);
    }

    protected abstract void initBeforeGetData();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    protected abstract void getData(int currentPage, boolean flag);

    protected boolean canLoadMore() {
        return true;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LinearLayoutItemDecoration(1f);
    }

    protected void handleListData(List<T> list, int currentPage) {
        if (currentPage == 1) adapter.setNewData(list == null ? new ArrayList<T>() : list);
        else if (list != null) adapter.addData(list);
        setRefreshing(false);
    }

    protected void handleError() {
        setRefreshing(false);
    }

    protected void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(refreshing);
    }
}
