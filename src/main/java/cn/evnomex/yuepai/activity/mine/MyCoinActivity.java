/*
 * Shows the user's coin balance and a paged list of transaction records, and links to the recharge
 * screen. Each load goes through getData, which asks walletAmount for one page. Page 1 also
 * refreshes the balance and replaces the list, while later pages are appended by handleListData.
 * The shared currentPage counter is reset to 1 by init, pull-to-refresh and onResume, and is moved
 * forward by load-more. Failed or cancelled loads move it back one page.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.TranscationRecordBean;
import cn.evnomex.yuepai.bean.WalletInforBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCoinActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.chongzhiTV)
    LinearLayout chongzhiTV;

    @BindView(R.id.camrLayout)
    RelativeLayout camrLayout;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.rv_transaction_record)
    RecyclerView rvTransactionRecord;

    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;

    BaseQuickAdapter<TranscationRecordBean, BaseViewHolder> adapter;

    /**
     * Last page requested. Load-more increments it before the request is sent, and a failed or
     * cancelled request moves it back so the same page is asked for again.
     */
    int currentPage;

    public static void action(Context context) {
        context.startActivity(new Intent(context, MyCoinActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_my_coin);
    }

    @Override
    protected void init() {
        super.init();
        // The title is set here because the toolbar belongs to the base class.
        setTitleText("我的萌币");
        chongzhiTV.setOnClickListener(this);
        initView();
        currentPage = 1;
        // The first load shows a progress dialog. Refresh and load-more pass false because their
        // own spinners are already visible.
        getData(currentPage, true);
    }

    private void initView() {
        rvTransactionRecord.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<TranscationRecordBean, BaseViewHolder>(R.layout.item_my_wallect) {

            @Override
            protected void convert(BaseViewHolder helper, TranscationRecordBean item) {
                // A null record leaves the recycled row showing whatever it was last bound to.
                if (null != item) {
                    final int layoutPosition = helper.getLayoutPosition();
                    helper.setText(R.id.state, item.getTypeName());
                    helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_time, item.getTime());
                    // Type "1" is shown with a leading "+" in the push_money colour, and every
                    // other type with "-" in the get_money colour. For example, type "2" with
                    // amount "30" is shown as "-30".
                    if (item.getType().equals("1")) {
                        helper.setText(R.id.tv_num, "+" + item.getAmount()).setTextColor(R.id.tv_num, getResources().getColor(R.color.push_money));
                    } else {
                        helper.setText(R.id.tv_num, "-" + item.getAmount()).setTextColor(R.id.tv_num, getResources().getColor(R.color.get_money));
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rvTransactionRecord.setAdapter(adapter);
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_FFC004), Color.BLACK);
        // Pull-to-refresh starts again from page 1, so handleListData replaces the list instead of
        // appending to it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getData(currentPage, false);
            }
        });
        // The listener is attached to rvTransactionRecord so the adapter can fire it when the list
        // scrolls to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                getData(currentPage, false);
            }
        }, rvTransactionRecord);
    }

    /**
     * Before each request the list is shown and the empty-state view hidden. handleListData hides
     * the list again only if page 1 comes back empty.
     */
    private void getData(final int page, boolean progress) {
        llNoRecord.setVisibility(View.GONE);
        rvTransactionRecord.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        requestFactory.walletAmount(map, new ProgressSubscriber<>(new OnResponseListener<WalletInforBean>() {
            @Override
            public void onSuccess(WalletInforBean data) {
                // Only the first page updates the balance text, so paging does not redraw it.
                if (page == 1) {
                    setData(data);
                }
                handleListData(data.getRecordList(), page);
            }

            @Override
            public void onError(int code, String msg) {
                handleError();
                toast(msg);
                // Rolls the counter back. If page 3 fails, currentPage becomes 2 and the next
                // load-more asks for page 3 again. A failure on page 1 leaves it at 1.
                if (page > 1) {
                    currentPage = page - 1;
                }
            }

            @Override
            public void onCancel() {
                handleError();
                if (page > 1) {
                    currentPage = page - 1;
                }
            }


        }, mContext, progress));
    }

    /**
     * Page 1 replaces the adapter data and shows the empty-state view when there are no records. A
     * later page appends its records, or calls loadMoreEnd when none come back so the adapter
     * stops asking for more. In every case the refresh spinner is stopped.
     */
    protected void handleListData(List<TranscationRecordBean> rechargeRecordBeans, int page) {
        if (page == 1) {
            if (rechargeRecordBeans == null || rechargeRecordBeans.size() == 0) {
                adapter.setNewData(new ArrayList<TranscationRecordBean>());
                llNoRecord.setVisibility(View.VISIBLE);
                rvTransactionRecord.setVisibility(View.GONE);
            } else {
                adapter.setNewData(rechargeRecordBeans);
            }
        } else {
            // Clears the loading state of the load-more footer before deciding whether more pages
            // exist.
            adapter.loadMoreComplete();
            if (rechargeRecordBeans == null || rechargeRecordBeans.size() == 0) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(rechargeRecordBeans);
            }
        }
        if (null != swipe_refresh_layout) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Stops both spinners after a failure, so neither refresh nor load-more stays stuck in its
     * loading state. Nothing happens unless both the layout and the adapter exist.
     */
    private void handleError() {
        if (null != swipe_refresh_layout && adapter != null) {
            swipe_refresh_layout.setRefreshing(false);
            adapter.loadMoreComplete();
        }
    }

    private void setData(WalletInforBean walletInforBean) {
        // A balance of exactly "0" is replaced by placeholder text, and any other value is shown
        // as received.
        moneyTv.setText(walletInforBean.getAmount().equals("0") ? "暂无资产" : walletInforBean.getAmount());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chongzhiTV) {
            MyCoinRechargeActivity.action(mContext);
        }
    }

    /**
     * Every return to this screen fetches page 1 again and replaces the balance and the list.
     * Returning from the recharge screen therefore shows the new balance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 1;
        getData(currentPage,true);
    }
}
