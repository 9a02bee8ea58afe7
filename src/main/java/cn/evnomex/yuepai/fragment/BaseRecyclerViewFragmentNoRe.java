/*
 * Paged-list base like the refresh variant, but its layout has no pull-to-refresh, so only the
 * RecyclerView is bound. onViewCreated requests the first page once, with no spinner. Later pages
 * come from load-more, which increments the shared page counter before calling getData. Subclasses
 * answer through handleListData, which replaces the rows on page 1 and appends otherwise, or
 * through handleError, which rolls the counter back and clears the footer's loading state.
 */
package cn.evnomex.yuepai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public abstract class BaseRecyclerViewFragmentNoRe<T> extends BaseToolbarFragment {
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Starts at 1. With no refresh gesture to reset it, only load-more, handleError and
     * setCurrentPage change it.
     */
    private int currentPage = 1;

    // 空页面文本、按钮文本及点击事件
    private String emptyTxt = "这里什么都没有";
    /**
     * While btnTxt is empty, setEmpty leaves the empty view's action button untouched.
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

    protected void setEmptyTextAndBtnImg(String emptyTxt, String btnTxt, int id, View.OnClickListener onClickListener) {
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
        // Binding here fills recyclerView before onViewCreated uses it.
        View view = View.inflate(mContext, R.layout.fragment_base_recycler_view_no_refresh, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before getAdapter so the adapter can depend on arguments or fields the subclass
        // sets here.
        initBeforeGetData();
        // 填充适配器
        adapter = getAdapter();
        // 设置 布局管理器
        recyclerView.setLayoutManager(getLayoutManager());
        // 设置 分割线
        recyclerView.addItemDecoration(getItemDecoration());
        // Checked only once; without the listener, the counter moves only through setCurrentPage
        // and handleError.
        if (canLoadMore()) {
            // 设置 上拉加载更多 事件
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The counter is raised before the request. For example, after page 2, a
                    // scroll asks for 3; a failure returns the counter to 2, so the retry asks for
                    // 3 again.
                    currentPage++;
                    getData(currentPage, false);
                }
            }, recyclerView);
        }
        //  更改默认LoadMoreView
        adapter.setLoadMoreView(new PlayLoadMoreView());
        // 关联适配器
        recyclerView.setAdapter(adapter);
        // 设置 数据
        getData(currentPage, false);
    }

    /**
     * Undoes the load-more increment without going below 1, so a retry asks for the same page;
     * there is no spinner to stop in this layout.
     */
    protected void handleError() {
        if (currentPage > 1) {
            currentPage--;
        }
        // adapter is null until onViewCreated runs.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Inflates a new empty view on each call; the type string is both the message shown and the
     * key for the picture.
     */
    private void setEmpty(String type) {
        if (showEmpty()) {
            View view = View.inflate(mContext, R.layout.lay_empty, null);
            View llError = view.findViewById(R.id.ll_error);
            final Button btnAction = (Button) view.findViewById(R.id.btn_action);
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
            // the layout's image stays.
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
     * The parameter shadows the counter, so branching follows the page the subclass reports. Only
     * adapter is checked because no refresh view exists here.
     */
    protected void handleListData(List<T> list, int currentPage) {
        if (adapter == null) {
            return;
        }
        if (currentPage == 1) {
            if (list == null || list.size() == 0) {
                adapter.setNewData(new ArrayList<T>());
                // 设置 无数据页
                setEmpty(emptyTxt);
            } else {
                adapter.setNewData(list);
            }
        } else {
            adapter.loadMoreComplete();
            // An empty later page ends load-more; a non-empty one is appended after the current
            // rows.
            if (list == null || list.size() == 0) {
                // 加载完毕
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(list);
            }
        }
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
        return true;
    }
}
