/*
 * Shows one tab of the user's orders as a vertical list, filtered by the status code passed in as
 * showType and sent to the server as orderStatus. Taps on a row's parts open profile, detail or
 * cancel screens, or raise a confirmation dialog that posts a new status through orderDo and then
 * reloads page 1. Which action a status button takes depends on both the tab's showType and
 * PaiApplication.identity. The list is fetched again from page 1 each time the tab becomes
 * visible. Paging stops once the adapter holds the count the server last reported.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.activity.ui.CancelOrderActivity;
import cn.evnomex.yuepai.activity.ui.OrderDetailActivity;
import cn.evnomex.yuepai.adapter.OrderAdapter;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderListBean;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class MyOderFragment extends BaseRecyclerViewFragment<OrderBean> {

    private List<OrderBean> orderBeanList;

    public static final String SHOW_TYPE = "showType";

    /**
     * Values sent as orderStatus for each tab; a constant's suffix does not match its value, e.g.
     * show_type_3 sends "5" and show_type_4 sends "0".
     */
    public static final String show_type_1 = "1";
    public static final String show_type_2 = "2";
    public static final String show_type_3 = "5";
    public static final String show_type_4 = "0";
    public static final String show_type_5 = "-1";


    /**
     * Creates the fragment through Fragment.instantiate with the showType argument, which
     * initBeforeGetData reads back; showType must be non-null, since switching on a null string
     * throws.
     */
    public static Fragment getInstance(Context context, String showType) {
        Bundle bundle = new Bundle();
        bundle.putString(SHOW_TYPE, showType);
        return instantiate(context, MyOderFragment.class.getName(), bundle);
    }

    private String showType;
    private String cancelTips;
    /**
     * Holds one dialog at a time; its click listener reads this field when clicked, so it
     * dismisses whichever dialog was assigned last.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void initBeforeGetData() {
        showType = getArguments().getString(SHOW_TYPE);
        showToolBar(false);
        swipeRefreshLayout.setRefreshing(true);
        setEmptyTxt(orderText);
        recyclerView.setPadding(0, 0, 0, 0);
    }

    /**
     * The reasons string from the latest list response, handed to the cancel screen; it is null
     * until the first response arrives.
     */
    private String reason;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceItemDecoration(0, 5);
    }

    @Override
    protected BaseQuickAdapter<OrderBean, BaseViewHolder> getAdapter() {
        adapter = new OrderAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The status checks below use contains on this string rather than equality.
                final OrderBean item = (OrderBean) adapter.getItem(position);
                final String doStatus = item.getDoStatus();
                switch (view.getId()) {
                    case R.id.user_avater:
                    case R.id.userName:
                        // Identity "1" opens the model's details with an empty category; any other
                        // identity opens TestActivity for the order's target id.
                        if (PaiApplication.identity.equals("1")) {
                            ModelDetailsActivity.action(mContext, item.getModelId(), "");
                        } else {
                            TestActivity.action(mContext, item.getTargetId(), false);
                        }
                        break;

                    case R.id.tv_status_right:
                        // The right button acts per tab: "0" offers confirm to identities 2 and 3
                        // and complete to the others, "1" offers only confirm to 2 and 3, "2" only
                        // complete to 1, and "5" a new order to 1; the "-1" tab has no case, so
                        // nothing happens.
                        switch (showType) {
                            case show_type_4:
                                if (PaiApplication.identity.equals("2") || PaiApplication.identity.equals("3")) {
                                    // For identities 2 and 3, an order whose status lacks CONFIRM
                                    // gets no dialog, even if it contains COMPLETE.
                                    if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                                        // The dialog must be assigned before dialogOnlistener_left
                                        // runs, because that method sets the listener through this
                                        // field.
                                        confirmDialog = new ConfirmDialog(mContext, "您确定要确认订单么？", "取消", "确认");
                                        dialogOnlistener_left(item, position, OrderStatus.CONFIRM.getStatus());
                                        if (confirmDialog != null)
                                            confirmDialog.show();
                                    }
                                } else if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                                    confirmDialog = new ConfirmDialog(mContext, "您确认已完成订单么？", "取消", "确定");
                                    dialogOnlistener_left(item, position, OrderStatus.COMPLETE.getStatus());
                                    if (confirmDialog != null)
                                        confirmDialog.show();
                                }
                                break;
                            case show_type_1:
                                if ((PaiApplication.identity.equals("2") || PaiApplication.identity.equals("3")) && doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                                    confirmDialog = new ConfirmDialog(mContext, "您确定要确认订单么？", "取消", "确认");
                                    dialogOnlistener_left(item, position, OrderStatus.CONFIRM.getStatus());
                                    if (confirmDialog != null)
                                        confirmDialog.show();
                                }
                                break;
                            case show_type_2:
                                if (PaiApplication.identity.equals("1") && doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                                    confirmDialog = new ConfirmDialog(mContext, "您确认已完成订单么？", "取消", "确定");
                                    dialogOnlistener_left(item, position, OrderStatus.COMPLETE.getStatus());
                                    if (confirmDialog != null)
                                        confirmDialog.show();
                                }
                                break;
                            case show_type_3:
                                if (PaiApplication.identity.equals("1")) {
                                    // Starts a new order for the same model and business type,
                                    // with null as the first argument.
                                    PlaceAnOrderActivity.action(mContext, null, item.getModelId(), item.getBusinessType());

                                }
                                break;
                        }
                        break;

                    case R.id.tv_status_left:
                        // Sends the row's status, order number and cancel tips, plus the shared
                        // reason string from the list response rather than anything from the row.
                        MyOderFragment.this.startActivity(
                                new Intent(mContext, CancelOrderActivity.class)
                                        .putExtra("doStatus", item.getDoStatus())
                                        .putExtra("orderNo", item.getOrderNo())
                                        .putExtra("reason", reason)
                                        .putExtra("cancelTips", item.getCancelTips())
                        );
                        break;

                    case R.id.tv_status_right_onmore:
                        if (PaiApplication.identity.equals("1")) {
                            PlaceAnOrderActivity.action(mContext, null, item.getModelId(), item.getBusinessType());

                        }
                        break;


                    case R.id.titleLayout:
                        // The order number and the current tab's showType are passed to the detail
                        // screen.
                        MyOderFragment.this.startActivity(new Intent(mContext, OrderDetailActivity.class)
                                .putExtra("orderNo", item.getOrderNo())
                                .putExtra("showType", showType)
                        );
                        break;

                }
            }
        });

        return adapter;
    }

    /**
     * Only doCancel posts the status change; doConfirm just closes the dialog. The doStatus given
     * here is the target status chosen by the caller, not the row's current status.
     */
    private void dialogOnlistener_left(final OrderBean item, final int position, final String doStatus) {
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
                order_do(item.getOrderNo(), doStatus, position);
            }
        });
    }

    /**
     * On success the whole list reloads from page 1 with progress shown instead of one row being
     * edited; a failure only shows the message and leaves the list unchanged.
     */
    private void order_do(String orderNo, String doStatus, final int position) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        maps.put("doStatus", doStatus);

        requestFactory.orderDo(maps, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean noDataResponseBean) {
                getData(1, true);
            }

            @Override
            public void onError(int e, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, true));
    }

    @Override
    protected void getData(int currentPage, boolean showProgress) {
        // Same paging rule as the home grid: page 1 always, later pages only while the adapter
        // holds fewer rows than itemCount.
        if (currentPage == 1) {
            mainList(currentPage);
        } else if (adapter.getItemCount() < itemCount) {
            mainList(currentPage);
        } else {
            handleListData(null, currentPage);
        }
    }

    /**
     * Total order count from the last list response; zero before the first one.
     */
    int itemCount;

    private void mainList(int currentPage) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("orderStatus", showType);
        maps.put("page", "" + currentPage);

        requestFactory.orderList(maps, new ProgressSubscriber<>(new OnResponseListener<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean orderReponseBean) {
                // getCount must parse as an integer; reason is overwritten on every page that
                // loads.
                itemCount = Integer.parseInt(orderReponseBean.getCount());
                reason = orderReponseBean.getReasons();
                setData(orderReponseBean, currentPage);
            }

            @Override
            public void onError(int e, String msg) {
                // Only errors call handleError; onCancel below does nothing.
                handleError();
                toast(msg);

            }

            @Override
            public void onCancel() {

            }

        }, mContext, false));

    }

    /**
     * 设置我的订单数据
     */
    private void setData(OrderListBean orderReponseBean, int currentPage) {
        handleListData(orderReponseBean.getList(), currentPage);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Each time the tab becomes visible, page 1 is fetched again with progress, so the list
        // shows the server's current orders on every return.
        if (visible) {
            getData(1, true);
        }
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        // Unlike the home grid, pull-to-refresh is allowed here.
        return true;
    }
}
