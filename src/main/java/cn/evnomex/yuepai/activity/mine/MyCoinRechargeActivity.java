/*
 * Recharge screen that shows a two-column grid of coin packages and a list of payment methods,
 * then starts a payment for the chosen package. initData loads the packages and tips through
 * walletAmount and fills the method list from getPayWay. The adapters' bind code keeps track of
 * the selected package price in amount, and the method click handler sets payWay. When the pay
 * button is pressed, walletDoRecharge sends both values to doAmount and passes the returned order
 * string to basePay. A successful payment closes the screen.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.bean.CoinListBean;
import cn.evnomex.yuepai.bean.PayWayBean;
import cn.evnomex.yuepai.bean.RechargeBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.WalletInforBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.ItemDecorationCoin;
import cn.evnomex.yuepai.widget.ModelSharePopWin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyCoinRechargeActivity extends BasePayActivity implements View.OnClickListener {

    @BindView(R.id.rv_sum)
    RecyclerView rvSum;

    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;

    @BindView(R.id.tv_go_pay)
    QMUIRoundButton tv_go_pay;

    @BindView(R.id.memberTips)
    TextView memberTips;

    @BindView(R.id.ll_vip)
    LinearLayout vipLayout;

    BaseQuickAdapter<CoinListBean, BaseViewHolder> adapter;
    BaseQuickAdapter<PayWayBean, BaseViewHolder> adapter_pay;

    private WalletInforBean walletRechargeBean;

    List<RechargeBean> rechargeBeanList = new ArrayList<>();
    List<PayWayBean> payWayBeanList = new ArrayList<>();
    /**
     * Grid position of the selected package. Row 0 starts as selected.
     */
    private int default_pos = 0;
    /**
     * Price of the selected package. It is written only while the selected grid row is being
     * bound, so it stays null until that row has been drawn.
     */
    private String amount;
    private String placeFlag;
    private boolean isShare;
    private ModelSharePopWin modelSharePopWin;

    /**
     * Payment method code sent to the server. Only 13 and 5 pass the check in walletDoRecharge.
     */
    private int payWay;
    boolean flag;

    public static void action(Context context) {
        context.startActivity(new Intent(context, MyCoinRechargeActivity.class));
    }

    public static void action(Context context, String placeFlag) {
        Intent intent = new Intent(context, MyCoinRechargeActivity.class);
        intent.putExtra("placeFlag", placeFlag);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_my_coin_recharge);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("充值萌币");
        placeFlag = PlayUtil.getNotNull(getIntent().getStringExtra("placeFlag"));
        tv_go_pay.setOnClickListener(this);
        initView();
        initData();
    }

    /**
     * Packages and tips arrive asynchronously, and errors or cancellation leave the grid empty.
     * The payment-method list is filled at once without waiting for the request.
     */
    private void initData() {
        rechargeBeanList.clear();

        HashMap<String, String> map = new HashMap<>();
        requestFactory.walletAmount(map, new ProgressSubscriber<>(new OnResponseListener<WalletInforBean>() {
            @Override
            public void onSuccess(WalletInforBean data) {
                walletRechargeBean = data;
                initPrice();
                adapter.setNewData(data.getList());
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
        payWayBeanList = getPayWay();
        adapter_pay.setNewData(payWayBeanList);
    }


    private void initPrice() {
        memberTips.setText(walletRechargeBean.getTips());
    }

    private void initView() {
        rvSum.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvSum.addItemDecoration(new ItemDecorationCoin(DensityUtil.dip2px(20), 2, DensityUtil.dip2px(20)));
        rvSum.setHasFixedSize(true);

        adapter = new BaseQuickAdapter<CoinListBean, BaseViewHolder>(R.layout.item_recharge_sum_coin) {
            @Override
            protected void convert(BaseViewHolder helper, CoinListBean item) {
                final int layoutPosition = helper.getLayoutPosition();
                helper.setText(R.id.tv_sum, item.getPrice());
                helper.setText(R.id.tv_number, item.getAmount() + "萌币");
                // Shows a discount label when price divided by amount is not 1. For price "8" and
                // amount "10", sum is 0.8. Times 100 gives "80.0", removing zeros gives "8.", and
                // the text before the dot gives "8折". A price that is not an integer string
                // throws, and the label is hidden.
                try {
                    float amount = Float.parseFloat(item.getAmount());
                    float price = Integer.parseInt(item.getPrice());
                    float sum = price / amount;
                    if (1 != sum) {
                        helper.setVisible(R.id.tv_right, true);
                        helper.setText(R.id.tv_right, String.valueOf(sum * 100).replace("0", "").split("\\.")[0] + "折");
                    } else {
                        helper.setVisible(R.id.tv_right, false);
                    }
                } catch (Exception e) {
                    helper.setVisible(R.id.tv_right, false);
                    e.printStackTrace();
                }
                RelativeLayout bgLinear = helper.getView(R.id.bgRound);
                // The row at default_pos gets the highlighted background and writes its price into
                // amount. Every other row gets the plain background.
                if (layoutPosition == default_pos) {
                    amount = item.getPrice();
                    bgLinear.setBackgroundResource(R.drawable.btn_bg_ffcoo4);
                } else {
                    bgLinear.setBackgroundResource(R.drawable.btn_bg_withe);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the selection and redraws every row, which causes convert to store the new
                // row's price in amount.
                default_pos = position;
                adapter.notifyDataSetChanged();
            }
        });
        rvSum.setAdapter(adapter);

        rvPayWay.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_pay = new BaseQuickAdapter<PayWayBean, BaseViewHolder>(R.layout.item_pay_way) {
            @Override
            protected void convert(BaseViewHolder helper, PayWayBean item) {
                final int layoutPosition = helper.getLayoutPosition();
                // The divider is hidden on the first row only.
                if (layoutPosition == 0) {
                    helper.setVisible(R.id.view_line, false);
                } else {
                    helper.setVisible(R.id.view_line, true);
                }
                // Each row compares its own isSelect value with its position to choose the checked
                // or unchecked icon.
                if (item.getIsSelect() == layoutPosition) {
                    helper.setImageResource(R.id.iv_select, R.drawable.pick_icon);
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.evaluate_check_n);
                }
                helper.setText(R.id.tv_pay_title, item.getPay_title());
                // Row 0 gets one icon and every later row gets the other.
                if (layoutPosition == 0) {
                    helper.setImageDrawable(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_wx));
                } else {
                    helper.setImageDrawable(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_alipay));
                }
                // Every bind of any row sets payWay to 13.
                payWay = 13;
            }
        };
        adapter_pay.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first bean's isSelect holds the index of the selected method. A click on the
                // row that is already selected does nothing.
                if (payWayBeanList.get(0).getIsSelect() != position) {

                    // Swaps the two check icons directly on the visible views instead of redrawing
                    // the list. Both rows must be on screen for getViewByPosition to find them.
                    ImageView iv_select1 = (ImageView) adapter.getViewByPosition(rvPayWay, payWayBeanList.get(0).getIsSelect(), R.id.iv_select);
                    ImageView iv_select2 = (ImageView) adapter.getViewByPosition(rvPayWay, position, R.id.iv_select);
                    iv_select1.setImageResource(R.drawable.evaluate_check_n);
                    iv_select2.setImageResource(R.drawable.pick_icon);

                    payWayBeanList.get(0).setIsSelect(position);

                    // Position 0 maps to method 13 and every other position to 5.
                    if (position == 0) {
                        payWay = 13;
                    } else {
                        payWay = 5;
                    }
                }
            }
        });
        rvPayWay.setAdapter(adapter_pay);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_go_pay) {
            walletDoRecharge(payWay);
        }
    }

    private void walletDoRecharge(final int payMethod) {
        // Any code other than 13 or 5 ends the method without a request.
        if (payMethod != 13 && payMethod != 5) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("payMethod", String.valueOf(payMethod));
        map.put("amount", amount);
        requestFactory.doAmount(map, new ProgressSubscriber<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.success()) {
                    try {
                        // Converts the response payload to JSON to read orderStr. A missing key or
                        // a parse failure falls through to the catch, which shows the server
                        // message.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(data.getData()));
                        String orderStr = jsonObject.getString("orderStr");
                        // For method 5, every double quote is removed from the order string.
                        // Method 13 passes the string unchanged.
                        String orders = payMethod == 5 ? orderStr.replaceAll("\"", "") : orderStr;

                        basePay(payMethod, orders, new OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                paySuccess();
                            }
                        });
                    } catch (Exception e) {
                        toast(data.getMsg());
                    }
                } else {
                    toast(data.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    /**
     * Closing the screen sends the user back to the previous one. From MyCoinActivity, onResume
     * there then reloads the balance.
     */
    public void paySuccess() {
        finish();
    }

}
