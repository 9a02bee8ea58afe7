/*
 * Shows a user's coupons in two modes, chosen by which factory builds the fragment. In wallet mode
 * it pages coupons of one status from the server and updates the hosting CouponActivity's tab
 * title and tips. In order mode it shows a list passed in the arguments as a single page and sends
 * the tapped coupon back to CouponListActivity. initBeforeGetData must run first: it reads the
 * arguments, sets fromOrder and builds the adapter that getAdapter returns. The adapter's convert
 * then styles each row from the fragment's couponStatus and selection, not from the coupon's own
 * state.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.activity.mine.CouponListActivity;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.bean.MyCouponBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.CouponStatus;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListFragment extends BaseRecyclerViewFragment<CouponBean> {
    /**
     * 免单券
     */
    public static final int FREE = 1;
    /**
     * 满减券
     */
    public static final int FULL_REDUCTION = 2;
    /**
     * 现金券
     */
    public static final int CASH_COUPONS = 3;
    /**
     * Stays UNUSED in order mode because that factory puts no status argument, so order-mode rows
     * always render as enabled.
     */
    CouponStatus couponStatus = CouponStatus.UNUSED;
    /**
     * Maps a status string to its tab index, 0 to 2, which handleVpTitle passes to
     * CouponActivity.changeTitle.
     */
    HashMap<String, Integer> hashMap = new HashMap<>();
    boolean fromOrder = false;//是否来自下单页

    public CouponListFragment() {
        hashMap.put(CouponStatus.UNUSED.getStatus(), 0);
        hashMap.put(CouponStatus.USED.getStatus(), 1);
        hashMap.put(CouponStatus.EXPIRED.getStatus(), 2);
    }

    /**
     * Wallet mode: the given status alone decides which coupons getData requests and how convert
     * colours them.
     */
    public static CouponListFragment newInstance(CouponStatus cannot) {
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CouponStatus", cannot);
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }


    /**
     * Order mode: the presence of the "list" key is what sets fromOrder in initBeforeGetData.
     */
    public static CouponListFragment newInstance(ArrayList<CouponBean> list, CouponBean couponBean) {
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);//可用的红包列表
        bundle.putSerializable("currentSelectCouponBean", couponBean);//当前选中的红包
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }


    @Override
    protected void initBeforeGetData() {
        showToolBar(false);
        if (getArguments() != null) {

            if (getArguments().containsKey("CouponStatus")) {
                couponStatus = (CouponStatus) getArguments().getSerializable("CouponStatus");
            }
            if (getArguments().containsKey("list")) {//下单页
                fromOrder = true;
            }
            if (getArguments().containsKey("currentSelectCouponBean")) {
                currentSelectCouponBean = (CouponBean) getArguments().getSerializable("currentSelectCouponBean");
            }
        }
        // Built here rather than at declaration, so getAdapter returns null if called before this
        // method.
        couponMultiItemAdapter = new CouponMultiItemAdapter(new ArrayList<CouponBean>());
        couponMultiItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Wallet mode reacts only on the UNUSED tab; taps on used or expired coupons do
                // nothing.
                if (!fromOrder) {

                    if (couponStatus == CouponStatus.UNUSED) {
                        CouponBean item = (CouponBean) adapter.getItem(position);
                        if (item != null) {
                            // Every range value, "10" included, takes the same branch: open the
                            // main screen and close this activity.
                            switch (item.getRangeStr()) {
                                case "10":
                                default:
                                    NavigationActivity.toMain(getActivity());
                                    getActivity().finish();
                                    break;
                            }
                        }
                    }

                } else {
                    // Order mode hands the tapped coupon to CouponListActivity; under any other
                    // host the tap is ignored.
                    if (getActivity() instanceof CouponListActivity) {
                        CouponBean couponBean = (CouponBean) adapter.getItem(position);
                        ((CouponListActivity) getActivity()).setResult(couponBean);
                    }
                }
            }
        });
    }

    CouponMultiItemAdapter couponMultiItemAdapter;
    CouponBean currentSelectCouponBean;//当前选中的红包

    @Override
    protected BaseQuickAdapter<CouponBean, BaseViewHolder> getAdapter() {
        return couponMultiItemAdapter;
    }


    /**
     * currentPage goes straight into the request, so the server decides page numbering; isRefresh
     * is unused here.
     */
    @Override
    protected void getData(final int currentPage, boolean isRefresh) {
        if (!fromOrder) {
            HashMap<String, String> params = new HashMap<>();
            params.put("status", couponStatus.getStatus());
            params.put("page", String.valueOf(currentPage));
            requestFactory.walletCoupon(params, new ProgressSubscriber<>(new OnResponseListener<MyCouponBean>() {
                @Override
                public void onSuccess(MyCouponBean myCouponBean) {
                    setData(myCouponBean, currentPage);
                }

                @Override
                public void onError(int code, String message) {
                    // Lets the base class reset its refresh or load state before the server
                    // message is shown.
                    handleError();
                    toast(message);
                }

                @Override
                public void onCancel() {

                }

            }, mContext, false));
        } else {
            // The passed list is loaded once as page 1; canLoadMore returns false in this mode, so
            // no later page is asked for.
            handleListData((ArrayList<CouponBean>) getArguments().getSerializable("list"), 1);
        }

    }

    private void setData(MyCouponBean myCouponBean, int currentPage) {
        // Rows are loaded before the title so the list updates even when the host is not a
        // CouponActivity.
        handleListData(myCouponBean.getCouponList(), currentPage);
        handleVpTitle(myCouponBean);
    }

    private void handleVpTitle(MyCouponBean myCouponBean) {
        if (getActivity() instanceof CouponActivity) {
            CouponActivity couponActivity = (CouponActivity) getActivity();
            // Sends the total count with this fragment's tab index, for example EXPIRED gives
            // index 2 through hashMap.
            couponActivity.changeTitle(myCouponBean.getCouponNum(), hashMap.get(couponStatus.getStatus()));
            couponActivity.changeTips(myCouponBean.getCouponTips());
        }
    }

    @Override
    protected boolean canLoadMore() {
        return !fromOrder;
    }

    /**
     * Picks a row layout by item type; cash and full-reduction coupons share one layout, so both
     * bind tv_money and ll_free.
     */
    private class CouponMultiItemAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {
        CouponMultiItemAdapter(List<CouponBean> data) {
            super(data);
            //绑定 layout 对应的 type
            addItemType(FREE, R.layout.layout_coupon_free);
            addItemType(CASH_COUPONS, R.layout.layout_coupon_full_reduction);
            addItemType(FULL_REDUCTION, R.layout.layout_coupon_full_reduction);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            String content = item.category();

            // The amount string is parsed as a float and cut to a whole number, so "12.5" shows as
            // "12"; a non-numeric amount makes Float.valueOf throw NumberFormatException.
            String moneyStr = "" + (int) Float.valueOf(item.getAmount()).floatValue();
            int contentColor = Color.parseColor("#666666");
            // Default state badge; only the EXPIRED branch below swaps it.
            int mStateImgResId = R.drawable.coupon_used;
            boolean enabled;
            // Styling follows the tab's status, not the coupon's: UNUSED and any other status are
            // enabled, USED and EXPIRED are greyed and disabled.
            switch (couponStatus) {
                case UNUSED:
                    contentColor = Color.parseColor("#666666");
                    enabled = true;
                    break;
                case USED:
                    contentColor = Color.parseColor("#cccccc");
                    enabled = false;
                    break;
                case EXPIRED:
                    contentColor = Color.parseColor("#cccccc");
                    mStateImgResId = R.drawable.coupon_expired;
                    enabled = false;
                    break;
                default:
                    contentColor = Color.parseColor("#666666");
                    enabled = true;
                    break;
            }

            String limit = item.showQuota();

            // The check mark shows only in order mode, and only on the row whose coupon number
            // equals the currently selected coupon's.
            helper.setVisible(R.id.iv_is_select, fromOrder && currentSelectCouponBean != null && currentSelectCouponBean.getCouponNo().equals(item.getCouponNo()));

            // A type other than the three constants leaves the row's text and colours unset apart
            // from the check mark.
            switch (item.getItemType()) {
                case FREE:
                    helper.setText(R.id.tv_content, content)
                            .setTextColor(R.id.tv_content, contentColor)
                            .setText(R.id.tv_limit, "金额限制：" + limit)
                            .setTextColor(R.id.tv_limit, contentColor)
                            .setText(R.id.tv_time, getString(R.string.coupon_expired_time, item.getExpiredTime()))
                            .setTextColor(R.id.tv_time, contentColor)
                            .setText(R.id.tv_type, "\u514d\u5355\u52b5")
                            .setBackgroundRes(R.id.tv_type, enabled ? R.color.color_FFC004 : R.color.color_ffffff)
                            .setVisible(R.id.tv_use, enabled && !fromOrder)
                            .setVisible(R.id.iv_status, !enabled)
                            .setBackgroundRes(R.id.tv_free, enabled ? R.drawable.coupon_bg : R.color.color_ffffff);
                    // The use button hides in order mode even when enabled, since there a tap
                    // selects the coupon instead.
                    break;
                case CASH_COUPONS:
                    helper.setText(R.id.tv_content, content)
                            .setTextColor(R.id.tv_content, contentColor)
                            .setText(R.id.tv_limit, "金额限制：" + limit)
                            .setTextColor(R.id.tv_limit, contentColor)
                            .setText(R.id.tv_time, getString(R.string.coupon_expired_time, item.getExpiredTime()))
                            .setTextColor(R.id.tv_time, contentColor)
                            .setText(R.id.tv_money, moneyStr)
                            .setText(R.id.tv_type, "\u73b0\u91d1\u52b5")
                            .setBackgroundRes(R.id.tv_type, enabled ? R.color.color_FFC004 : R.color.color_ffffff)
                            .setText(R.id.tv_type_content, limit)
                            .setVisible(R.id.tv_use, enabled && !fromOrder)
                            .setVisible(R.id.iv_status, !enabled)
                            .setImageResource(R.id.iv_status, mStateImgResId)
                            .setBackgroundRes(R.id.ll_free, enabled ? R.drawable.coupon_bg : R.color.color_ffffff);
                    // The disabled state shows the status badge in place of the use button, with
                    // the image chosen above.
                    break;
                case FULL_REDUCTION:
                    helper.setText(R.id.tv_content, content)
                            .setTextColor(R.id.tv_content, contentColor)
                            .setText(R.id.tv_limit, "" + "金额限制：" + limit)
                            .setTextColor(R.id.tv_limit, contentColor)
                            .setText(R.id.tv_time, getString(R.string.coupon_expired_time, item.getExpiredTime()))
                            .setTextColor(R.id.tv_time, contentColor)
                            .setText(R.id.tv_money, moneyStr)
                            .setText(R.id.tv_type, "\u6ee1\u51cf\u52b5")
                            .setBackgroundRes(R.id.tv_type, enabled ? R.color.color_FFC004 : R.color.color_ffffff)
                            .setText(R.id.tv_type_content, limit)
                            .setVisible(R.id.tv_use, enabled && !fromOrder)
                            .setVisible(R.id.iv_status, !enabled)
                            .setImageResource(R.id.iv_status, mStateImgResId)
                            .setBackgroundRes(R.id.ll_free, enabled ? R.drawable.coupon_bg : R.color.color_ffffff);
                    // Same bindings as the cash case with only the type label changed, because
                    // both use the same layout.
                    break;
            }


        }
    }
}
