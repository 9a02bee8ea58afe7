/*
 * Lets the user top up a wallet by picking an amount, either a row from a server-sent list or a
 * default price, then a WeChat or Alipay row, then paying. init builds both lists in initView and
 * fetches the amounts in initData. The choices live in the shared fields default_pos, amount, flag
 * and payWay, which walletDoRecharge reads to send payMethod and amount. The returned orderStr is
 * handed to basePay. On payment success paySuccess posts a ChargeSuccessEvent, opens the success
 * screen and closes this one.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.activity.ui.ChargeSuccessActivity;
import cn.evnomex.yuepai.bean.ChargeSuccessEvent;
import cn.evnomex.yuepai.bean.PayWayBean;
import cn.evnomex.yuepai.bean.RechargeBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.WalletRechargeBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.ModelSharePopWin;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的钱包-充值页面
 */
public class MyWalletRechargeActivity extends BasePayActivity implements View.OnClickListener {

    @BindView(R.id.rv_sum)
    RecyclerView rvSum;
    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.iv_opt_sum)
    ImageView ivCheck;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.tv_go_pay)
    TextView tv_go_pay;

    @BindView(R.id.memberTips)
    TextView memberTips;
    @BindView(R.id.ll_vip)
    LinearLayout vipLayout;
    @BindView(R.id.recharge_tips)
    TextView recharge_tips;

    BaseQuickAdapter<RechargeBean, BaseViewHolder> adapter;
    BaseQuickAdapter<PayWayBean, BaseViewHolder> adapter_pay;
    List<RechargeBean> rechargeBeanList = new ArrayList<>();
    List<PayWayBean> payWayBeanList = new ArrayList<>();
    private ModelSharePopWin modelSharePopWin;

    private boolean isShare;
    /**
     * default_pos is the adapter position of the ticked amount row; payWay is the pay method code
     * sent to the server, 13 for the first payment row and 5 for any other.
     */
    private int default_pos, payWay;
    //默认订单金额
    private String amount, placeFlag;
    /**
     * True while the default-price checkbox is ticked; while it is true, binding the selected row
     * leaves amount unchanged.
     */
    boolean flag;
    private WalletRechargeBean walletRechargeBean;

    public static void action(Context context) {
        context.startActivity(new Intent(context, MyWalletRechargeActivity.class));
    }

    /**
     * Passes placeFlag as an intent extra; init reads it back into the placeFlag field.
     */
    public static void action(Context context, String placeFlag) {
        Intent intent = new Intent(context, MyWalletRechargeActivity.class);
        intent.putExtra("placeFlag", placeFlag);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("充值");

        placeFlag = PlayUtil.getNotNull(getIntent().getStringExtra("placeFlag"));


        // Clicks on all three views go to onClick.
        tv_go_pay.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        ivCheck.setOnClickListener(this);

        // initView must run before initData, because initData calls setNewData on the two adapters
        // that initView creates.
        initView();
        initData();
    }

    private void initData() {
        rechargeBeanList.clear();
        HashMap<String, String> map = new HashMap<String, String>();
        requestFactory.walletRecharge(
                map,
                new ProgressSubscriber<>(
                        new OnResponseListener<WalletRechargeBean>() {
                            @Override
                            public void onSuccess(WalletRechargeBean bean) {
                                // The bean is stored first so that initPrice, the checkbox handler
                                // and setIsShare can read its prices.
                                walletRechargeBean = bean;
                                initPrice();
                                adapter.setNewData(bean.getList());
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(int code, String message) {
                                toast(message);
                            }

                        }, mContext, true
                ));

        // The payment rows come from getPayWay rather than the request, so they are set at once
        // without waiting for the reply.
        payWayBeanList = getPayWay();
        adapter_pay.setNewData(payWayBeanList);
    }

    /**
     * Needs walletRechargeBean to be set, so it is only called from the success callback.
     */
    private void initPrice() {
        tv_sum.setText(walletRechargeBean.getDefaultPrice());
        tips.setText(walletRechargeBean.getShareTips());
        memberTips.setText(walletRechargeBean.getMemberTips());
        recharge_tips.setText(walletRechargeBean.getRechargeTips());

    }


    private void initView() {
        rvSum.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.item_recharge_sum_2) {
            @Override
            protected void convert(BaseViewHolder helper, RechargeBean item) {
                // The row at default_pos gets the tick and sets amount to its own item's amount,
                // unless the default-price checkbox is ticked.
                int pos = helper.getLayoutPosition();
                helper.setText(R.id.tv_sum, item.getTitle());
                helper.setVisible(R.id.view_line, true);
                if (pos == default_pos) {
                    helper.setVisible(R.id.view_line, false);
                    helper.setImageResource(R.id.iv_opt_sum, R.drawable.pick_icon);
                    default_pos = pos;
                    if (!flag) {
                        amount = item.getAmount();
                    }
                }
            }
        };
        // Swaps the tick icons on the old and new row views directly instead of rebinding. It then
        // records the new amount and position; flag is not checked, so a row click replaces the
        // default price even while the checkbox is ticked.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                RechargeBean item = (RechargeBean) adapter.getItem(pos);
                if (default_pos != pos) {
                    ImageView iv = (ImageView) adapter.getViewByPosition(rvSum, default_pos, R.id.iv_opt_sum);
                    ImageView iv_new = (ImageView) adapter.getViewByPosition(rvSum, pos, R.id.iv_opt_sum);
                    iv.setImageResource(R.drawable.evaluate_check_n);
                    iv_new.setImageResource(R.drawable.pick_icon);
                    amount = item.getAmount();
                    default_pos = pos;
                }
            }
        });
        rvSum.setAdapter(adapter);

        rvPayWay.setLayoutManager(new LinearLayoutManager(mContext));
        // Row 0 gets the WeChat icon and every other row the Alipay icon; a row shows the tick
        // when its bean's isSelect equals its position.
        adapter_pay = new BaseQuickAdapter<PayWayBean, BaseViewHolder>(R.layout.item_pay_way) {
            @Override
            protected void convert(BaseViewHolder helper, PayWayBean item) {
                int pos = helper.getLayoutPosition();
                if (pos == 0) {
                    helper.setVisible(R.id.view_line, false);
                } else {
                    helper.setVisible(R.id.view_line, true);
                }
                if (item.getIsSelect() == pos) {
                    helper.setImageResource(R.id.iv_select, R.drawable.pick_icon);
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.evaluate_check_n);
                }
                helper.setText(R.id.tv_pay_title, item.getPay_title());
                if (pos == 0) {
                    helper.setImageDrawable(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_wx));
                } else {
                    helper.setImageDrawable(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_alipay));
                }
                payWay = 13;
            }
        };

        adapter_pay.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // The chosen index is kept in the first bean's isSelect, and tapping the row
                // already chosen does nothing. Otherwise the icons swap and payWay becomes 13 for
                // row 0 or 5 for any other row; e.g. tapping row 1 later sends payMethod "5".
                if (payWayBeanList.get(0).getIsSelect() == pos) {
                } else {
                    if (payWayBeanList.get(0).getIsSelect() != pos) {
                        ImageView iv = (ImageView) adapter.getViewByPosition(rvPayWay, payWayBeanList.get(0).getIsSelect(), R.id.iv_select);
                        ImageView iv_new = (ImageView) adapter.getViewByPosition(rvPayWay, pos, R.id.iv_select);
                        iv.setImageResource(R.drawable.evaluate_check_n);
                        iv_new.setImageResource(R.drawable.pick_icon);
                        payWayBeanList.get(0).setIsSelect(pos);
                        if (pos == 0) {
                            payWay = 13;
                        } else {
                            payWay = 5;
                        }
                    }
                }

            }
        });

        rvPayWay.setAdapter(adapter_pay);
    }


    /**
     * Switches the page to the share price: it disables the share button, shows the share price,
     * ticks the checkbox and sets flag. It then reselects row 0 and rebinds, and with flag true
     * the rebind does not touch amount.
     */
    private void setIsShare() {
        isShare = true;
        shareBtn.setEnabled(false);
        shareBtn.setText("已分享");
        tv_sum.setText(walletRechargeBean.getSharePrice());
        Glide.with(mContext).load(R.drawable.pick_icon).into(ivCheck);
        flag = true;
        default_pos = 0;
        rvSum.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the checkbox and the pay button have cases here, so a shareBtn click matches
        // nothing.
        switch (view.getId()) {
            case R.id.iv_opt_sum:
                // Ticking the checkbox makes the default price the amount. The rebind below keeps
                // it while the checkbox stays ticked.
                if (walletRechargeBean == null) {
                    // Nothing happens until the recharge options have loaded, since the default
                    // price comes from walletRechargeBean.
                    break;
                }
                if (!flag) {
                    Glide.with(mContext).load(R.drawable.pick_icon).into(ivCheck);
                    flag = true;
                    amount = walletRechargeBean.getDefaultPrice();
                } else {
                    Glide.with(mContext).load(R.drawable.evaluate_check_n).into(ivCheck);
                    // Unticking leaves amount as it was until the rebind below. With flag false
                    // and default_pos 0, binding row 0 sets amount to that row's amount.
                    flag = false;
                }
                // Either way the selection goes back to row 0, and rebinding redraws every row
                // against it.
                default_pos = 0;
                rvSum.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_go_pay:
                // Sends whatever payWay holds at this moment.
                walletDoRecharge(payWay);
                break;
        }
    }

    private void walletDoRecharge(int payWay) {
        // Only codes 13 and 5 send a request; any other value leaves the method without doing
        // anything.
        switch (payWay) {
            case 13://微信
            case 5://支付宝

                Map<String, String> map = new HashMap<>();
                map.put("payMethod", String.valueOf(payWay));
                // amount holds the default price or a row amount, depending on flag and the last
                // row click.
                map.put("amount", amount);

                requestFactory.walletDoRecharge(map, new ProgressSubscriber<ResponseBean>(
                        new OnResponseListener<ResponseBean>() {

                            @Override
                            public void onSuccess(ResponseBean bean) {
                                if (bean.success()) {
                                    try {
                                        // data is turned back into JSON with Gson so that org.json
                                        // can read orderStr. A missing orderStr throws
                                        // JSONException, which the catch below turns into a toast.
                                        String payData = new Gson().toJson(bean.getData());
                                        JSONObject jsonObject = new JSONObject(payData);
                                        String orderStr = jsonObject.getString("orderStr");
                                        //支付宝订单串去掉其中的引号
                                        String json;
                                        // For Alipay (5) every double quote is removed from the
                                        // order string; the WeChat string is passed unchanged.
                                        if (5 == payWay) {
                                            json = orderStr.replaceAll("\"", "");
                                        } else {
                                            json = orderStr;
                                        }

                                        // basePay comes from BasePayActivity and runs the payment;
                                        // only its success callback is handled here.
                                        basePay(payWay,json, new OnPayListener() {
                                            @Override
                                            public void onPaySuccess() {
                                                paySuccess();
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Any failure while reading the order data or starting the
                                        // payment shows the server's message.
                                        toast(bean.getMsg());
                                    }
                                } else {
                                    toast(bean.getMsg());
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                toast(message);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, mContext, true
                ));
                break;
        }

    }


    /**
     * Posts the event on the shared bus for other screens, opens the success screen, then finishes
     * so going back does not return here.
     */
    public void paySuccess() {

        BusProvider.getInstance().post(new ChargeSuccessEvent());
        ChargeSuccessActivity.ChargeSuccess.INSTANCE.action(mContext);
        finish();

    }

}
