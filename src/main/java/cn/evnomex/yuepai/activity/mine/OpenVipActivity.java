/*
 * Shows the VIP membership purchase screen. It loads the user's wallet-member data and lists the
 * membership tiers in a three-column grid, with the selected tier's benefits below it. The user
 * can pay for the selected tier or share the app for a discount. The selected tier is tracked by
 * currentPosition, and vipLevel and amount are refreshed from it both when rows are bound and when
 * they are clicked; those two values are what walletDoRecharge sends. Payment goes from the bottom
 * sheet through walletDoRecharge to basePay and, on success, to paySuccess. Sharing goes from the
 * permission request through getShareData and setShareImage to a share popup; a successful share
 * is reported by setShareSuccess, which stores a flag so setIsShare shows discounted prices now
 * and on later visits.
 */
package cn.evnomex.yuepai.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.activity.ui.ChargeSuccessActivity;
import cn.evnomex.yuepai.bean.ChargeSuccessEvent;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.VipBean;
import cn.evnomex.yuepai.bean.WalletMemberBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.ModelSharePopWin;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on inherited members such as requestFactory, mContext, basePay, toast and empty for
 * requests, payment and messages.
 */
public class OpenVipActivity extends BasePayActivity {

    @BindView(R.id.iv_open_vip_head)
    RoundAngleImageView headIv;
    @BindView(R.id.tv_open_vip_name)
    TextView nameTv;
    @BindView(R.id.tv_open_vip_expired)
    TextView expiredTv;
    @BindView(R.id.tv_open_vip_discount)
    TextView discountTv;
    @BindView(R.id.rlv_open_vip)
    RecyclerView vipLevelRv;
    @BindView(R.id.rlv_open_vip_content)
    RecyclerView contentRv;
    @BindView(R.id.tv_open_vip_share)
    TextView tv_open_vip_share;

    /**
     * Payment-method sheet, created on the first pay click and reused later when it exists and is
     * not showing.
     */
    private BottomSheetDialog bottomSheetTDialog;
    private WalletMemberBean walletMemberBean;

    /**
     * Level and price of the selected tier, sent by walletDoRecharge. They stay null until a tier
     * row is bound or clicked.
     */
    private String vipLevel, amount;
    /**
     * Adapter index of the highlighted tier; starting at 0 makes the first tier the default
     * selection.
     */
    private int currentPosition = 0;
    /**
     * Last value read from the share_access preference; the value "share" means the user has
     * already shared.
     */
    private String shareStr = "";

    /**
     * Composed share picture from createBitmap, used by the popup only when isBitmap is true.
     */
    Bitmap shareBit;
    BaseQuickAdapter<VipBean, BaseViewHolder> vipAdapter;

