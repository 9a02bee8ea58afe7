/*
 * Base list screen that puts a pull-to-refresh RecyclerView into a fixed layout and drives paged
 * loading through one shared page counter. onViewCreated builds the adapter, layout manager and
 * divider from subclass hooks, then asks getData for the first page. A pull-down resets the
 * counter to 1, and load-more increments it before calling getData again. Subclasses report back
 * through handleListData, which replaces the list on page 1 and appends on later pages, or through
 * handleError, which rolls the counter back. An empty first page gets an inflated empty view with
 * an optional action button.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarFragment;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.PlayLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends BaseToolbarFragment {
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fl_top_view)
    protected FrameLayout flTopView;
    @BindView(R.id.fl_bottom_view)
    protected FrameLayout flBottomView;
    @BindView(R.id.fl_top_hover_view)
    protected FrameLayout flTopHoverView;
    @BindView(R.id.rl_parent)
    protected RelativeLayout rlParent;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Last page requested. Refresh resets it to 1, load-more increments it, handleError decrements
     * it and setCurrentPage overwrites it.
     */
    private int currentPage = 1;

    // 空页面文本、按钮文本及点击事件
    private String emptyTxt = "这里什么都没有";
    /**
     * While btnTxt is empty, setEmpty leaves the empty view's action button untouched and attaches
     * no listener.
     */
    private String btnTxt = "";
    private View.OnClickListener onClickListener;
    private int id = 0;

    public String orderText = "您还有订单哦，快去下单吧~";
    public String collText = "您还没有收藏哟~";
    public String nullDataText = "没有网了诶，请检查您的网络~";

    protected void setEmptyTxt(String emptyTxt) {
        this.emptyTxt = emptyTxt;
    }

    protected void setEmptyTextAndBtn(String emptyTxt, String btnTxt, View.OnClickListener onClickListener) {
        this.emptyTxt = emptyTxt;
        this.btnTxt = btnTxt;
        this.onClickListener = onClickListener;
    }

    protected void setEmptyTextAndBtnImg(String emptyTxt, String btnTxt,int id, View.OnClickListener onClickListener) {
        this.emptyTxt = emptyTxt;
        this.btnTxt = btnTxt;
        this.id = id;
        this.onClickListener = onClickListener;
    }

    /**
     * The next load-more requests this value plus one.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding right after inflation fills the @BindView fields that onViewCreated
        // dereferences.
        View view = View.inflate(mContext, R.layout.fragment_base_recycler_view, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before getAdapter so a subclass can read arguments or set fields that its adapter
        // depends on.
        initBeforeGetData();
        // 填充适配器
        adapter = getAdapter();
        // 设置 布局管理器
        recyclerView.setLayoutManager(getLayoutManager());
        // 设置 分割线
        recyclerView.addItemDecoration(getItemDecoration());
        // 设置 下拉刷新 进度条样式
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_ffdd00), Color.BLACK);
        // 设置 刷新数据 事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so handleListData replaces the rows instead
                // of appending them; isUpdate is false in every call here.
                currentPage = 1;
                getData(currentPage, false);
            }
        });
        // Checked only once, here; if it returns false, no listener is set and only refresh,
        // setCurrentPage and handleError move the counter.
        if (canLoadMore()) {
            // 设置 上拉加载更多 事件
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The counter is raised before the request, so a failure must be undone by
                    // handleError. For example, after page 2 has loaded, a scroll asks for 3; a
                    // failure brings the counter back to 2, and the next scroll asks for 3 again.
                    currentPage++;
                    getData(currentPage, false);
                }
            }, recyclerView);
        }
        //  更改默认LoadMoreView
        adapter.setLoadMoreView(new PlayLoadMoreView());
        // 关联适配器
        recyclerView.setAdapter(adapter);
        // 给刷新进度条 设置 显示 状态, 如果 不进行 这一句操作 刚进入界面 不会马上 显示 进度条
        swipeRefreshLayout.setRefreshing(true);
        // 设置 数据
        getData(currentPage, false);
    }

    /**
     * Subclasses call this when a request fails. It undoes a load-more increment without going
     * below 1, then stops the spinner and the footer's loading state so the user can try again.
     */
    protected void handleError() {
        if (currentPage > 1) {
            currentPage--;
        }
        // adapter is null until onViewCreated runs, so a failure reported earlier only adjusts the
        // counter.
        if (adapter != null) {
            swipeRefreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Builds a fresh empty view on each call and hands it to the adapter, which shows it while its
     * list is empty. The type string is both the message shown and the key for choosing the
     * picture.
     */
    private void setEmpty(String type) {
        if (showEmpty()) {
            View view = View.inflate(mContext, R.layout.lay_empty, null);
            View llError = view.findViewById(R.id.ll_error);
            final Button btnAction = (Button) view.findViewById(R.id.btn_action);
            // The wrapper passes the button itself to the subclass listener as the clicked view.
            if (!TextUtils.isEmpty(btnTxt)) {
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(btnTxt);
                if (onClickListener != null) {
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(btnAction);
                        }
                    });
                }
            }
            llError.setVisibility(View.VISIBLE);
            TextView tvError = (TextView) view.findViewById(R.id.tv_error);
            ImageView nullIv = view.findViewById(R.id.null_iv);
            // The message is matched against emptyTxt first, then orderText; if neither matches,
            // the layout's own image stays.
            if (emptyTxt.equals(type)) {
                nullIv.setImageDrawable(getResources().getDrawable(R.drawable.null_coll_img));
            }else if(orderText.equals(type)){
                nullIv.setImageDrawable(getResources().getDrawable(R.drawable.order_null_img));
            }
            tvError.setText(type);
            adapter.setEmptyView(view);
        }
    }

    /**
     * The currentPage parameter shadows the field, so branching follows the page the subclass
     * reports, not the counter. For example, an empty page 1 clears the list and shows the empty
     * view, while an empty page 3 ends load-more.
     */
    protected void handleListData(List<T> list, int currentPage) {
        // swipeRefreshLayout is null before binding and after unbind, so results that arrive then
        // are ignored.
        if (swipeRefreshLayout == null || adapter == null) {
            return;
        }
        if (currentPage == 1) {
            if (list == null || list.size() == 0) {
                // Clearing the old rows lets the adapter show the empty view that is set next.
                adapter.setNewData(new ArrayList<T>());
                // 设置 无数据页
                setEmpty(emptyTxt);
            } else {
                adapter.setNewData(list);
            }
        } else {
            // Ends the footer's loading state before deciding whether more pages remain.
            adapter.loadMoreComplete();
            // An empty later page means there is no more data, and loadMoreEnd stops further
            // load-more requests.
            if (list == null || list.size() == 0) {
                // 加载完毕
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(list);
            }
        }
        // Stops the spinner started in onViewCreated or by a pull-down, whichever page arrived.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 获取适配器
     */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    /**
     * 获取布局管理器
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * 获取分割线
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LinearLayoutItemDecoration(1f);
    }

    /**
     * 获取数据
     */
    protected abstract void getData(int currentPage, boolean isUpdate);

    /**
     * 一些在 获取数据 之前 要进行的操作, 如 获取 Extra, 初始化一些变量等
     */
    protected abstract void initBeforeGetData();

    /**
     * 是否支持下拉刷新
     */
    protected boolean canRefresh() {
        return true;
    }

    /**
     * 是否显示空页面
     */
    protected boolean showEmpty() {
        // Returning false skips the empty view, so an empty first page shows only the cleared
        // list.
        return true;
    }

    /**
     * 是否支持加载更多
     */
    protected boolean canLoadMore() {
        // Read once in onViewCreated, so changing the result afterwards has no effect.
        return true;
    }
}
