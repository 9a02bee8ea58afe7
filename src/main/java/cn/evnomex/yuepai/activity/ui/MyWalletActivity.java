/*
 * Shows the wallet summary and a paged list of transaction records, both loaded by getData through
 * requestFactory.walletInfo. Only page 1 responses fill the summary views and cache
 * walletInforBean, and the withdraw button later reads that cached bean to choose between the
 * withdraw screen and the bind screen. Startup, pull-to-refresh and a ChargeSuccessEvent reset
 * currentPage to 1, while load-more increments it. Error and cancel callbacks roll the page back
 * so the same page is asked for again. handleListData either replaces or appends the adapter data
 * and stops the refresh and load-more indicators.
 */
package cn.evnomex.yuepai.activity.ui;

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

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.bean.ChargeSuccessEvent;
import cn.evnomex.yuepai.bean.TranscationRecordBean;
import cn.evnomex.yuepai.bean.WalletInforBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWalletActivity extends BaseToolbarActivity implements View.OnClickListener {


    /**
     * 1-based number of the most recently requested page, shared by refresh, load-more and the
     * response callbacks; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    int currentPage;

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.tv_consumable_money)
    TextView tvConsumableMoney;
    @BindView(R.id.tv_assets_num_EMT)
    TextView tv_assets_num_EMT;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @BindView(R.id.tv_available_balance_num)
    TextView tvAvailableBalanceNum;
    @BindView(R.id.rl_available_balance)
    RelativeLayout rlAvailableBalance;
    @BindView(R.id.tv_accumulative_profit)
    TextView tvAccumulativeProfit;
    @BindView(R.id.tv_accumulative_profit_num)
    TextView tvAccumulativeProfitNum;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rv_transaction_record)
    RecyclerView rvTransactionRecord;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;
    @BindView(R.id.chongzhiTV)
    LinearLayout chongzhiTV;
    @BindView(R.id.tixianTv)
    LinearLayout tixianTv;

    @BindView(R.id.camrLayout)
    LinearLayout camrLayout;
    @BindView(R.id.modelLayout)
    LinearLayout modelLayout;

    /**
     * Set only from page-1 responses, so it stays null until the first successful load and is not
     * overwritten by later pages.
     */
    WalletInforBean walletInforBean;

    BaseQuickAdapter<TranscationRecordBean, BaseViewHolder> adapter;

    public static void action(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    /**
     * Reloads from page 1 without a progress dialog, showing the swipe spinner instead so the
     * summary and list visibly refresh after the event.
     */
    @Subscribe
    public void chargeSuccessEvent(ChargeSuccessEvent chargeSuccessEvent) {
        swipe_refresh_layout.setRefreshing(true);
        currentPage = 1;
        getData(currentPage, false);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("我的钱包");
        chongzhiTV.setOnClickListener(this);
        tixianTv.setOnClickListener(this);
        // An identity of "1" shows camrLayout and hides modelLayout; any other value does the
        // reverse, and identity must be non-null for equals to be called on it.
        if (PaiApplication.identity.equals("1")) {
            camrLayout.setVisibility(View.VISIBLE);
            modelLayout.setVisibility(View.GONE);
        } else {
            camrLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.VISIBLE);
        }
        // The adapter must exist before getData runs, because the response callbacks write into
        // it.
        initView();
        currentPage = 1;
        getData(currentPage, true);
    }

    private void initView() {
        rvTransactionRecord.setLayoutManager(new LinearLayoutManager(mContext));
        // Type "1" rows show "+amount" in the push_money colour and every other type shows
        // "-amount" in get_money; for example, type "2" with amount "10.00" displays "-10.00".
        adapter = new BaseQuickAdapter<TranscationRecordBean, BaseViewHolder>(R.layout.item_my_wallect) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TranscationRecordBean transcationRecordBean) {
                if (transcationRecordBean != null) {
                    baseViewHolder.getLayoutPosition();
                    baseViewHolder.setText(R.id.state, transcationRecordBean.getTypeName());
                    baseViewHolder.setText(R.id.tv_title, transcationRecordBean.getTitle()).
                            setText(R.id.tv_time, transcationRecordBean.getTime());
                    if (transcationRecordBean.getType().equals("1")) {
                        baseViewHolder.setText(R.id.tv_num, "+" + transcationRecordBean.getAmount()).setTextColor(R.id.tv_num, getResources().getColor(R.color.push_money));
                    } else {
                        baseViewHolder.setText(R.id.tv_num, "-" + transcationRecordBean.getAmount()).setTextColor(R.id.tv_num, getResources().getColor(R.color.get_money));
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
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_FFC004),
                Color.BLACK);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getData(currentPage, false);
            }
        });
        // The page is raised before the request is sent; onError and onCancel in getData lower it
        // back if the request fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage += 1;
                getData(currentPage, false);
            }
        }, rvTransactionRecord);
    }

    /**
     * The empty view is hidden up front, and handleListData shows it again only when page 1 comes
     * back empty; page is captured by the callbacks, so each response is matched to the page it
     * asked for.
     */
    private void getData(int page, boolean isShowProgressDialog) {
        llNoRecord.setVisibility(View.GONE);
        rvTransactionRecord.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        requestFactory.walletInfo(params, new ProgressSubscriber<WalletInforBean>(new OnResponseListener<WalletInforBean>() {
            @Override
            public void onSuccess(WalletInforBean walletInforBean) {
                // Only the first page updates the header and the cached bean, so loading more
                // records never changes the balances shown.
                if (page == 1) {
                    MyWalletActivity.this.walletInforBean = walletInforBean;
                    setData(walletInforBean);
                }
                handleListData(walletInforBean.getRecordList(), page);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                handleError();
                toast(errorMessage);
                // Rolls back a failed load-more; for example, if page 3 fails, currentPage returns
                // to 2 and the next load-more asks for 3 again. Page 1 is the floor, so it is
                // never lowered.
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
        }, mContext, isShowProgressDialog));
    }

    private void setData(WalletInforBean walletInforBean) {
        // The balance is compared as text, so only exactly "0.00" is replaced by the placeholder;
        // values such as "0" are shown as they are.
        moneyTv.setText(walletInforBean.getBalance().equals("0.00") ? "暂无资产" : walletInforBean.getBalance());
        tv_assets_num_EMT.setText(walletInforBean.getBalance().equals("0.00") ? "暂无资产" : walletInforBean.getBalance());
        tvAvailableBalanceNum.setText(walletInforBean.getCanIncome());
        tvAccumulativeProfitNum.setText(walletInforBean.getIncome());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chongzhiTV:
                MyWalletRechargeActivity.action(mContext);
                break;
            case R.id.tixianTv:
                // Taps before the first successful page-1 load are ignored, because the bind flag
                // is not yet known.
                if (walletInforBean == null) {
                    break;
                }
                // A bind value of "1" opens the withdraw screen with a null bean, which that
                // screen replaces by fetching its own; any other value, including an empty one,
                // opens the bind screen in mode 1.
                if (!empty(walletInforBean.getBind()) && walletInforBean.getBind().equals("1")) {
                    MyWalletPutForwardActivity.action(mContext, null);
                } else {
                    BindAlipayActivity.action(mContext, null, 1);
                }
                break;
        }
    }

    /**
     * 处理列表数据
     *
     * @param list
     * @param page
     */
    protected void handleListData(List<TranscationRecordBean> list, int page) {
        // Page 1 replaces the list, and an empty or null first page swaps the list for llNoRecord.
        // Later pages first end the loading state, then either append their records or, when
        // empty, call loadMoreEnd(false) so no further pages are requested.
        if (page == 1) {
            if (null == list || list.size() == 0) {
                adapter.setNewData(new ArrayList<>());
                llNoRecord.setVisibility(View.VISIBLE);
                rvTransactionRecord.setVisibility(View.GONE);
            } else {
                adapter.setNewData(list);
            }
        } else {
            adapter.loadMoreComplete();
            if (null == list || list.size() == 0) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(list);
            }
        }
        // Guards against a response that arrives after the view fields have been cleared.
        if (null != swipe_refresh_layout) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Stops both the refresh spinner and the load-more footer; it does nothing if the views or the
     * adapter are not yet set or have been cleared.
     */
    private void handleError() {
        if (null != swipe_refresh_layout && null != adapter) {
            swipe_refresh_layout.setRefreshing(false);
            adapter.loadMoreComplete();
        }
    }

}
