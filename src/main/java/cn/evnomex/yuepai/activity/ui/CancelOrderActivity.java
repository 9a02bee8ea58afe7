/*
 * Builds the cancel screen from its intent extras: one radio button per reason, the tips text, and
 * the status code to send. Choosing a reason stores its text. Confirming posts orderNo, that code
 * and the reason to order/do. On success an OrderRefreshEventBean goes out on the Otto bus and the
 * screen closes.
 */
package cn.evnomex.yuepai.activity.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.OrderRefreshEventBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.PlayUtil;

/**
 * Cancels an order with one of the reasons that order/list (or order/detail) returned, through
 * order/do. Started by MyOderFragment and OrderDetailActivity with the String extras doStatus (the
 * actions the order allows, e.g. "-1" or "2,-3"), orderNo, reason (comma-separated reasons) and
 * cancelTips.
 */
public class CancelOrderActivity extends BaseToolbarActivity {

    private String orderNo;
    private String cancelStatus;
    /**
     * Empty until a reason is checked; confirm refuses to send while it is empty.
     */
    private String reason = "";

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_cancel_order);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("取消订单");
        orderNo = PlayUtil.getNotNull(getIntent().getStringExtra("orderNo"));
        // Commas around the list let contains() match whole codes. For example "2,-3" becomes
        // ",2,-3," and gives -3, "-1,-3" gives -1, a missing extra gives ",," and so -1, and a
        // code like "-10" never matches ",-1,".
        String doStatus = "," + PlayUtil.getNotNull(getIntent().getStringExtra("doStatus")) + ",";
        // The photographer cancels with -1; the model side refuses with -3.
        cancelStatus = !doStatus.contains(",-1,") && doStatus.contains(",-3,") ? "-3" : "-1";
        ((TextView) findViewById(R.id.tv_tips)).setText(PlayUtil.getNotNull(getIntent().getStringExtra("cancelTips")));

        RadioGroup rgReason = findViewById(R.id.rg_reason);
        // Reasons are split on commas; blank pieces are skipped and the rest trimmed, so "a, ,b"
        // gives two buttons.
        for (String r : PlayUtil.getNotNull(getIntent().getStringExtra("reason")).split(",")) {
            if (r.trim().isEmpty()) continue;
            RadioButton button = new RadioButton(mContext);
            button.setText(r.trim());
            // The padding is in raw pixels, not dp.
            button.setPadding(0, 20, 0, 20);
            rgReason.addView(button);
        }
        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup gives child buttons without ids generated ids, so checkedId finds the
                // added button; a null result resets reason to "".
                RadioButton button = group.findViewById(checkedId);
                reason = button == null ? "" : button.getText().toString();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (empty(reason)) {
                    toast("请选择取消原因");
                    return;
                }
                cancelOrder();
            }
        });
    }

    private void cancelOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("doStatus", cancelStatus);
        map.put("reason", reason);
        requestFactory.orderDo(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean bean) {
                toast("订单已取消");
                // The string argument marks this screen as the source of the refresh.
                BusProvider.getInstance().post(new OrderRefreshEventBean("from_cancel_order"));
                // The screen closes only on success; on error it stays open with the choice kept,
                // so confirm can be pressed again.
                finish();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, true));
    }
}
