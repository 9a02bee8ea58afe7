/*
 * Shows one order's details and lets the user act on it. init reads an order number and a show
 * type from the launching Intent, builds two Glide option sets and requests the detail. On success
 * the result is stored in response, and setData fills the views and picks which status buttons
 * show from PaiApplication.identity and the order's doStatus. onClick then routes taps by view id,
 * show type and identity either to other screens or to a confirm dialog whose callback posts a new
 * status through order_do, which closes the screen on success.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.OrderDetail;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.WarpLinearLayout;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * description : 订单详情页面
 */
public class OrderDetailActivity extends BaseToolbarActivity {

    /**
     * Values compared against showType in onClick's inner switch. The constant names do not follow
     * their values, so match by value: show_type_3 is "5", show_type_4 is "0" and show_type_5 is
     * "-1".
     */
    public static final String show_type_1 = "1";
    public static final String show_type_2 = "2";
    public static final String show_type_5 = "-1";
    public static final String show_type_4 = "0";
    public static final String show_type_3 = "5";
    /**
     * Read once in init from the "showType" extra; it picks the branch onClick takes when
     * tv_status_right is tapped.
     */
    String showType;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.iv_head_image)
    ImageView iv_head_image;
    @BindView(R.id.user_avater)
    ImageView user_avater;
    @BindView(R.id.orderNumber)
    TextView orderNumber;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.orderPrice)
    TextView orderPrice;
    @BindView(R.id.tv_status_right)
    TextView tv_status_right;
    @BindView(R.id.tv_status_right_onmore)
    TextView tv_status_right_onmore;
    @BindView(R.id.tv_status_left)
    TextView tv_status_left;
    @BindView(R.id.tv_status_left_complete)
    TextView tv_status_left_complete;
    /**
     * Replaced each time onClick builds a new dialog. dialogOnlistener_left reads this field, not
     * a parameter, so it must be assigned before that call.
     */
    ConfirmDialog confirmDialog;
    OrderDetail response;
    /**
     * requestOptions2 rounds every corner and is applied to the avatar in setData; requestOptions
     * keeps the square placeholder with the same cache and decode settings.
     */
    private RequestOptions requestOptions, requestOptions2;

    /**
     * 绑定布局文件
     */
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    /**
     * 初始化操作
     */
    @Override
    protected void init() {
        super.init();
        // Both extras pass through PlayUtil.getNotNull before use; showType later serves as a
        // switch key, and a Java switch on a null String throws.
        String orderNo = PlayUtil.getNotNull(getIntent().getStringExtra("orderNo"));
        showType = PlayUtil.getNotNull(getIntent().getStringExtra("showType"));
        setTitleText("订单详情");
        getData(orderNo);
        // The corner radius is 180 dp, converted to pixels by DensityUtil.dip2px, with no margin,
        // so the avatar shows with rounded corners.
        requestOptions2 = new RequestOptions()
                .placeholder(R.drawable.image_loading_rounde)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dip2px(180), 0, RoundedCornersTransformation.CornerType.ALL)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_loading)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565);
    }

    /**
     * Sends the order number as the single "orderNo" parameter. On error only the server message
     * is toasted, so the views keep their layout defaults and response stays null.
     */
    private void getData(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        requestFactory.orderDetail(map, new ProgressSubscriber<>(new OnResponseListener<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail info) {
                // The handlers in onClick dereference this field, so clicks act only once the
                // detail has loaded.
                response = info;
                setData(info);
            }

            @Override
            public void onError(int code, String errorMsg) {
                toast(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    /**
     * Called only from getData's success path; it fills the texts first and then decides the
     * status buttons.
     */
    private void setData(OrderDetail info) {
        Glide.with(mContext).load(info.getImage()).into(iv_head_image);
        Glide.with(mContext).load(info.getAvatar()).apply(requestOptions2).into(user_avater);
        // Identity "1" shows the model name in the header, and any other identity shows the
        // nickname.
        if (PaiApplication.identity.equals("1")) {
            ((TextView) findViewById(R.id.userName)).setText(info.getModelName());
        } else {
            ((TextView) findViewById(R.id.userName)).setText(info.getNickName());
        }
        ((TextView) findViewById(R.id.tv_type)).setText("拍摄类型：" + info.getOrderName());
        ((TextView) findViewById(R.id.tv_price)).setText("价格：" + info.getOrderPrice());
        ((TextView) findViewById(R.id.tv_pay_type)).setText("支付方式：" + info.getPayMethod());
        ((TextView) findViewById(R.id.tv_place)).setText("约拍地点：" + info.getAddress());
        ((TextView) findViewById(R.id.tv_time)).setText("约拍时间：" + info.getBusinessTime());
        ((TextView) findViewById(R.id.orderNumber)).setText(info.getOrderNo());
        ((TextView) findViewById(R.id.orderTime)).setText(info.getBusinessTime());
        ((TextView) findViewById(R.id.payType)).setText(info.getPayMethod());
        String orderPricetv;
        // Identities "2" and "3" see the order price; every other identity sees the real paid
        // amount.
        if (PaiApplication.identity.equals("2") || PaiApplication.identity.equals("3")) {
            orderPricetv = info.getOrderPrice();
        } else {
            orderPricetv = info.getRealPay();
        }
        ((TextView) findViewById(R.id.orderPrice)).setText(orderPricetv);
        ((QMUILinearLayout) findViewById(R.id.shape_layout)).setRadiusAndShadow(0, QMUIDisplayHelper.dp2px(mContext, 1), 0.2f);
        // statement holds labels separated by '|'. For example, "a|b|c" yields three round buttons
        // labelled a, b and c. Without a '|' the container is not touched, so a lone label is not
        // shown. removeAllViews keeps a repeated setData from doubling the labels.
        WarpLinearLayout container = findViewById(R.id.label);
        String statement = info.getStatement();
        if (statement.contains("|")) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            String[] split = statement.split("\\|");

            for (String s : split) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.button_repect, null);
                ((QMUIRoundButton) inflate.findViewById(R.id.button)).setText(s);
                container.addView(inflate);
            }
        }

        String doStatus = info.getDoStatus();

        // doStatus is tested with contains, so it may carry several codes at once. An empty value
        // shows only the re-order button. Otherwise resetView hides all four buttons and each code
        // found turns one back on. If CONFIRM and COMPLETE are both present, the COMPLETE check
        // runs last and its text wins on tv_status_right. Identities other than "1", "2" and "3"
        // leave the buttons as the layout sets them.
        if (PaiApplication.identity.equals("1")) {
            ((TextView) findViewById(R.id.tv_model_name)).setText("模特：" + info.getModelName());
            if (doStatus.isEmpty()) {
                tv_status_right_onmore.setVisibility(View.VISIBLE);
                tv_status_right_onmore.setText("再来一单");
                tv_status_right.setVisibility(View.GONE);
                tv_status_left_complete.setVisibility(View.GONE);
                tv_status_left.setVisibility(View.GONE);
            } else {
                resetView();

                if (doStatus.contains(OrderStatus.CACEL.getStatus())) {
                    tv_status_left.setVisibility(View.VISIBLE);
                    tv_status_left.setText("取消订单");
                }

                if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    tv_status_right.setVisibility(View.VISIBLE);
                    tv_status_right.setText("确认订单");
                }

                if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    tv_status_right.setVisibility(View.VISIBLE);
                    tv_status_right.setText("完成订单");
                }
            }
        } else if (PaiApplication.identity.equals("2") || PaiApplication.identity.equals("3")) {
            ((TextView) findViewById(R.id.tv_model_name)).setText("摄影师：" + info.getModelName());
            if (PaiApplication.identity.equals("3")) {
                ((TextView) findViewById(R.id.tv_cameraman_num)).setText("模特：" + info.getModelName());
                findViewById(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }
            // Same scheme as identity "1", except that COMPLETE shows the inert
            // tv_status_left_complete label instead of relabelling the right button.
            if (doStatus.isEmpty()) {
                tv_status_right_onmore.setVisibility(View.VISIBLE);
                tv_status_right_onmore.setText("再来一单");
                tv_status_left_complete.setVisibility(View.GONE);
                tv_status_left.setVisibility(View.GONE);
                tv_status_right.setVisibility(View.GONE);
            } else {
                resetView();
                if (doStatus.contains(OrderStatus.CACEL.getStatus())) {
                    tv_status_left.setVisibility(View.VISIBLE);
                    tv_status_left.setText("取消订单");
                }


                if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    tv_status_right.setVisibility(View.VISIBLE);
                    tv_status_right.setText("确认订单");
                }

                if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    tv_status_left_complete.setText("已完成");
                    tv_status_left_complete.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides all four status buttons so that only the codes found in doStatus re-show theirs.
     */
    private void resetView() {
        tv_status_left.setVisibility(View.GONE);
        tv_status_left_complete.setVisibility(View.GONE);
        tv_status_right.setVisibility(View.GONE);
        tv_status_right_onmore.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_status_right,R.id.userName,R.id.user_avater
            , R.id.tv_status_left, R.id.tv_status_left_complete, R.id.tv_status_right_onmore})
    public void onClick(View view) {
        // Clicks before getData succeeds are ignored, since response is still unset.
        if (response == null) {
            return;
        }
        // The right button's action depends on showType, not on the text setData gave it. For
        // example, showType "5" with identity "1" opens a new order for the same model and
        // business type, whatever the label says.
        String doStatus = response.getDoStatus();
        switch (view.getId()) {
            case R.id.tv_status_right:
                switch (showType) {
                    case show_type_3:
                        if (PaiApplication.identity.equals("1")) {
                            PlaceAnOrderActivity.action(mContext, null, response.getModelId(), response.getBusinessType());
                        }
                        break;
                    // For showType "0", identities "2" and "3" get the confirm dialog when
                    // doStatus has CONFIRM, and every other identity gets the complete dialog when
                    // it has COMPLETE.
                    case show_type_4:
                        if (PaiApplication.identity.equals("2") || PaiApplication.identity.equals("3")) {
                            if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                                // Build the dialog, then attach its listener through the
                                // confirmDialog field, then show it. In another order the listener
                                // would go to the previous dialog or to none.
                                confirmDialog = new ConfirmDialog(mContext, "您确定要确认订单么？", "取消", "确认");
                                dialogOnlistener_left(response, OrderStatus.CONFIRM.getStatus());
                                if (confirmDialog != null) {
                                    confirmDialog.show();
                                }
                            }
                        } else {
                            if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                                confirmDialog = new ConfirmDialog(mContext, "您确定要完成订单么？", "取消", "确定");
                                dialogOnlistener_left(response, OrderStatus.COMPLETE.getStatus());
                                if (confirmDialog != null) {
                                    confirmDialog.show();
                                }
                            }
                        }
                        break;
                    // For showType "1", only identities "2" and "3" can confirm; other identities
                    // get no action.
                    case show_type_1:
                        if (PaiApplication.identity.equals("2") || PaiApplication.identity.equals("3")) {
                            if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                                confirmDialog = new ConfirmDialog(mContext, "您确定要确认订单么？", "取消", "确认");
                                dialogOnlistener_left(response, OrderStatus.CONFIRM.getStatus());
                                if (confirmDialog != null) {
                                    confirmDialog.show();
                                }
                            }
                        }
                        break;
                    // For showType "2", only identity "1" can complete, and only when doStatus
                    // contains COMPLETE.
                    case show_type_2:
                        if (PaiApplication.identity.equals("1")) {
                            if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                                confirmDialog = new ConfirmDialog(mContext, "您确定要完成订单么？", "取消", "确定");
                                dialogOnlistener_left(response, OrderStatus.COMPLETE.getStatus());
                                if (confirmDialog != null) {
                                    confirmDialog.show();
                                }
                            }
                        }
                        break;
                }
                break;
            // Passes the status, number, reasons and cancel tips to CancelOrderActivity; the
            // cancellation itself happens there.
            case R.id.tv_status_left:
                startActivity(new Intent(mContext, CancelOrderActivity.class)
                        .putExtra("doStatus", response.getDoStatus())
                        .putExtra("orderNo", response.getOrderNo())
                        .putExtra("reason", response.getReasons())
                        .putExtra("cancelTips", response.getCancelTips()));
                break;
            case R.id.tv_status_left_complete://不操作
                break;
            case R.id.tv_status_right_onmore:
                if (PaiApplication.identity.equals("1")) {
                    PlaceAnOrderActivity.action(mContext, null, response.getModelId(), response.getBusinessType());
                }
                break;
            // Header name and avatar: identity "1" opens the model's detail page by modelId, and
            // other identities open TestActivity with targetId.
            case R.id.userName:
            case R.id.user_avater:
                if (PaiApplication.identity.equals("1")) {
                    ModelDetailsActivity.action(mContext, response.getModelId(), "");
                } else{
                    TestActivity.action(mContext, response.getTargetId(), false);
                }
                break;
        }
    }


    /**
     * Attaches to the current confirmDialog. The status is captured here, so a later dialog cannot
     * change what this one posts. doConfirm only dismisses, while doCancel dismisses and then
     * calls order_do with that status.
     */
    private void dialogOnlistener_left(OrderDetail response, String status) {
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
                order_do(response.getOrderNo(), status);
            }
        });
    }


    /**
     * Posts orderNo and the new doStatus. On success the screen finishes rather than reloading; on
     * error the message is toasted and the screen stays open.
     */
    private void order_do(String orderNo, String doStatus) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("doStatus", doStatus);
        requestFactory.orderDo(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean info) {
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                toast(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }
}
