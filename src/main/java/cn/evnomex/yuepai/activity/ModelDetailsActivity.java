/*
 * Shows one model's profile, loaded from the server each time the screen resumes. The response
 * fills the photo strip, schedule, city, age, order count and favourite heart. It is kept in
 * modelDetailsBean, and modelId and targetId are overwritten from it, so most click handlers need
 * at least one successful load first. Booking, favouriting, chat and contact requests each check
 * login, identity and VIP or coin balance, and the paid ones end in orderContact and a RongIM
 * private chat. Sharing requests a share record, builds a QR bitmap, then sends a mini-program
 * card or a long screenshot through UMeng and reports success.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.activity.mine.SignActivity;
import cn.evnomex.yuepai.activity.ui.RealNameGoActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.ClickProxy;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.EncodeImgZingLogo;
import cn.evnomex.yuepai.util.FileUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.RxTimerUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.widget.ConfirmThreeBtnDialog;
import cn.evnomex.yuepai.widget.ModelSharePopWin;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;
import cn.evnomex.yuepai.widget.dialog.DialogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ButterKnife binds the annotated view fields. bindLayout supplies the layout and init wires the
 * toolbar button and booking button; both override hooks of BaseToolbarActivity.
 */
public class ModelDetailsActivity extends BaseToolbarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shareLinke)
    ImageView share;
    @BindView(R.id.banner_view_model)
    ViewPager bannerViewModel;
    @BindView(R.id.tv_model_advice)
    ImageView tvModelAdvice;
    @BindView(R.id.tv_model_pat)
    Button tvModelPat;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.iv_round_image)
    RoundAngleImageView ivRoundImage;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.career)
    TextView career;
    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.weekAndEveryDay)
    TextView weekAndEveryDay;
    @BindView(R.id.tb)
    Toolbar tb;
    /**
     * QR code bitmap made by getQr from the share URL. createLongBitmap later loads it into the
     * long image, so getQr has to run before any long-image share.
     */
    Bitmap bitmap;
    @BindView(R.id.ib_right)
    ImageButton ib_right;

    /**
     * Empty string, never null, after init. getData sends it only when non-empty, and the booking
     * checks compare it with PaiApplication.category.
     */
    private String category;
    private String modelId;
    /**
     * Null until the first getData success. Click handlers that read it, such as the report, chat
     * and contact buttons, depend on that load having finished.
     */
    private ModelDetailsBean modelDetailsBean;
    private ModelSharePopWin modelSharePopWin;
    private RxTimerUtil rxTimerUtil;
    /**
     * Set from the intent in init, then replaced by the server's value after each successful load.
     * getIm refuses to send a request while it is still empty.
     */
    private String targetId;
    /**
     * Local copy of the server's favourite flag, "1" meaning the red heart is shown. It is flipped
     * only after collectDo succeeds and reset from the server on every reload.
     */
    private String collected_status;
    private Bitmap shareBit;
    private int currentPosition = 0;
    /**
     * Bottom sheet created on the first permitted tap of the right toolbar button and kept for
     * later taps.
     */
    private BottomSheetDialog bottomSheetTDialog;
    @BindView(cn.evnomex.madou.R.id.ib_left)
    ImageButton ibLeft;
    /**
     * Static, so it holds the category of whichever instance set it last: either the action call
     * or init.
     */
    public static String categorys;

    /**
     * Opens the screen for a model known by id and category; getData later sends both as request
     * parameters.
     */
    public static void action(Context mContext, String modelId, String category) {
        Intent intent = new Intent(mContext, ModelDetailsActivity.class);
        intent.putExtra("category", category);
        categorys = category;
        intent.putExtra("modelId", modelId);
        mContext.startActivity(intent);
    }
    /**
     * Opens the screen knowing only a target id. category and modelId then stay empty, so getData
     * sends targetId alone.
     */
    public static void action(Context mContext, String targetId) {
        Intent intent = new Intent(mContext, ModelDetailsActivity.class);
        intent.putExtra("targetId", targetId);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_model_details);
    }

    @Override
    protected void init() {
        super.init();
        rxTimerUtil = new RxTimerUtil();
        // A missing extra becomes "", so later equals calls on category never meet null.
        category = getIntent().getStringExtra("category") == null ? "" : getIntent().getStringExtra("category");
        modelId = PlayUtil.getNotNull(getIntent().getStringExtra("modelId"));
        targetId = PlayUtil.getNotNull(getIntent().getStringExtra("targetId"));
        categorys = category;
        setTitleText("模特信息");
        // The right toolbar button opens a bottom sheet, but only after the combined storage
        // permission is granted.
        setImageButtonRightClick(R.drawable.point_delete_icon, new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // requestEachCombined emits one Permission for both storage permissions together.
                // If either is denied, granted is false and nothing happens.
                new RxPermissions(mContext).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // A sheet that already exists and is hidden is simply shown again, so
                            // its click listeners are not wired twice.
                            if (bottomSheetTDialog != null && !bottomSheetTDialog.isShowing()) {
                                bottomSheetTDialog.show();
                                return;
                            }
                            bottomSheetTDialog = new BottomSheetDialog(mContext);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.model_popup_layout, null);
                            bottomSheetTDialog.setContentView(view);
                            bottomSheetTDialog.setCanceledOnTouchOutside(true);
                            // design_bottom_sheet is the container inside the support library's
                            // BottomSheetDialog. It only exists after setContentView, so this
                            // lookup must come after that call.
                            View parent = bottomSheetTDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            //去除高亮区域
                            parent.setBackgroundResource(android.R.color.transparent);
                            //底部弹出框的完全弹出
                            BottomSheetBehavior.from(parent).setPeekHeight(ScreenUtils.getScreenHeight(mContext));
                            bottomSheetTDialog.show();
                            // The "delete" view starts the share flow through getShareData, not a
                            // deletion.
                            view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetTDialog.dismiss();
                                    getShareData();
                                }
                            });
                            // The "cancel" view opens ReportDynamicActivity with the loaded model
                            // id and the fixed tag "yuepai". modelDetailsBean must already be
                            // loaded.
                            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetTDialog.dismiss();
                                    ReportDynamicActivity.action(mContext, modelDetailsBean.getModelId(), "yuepai");
                                }
                            });
                        }
                    }
                });

            }
        });

        // Booking button. Without a stored user_id it goes to login. Identity "1" with verify
        // other than "2" goes to RealNameGoActivity. Identity "1" with verify "2" is blocked only
        // when vipLevel is not "1" and the category matches the user's own. Any other identity
        // gets a toast.
        tvModelPat.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = (String) SPUtils.get("user_id", "");
                if (empty(user_id)) {
                    startActivity(new Intent(mContext, PreLoginActivity.class));
                } else {
                    if (PaiApplication.identity.equals("1")) {
                        //摄影师需先实名认证
                        if (!PaiApplication.verify.equals("2")) {
                            RealNameGoActivity.action(mContext, modelDetailsBean, category);
                        } else {
                            //技能相同会员可见
                            if ((!PaiApplication.vipLevel.equals("1")) && category.equals(PaiApplication.category)) {
                                toast("请提升会员等级");
                            } else {
                                Select_shot_styleActivity.action(mContext, modelDetailsBean, category);
                            }
                        }
                    } else {
                        toast("只有摄影师可以约拍哦");
                    }
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from payment, chat or real-name screens shows
        // fresh prices, order state and favourite flag.
        getData();
    }

    /**
     * Creates a share record for this model's target id. The result carries the URL, title,
     * description and image list used by every share channel.
     */
    private void getShareData() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "model");
        map.put("targetId", PlayUtil.getNotNull(modelDetailsBean.getTargetId()));
        map.put("shared", "");
        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                // The QR bitmap is built before the popup appears, so it is ready when a
                // long-image channel is picked.
                getQr(shareBean.getShareUrl());
                SharePopWin(shareBean);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            // Cancelling this request's progress closes the whole screen, not just the share.
            @Override
            public void onCancel() {
                finish();
            }
        }, mContext, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng needs the activity result forwarded to finish its share and login round trips
        // through other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    private void getQr(String shareUrl) {
        // Draws a 500-pixel QR code for the share URL with the xiaocx_icon drawable as its logo.
        bitmap = EncodeImgZingLogo.createQRCodeWithLogo(shareUrl, 500, BitmapFactory.decodeResource(getResources(), R.drawable.xiaocx_icon));
    }

    /**
     * 分享
     *
     * @param shareBean
     */
    private void SharePopWin(ShareBean shareBean) {
        // The popup is created once and reused. Its listener is replaced on each call, so it
        // always holds the newest shareBean.
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
        }
        modelSharePopWin.showAtLocation(tvModelPat, Gravity.BOTTOM, 0, 0);
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int shareid) {
                // Id 2 sends a WeChat mini-program card; 3, 4 and 6 send a long image to WeChat
                // Moments, QQ and QZone. Any other id only closes the popup.
                switch (shareid) {
                    case 2:
                        createUMMinBitmap(shareBean);
                        break;
                    case 3:
                        // The progress dialog is closed in createLongBitmap once the capture
                        // finishes or when there is nothing to capture.
                        showDialog("生成图片中");
                        createLongBitmap(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4:
                        showDialog("生成图片中");
                        createLongBitmap(shareBean, SHARE_MEDIA.QQ);
                        break;
                    case 6:
                        showDialog("生成图片中");
                        createLongBitmap(shareBean, SHARE_MEDIA.QZONE);
                        break;

                }
                modelSharePopWin.dismiss();
            }
        });

    }


    /**
     * Listener for long-image shares. Only a successful result reports back to the server through
     * setShareSuccess; start, error and cancel just log.
     */
    UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            log("ero");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            setShareSuccess();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            log("ero");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            log("ero");
        }
    };

    /**
     * Captured card image for the mini-program share, kept so the last capture stays reachable.
     */
    Bitmap shareUMMinBitmap;
    /**
     * Last long screenshot made by createLongBitmap.
     */
    Bitmap shareLongBitmap;
    /**
     * 分享到微信小程序
     * @param shareTitle
     * @param shareImgUrl
     * @param shareDescription
     * @param platform
     * @param userName
     * @param path
     * @param webUrl
     * @param thumbPath 本地缩略图路径，分享结束后删除
     */
    private void shareWech1(String shareTitle,
                            String shareImgUrl, String shareDescription,
                            SHARE_MEDIA platform, String userName, String path, String webUrl, final String thumbPath) {
        // The share URL goes to UMMin's constructor, while path, the openUrl from the share
        // response, is the page opened inside the mini program.
        UMMin umMin = new UMMin(webUrl);
        // An empty URL means the thumbnail is the local file in thumbPath. That file is removed in
        // every callback below, whether the share succeeds, fails or is cancelled, so it does not
        // pile up on storage. onStart deliberately does nothing to it.
        if (android.text.TextUtils.isEmpty(shareImgUrl)) {
            File file = new File(thumbPath);
            umMin.setThumb(new UMImage(mContext, file));
        } else {
            umMin.setThumb(new UMImage(mContext, shareImgUrl));
        }

        // 小程序消息title
        umMin.setTitle(shareTitle);
        // 小程序消息描述
        umMin.setDescription(shareDescription);
        // 小程序页面路径
        umMin.setPath(path);
        // 小程序原始id,在微信平台查询
        umMin.setUserName(userName);

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(umMin).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                setShareSuccess();
                if (!TextUtils.isEmpty(thumbPath)) {
                    FileUtil.deleteFile(thumbPath);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (!TextUtils.isEmpty(thumbPath)) {
                    FileUtil.deleteFile(thumbPath);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (!TextUtils.isEmpty(thumbPath)) {
                    FileUtil.deleteFile(thumbPath);
                }
            }
        }).share();
    }

    /**
     * Draws up to three work images into an off-screen layout, captures it as a bitmap, saves it
     * to a file and shares that file as the mini-program thumbnail. Lists longer than three use
     * only the first three, and missing slots keep the layout's own content.
     */
    private void createUMMinBitmap(ShareBean response) {
        View parentView = LayoutInflater.from(mContext).inflate(R.layout.share_um_min_bitmap, null);
        RelativeLayout umMinBitmapView = (RelativeLayout) parentView.findViewById(R.id.um_min_bitmap_view);
        final ImageView um_min_bitmap1 = (ImageView) parentView.findViewById(R.id.um_min_bitmap1);
        final ImageView um_min_bitmap2 = (ImageView) parentView.findViewById(R.id.um_min_bitmap2);
        final ImageView um_min_bitmap3 = (ImageView) parentView.findViewById(R.id.um_min_bitmap3);
        if (response != null) {
            if (response.getList() != null && response.getList().size() > 0) {
                // Each Glide load starts inside the previous one's callback. That way the view is
                // measured and captured only after every image it uses is in place.
                if (response.getList().size() >= 3) {
                    Glide.with(mContext).load(response.getList().get(0).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            um_min_bitmap1.setImageDrawable(resource);
                            Glide.with(mContext).load(response.getList().get(1).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    um_min_bitmap2.setImageDrawable(resource);
                                    Glide.with(mContext).load(response.getList().get(2).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            um_min_bitmap3.setImageDrawable(resource);
                                            // The inflated view was never attached to a window, so
                                            // it must be laid out by hand before it can be drawn
                                            // into a bitmap.
                                            ShareUtils.layoutView(umMinBitmapView, mContext);
                                            shareUMMinBitmap = ShareUtils.loadBitmapFromView(umMinBitmapView);
                                            if (shareUMMinBitmap != null) {
                                                String smallImg = FileUtil.saveImage(mContext, shareUMMinBitmap);
                                                // The empty image URL makes shareWech1 use the saved
                                                // local file as the thumbnail and delete it once the
                                                // share ends.
                                                shareWech1(response.getTitle(), "", response.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", response.getOpenUrl(), response.getShareUrl(), smallImg);
                                            }
                                        }
                                    });


                                }
                            });

                        }
                    });
                } else if (response.getList().size() == 2) {
                    Glide.with(mContext).load(response.getList().get(0).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            um_min_bitmap1.setImageDrawable(resource);
                            Glide.with(mContext).load(response.getList().get(1).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    um_min_bitmap2.setImageDrawable(resource);

                                    ShareUtils.layoutView(umMinBitmapView, mContext);
                                    shareUMMinBitmap = ShareUtils.loadBitmapFromView(umMinBitmapView);
                                    if (shareUMMinBitmap != null) {
                                        String smallImg = FileUtil.saveImage(mContext, shareUMMinBitmap);
                                        shareWech1(response.getTitle(), "", response.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", response.getOpenUrl(), response.getShareUrl(), smallImg);
                                    }


                                }
                            });

                        }
                    });
                } else if (response.getList().size() == 1) {
                    Glide.with(mContext).load(response.getList().get(0).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            um_min_bitmap1.setImageDrawable(resource);
                            ShareUtils.layoutView(umMinBitmapView, mContext);
                            shareUMMinBitmap = ShareUtils.loadBitmapFromView(umMinBitmapView);
                            if (shareUMMinBitmap != null) {
                                String smallImg = FileUtil.saveImage(mContext, shareUMMinBitmap);
                                shareWech1(response.getTitle(), "", response.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", response.getOpenUrl(), response.getShareUrl(), smallImg);
                            }
                        }
                    });
                }
            } else {
                // An empty list and a null response both end in the same "no works" toast, and
                // nothing is shared.
                toast("无作品图片");
            }
        } else {
            toast("无作品图片");
        }
    }

    /**
     * 生成长图
     *
     * @param response
     * @param shareUrl
     */
    private void createLongBitmap(final ShareBean response, final SHARE_MEDIA shareUrl) {
        // 模拟长图
        final View parentView = LayoutInflater.from(mContext).inflate(R.layout.share_long_bitmap, null);
        final ScrollView longScrollView = (ScrollView) parentView.findViewById(R.id.long_bitmap_sv);
        final LinearLayout longBitmapLl = (LinearLayout) parentView.findViewById(R.id.long_bitmap_ll);
        final ImageView minBitmap = (ImageView) parentView.findViewById(R.id.min_bitmap);
        Glide.with(mContext).load(bitmap).into(minBitmap);

        final List<ImgBean> list = response.getList();
        // The layout is freshly inflated, so this starts from an empty container before adding the
        // rows.
        longBitmapLl.removeAllViews();
        // With an empty or null list nothing is added and no timer is started, so the capture
        // never happens and the "生成图片中" progress dialog shown by the caller is closed at once.
        if (list != null && list.size() > 0) {
            // A one-element array lets the anonymous Glide callbacks increment a shared counter; a
            // plain local int could not be changed from inside them.
            final int[] loadedCount = {0};
            for (int i = 0; i < list.size(); i++) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.item_long_bitmap, longBitmapLl, false);
                final ImageView imageView = (ImageView) item.findViewById(R.id.item_long_iv);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Width and height come as strings from ImgBean and are parsed per item; they set
                // the row's size before its image loads.
                int width = Integer.parseInt(list.get(i).getWidth());
                int height = Integer.parseInt(list.get(i).getHeight());

                // Row width is the display width minus 13 dp on each side. Example: a 1080 px
                // display where 13 dp is 39 px gives 1002.
                int screenW = DensityUtil.getDisplayWidth() - DensityUtil.dip2px(13) * 2;
                int screenH = 0;
                // A zero width or height would break the ratio or divide by zero, so a fixed 386
                // dp height is used instead.
                if (width == 0 || height == 0){
                    screenH = DensityUtil.dip2px(386);
                }else {
                    // Keeps the image's aspect ratio with integer maths. Example: a 1000x1500
                    // image at width 1002 gives 1500*1002/1000 = 1503.
                    screenH = height * screenW / width;
                }

                params.width = screenW;
                params.height = screenH;
                imageView.setLayoutParams(params);
                Glide.with(mContext).load(list.get(i).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // The capture is scheduled once every image has loaded or failed; the
                        // 500 ms delay gives the views time to settle before the ScrollView is
                        // drawn.
                        if (++loadedCount[0] == list.size()) {
                            // The timer is the field created in init and cancelled in onDestroy,
                            // so a pending capture stops when the screen is destroyed.
                            rxTimerUtil.timer(500, new RxTimerUtil.IRxNext() {
                                public void doNext(long number) {
                                    ShareUtils.layoutView(longScrollView, mContext);
                                    // shotScrollView captures the full scroll content, not just
                                    // the visible part, which is why the rows sit inside a
                                    // ScrollView.
                                    shareLongBitmap = ShareUtils.shotScrollView(longScrollView);
                                    dismissDialog();
                                    if (shareLongBitmap != null) {
                                        ShareUtils.umShareWeb(mContext, shareUrl, response.getShareUrl(), response.getTitle(), response.getDescribe(), shareLongBitmap, umShareListener);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load counts as loaded with a transparent drawable, so one
                        // broken image does not stop the counter from reaching list.size().
                        onResourceReady(new ColorDrawable(Color.TRANSPARENT), null);
                    }
                });
                longBitmapLl.addView(item);
            }

        } else {
            dismissDialog();
            toast("无作品图片");
        }
    }

    /**
     * Reports a completed share to the same share endpoint with shared "1", without a target id.
     * Every response is ignored.
     */
    private void setShareSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "model");
        map.put("shared", "1");
        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean bean) {
            }
            @Override
            public void onError(int code, String msg) {
            }
            @Override
            public void onCancel() {
            }
        }, mContext, false));
    }

    /**
     * Image URLs for the strip, rebuilt from the pipe-separated imagePath on each load.
     */
    private List<String> image_list = new ArrayList<>();

    /**
     * Fills all profile views from one response. Called after each successful getData.
     */
    private void viewData(ModelDetailsBean data) {
        image_list.clear();
        // split takes a regex, so the pipe is escaped. Example: "a.jpg|b.jpg" gives two entries; a
        // string with no pipe gives one.
        String[] arr = data.getImagePath().split("\\|");
        image_list.addAll(Arrays.asList(arr));
        //轮播图
        bannerSet(image_list, data);
        //轮播图结束
        String week = PlayUtil.getNotNull(data.getSchedule());
        // Schedule digits become weekday characters with 0 and 7 mapped to Sunday, and commas become
        // spaces. For example "1,3,7" turns into "   一    三    日".
        if (!"".equals(week))
            weekAndEveryDay.setText(week. replace("1", "   一")
                    . replace("2", "   二")
                    . replace("3", "   三")
                    . replace("4", "   四")
                    . replace("5", "   五")
                    . replace("6", "   六")
                    . replace("0", "   日")
                    . replace("7", "   日").replaceAll(",", " "));
        Glide.with(mContext).load(data.getAvatar()).into(ivRoundImage);
        tv_name.setText(data.getNickName());
        // Removes every "省" and "市" from the looked-up city name, so a name such as "广州市" is shown
        // as "广州".
        tv_city.setText(PlayUtil.getCityName(data.getCityId()).replace("省","").replaceAll("市", ""));
        age.setText(data.getAge()+"岁");
        career.setText(data.getCareer());
        String orderNum = PlayUtil.getNotNull(data.getOrderNum());
        // An empty or "0" order count hides the line completely instead of showing zero.
        if ("".equals(orderNum) || "0".equals(orderNum)) {
            order_number.setVisibility(View.GONE);
        } else {
            order_number.setVisibility(View.VISIBLE);
            order_number.setText("成单量： " + data.getOrderNum());
        }

        collected_status = data.getCollected();
        // The heart follows the server flag here. Clicks update it locally only after the server
        // confirms.
        if (collected_status.equals("1")) {
            Glide.with(mContext).load(R.drawable.ic_collection_heart_red).into(ivCollection);
        } else {
            Glide.with(mContext).load(R.drawable.ic_collection_heart).into(ivCollection);
        }
    }


    /**
     * Created once by bannerSet and kept for the life of the screen.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter;

    /**
     * Sets up the horizontal photo list. It runs only on the first load; on later reloads the
     * early return keeps the existing adapter and stops another item decoration from being stacked
     * on the list.
     */
    private void bannerSet(final List<String> subClassBeans, final ModelDetailsBean detailsBean) {
        if (adapter != null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.model_layout_item) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.addOnClickListener(R.id.cardLayout);
                // With BaseQuickAdapter, setGone(id, true) means shown. So the first card shows
                // fontLayout, shape_iv and tv_page, and every later card hides all three.
                if (holder.getLayoutPosition() == 0) {
                    holder.setVisible(R.id.fontLayout, true);
                    holder.setGone(R.id.shape_iv, true);
                    holder.setGone(R.id.tv_page, true);
                } else {
                    holder.setGone(R.id.fontLayout, false);
                    holder.setGone(R.id.shape_iv, false);
                    holder.setGone(R.id.tv_page, false);
                }
                // Every card binds the same height, weight and cup values, taken from the bean
                // passed on the first call.
                holder.setText(R.id.height, PlayUtil.getNotNull(detailsBean.getHeight()));
                holder.setText(R.id.weight, PlayUtil.getNotNull(detailsBean.getWeight()));
                holder.setText(R.id.sing, PlayUtil.getNotNull(detailsBean.getCup()));
                // Page label is one-based over the list size. Example: the second of five photos
                // reads "2/5".
                holder.setText(R.id.tv_page, holder.getLayoutPosition() + 1 + "/" + subClassBeans.size());
                Glide.with(mContext).load(subClassBeans.get(holder.getLayoutPosition())).apply(new RequestOptions().placeholder(R.drawable.loading_background)).into((ImageView) holder.getView(R.id.imageView));
            }
        };
        adapter.setNewData(subClassBeans);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches open BigImgViewerActivity with the tapped position, category, bean
                // and URL list. The cast works because image_list is an ArrayList.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(mContext, BigImgViewerActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("category", category);
                    intent.putExtra("modelDetailsBean", detailsBean);
                    intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) subClassBeans);
                    startActivity(intent);
                } else {
                    BigImgViewerActivity.action(mContext, (ArrayList<String>) subClassBeans, category, position, detailsBean);
                }

            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 15 dp gap to the right of every card.
                outRect.set(0, 0, DensityUtil.dip2px( 15), 0);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Sends only the non-empty identifiers. A screen opened by targetId therefore asks by targetId
     * alone, and one opened by id and category sends those two.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        if (!"".equals(targetId)) {
            map.put("targetId", targetId);
        }
        if (!"".equals(modelId)) {
            map.put("modelId", modelId);
        }
        if (!"".equals(category)) {
            map.put("category", category);
        }
        requestFactory.modelDetails(map, new ProgressSubscriber<>(new OnResponseListener<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean bean) {
                // The bean and both ids are replaced before the views are filled, so later
                // requests use the server's ids.
                modelDetailsBean = bean;
                modelId = bean.getModelId();
                targetId = bean.getTargetId();
                viewData(bean);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load closes the screen, because no handler can work without the bean.
                toast(msg);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        }, mContext, true));
    }

    @OnClick({cn.evnomex.madou.R.id.ib_left, R.id.shareLinke, R.id.tv_model_advice, R.id.iv_collection, R.id.iv_round_image, R.id.ll_collection})
    public void onViewClicked(View view) {
        // Read once per click; an empty user_id counts as not logged in.
        String user_id = (String) SPUtils.get("user_id", "");

        switch (view.getId()) {
            case cn.evnomex.madou.R.id.ib_left:
                finish();
                break;
            case R.id.iv_round_image:
                // Opens TestActivity for the model's target id with the flag false.
                TestActivity.action(mContext,modelDetailsBean.getTargetId(),false);
                break;
            case R.id.iv_collection:
                // Identity is checked before login here, so a logged-out user without identity "1"
                // gets the toast, not the login screen.
                if (PaiApplication.identity.equals("1")) {
                    if (empty(user_id)) {
                        startActivity(new Intent(mContext, PreLoginActivity.class));
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("modelId", modelId);
                        // The request sends only modelId. The same call is made for both adding
                        // and removing, and the local flag decides which heart to show next.
                        requestFactory.collectDo(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
                            @Override
                            public void onSuccess(NoDataResponseBean bean) {
                                if (collected_status.equals("1")) {
                                    Glide.with(mContext).load(R.drawable.ic_collection_heart).into(ivCollection);
                                    collected_status = "0";
                                } else {
                                    Glide.with(mContext).load(R.drawable.ic_collection_heart_red).into(ivCollection);
                                    collected_status = "1";

                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, mContext, false));
                    }
                } else {
                    toast("只有摄影师可以收藏哦");
                }


                break;
            case R.id.tv_model_advice:
                if (PaiApplication.identity.equals("1")) {
                    if (empty(user_id)) {
                        startActivity(new Intent(mContext, PreLoginActivity.class));
                    } else {
                        // An imPrice of "0" opens the chat right away with no order. Any other
                        // price goes through the coin dialog with order type "62".
                        if ("0".equals(modelDetailsBean.getImPrice())){
                            TokenBean tokenBean = (TokenBean) aCache.getAsObject("rong_token");
                            // Caches the current user's name and avatar from the stored Rong token
                            // under "user_info_key" plus the user id, before the chat opens.
                            PlayUtil.getMessageCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()), new RongUserInfo(RongIM.getInstance().getCurrentUserId(), tokenBean.getNickName(), tokenBean.getAvatar()));
                            RongIM.getInstance().startPrivateChat(mContext, modelDetailsBean.getTargetId(), modelDetailsBean.getNickName());
                        }else {
                            // vipLevel "" or "0" pays imPrice, and any other level pays imVip.
                            // Example: level "2" with imVip "5" asks for 5.
                            String price = PaiApplication.vipLevel.equals("") ||PaiApplication.vipLevel.equals("0") ? modelDetailsBean.getImPrice() : modelDetailsBean.getImVip();
                            showCoinDialog(price, "62");
                        }
                    }
                } else {
                    toast("只有摄影师可以聊天哦");
                }
                break;
            case R.id.shareLinke:
                // Here login is checked before identity, the reverse of the favourite and chat
                // buttons.
                if (empty(user_id)) {
                    startActivity(new Intent(mContext, PreLoginActivity.class));
                } else if (PaiApplication.identity.equals("1")) {
                    // An mpPrice of "0" sends the order type "63" request at once with no dialog.
                    if (modelDetailsBean.getMpPrice().equals("0")){
                        getIm("63");
                    }else {
                        //不能公开
                        if (PlayUtil.getNotNull(modelDetailsBean.getPublics()).equals("0")) {
                            // When publics is "0" and orderStatus is "1", DialogUtils.showMpDialog
                            // is shown instead of a price. In every other case the VIP price rule
                            // picks the amount for the coin dialog.
                            if (modelDetailsBean.getOrderStatus().equals("1")){
                                DialogUtils.showMpDialog(mContext);
                            }else {
                                String price = PaiApplication.vipLevel.equals("") ||PaiApplication.vipLevel.equals("0") ? modelDetailsBean.getMpPrice() : modelDetailsBean.getMpVip();
                                showCoinDialog(price, "63");
                            }
                        } else {
                            String price = PaiApplication.vipLevel.equals("") ||PaiApplication.vipLevel.equals("0") ? modelDetailsBean.getMpPrice() :  modelDetailsBean.getMpVip();
                            showCoinDialog(price, "63");
                        }
                    }


                } else {
                    toast("只有摄影师可以获取联系方式哦");
                }
                break;

        }

    }

    /**
     * Compares the model response's amount with the required coins. An empty amount or price
     * returns without any dialog, and a non-numeric value makes parseDouble throw.
     */
    private void showCoinDialog(String coin, final String orderType) {
        String amount = modelDetailsBean.getAmount();
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(coin)) {
            return;
        }
        // Equal balance is enough. Example: amount "10" and coin "10" gives the confirm dialog;
        // amount "3" and coin "5" gives the shortfall dialog.
        if (Double.parseDouble(amount) >= Double.parseDouble(coin)) {
            // Order type "62" gets the private-chat wording; any other type gets the contact-price
            // dialog. Both confirm into getIm with the same type.
            if (orderType.equals("62")){
                DialogUtils.showConsumptionCoinDialog(mContext, "消耗" + coin + "萌币即可开启私聊", "我再想想", "确认消耗", new DialogUtils.ActionSureClickListener() {
                    @Override
                    public void ensureClick() {
                        getIm(orderType);
                    }
                });
            }else {
                DialogUtils.showMpCoinDialog(mContext, "需消耗" + coin + "萌币", new DialogUtils.ActionSureClickListener() {
                    @Override
                    public void ensureClick() {
                        getIm(orderType);
                    }
                });
            }
        } else {
            // In the shortfall dialog, ensureClick opens coin recharge and cancelClick opens
            // SignActivity.
            DialogUtils.showInsufficientCoinDialog(mContext, "您的萌币不足 (需" + coin + "), 请前往", "免费获取", "充值萌币", new DialogUtils.ActionClickListener() {
                @Override
                public void ensureClick() {
                    MyCoinRechargeActivity.action(mContext);
                }

                @Override
                public void cancelClick() {
                    SignActivity.action(mContext);
                }
            });
        }


    }

    /**
     * 获取IM接口
     *
     * @param orderType
     */
    private void getIm(String orderType) {
        // Places an order of the given type for the loaded target. On success it opens a private
        // chat with the returned imId; note that this is the imId, not targetId.
        Map<String, String> map = new HashMap<>();
        if ("".equals(targetId)) {
            toast("数据出错，请重试");
            return;
        }
        map.put("targetId", targetId);
        map.put("orderType", orderType);
        requestFactory.orderContact(map, new ProgressSubscriber<>(new OnResponseListener<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean bean) {
                // A null or empty imId means the order went through without a chat to open, so
                // nothing more happens.
                if (bean.getImId() != null && !bean.getImId().equals("")) {
                    TokenBean tokenBean = (TokenBean) aCache.getAsObject("rong_token");
                    PlayUtil.getMessageCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()), new RongUserInfo(RongIM.getInstance().getCurrentUserId(), tokenBean.getNickName(), tokenBean.getAvatar()));
                    RongIM.getInstance().startPrivateChat(mContext, bean.getImId(), modelDetailsBean.getNickName());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Error code 4001 opens a three-button dialog: confirm opens a web page, cancel
                // opens recharge, and the third button just closes it. Other errors show the
                // message.
                if (code == 4001){
                    ConfirmThreeBtnDialog confirmDialogPhone = new ConfirmThreeBtnDialog(mContext,
                            "系统提示\n"+msg, "免费获取萌币",
                            "充值萌币");
                    confirmDialogPhone.setClicklistener(new ConfirmThreeBtnDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            WebClickActivity.action(mContext, "https://promo.example/shareworks", "免费获取");
                            confirmDialogPhone.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            MyCoinRechargeActivity.action(mContext);
                            confirmDialogPhone.dismiss();

                        }

                        @Override
                        public void doAnyway() {
                            confirmDialogPhone.dismiss();
                        }
                    });
                    confirmDialogPhone.show();
                }else {
                    toast(msg);
                }
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    /**
     * Same order request as getIm. On success it shows a notice dialog, and every way of closing
     * that dialog triggers getData, so the screen reloads with the new order state.
     */
    private void getImOther(String orderType) {
        Map<String, String> map = new HashMap<>();
        if ("".equals(targetId)) {
            toast("数据出错，请重试");
            return;
        }
        map.put("targetId", targetId);
        map.put("orderType", orderType);
        requestFactory.orderContact(map, new ProgressSubscriber<>(new OnResponseListener<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean bean) {
                final ConfirmDialog confirmDialogPhone = new ConfirmDialog(mContext, "系统提示\n你已经购买了此模特闪联服务，模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户", "我知道了", "关闭弹窗");
                confirmDialogPhone.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialogPhone.dismiss();
                        getData();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialogPhone.dismiss();
                        getData();

                    }
                });
                confirmDialogPhone.show();
                // The dismiss listener is added after show. It still fires for the button paths,
                // which call dismiss themselves.
                confirmDialogPhone.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getData();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (code == 4001){
                    ConfirmThreeBtnDialog confirmDialogPhone = new ConfirmThreeBtnDialog(mContext,
                            "系统提示\n"+msg, "免费获取萌币",
                            "充值萌币");
                    confirmDialogPhone.setClicklistener(new ConfirmThreeBtnDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            WebClickActivity.action(mContext, "https://promo.example/shareworks", "免费获取");
                            confirmDialogPhone.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            MyCoinRechargeActivity.action(mContext);
                            confirmDialogPhone.dismiss();

                        }

                        @Override
                        public void doAnyway() {
                            confirmDialogPhone.dismiss();
                        }
                    });
                    confirmDialogPhone.show();
                }else {
                    toast(msg);
                }
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }


    //申请获取联系方式，直接申请
    private void showNotApplyDia() {
        //会员等级
        String money = PaiApplication.vipLevel.equals("") ||PaiApplication.vipLevel.equals("0") ? modelDetailsBean.getMpPrice()+"(会员价" + modelDetailsBean.getMpVip() + " )" :  modelDetailsBean.getMpVip();
        final ConfirmDialog confirmDialogPhone = new ConfirmDialog(mContext, "系统提示\n消耗" + money + "萌币可申请获取她的联系方式，模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户。", "确认", "再想想");
        confirmDialogPhone.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialogPhone.dismiss();
                // Confirming places the contact order directly, with no balance check first.
                getIm("63");
            }

            @Override
            public void doCancel() {
                confirmDialogPhone.dismiss();
            }
        });
        confirmDialogPhone.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending 500 ms capture from touching views or sharing after
        // the screen is gone.
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
            rxTimerUtil = null;
        }
    }
}
