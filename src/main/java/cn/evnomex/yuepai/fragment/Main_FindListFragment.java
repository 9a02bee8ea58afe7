/*
 * Shows a one-column list of IndexModeIntroBean rows with pull-to-refresh and load-more by
 * overriding BaseRecyclerViewFragment's hooks for setup, adapter, layout, spacing and paging.
 * getData decides for each page whether to request more rows or to pass null to handleListData.
 * The refresh spinner is stopped whenever the fragment pauses or is hidden.
 */
package cn.evnomex.yuepai.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Main_FindListFragment extends BaseRecyclerViewFragment<IndexModeIntroBean> {

    /**
     * The row total that getData compares the adapter size against. Later pages are requested only
     * while the adapter holds fewer items than this.
     */
    int itemCount;
    String tab;
    long dateTime;

    /**
     * Attaches an empty Bundle, so getArguments returns a Bundle rather than null.
     */
    public static Main_FindListFragment newIntent() {
        Main_FindListFragment fragment = new Main_FindListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initBeforeGetData() {
        showToolBar(false);
    }

    @Override
    protected BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder> getAdapter() {
        // The adapter is stored in the inherited adapter field as well as returned, because
        // getData reads adapter.getItemCount().
        adapter = new BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder>(R.layout.fragment_find_home_list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexModeIntroBean item) {
                // Glide loads the same avatar value asynchronously into both image views of the
                // row.
                Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head_image));
                Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_collection));
                helper.setText(R.id.tv_name, item.getNickName())
                        .setText(R.id.tv_time, item.getAge()).setText(R.id.tv_site, item.getPrice())
                        .setText(R.id.tv_content,item.getPrice())
                        .setText(R.id.tv_location, item.getPrice());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                toast("Touch");
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {

        // A span count of 1 with vertical orientation gives a single column in which each row
        // keeps its own height.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceItemDecoration(7, 10);
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void getData(int page, boolean showDialog) {
        // Page 1 always requests data, so a refresh reloads even when the list is full. From page
        // 2 on, a request is made only while fewer rows are shown than itemCount: with 10 of 25
        // shown, page 2 is fetched, but with 25 of 25, handleListData gets null instead.
        if (page == 1) {//页码是从1开始
            mainIndex(page, showDialog);
        } else if (adapter.getItemCount() < itemCount) {
            mainIndex(page, showDialog);
        } else {
            handleListData(null, page);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before the refresh layout is set. Stopping the spinner
        // keeps it from still showing when the fragment returns.
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding stops the spinner; becoming visible again leaves the refresh state
        // unchanged.
        if (hidden && null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void mainIndex(int page, boolean showDialog) {
        swipeRefreshLayout.setRefreshing(false);
    }

}
