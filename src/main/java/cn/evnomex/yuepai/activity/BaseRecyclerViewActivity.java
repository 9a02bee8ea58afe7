/*
 * Drives one paginated list: currentPage starts at 1, a pull-to-refresh resets it to 1, and a
 * load-more request increments it before calling the subclass's getData with that page. The
 * subclass reports back through handleListData, which replaces the data for page 1 and appends for
 * later pages, or through handleError, which steps the page back so the next load-more asks for
 * the same page again. init wires everything in a fixed order: initBeforeGetData, getAdapter,
 * layout manager, divider, listeners, then the first getData. setEmpty builds the empty-page view,
 * and its picture depends on which text it is given.
 */
package cn.evnomex.yuepai.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.PlayLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity form of BaseRecyclerViewFragment: a list screen with pull-to-refresh and page-based
 * load-more. Subclasses supply getAdapter and getData; results come back through handleListData
 * and failures through handleError.
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseToolbarActivity {
    /**
     * Filled from the layout by BaseRecyclerViewActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_parent)
    protected LinearLayout llParent;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Page last requested, 1 being the first; changed by refresh, load-more, handleError and
     * setCurrentPage.
     */
    private int currentPage = 1;

    // 空页面文本、按钮文本及点击事件
    private String emptyTxt = "这里什么都没有";
    /**
     * While empty, setEmpty leaves the action button hidden.
     */
    private String btnTxt = "";
    private View.OnClickListener onClickListener;

    /**
     * setEmpty compares its text against emptyTxt and orderText to pick a picture; collText and
     * nullDataText are not compared there.
     */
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

    /**
     * The next load-more requests this value plus one; a refresh still resets it to 1.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_base_recycler_view);
    }

    @Override
    protected void init() {
        super.init();
        // Runs before getAdapter and the first getData, so extras or state read here are
        // available to both.
        initBeforeGetData();
        // 填充适配器
        adapter = getAdapter();
        // 设置 布局管理器
        recyclerView.setLayoutManager(getLayoutManager());
        // 设置 分割线
        recyclerView.addItemDecoration(getItemDecoration());
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_ffdd00), Color.BLACK);
        if (canRefresh()) {
            // 设置 刷新数据 事件
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reset before the request, so the page number 1 tells handleListData to
                    // replace the list rather than append.
                    currentPage = 1;
                    getData(currentPage, false);
                }
            });
        } else {
            // With refresh off the layout cannot be pulled, and init never starts the spinner.
            swipeRefreshLayout.setEnabled(false);
        }
        if (canLoadMore()) {
            // 设置 上拉加载更多 事件
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Incremented before the request; if it fails, handleError decrements it, so
                    // from page 3 a failed load of page 4 leaves the counter at 3.
                    currentPage++;
                    getData(currentPage, false);
                }
            }, recyclerView);
        }
        //  更改默认LoadMoreView
        adapter.setLoadMoreView(new PlayLoadMoreView());
        // 关联适配器
        recyclerView.setAdapter(adapter);
        if (canRefresh()) {
            // Shows the spinner for the first load; handleListData or handleError stops it.
            swipeRefreshLayout.setRefreshing(true);
        }
        // 设置 数据
        getData(currentPage, false);
    }

    /**
     * The null check covers calls that arrive after unbind has cleared the view.
     */
    protected void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Undoes a load-more increment so a retry asks for the same page; page 1 is never lowered. It
     * also stops both the refresh spinner and the load-more footer.
     */
    protected void handleError() {
        if (currentPage > 1) {
            currentPage--;
        }
        // Skipped while no adapter exists.
        if (adapter != null) {
            setRefreshing(false);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Builds a fresh empty view on each call and hands it to the adapter. type is both the text
     * shown and the key for the picture: equal to emptyTxt gives the collection picture, equal to
     * orderText the order picture, and any other text keeps the layout's own image.
     */
    private void setEmpty(String type) {
        if (showEmpty()) {
            View view = View.inflate(mContext, R.layout.lay_empty, null);
            View llError = view.findViewById(R.id.ll_error);
            final Button btnAction = (Button) view.findViewById(R.id.btn_action);
            // The button appears only when setEmptyTextAndBtn gave a non-empty label; with a null
            // listener it is visible but does nothing.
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
            // emptyTxt is checked first, so if a subclass sets emptyTxt to the same text as
            // orderText, the collection picture wins.
            if (emptyTxt.equals(type)) {
                nullIv.setImageDrawable(getResources().getDrawable(R.drawable.null_coll_img));
            } else if (orderText.equals(type)) {
                nullIv.setImageDrawable(getResources().getDrawable(R.drawable.order_null_img));
            }
            tvError.setText(type);
            adapter.setEmptyView(view);
        }
    }

    /**
     * Page 1 replaces the list, and an empty or null page 1 clears it and shows the empty view.
     * Later pages end the load-more footer and either append, or, on an empty page, mark loading
     * as finished.
     */
    protected void handleListData(List<T> list, int currentPage) {
        // A result that arrives after unbind has nulled the views is dropped.
        if (swipeRefreshLayout == null || adapter == null) {
            return;
        }
        // Uses the page passed in, which the subclass echoes from its own request, not the field,
        // so each reply is judged by the page it was asked for.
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
            if (list == null || list.size() == 0) {
                // 加载完毕
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(list);
            }
        }
        // Stops the spinner on every path that gets this far.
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
    protected abstract void getData(int currentPage, boolean isRefresh);

    /**
     * 一些在 获取数据 之前 要进行的操作, 如 获取 Extra, 初始化一些变量等
     */
    protected abstract void initBeforeGetData();

    /**
     * 是否支持下拉刷新
     */
    protected boolean canRefresh() {
        // Checked twice in init: once to install the refresh listener and once to start the first
        // spinner.
        return true;
    }

    /**
     * 是否显示空页面
     */
    protected boolean showEmpty() {
        return true;
    }

    /**
     * 是否支持加载更多
     */
    protected boolean canLoadMore() {
        // Returning false installs no load-more listener, so only the page in currentPage is
        // requested on start and page 1 on refresh.
        return true;
    }
}
