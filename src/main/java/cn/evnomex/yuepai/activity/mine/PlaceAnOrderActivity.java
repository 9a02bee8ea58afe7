/*
 * Builds the order confirmation screen for booking a model and sends the order for payment. It
 * takes an OrderConfirmBean from the launching intent, or fetches one from the server, then fills
 * the header, session-length and price views and builds three payment choices whose selection is
 * stored in aCache. The chosen session length (time_default), unit price (price_default) and
 * optional couponBean feed refreshPrice, which recomputes totals and then calls refreshCoupon to
 * filter the bean's coupons for the current pay way. Time, place and service requirements are
 * picked on other screens and come back through onActivityResult. The pay button checks the form,
 * may warn about a schedule conflict, then goPay picks a pay flag and pay posts the order and
 * passes the returned orderStr to basePay.
 */
package cn.evnomex.yuepai.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.madou.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.activity.ui.PoiSearchActivity;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.bean.OrderConfirmBean;
import cn.evnomex.yuepai.bean.OrderRefreshEventBean;
import cn.evnomex.yuepai.bean.OttoOrderCompleteBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.CouponType;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.ClickProxy;
import cn.evnomex.yuepai.util.DataUtils;
import cn.evnomex.yuepai.util.LocationManager;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.SelectPayView;
import cn.evnomex.yuepai.widget.TimePickerViews;
import cn.evnomex.yuepai.widget.WheelTimew;
import cn.evnomex.yuepai.widget.WidgetUtil;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceAnOrderActivity extends BasePayActivity implements View.OnClickListener {
    /**
     * modelId, businessType and targetId are read from intent extras through PlayUtil.getNotNull
     * in init; statement stays null until the service requirements screen returns one under 10101.
     */
    String modelId, businessType, statement, targetId;
    @BindView(cn.evnomex.yuepai.R.id.iv_round_image)
    QMUIRadiusImageView ivRoundImage;
    @BindView(cn.evnomex.yuepai.R.id.tv_name)
    TextView tvName;
    @BindView(cn.evnomex.yuepai.R.id.select_pay_view)
    SelectPayView selectPayView;
    /**
     * Rebuilt on every initView; list order fixes the positions that goPay and
     * getPayWayFromPosition switch on (0 wallet, 1 and 2 the other two options).
     */
    private ArrayList<SelectPayView.SelectorItemView> selectorItemViewArrayList;
    /**
     * Set only from the place search result; pay sends it as is, so it is an empty string when no
     * place was picked from search.
     */
    private String cityId = "";
    @BindView(cn.evnomex.yuepai.R.id.tv_pat_type)
    TextView tvPatType;
    @BindView(cn.evnomex.yuepai.R.id.tv_pat_time)
    TextView tvPatTime;
    @BindView(cn.evnomex.yuepai.R.id.tv_pat_place)
    TextView tvPatPlace;
    @BindView(cn.evnomex.yuepai.R.id.tv_pat_capture_time)
    TextView tvPatCaptureTime;
    @BindView(cn.evnomex.yuepai.R.id.tv_pat_price)
    TextView tvPatPrice;
    @BindView(cn.evnomex.yuepai.R.id.tv_place_ans)
    TextView tv_place_ans;
    @BindView(cn.evnomex.yuepai.R.id.tv_pat_coupon)
    TextView tvPatCoupon;
    @BindView(cn.evnomex.yuepai.R.id.ll_pat_type)
    LinearLayout llPatType;
    @BindView(cn.evnomex.yuepai.R.id.ll_pat_place)
    LinearLayout llPatPlace;
    @BindView(cn.evnomex.yuepai.R.id.ll_pat_time)
    LinearLayout llPatTime;
    @BindView(cn.evnomex.yuepai.R.id.ll_pat_coupon)
    LinearLayout llPatCoupon;
    @BindView(cn.evnomex.yuepai.R.id.ll_pat_price)
    LinearLayout llPatPrice;
    @BindView(cn.evnomex.yuepai.R.id.ll_pat_capture_time)
    LinearLayout llPatCaptureTime;
    @BindView(cn.evnomex.yuepai.R.id.typeTv)
    TextView typeTv;
    @BindView(cn.evnomex.yuepai.R.id.tv_num)
    TextView tvNum;
    @BindView(cn.evnomex.yuepai.R.id.ll_pat_diy_layout)
    LinearLayout ll_pat_diy_layout;
    @BindView(cn.evnomex.yuepai.R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.cb_user_protocol)
    CheckBox cb_user_protocol;

    /**
     * cap_time holds the session lengths split from the bean's comma-separated timeStr;
     * time_default is the currently chosen length and first_time_default the first entry, which is
     * used for the "from" price.
     */
    List<String> cap_time = new ArrayList<>();
    String price_default, time_default, first_time_default;
    /**
     * totalPrice is the subtotal before any coupon and drives coupon filtering; totalCouponPrice
     * is the amount after the coupon, shown to the user and compared against the wallet balance in
     * goPay.
     */
    double totalPrice = 0L;
    double totalCouponPrice = 0L;
    /**
     * Becomes true once the activity restarts, and makes initView rebuild only the pay selector so
     * the time, place and coupon already entered are kept.
     */
    boolean onRestart = false;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    CouponBean couponBean;
    OrderConfirmBean orderConfirmBean;
    /**
     * Written asynchronously by getSite's location callback; they stay 0 until a location arrives,
     * which ll_pat_place checks before opening the place search.
     */
    double weiDu, jingDu;// 纬度，经度

    /**
     * Starts the screen with a prepared bean and no targetId, so ininData, if it runs later, falls
     * back to modelId.
     */
    public static void action(Context context, OrderConfirmBean orderConfirmBean, String modelId, String businessType) {
        Intent intent = new Intent(context, PlaceAnOrderActivity.class);
        intent.putExtra("modelId", modelId);
        intent.putExtra("response", orderConfirmBean);
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload but also passes targetId, which ininData sends in place of
     * modelId whenever it is non-empty.
     */
    public static void action(Context context, OrderConfirmBean orderConfirmBean, String modelId, String businessType, String targetId) {
        Intent intent = new Intent(context, PlaceAnOrderActivity.class);
        intent.putExtra("modelId", modelId);
        intent.putExtra("response", orderConfirmBean);
        intent.putExtra("businessType", businessType);
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(cn.evnomex.yuepai.R.layout.activity_place_order);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        modelId = PlayUtil.getNotNull(getIntent().getStringExtra("modelId"));
        businessType = PlayUtil.getNotNull(getIntent().getStringExtra("businessType"));
        targetId = PlayUtil.getNotNull(getIntent().getStringExtra("targetId"));
        // Both action overloads put extras, so getExtras() has a bundle; a null bean here means
        // the caller passed none and the data is fetched instead.
        orderConfirmBean = (OrderConfirmBean) getIntent().getExtras().get("response");
        setTitleText("确认下单");
        if (orderConfirmBean == null) {
            ininData();
        } else {
            initView();
        }
    }

    /**
     * Runs when the user comes back from another screen, such as wallet recharge; the pay selector
     * is reset and the bean refetched so the shown balance is current, while the onRestart flag
     * keeps the user's entries.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        onRestart = true;
        selectPayView.setSelectorItemViews();
        ininData();
    }


    /**
     * targetId takes precedence over modelId; with both empty the screen cannot load anything and
     * closes. On success the bean is replaced and initView redraws; on error the screen closes
     * only for the exact model-unavailable message, otherwise it stays open after the toast.
     */
    private void ininData() {
        HashMap<String, String> params = new HashMap<>();
        if ("".equals(modelId) && targetId.equals("")) {
            toast("数据出错 请重试");
            finish();
            return;
        }
        if (!"".equals(targetId)) {
            params.put("targetId", targetId);
        } else {
            params.put("modelId", modelId);
        }
        params.put("businessType", businessType);
        requestFactory.orderConfirm(params, new ProgressSubscriber<>(new OnResponseListener<OrderConfirmBean>() {
            @Override
            public void onSuccess(OrderConfirmBean data) {
                orderConfirmBean = data;
                initView();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toast(errorMsg);
                if (errorMsg.equals("该模特已下架")) {
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    /**
     * getSite is started first so coordinates are ready by the time the place search opens. The
     * first pay item shows the bean's balance and links to recharge; the other two are plain
     * options.
     */
    private void initView() {
        getSite();
        selectorItemViewArrayList = new ArrayList<>();
        selectorItemViewArrayList.clear();
        selectorItemViewArrayList.add(new SelectPayView.SelectorItemView(mContext, cn.evnomex.yuepai.R.drawable.place_order_balance, "钱包支付", "(可用" + orderConfirmBean.getBalance() + "元)", "充值送现金", new SelectPayView.SelectorItemView.OnClickListener3() {
            @Override
            public void onClick3() {
                MyWalletRechargeActivity.action(mContext, "placeFlag");
            }

        }));
        selectorItemViewArrayList.add(new SelectPayView.SelectorItemView(mContext, cn.evnomex.yuepai.R.drawable.place_order_wx, "微信支付"));
        selectorItemViewArrayList.add(new SelectPayView.SelectorItemView(mContext, cn.evnomex.yuepai.R.drawable.place_order_alipay, "支付宝支付"));
        selectPayView.removeAllViews();
        selectPayView.setSelectorItemViews(selectorItemViewArrayList);
        // Restores the last used pay position from aCache, defaulting to "0" (wallet) on first
        // use; the listener below saves every new choice and reprices, since coupon eligibility
        // depends on the pay way.
        selectPayView.updatePosition(Integer.parseInt(aCache.getAsString("always_pay_method", "0")));
        selectPayView.setOnPositionChangeListener(new SelectPayView.OnPositionChangeListener() {
            @Override
            public void onItemSelect(int position) {
                aCache.put("always_pay_method", String.valueOf(position));
                refreshPrice();
            }
        });

        // On restart, return before the header, placeholders and click listeners are reset, so the
        // chosen time and address text survive; refreshPrice at the end is skipped here too.
        if (onRestart) return;
        Glide.with(mContext).load(orderConfirmBean.getAvatar()).into(ivRoundImage);
        tvName.setText(orderConfirmBean.getNickName());
        tvPatType.setText(orderConfirmBean.getCategory());
        typeTv.setText(orderConfirmBean.getCategory());
        tvPatTime.setText("请选择约拍时间");
        tvPatPlace.setText("请输入地址");
        cap_time.clear();
        // Example: timeStr "2,4,6" gives cap_time [2, 4, 6], both defaults "2", and a label of "2"
        // followed by getPer().
        if (orderConfirmBean.getTimeStr() != null && !"".equals(orderConfirmBean.getTimeStr())) {

            String[] time_ = orderConfirmBean.getTimeStr().split(",");
            cap_time.addAll(Arrays.asList(time_));
            time_default = cap_time.get(0);
            first_time_default = cap_time.get(0);
            tvPatCaptureTime.setText(time_default + orderConfirmBean.getPer());
        }
        price_default = orderConfirmBean.getPrice();
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        llPatTime.setOnClickListener(this);
        llPatPlace.setOnClickListener(this);
        llPatCaptureTime.setOnClickListener(this);
        llPatCoupon.setOnClickListener(this);
        ll_pat_diy_layout.setOnClickListener(this);
        // Checks run in order (protocol box, time, place, service requirements) and each stops at
        // the first missing item with its own toast.
        tvGoPay.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_user_protocol.isChecked()) {
                    toast("请勾选麻豆约拍服务协议");
                    return;
                }

                if (empty(tvPatTime.getText().toString()) || tvPatTime.getText().toString().equals("请选择约拍时间")) {
                    toast("请设置约拍时间");
                    return;
                }

                if (empty(tvPatPlace.getText().toString()) || tvPatPlace.getText().toString().equals("请输入地址")) {
                    toast("请填写约拍地址");
                    return;
                }
                if ("".equals(PlayUtil.getNotNull(statement))) {
                    toast("请设置服务要求");
                    return;
                }

                // The value DataUtils.dateToWeek returns for the chosen time is looked up as a
                // substring of getSchedule(); if it is absent, a dialog lets the user go back or
                // pay anyway.
                String xx = DataUtils.dateToWeek(tvPatTime.getText().toString());
                if (!orderConfirmBean.getSchedule().contains(xx)) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "您选择的约拍时间与模特设置的可接单时间冲突，模特不一定有时间约，当然，我们客服依然会联系模特具体确认的。", "去改时间", "不改时间");
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                            goPay();

                        }
                    });
                    confirmDialog.show();
                } else {
                    goPay();
                }
            }
        }));
        refreshPrice();
    }

    /**
     * Pay flags here must match getPayWayFromPosition (0 to 10, 1 to 13, 2 to 5), because coupon
     * filtering used that mapping. For the wallet, the after-coupon total is compared with the
     * parsed balance: a total of 250 against a balance of 200 opens recharge instead of paying.
     */
    private void goPay() {
        switch (selectPayView.getLastPosition()) {
            case 0:
                //钱包
                // 判断用户钱包余额
                if (totalCouponPrice > Double.parseDouble(PlayUtil.getNotNull(orderConfirmBean.getBalance()))) {
                    //余额不足
                    MyWalletRechargeActivity.action(mContext);
                } else {
                    //余额足够
                    showWalletDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            pay(10);
                        }
                    });
                }
                break;
            case 1:
                //微信
                pay(13);
                break;
            case 2:
                // Position 2 needs both phone-state and storage permissions; when either is
                // missing they are requested and this tap ends without paying, so the user has to
                // press pay again after granting.
                if (
                        ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                &&
                                ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
                    pay(5);
                } else {
                    ActivityCompat.requestPermissions(mContext, new String[]{
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, PERMISSIONS_REQUEST_CODE);
                }
                //支付宝
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, and data is then read without a null check, so each
     * returning screen must send back an intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes are matched to the screens started in onClick: 10101 is the
                // service requirements screen and 10087 is the place search. The coupon list's
                // REQUEST_CODE is the coupon choice, where null means "no coupon".
                case 10101:
                    statement = PlayUtil.getNotNull(data.getStringExtra("statement"));
                    if (!"".equals(statement)) {
                        tv_place_ans.setText(statement);
                    }
                    break;
                case 1010:
                    tvPatPlace.setText(data.getStringExtra("input"));
                    break;
                // A returned coupon, or null, replaces the current choice and refreshPrice
                // recomputes the total and redraws the coupon row.
                case CouponListActivity.REQUEST_CODE:
                    //选中优惠券
                    couponBean = (CouponBean) data.getSerializableExtra("coupon_bean_select");
                    if (couponBean == null) {
                        tvPatCoupon.setEnabled(false);
                        tvPatCoupon.setText("不使用优惠券");
                        tvPatCoupon.setTextColor(getResources().getColor(cn.evnomex.yuepai.R.color.color_999999));
                    }
                    refreshPrice();
                    break;
                case 10087:
                    // The place search returns the address under "data" together with its cityId,
                    // which pay later sends.
                    String site = PlayUtil.getNotNull(data.getStringExtra("data"));
                    cityId = PlayUtil.getNotNull(data.getStringExtra("cityId"));
                    tvPatPlace.setText(site);
                    break;
            }
        }
    }

    /**
     * Filters with the pre-coupon totalPrice, so a selected coupon does not affect which coupons
     * are listed. When none qualify, the row is hidden. Otherwise it shows the count of usable
     * coupons or the chosen coupon's amount, which Integer.decode needs as whole-number text such
     * as "20". The click listener set here replaces the one from initView and captures the current
     * filtered list.
     */
    private void refreshCoupon() {

        final ArrayList<CouponBean> couponFilterList = couponListFilters(getPayWayFromPosition(), orderConfirmBean.getRecharge(), totalPrice, businessType, orderConfirmBean.getCouponList());
        if (couponFilterList.isEmpty()) {
            tvPatCoupon.setEnabled(true);
            tvPatCoupon.setText("没有可用优惠劵");
            tvPatCoupon.setTextColor(getResources().getColor(cn.evnomex.yuepai.R.color.color_999999));
            llPatCoupon.setVisibility(View.GONE);
            return;
        }

        llPatCoupon.setVisibility(View.VISIBLE);
        if (couponBean == null) {
            tvPatCoupon.setEnabled(true);
            tvPatCoupon.setTextColor(getResources().getColor(cn.evnomex.yuepai.R.color.color_FFC004));
            tvPatCoupon.setText(getString(cn.evnomex.yuepai.R.string.pat_coupon_number, couponFilterList.size()));
        } else {
            tvPatCoupon.setTextColor(getResources().getColor(cn.evnomex.yuepai.R.color.color_FFC004));
            tvPatCoupon.setText(getString(cn.evnomex.yuepai.R.string.pat_coupon_price, Integer.decode(couponBean.getAmount())));
        }
        llPatCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponListActivity.action(mContext, couponFilterList, couponBean, orderConfirmBean.getCouponTips());
            }
        });
    }


    /**
     * Returns a new list, empty for a null or empty input, keeping the coupons that pass
     * canCoupons in their original order.
     */
    private ArrayList<CouponBean> couponListFilters(int payWay, String recharge, Double price, String businessType, List<CouponBean> couponList) {
        ArrayList<CouponBean> listAfter = new ArrayList<>();
        if (couponList == null || couponList.isEmpty()) {
            return listAfter;
        }
        for (CouponBean bean : couponList) {
            if (canCoupons(payWay, recharge, price, businessType, bean)) {
                listAfter.add(bean);
            }
        }
        return listAfter;
    }


    /**
     * FREE coupons need price at or below quota, and FULL_REDUCTION coupons need price at or above
     * it; both also need an empty business or one contained as a substring in businessType.
     * Example: quota "200" with price 300 passes FULL_REDUCTION and fails FREE. Cash coupons and
     * any other type return false.
     */
    private boolean canCoupons(int payWay, String recharge, Double price, String businessType, CouponBean bean) {
        if (bean == null) {
            return false;
        }
        // 钱包支付且充值金额为0时不可用满减券
        if (payWay == 10 && ("0.00".equals(recharge) || "0".equals(recharge)) && bean.getTypes().equals(CouponType.FULL_REDUCTION.getType())) {
            return false;
        }
        if (CouponType.FREE.getType().equals(bean.getTypes())) {
            if (!(price <= Float.parseFloat(bean.getQuota()))) {
                return false;
            }
            if (!bean.getBusiness().equals("") && !businessType.contains(bean.getBusiness())) {
                return false;
            }
            return true;
        } else if (CouponType.FULL_REDUCTION.getType().equals(bean.getTypes())) {
            if (!(price >= Float.parseFloat(bean.getQuota()))) {
                return false;
            }
            if (!bean.getBusiness().equals("") && !businessType.contains(bean.getBusiness())) {
                return false;
            }
            return true;
        } else if (CouponType.CASH_COUPONS.getType().equals(bean.getTypes())) {
            PlayUtil.log("a", "a");
        }
        return false;
    }

    /**
     * Any position outside 0 to 2 gives 0, which matches no pay-way rule in canCoupons.
     */
    private int getPayWayFromPosition() {
        int payWay = 0;
        switch (selectPayView.getLastPosition()) {
            case 0:
                payWay = 10;
                break;
            case 1:
                payWay = 13;
                break;
            case 2:
                payWay = 5;
                break;
        }
        return payWay;
    }


    /**
     * Example: time_default "3" and price_default "150" give subtotal 450.0; an eligible coupon of
     * "50" leaves 400.0, shown as "￥400.0" because a double is concatenated. The "from" price uses
     * the first length, so "2" gives "300.0元起" whatever length is chosen.
     */
    private void refreshPrice() {
        double subtotal = Double.valueOf(time_default) * Double.valueOf(price_default);
        double couponPrice = 0L;
        if (couponBean != null) {
            if (canCoupon(getPayWayFromPosition(), orderConfirmBean.getRecharge(), subtotal, businessType, couponBean)) {
                //总价 减去优惠劵
                couponPrice = Double.parseDouble(couponBean.getAmount());
            }
        }
        totalPrice = subtotal;
        totalCouponPrice = totalPrice - couponPrice;
        tvNum.setText("￥" + totalCouponPrice);
        //未包括优惠券
        double fromPrice = Double.valueOf(first_time_default) * Double.valueOf(price_default);
        tvPatPrice.setText(fromPrice + "元起");
        // Coupon row and location are refreshed on each reprice, so every pay-way or length change
        // also asks for location again.
        refreshCoupon();
        getSite();
    }

    /**
     * requestEachCombined emits one combined Permission; when location is granted the coordinates
     * are stored as they arrive, and when it is refused nothing happens, so they stay 0.
     */
    @SuppressLint("CheckResult")
    private void getSite() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LocationManager.getInstance().startLocation(new LocationManager.OnLocationListener() {

                                @Override
                                public void onLocationListener(LocationCacheBean data) {
                                    weiDu = data.getLatitude();
                                    jingDu = data.getLongitude();
                                }

                                @Override
                                public void onLocationErrorListener() {
                                    toast("获取定位失败 请重试");
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                WebActivity.action(mContext, "http://terms.example/appointment?cid=40", "约拍协议");
                break;
            case cn.evnomex.yuepai.R.id.ll_pat_time:
                // The date picker writes straight into tvPatTime, whose text the pay button checks
                // and pay sends as orderTime.
                WidgetUtil.selectDate2(mContext, orderConfirmBean.getBeginTime(), tvPatTime);
                break;
            case cn.evnomex.yuepai.R.id.ll_pat_capture_time:
                // Reads the first run of digits from the length label, for example "4" from "4"
                // plus the unit, so the picker can open on the current value.
                Pattern p = java.util.regex.Pattern.compile("\\d+");
                Matcher m = p.matcher(tvPatCaptureTime.getText().toString());
                m.find();
                time_default = m.group();
                WidgetUtil.selectTimeStr(mContext, cap_time, Integer.parseInt(time_default), new WidgetUtil.CallBack() {
                    @Override
                    public void selected(String data, int i) {
                        time_default = data;
                        tvPatCaptureTime.setText(data + orderConfirmBean.getPer());
                        // The coupon is cleared because its eligibility depended on the old
                        // subtotal; the user picks again from the refreshed list.
                        couponBean = null;
                        refreshPrice();
                    }
                });
                break;

            case cn.evnomex.yuepai.R.id.ll_pat_place:
                if (weiDu == 0) {
                    // 尚未定位时使用默认经纬度
                    weiDu = 39.39;
                    jingDu = 39.39;
                }

                // The place search gets the coordinates as "wd" and "jd" and answers under 10087.
                startActivityForResult(new Intent(mContext, PoiSearchActivity.class)
                        .putExtra("wd", weiDu).putExtra("jd", jingDu), 10087);
                break;
            case cn.evnomex.yuepai.R.id.ll_pat_diy_layout:
                // Passes the bean's statement options and the current text so the requirements
                // screen can prefill; the answer comes back under 10101.
                startActivityForResult(new Intent(mContext, ExecutorServiceActivity.class)
                        .putExtra("statement", (Serializable) orderConfirmBean.getStatement())
                        .putExtra("statementStr", statement),
                        10101);
                break;
        }
    }

    /**
     * Only reports cancellation or denial for the pay permissions; a grant does not resume
     * payment, so pay must be pressed again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PERMISSIONS_REQUEST_CODE == requestCode) {
            if (grantResults.length == 0) {
                toast("用户取消了权限弹窗");
                return;
            }
            for (int b : grantResults) {
                if (b == PackageManager.PERMISSION_DENIED) {
                    toast("用户拒绝了权限申请");
                    return;
                }
            }
        }
    }

    /**
     * The address is checked again here because this path is also reached from the wallet dialog.
     * orderNum is the chosen length, statement is added only when non-empty, and couponNo only
     * when a coupon is selected.
     */
    private void pay(final int payFlag) {
        if (!"".equals(tvPatPlace.getText().toString()) && !tvPatPlace.getText().toString().equals("请输入地址")) {
            HashMap<String, String> param = new HashMap<>();
            param.put("modelId", modelId);
            param.put("cityId", cityId);
            param.put("businessType", businessType);
            param.put("orderTime", tvPatTime.getText().toString());
            param.put("orderNum", time_default);
            param.put("address", tvPatPlace.getText().toString());
            param.put("payMethod", payFlag + "");
            if (!"".equals(statement)) {
                param.put("statement", statement);
            }
            if (couponBean != null) {
                param.put("couponNo", couponBean.getCouponNo());
            }
            requestFactory.orderPay(param, new ProgressSubscriber<>(new OnResponseListener<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean data) {
                    if (data.success()) {
                        try {
                            // The response data is turned into JSON text with Gson and parsed
                            // again to read orderStr; a missing key goes to the catch block, which
                            // prints the stack trace and shows nothing to the user.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(data.getData()));
                            String orderStr = jsonObject.getString("orderStr");
                            if (5 == payFlag) {
                                // For pay flag 5 every double quote is stripped from orderStr
                                // before it goes to basePay.
                                orderStr = orderStr.replaceAll("\"", "");
                            }
                            final JSONObject finalJsonObject = jsonObject;
                            basePay(payFlag, orderStr, new OnPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    try {
                                        // orderNo comes from the same response object and is read
                                        // only once basePay reports success.
                                        paySuccess(finalJsonObject.getString("orderNo"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        toast(data.getMsg());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    toast(errorMsg);
                }

                @Override
                public void onCancel() {

                }
            }, mContext, true));
        } else {
            toast("请填写约拍地址");
        }
    }


    /**
     * Posts two bus events so other screens can refresh their order lists and react to the
     * finished order, then finishes this screen, opens the completion screen with orderNo under
     * "bean" and calls clearActivity.
     */
    private void paySuccess(String orderNo) {
        BusProvider.getInstance().post(new OrderRefreshEventBean("from_place_order"));
        BusProvider.getInstance().post(new OttoOrderCompleteBean("finish"));
        Intent intent_bean = new Intent(mContext, PlaceAnOrderCompleteActivity.class);
        intent_bean.putExtra("bean", orderNo);
        finish();
        startActivity(intent_bean);
        clearActivity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TimePickerViews.isChange and WheelTimew.hours are static, so they outlive this activity
        // and are reset here so the next picker starts from its defaults.
        try {
            TimePickerViews.isChange = false;
            WheelTimew.hours = 0;
        } catch (Exception e) {
            Log.e("Exception", "TimePickerViews,WheelTimew:PlaceAnOnacT");
        }

    }
}