    /**
     * Starts this screen with no extras; all of its content is loaded from the server in init.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_open_vip);
    }

    @Override
    protected void init() {
        // initView must run before iniData, because the data callback calls setIsShare, which
        // feeds the vipAdapter that initView creates.
        super.init();
        showToolBar(true);
        setTitleText("开通会员");
        initView();
        iniData();
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        vipLevelRv.setLayoutManager(gridLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        contentRv.setLayoutManager(layoutManager);
        // Lists the benefit lines of the selected tier; its data is replaced whenever the
        // selection changes.
        BaseQuickAdapter<String, BaseViewHolder> contentAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_content_view) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_content, item);
            }
        };
        vipAdapter = new BaseQuickAdapter<VipBean, BaseViewHolder>(R.layout.item_open_vip_level) {
            @Override
            protected void convert(BaseViewHolder helper, VipBean item) {
                // Binding the row at currentPosition highlights it and copies its level, price and
                // benefits into screen state. This selects the default tier without a click, and
                // it lets a discounted list from setIsShare update amount when that row is
                // rebound.
                int position = helper.getLayoutPosition();
                helper.setText(R.id.item_vip_name_tv, item.getName());
                helper.setText(R.id.item_vip_amount_tv, item.getAmount());
                if (position == currentPosition) {
                    helper.setBackgroundRes(R.id.item_rl, R.drawable.line_open_vip_5_facd89_shape);
                    currentPosition = position;
                    vipLevel = item.getVipLevel();
                    amount = item.getAmount();
                    contentAdapter.setNewData(StringUtils.getStringList(item.getContent()));
                }
            }
        };
        // Switches the selection by restyling the old and new rows directly instead of rebinding
        // them, then updates level, price and benefits; clicking the tier that is already selected
        // does nothing.
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipBean vipBean = (VipBean) adapter.getItem(position);
                if (currentPosition != position) {
                    RelativeLayout lastRl = (RelativeLayout) adapter.getViewByPosition(vipLevelRv, currentPosition, R.id.item_rl);
                    RelativeLayout currentRl = (RelativeLayout) adapter.getViewByPosition(vipLevelRv, position, R.id.item_rl);
                    lastRl.setBackgroundResource(R.drawable.line_open_vip_5_e6e6e6_shape);
                    currentRl.setBackgroundResource(R.drawable.line_open_vip_5_facd89_shape);
                    vipLevel = vipBean.getVipLevel();
                    amount = vipBean.getAmount();
                    currentPosition = position;
                    List<String> dataList = StringUtils.getStringList(vipBean.getContent());
                    contentAdapter.setNewData(dataList);
                }
            }
        });
        vipLevelRv.setAdapter(vipAdapter);
        contentRv.setAdapter(contentAdapter);
    }


    /**
     * Fetches wallet-member data with an empty parameter map; a null result or an error leaves the
     * screen unfilled, with no message.
     */
    private void iniData() {
        Map<String, String> map = new HashMap<>();
        requestFactory.walletMember(map, new ProgressSubscriber<WalletMemberBean>(new OnResponseListener<WalletMemberBean>() {
            @Override
            public void onSuccess(WalletMemberBean data) {
                if (data != null) {
                    walletMemberBean = data;
                    // Prices are set only after walletMemberBean is assigned, since getAmount
                    // reads its discount.
                    setIsShare(walletMemberBean.getList());
                    setData();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int codeError, String message) {

            }
        }, mContext, true));
    }

    /**
     * Fills the header from walletMemberBean and does nothing before the data has loaded.
     */
    private void setData() {
        if (walletMemberBean != null) {
            Glide.with(mContext).load(walletMemberBean.getAvatar()).into(headIv);
            nameTv.setText(walletMemberBean.getNickName());
            // An empty expiry string is shown as the not-yet-opened label instead.
            if (!empty(walletMemberBean.getExpired())) {
                expiredTv.setText(walletMemberBean.getExpired());
            } else {
                expiredTv.setText("尚未开通");
            }
            // The discount is shown as a 折 figure, so 8 reads as 8折; getAmount divides the same
            // number by 10 to get the price factor.
            discountTv.setText("分享应用，立享" + walletMemberBean.getDiscount() + "折优惠");
        }
    }

    @OnClick({R.id.tv_open_vip_share, R.id.tv_open_vip})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_open_vip:
                // Reuses the sheet when it exists and is hidden; otherwise a new one is built, and
                // that also happens when the old one is still showing.
                if (null != bottomSheetTDialog && !bottomSheetTDialog.isShowing()) {
                    bottomSheetTDialog.show();
                } else {
                    bottomSheetTDialog = new BottomSheetDialog(mContext);
                    View payView = LayoutInflater.from(mContext).inflate(R.layout.payment_popup_layout, null);
                    bottomSheetTDialog.setContentView(payView);
                    bottomSheetTDialog.setCanceledOnTouchOutside(true);//点击外部关闭
                    // The design_bottom_sheet container is made transparent so the inflated
                    // layout's own background shows. Its peek height is set to the full screen
                    // height so the sheet opens fully rather than partly.
                    View view1 = bottomSheetTDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                    view1.setBackgroundResource(android.R.color.transparent);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(view1);
                    behavior.setPeekHeight(ScreenUtils.getScreenHeight(mContext));
                    bottomSheetTDialog.show();
                    // Each button closes the sheet and starts a recharge with its method code: 13
                    // for wx_pay and 5 for ali_pay.
                    payView.findViewById(R.id.wx_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetTDialog.dismiss();
                            walletDoRecharge(13);
                        }
                    });
                    payView.findViewById(R.id.ali_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetTDialog.dismiss();
                            walletDoRecharge(5);
                        }
                    });
                }
                break;
            case R.id.tv_open_vip_share:
                // Both storage permissions are requested as one combined result. Share data is
                // fetched only when all of them are granted; a denial does nothing.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    getShareData();
                                }
                            }
                        });

                break;
        }
    }

    private void walletDoRecharge(final int payMethod) {
        // Only the two codes the sheet sends are accepted; any other value returns without making
        // a request.
        if (payMethod != 13 && payMethod != 5) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("payMethod", String.valueOf(payMethod));
        map.put("payMember", "1");
        // Price and level come from screen state, so a share discount already applied by
        // setIsShare is included once the selected row is rebound.
        map.put("amount", amount);
        map.put("vipLevel", vipLevel);
        requestFactory.walletDoRecharge(map, new ProgressSubscriber<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.success()) {
                    try {
                        // The response data is round-tripped through Gson into a JSONObject to
                        // read orderStr. If the key is missing or the data is not an object, the
                        // exception is caught and the server message is toasted.
                        String json = new Gson().toJson(data.getData());
                        JSONObject jsonObject = new JSONObject(json);
                        String payOrder = jsonObject.getString("orderStr");
                        // For method 5, every double quote is removed from the order string before
                        // it is handed to basePay.
                        if (5 == payMethod) payOrder = payOrder.replaceAll("\"", "");
                        basePay(payMethod, payOrder, new OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                paySuccess();
                            }
                        });
                    } catch (Exception e) {
                        toast(data.getMsg());
                    }
                } else toast(data.getMsg());
            }

            @Override
            public void onError(int codeError, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, true));
    }

    /**
     * Notifies bus subscribers with ChargeSuccessEvent, opens ChargeSuccessActivity and finishes
     * this screen.
     */
    public void paySuccess() {
        BusProvider.getInstance().post(new ChargeSuccessEvent());
        ChargeSuccessActivity.ChargeSuccess.INSTANCE.action(mContext);
        finish();
    }

    /**
     * Chooses the tier list by the share_access preference. After a share, the button is disabled
     * and each tier is copied with a discounted price; otherwise the server list is shown
     * unchanged. New VipBean objects are built rather than changing the passed items, so calling
     * this again with walletMemberBean.getList() does not apply the discount twice.
     */
    private void setIsShare(final List<VipBean> list) {
        shareStr = (String) SPUtils.get("share_access", "");
        if (!TextUtils.isEmpty(shareStr) && shareStr.equals("share")) {
            tv_open_vip_share.setEnabled(false);
            tv_open_vip_share.setText("已分享");
            List<VipBean> list1 = new ArrayList<>();
            list1.clear();
            for (VipBean vip : list) {
                list1.add(new VipBean(vip.getVipLevel(), getAmount(vip.getAmount()), vip.getName(), vip.getContent()));
            }
            vipAdapter.setNewData(list1);
        }else{
            vipAdapter.setNewData(list);
        }
    }

    /**
     * Applies the member discount and rounds up to a whole unit. Discount 8 gives a factor of 0.8,
     * so amount 99 becomes ceil(79.2) = 80.0, which is then passed through subZeroAndDot. An empty
     * discount keeps the factor at 1, so 99.5 becomes 100.0. Both strings must parse as doubles,
     * and walletMemberBean must already be set.
     */
    private String getAmount(String amount) {
        String discount = "1";
        if (!TextUtils.isEmpty(walletMemberBean.getDiscount())) {
            double dis = Double.parseDouble(walletMemberBean.getDiscount());
            discount = String.valueOf(dis / 10);
        }
        double ceil = Math.ceil((Double.parseDouble(amount) * Double.parseDouble(discount)));
        String s = StringUtils.subZeroAndDot(String.valueOf(ceil));
        return s;
    }


    /**
     * Asks the share endpoint for the member share content; setShareImage uses the result to pick
     * the form of the share.
     */
    private void getShareData() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "member");
        requestFactory.share(map, new ProgressSubscriber<ShareBean>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                setShareImage(data, "member");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int codeError, String message) {
                toast(message);
            }
        }, mContext, true));

    }


    /**
     * 显示分享图片
     */
    private void setShareImage(ShareBean shareBean, String from) {
        // Checks the fields in a fixed order and acts on the first non-empty one. openUrl opens
        // WebActivity; shareUrl or shareImg opens the popup with the image URL; watermark builds a
        // composite bitmap first. If all are empty, nothing happens.
        if (!"".equals(shareBean.getOpenUrl())) {
            WebActivity.action(mContext, shareBean, from);
        } else if (!"".equals(shareBean.getShareUrl())) {
            initMasterSharePopWin(shareBean, false);
        } else if (!shareBean.getWatermark().equals("")) {
            createBitmap(shareBean);
        } else if (!"".equals(shareBean.getShareImg())) {
            initMasterSharePopWin(shareBean, false);
        }
    }

    private ModelSharePopWin modelSharePopWin;

    private void initMasterSharePopWin(final ShareBean shareBean, final boolean isBitmap) {
        final String title = shareBean.getTitle();
        final String desc = shareBean.getDescribe();
        final String shareUrl = shareBean.getShareUrl();
        final String shareImg = shareBean.getShareImg();
        //弹出分享窗口
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
        }
        modelSharePopWin.showAtLocation(tv_open_vip_share, Gravity.BOTTOM, 0, 0);
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {

            @Override
            public void onShareClickListener(int SHARE_STATUS) {
                // Statuses 2, 3, 6 and 4 share to WEIXIN, WEIXIN_CIRCLE, QZONE and QQ, and
                // isBitmap picks the composed shareBit over the shareImg URL. Any other status
                // only closes the popup.
                switch (SHARE_STATUS) {
                    case 2:
                        if (isBitmap)
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, shareUrl, title, desc, shareBit, umShareListener);
                        else
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, shareUrl, title, desc, shareImg, umShareListener);
                        break;
                    case 3:
                        if (isBitmap)
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, desc, shareBit, umShareListener);
                        else
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, desc, shareImg, umShareListener);
                        break;
                    case 6:
                        if (isBitmap)
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, shareUrl, title, desc, shareBit, umShareListener);
                        else
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, shareUrl, title, desc, shareImg, umShareListener);
                        break;
                    case 4:
                        if (isBitmap)
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, shareUrl, title, desc, shareBit, umShareListener);
                        else
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, shareUrl, title, desc, shareImg, umShareListener);
                        break;
                    default:
                        break;
                }
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * Builds the share picture offscreen from the share_image layout. The watermark is loaded into
     * bottomView first, and only after that the share image into imageView, so both are in place
     * when the view is drawn into shareBit. If either load never delivers a resource, no popup is
     * shown.
     */
    private void createBitmap(final ShareBean shareBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_image, null);
        final RelativeLayout share_View = (RelativeLayout) view.findViewById(R.id.share_View);
        LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.textLayout);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final ImageView bottomView = (ImageView) view.findViewById(R.id.bottomView);
        ImageView gaientView = (ImageView) view.findViewById(R.id.gaient);
        Glide.with(mContext).load(shareBean.getWatermark()).apply(new RequestOptions())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        bottomView.setImageDrawable(resource);
                        Glide.with(mContext).load(shareBean.getShareImg()).apply(new RequestOptions())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        imageView.setImageDrawable(resource);
                                        // The inflated view is not attached to a window, so it is
                                        // laid out explicitly before it is captured.
                                        ShareUtils.layoutView(share_View, OpenVipActivity.this);
                                        shareBit = ShareUtils.loadBitmapFromView(share_View);
                                        initMasterSharePopWin(shareBean, true);
                                    }
                                });
                    }
                });
    }

    /**
     * Result listener for the Tencent SDK, fed from onActivityResult; a completed share is
     * reported to the server.
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            toast("分享成功");
            setShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            toast("分享错误");
        }

        @Override
        public void onCancel() {
            toast("分享取消");
        }
    };

    /**
     * Result listener passed to every umShareWeb call; onResult counts as success and reports the
     * share.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toast("分享成功");
            setShareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            toast("分享错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these two request codes are routed to Tencent with listener, while every result is
        // also passed to UMShareAPI so its share callbacks can fire.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }

        super.onActivityResult(requestCode, resultCode, data);
        // umeng
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tells the server the member share happened by sending shared=1. On success it stores the
     * share_access flag, so the discount persists across visits, and reapplies pricing to the
     * current list. Errors are ignored and prices stay unchanged.
     */
    private void setShareSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "member");
        map.put("shared", "1");
        requestFactory.share(map, new ProgressSubscriber<ShareBean>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                SPUtils.put("share_access", "share");
                setIsShare(walletMemberBean.getList());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int codeError, String message) {
            }
        }, mContext, false));
    }
}
