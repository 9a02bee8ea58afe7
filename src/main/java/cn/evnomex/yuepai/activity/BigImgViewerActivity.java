/*
 * Shows a set of image URLs as a swipeable full-screen pager and, when opened from a model's
 * detail page, adds actions for that model: toggling a collection star, requesting paid contact,
 * booking a shoot, opening a paid private chat, and a share panel. The static action overloads
 * pack URLs, a start index and optionally a ModelDetailsBean into the Intent, and init reads them
 * back to build one BigImgViewFragment per URL. Click handling gates each action on a stored user
 * id, the global identity, verification and VIP fields, and the model's prices. Paid actions
 * confirm in a dialog and then post an order through requestFactory. On its share path,
 * setShareImage picks between a web page, a server-configured share and a locally rendered bitmap
 * before initMasterSharePopWin hands the chosen platform to ShareUtils.
 */
package cn.evnomex.yuepai.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.activity.ui.RealNameGoActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.fragment.BigImgViewFragment;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.ConfirmThreeBtnDialog;
import cn.evnomex.yuepai.widget.ModelSharePopWin;
import cn.evnomex.yuepai.widget.NoExceptionViewPager;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 查看大图
 * </pre>
 */
public class BigImgViewerActivity extends BaseToolbarActivity {

    /**
     * Left half of the page indicator, holding the current page number followed by a slash.
     * refreshIndicator writes the total count into tv_indicator1.
     */
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.viewPager)
    NoExceptionViewPager viewPager;
    @BindView(R.id.tv_indicator1)
    TextView tv_indicator1;
    /**
     * Fragments built once in init and handed out by index by the pager adapter. The login branch
     * of onViewClicked clears this list before finishing.
     */
    List<Fragment> fragments;
    @BindView(cn.evnomex.madou.R.id.ib_left)
    ImageButton ib_left;
    /**
     * Start page read from the Intent. It stays -1 when the caller gives no position, as the
     * single-URL action overload does.
     */
    private int position = -1;
    private List<String> imgUrls;
    /**
     * Optional thumbnail URLs. init reads them by the same index as imgUrls, so they are expected
     * to line up one-to-one with those URLs.
     */
    private List<String> thumbImgUrls;
    /**
     * Only set by the category overload of action. Every model action in onViewClicked and the
     * share helpers read it.
     */
    private ModelDetailsBean modelDetailsBean;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    /**
     * Local copy of the collected flag, starting from modelDetailsBean.getCollected(). The collect
     * success callback flips it between "1" and "0" and picks the star icon from it.
     */
    private String collected_status;
    /**
     * Defaults to an empty string so the category.equals checks in onViewClicked work when no
     * category extra was passed.
     */
    private String category = "";
    private ModelSharePopWin modelSharePopWin;
    Bitmap shareBit;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_big_img_viewer);
        // Applies dark mode to the status bar right after the content view is set.
        StatusBarUtil.darkMode(mContext);
    }

    /**
     * @param position     当前点击图片
     * @param thumbImgUrls 缩略图的url集合
     * @param imgUrls      原图的url集合
     */

    public static void action(Context context, ArrayList<String> imgUrls, ArrayList<String>
            thumbImgUrls, int position) {
        // Thumbnail variant: passes original and thumbnail URL lists so each page can carry both
        // URLs.
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        intent.putStringArrayListExtra("thumbImgUrls", thumbImgUrls);
        context.startActivity(intent);
    }

    public static void action(Context context, ArrayList<String> imgUrls, String category, int
            position, ModelDetailsBean modelDetailsBean) {
        // Model-detail variant. Passing a non-null ModelDetailsBean makes every page get flag=true
        // and enables the collect, contact, booking and chat actions.
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        intent.putExtra("modelDetailsBean", modelDetailsBean);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    /**
     * Plain variant with a start index and no thumbnails or model data.
     */
    public static void action(Context context, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    public static void action(Context context, String imgUrl) {
        // Single-image variant that wraps one URL in a list. It sets no position, so init falls
        // back to -1.
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(imgUrl);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        imgUrls = intent.getStringArrayListExtra("imgUrls");
        thumbImgUrls = intent.getStringArrayListExtra("thumbImgUrls");
        modelDetailsBean = (ModelDetailsBean) intent.getSerializableExtra("modelDetailsBean");
        // Reads the category extra and falls back to "" when it is absent, so later string
        // comparisons never see null.
        category = intent.getStringExtra("category") == null ? "" : intent.getStringExtra
                ("category");
        // collected_status is only initialised when model data was passed. The collect handler
        // reads it without a null check.
        if (modelDetailsBean != null)
            collected_status = modelDetailsBean.getCollected();
        // Defaults to -1 when no position extra exists. refreshIndicator has a dedicated branch
        // for that value.
        position = intent.getIntExtra("position", -1);


        fragments = new ArrayList<>();
        // Builds one fragment per original URL in list order, so pager index i always shows
        // imgUrls.get(i).
        for (int i = 0; i < imgUrls.size(); i++) {
            BigImgViewFragment imgViewFragment = new BigImgViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", imgUrls.get(i));
            // A thumbnail URL is attached only when a thumbnail list exists and its entry at i is
            // non-null.
            if (thumbImgUrls != null && thumbImgUrls.get(i) != null)
                bundle.putString("thumbImgUrl", thumbImgUrls.get(i));
            if (modelDetailsBean != null) {//为哪个页面提供服务
                // flag tells the fragment whether it is serving the model-detail screen, which is
                // true exactly when modelDetailsBean was passed.
                bundle.putBoolean("flag", true);
            } else {
                bundle.putBoolean("flag", false);
            }
            imgViewFragment.setArguments(bundle);
            fragments.add(imgViewFragment);
        }

        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter returns the prebuilt fragments instead of creating them lazily. The fragment
        // list must therefore be fully populated before the adapter is set.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the split indicator in sync on every page change.
                refreshIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to three pages on each side of the current one alive, so swiping back to nearby
        // images does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(position);
        // Called directly because no page-selected callback fires when the requested item is
        // already current, for example position 0 on a fresh pager.
        refreshIndicator(position);
    }

    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        // Returning false selects light status bar text, matching the dark background set up in
        // bindLayout.
        return false;
    }


    @OnClick({R.id.tv_model_pat, R.id.iv_collection, R.id.tv_model_advice, R.id.share})
    public void onViewClicked(View view) {
        // The stored user id doubles as the login marker. An empty value sends each action below
        // to the login screen instead.
        String token = (String) SPUtils.get("user_id", "");
        switch (view.getId()) {
            // Collect toggle. The request carries only modelId, and the same collectDo call is
            // used in both directions, so the icon and flag flip purely from the local
            // collected_status.
            case R.id.iv_collection:
                if (empty(token)) {
                    startActivity(new Intent(mContext, PreLoginActivity.class));
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("modelId", modelDetailsBean.getModelId());
                    requestFactory.collectDo(params, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
                        @Override
                        public void onSuccess(NoDataResponseBean responseBean) {
                            // Flips the local state. With "1" the white star is shown and the flag
                            // becomes "0"; otherwise the red heart is shown and the flag becomes
                            // "1".
                            if (collected_status.equals("1")) {
                                Glide.with(mContext)
                                        .load(R.drawable.icon_white_star)
                                        .into(iv_collection);
                                collected_status = "0";
                            } else {
                                Glide.with(mContext)
                                        .load(R.drawable.ic_collection_heart_red)
                                        .into(iv_collection);
                                collected_status = "1";
                            }
                        }

                        @Override
                        public void onError(int type, String error) {
                            toast(error);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, mContext, false));
                }
                break;
            // The button with id share runs the paid-contact request flow, which ends in getIm or
            // getImOther with order type "63".
            case R.id.share:
                if (empty(token)) {
                    startActivity(new Intent(mContext, PreLoginActivity.class));
                } else {
                    // When the contact price is "0", getIm is called at once without a
                    // confirmation dialog.
                    if (modelDetailsBean.getMpPrice().equals("0")) {//免费
                        getIm("63");
                    } else {
                        // A publics value of "0" combined with orderStatus "1" only shows an
                        // informational dialog. Both of its buttons just dismiss it, and no new
                        // order is placed.
                        if (PlayUtil.getNotNull(modelDetailsBean.getPublics()).equals("0")) {
                            //非公开
                            if (modelDetailsBean.getOrderStatus().equals("1")) {
                                ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "" +
                                        "" + "" + "系统提示\n你已经购买了此模特闪联服务，" +
                                        "模特同意后系统将把对方电话发送给您，48小时模特未同意，系统将退还萌币到您的账户", "我知道了",
                                        "关闭弹窗");
                                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void doCancel() {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                            } else {
                                // Price text shown to the user. When vipLevel is "" or "0" it
                                // shows the normal price followed by the member price, e.g.
                                // MpPrice "50" and MpVip "40" give "50(会员价40 )". Any other level
                                // shows only "40".
                                String valueShow = (PaiApplication.vipLevel.equals("") || PaiApplication.vipLevel.equals("0")) ?
                                        (modelDetailsBean.getMpPrice() + "(会员价" + modelDetailsBean.getMpVip() + " )") :
                                        modelDetailsBean.getMpVip();
                                ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "系统提示\n消耗" + valueShow + "萌币可申请获取她的联系方式，模特同意后系统将把对方电话发送给您，48小时模特未同意，系统将退还萌币到您的账户。", "确认", "再想想");
                                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        confirmDialog.dismiss();
                                        // The order is only posted after the user confirms. Cancel
                                        // dismisses without a request.
                                        getImOther("63");
                                    }

                                    @Override
                                    public void doCancel() {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                            }
                        } else {
                            //公开
                            String valueShow = (PaiApplication.vipLevel.equals("") || PaiApplication.vipLevel.equals("0")) ?
                                    (modelDetailsBean.getMpPrice() + "(会员价" + modelDetailsBean.getMpVip() + " )") :
                                    modelDetailsBean.getMpVip();
                            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "系统提示\n消耗" + valueShow + "萌币可申请获取她的联系方式，模特同意后系统将把对方电话发送给您，48小时模特未同意，系统将退还萌币到您的账户。", "确认", "再想想");
                            confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    confirmDialog.dismiss();
                                    getImOther("63");
                                }

                                @Override
                                public void doCancel() {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                    }
                }
                break;
            // Booking. Unlike the other actions, a logged-out tap also clears the fragment list
            // and finishes this screen after starting login.
            case R.id.tv_model_pat:
                if (empty(token)) {
                    Intent intent = new Intent(mContext, PreLoginActivity.class);
                    startActivity(intent);
                    fragments.clear();
                    finish();
                } else {
                    // Gates in order: identity must be "1", or a toast says only photographers can
                    // book. Then verify must be "2", or the user is routed to RealNameGoActivity.
                    // Finally, category "30" additionally requires vipLevel "1".
                    if (!PaiApplication.identity.equals("1")) {
                        toast("只有摄影师可以约拍哦");
                    } else {
                        if (!PaiApplication.verify.equals("2")) {
                            RealNameGoActivity.action(mContext, modelDetailsBean, category);
                        } else {
                            if (!PaiApplication.vipLevel.equals("1") && category.equals("30")) {
                                toast("请提升会员等级");
                            } else {
                                Select_shot_styleActivity.action(mContext, modelDetailsBean, category);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_model_advice:
                // Chat checks identity before login, the reverse of the booking order, so a
                // logged-out user without identity "1" only sees the toast.
                if (!PaiApplication.identity.equals("1")) {
                    toast("只有摄影师才可以聊天哦");
                } else {
                    if (empty(token)) {
                        startActivity(new Intent(mContext, PreLoginActivity.class));
                    } else {
                        // Free chat ("0" price) opens the conversation directly. Otherwise a
                        // priced confirmation leads to getIm("62").
                        if ("0".equals(modelDetailsBean.getImPrice())) {
                            // Before opening the chat, the current user's nickname and avatar from
                            // the cached "rong_token" TokenBean are stored in the message cache
                            // under "user_info_key" plus the current RongIM user id. The chat can
                            // then resolve the local user's profile.
                            TokenBean rongToken = (TokenBean) aCache.getAsObject("rong_token");
                            PlayUtil.getMessageCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()),
                                    new RongUserInfo(RongIM.getInstance().getCurrentUserId(), rongToken.getNickName(), rongToken.getAvatar()));
                            RongIM.getInstance().startPrivateChat(mContext, modelDetailsBean.getTargetId(), modelDetailsBean.getNickName());

                        } else {
                            // Same price text rule as the contact dialogs, using the chat prices
                            // ImPrice and ImVip.
                            String valueShow = (PaiApplication.vipLevel.equals("") || PaiApplication.vipLevel.equals("0")) ?
                                    (modelDetailsBean.getImPrice() + "(会员价" + modelDetailsBean.getImVip() + " )") :
                                    modelDetailsBean.getImVip();
                            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "系统提示\n消耗" + valueShow + "萌币可开通私聊", "确认", "再想想");
                            confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    confirmDialog.dismiss();
                                    getIm("62");
                                }

                                @Override
                                public void doCancel() {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Places a contact order for the model's targetId with the given order type. On success it
     * shows a purchased notice whose buttons both close this screen. An empty targetId aborts with
     * a toast before any request is sent.
     */
    private void getImOther(final String orderType) {
        Map<String, String> params = new HashMap<>();
        if ("".equals(modelDetailsBean.getTargetId())) {
            toast("数据出错，请重试");
            return;
        }
        params.put("targetId", modelDetailsBean.getTargetId());
        params.put("orderType", orderType);
        requestFactory.orderContact(params, new ProgressSubscriber<>(new OnResponseListener<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean responseBean) {

                final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "系统提示\n你已经购买了此模特闪联服务，模特同意后系统将把对方电话发送给您，48小时模特未同意，系统将退还萌币到您的账户", "我知道了", "关闭弹窗");
                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                        finish();
                    }
                });
                confirmDialog.show();
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }

            @Override
            public void onError(int type, String error) {
                // Error type 4001 opens a three-button dialog with a web page for free coins, coin
                // recharge, or plain dismissal. Other error types just toast the message.
                if (type == 4001) {
                    final ConfirmThreeBtnDialog confirmDialog = new ConfirmThreeBtnDialog(mContext, "系统提示\n" + error, "免费获取萌币", "充值萌币");
                    confirmDialog.setClicklistener(new ConfirmThreeBtnDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            WebClickActivity.action(mContext, "https://t.app.example/shareworks", "免费获取");
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            MyCoinRechargeActivity.action(mContext);
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doAnyway() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else {
                    toast(error);
                }
            }


            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    /**
     * Places an order like getImOther but reacts to the response by opening a chat. The chat opens
     * only when the response carries a non-empty imId, which is then used as the conversation
     * target instead of the model's targetId.
     */
    private void getIm(final String orderType) {
        Map<String, String> params = new HashMap<>();
        if ("".equals(modelDetailsBean.getTargetId())) {
            toast("数据出错，请重试");
            return;
        }
        params.put("targetId", modelDetailsBean.getTargetId());
        params.put("orderType", orderType);
        requestFactory.orderContact(params, new ProgressSubscriber<>(new OnResponseListener<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean responseBean) {
                if (responseBean.getImId() != null && !responseBean.getImId().equals("")) {
                    //聊天
                    TokenBean rongToken = (TokenBean) aCache.getAsObject("rong_token");
                    // Same local profile caching as the free-chat path, done before
                    // startPrivateChat.
                    PlayUtil.getMessageCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()),
                            new RongUserInfo(RongIM.getInstance().getCurrentUserId(), rongToken.getNickName(), rongToken.getAvatar()));
                    RongIM.getInstance().startPrivateChat(mContext, responseBean.getImId(), modelDetailsBean.getNickName());
                }
            }

            @Override
            public void onError(int type, String error) {
                // For error type 4001, confirming starts the recharge screen and finishes this
                // one, while cancel only dismisses.
                if (type == 4001) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "系统提示\n" + error, "去充值", "再想想");
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            MyCoinRechargeActivity.action(mContext);
                            finish();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else {
                    toast(error);
                }
            }


            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }


    private void showNotApplyDia() {
        ConfirmDialog confirmDialogs = new ConfirmDialog(mContext, "" + "" + "系统提示\n此模特关闭了直通车业务，您可以直接下单约拍，客服会帮您联系", "取消", "再想想");
        confirmDialogs.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialogs.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialogs.dismiss();
            }
        });
        confirmDialogs.show();
    }

    public static final String MODEL = "model";

    private void getShareData() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "model");
        if (modelDetailsBean != null)
            params.put("targetId", modelDetailsBean.getModelId());
        params.put("shared", "");
        requestFactory.share(params, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean responseBean) {
                setShareImage(responseBean, MODEL);
            }

            @Override
            public void onError(int type, String error) {
                toast(error);
            }

            @Override
            public void onCancel() {
                finish();
            }
        }, mContext, true));
    }

    /**
     * Chooses how to share, in priority order. A non-empty openUrl opens WebActivity with the
     * bean. Otherwise a non-empty shareUrl opens the share panel with the server image URL.
     * Otherwise a non-empty watermark triggers a locally rendered bitmap, and failing that a
     * non-empty shareImg opens the panel with its URL. If all are empty, nothing happens.
     */
    private void setShareImage(final ShareBean shareBean, String from) {
        if (!"".equals(shareBean.getOpenUrl())) {
            WebActivity.action(mContext, shareBean, from);
        } else if (!"".equals(shareBean.getShareUrl())) {
            //从后台获取配置，进行分享
            initMasterSharePopWin(shareBean, false);
        } else {
            //自己造
            if (!shareBean.getWatermark().equals("")) {
                createBitmap(shareBean);
            } else if (!"".equals(shareBean.getShareImg())) {
                initMasterSharePopWin(shareBean, false);
            }
        }
    }


    /**
     * Renders a share card off-screen. It inflates share_image without a parent, fills in the
     * model's name, age and career, loads the watermark image, then the share image, and captures
     * the laid-out view into shareBit.
     */
    private void createBitmap(final ShareBean shareBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_image, null);
        final RelativeLayout linearLayouts = (RelativeLayout) view.findViewById(R.id.share_View);
        LinearLayout llinearLayouts = (LinearLayout) view.findViewById(R.id.textLayout);
        final ImageView imageViews = (ImageView) view.findViewById(R.id.image);
        final ImageView imageViewBottoms = (ImageView) view.findViewById(R.id.bottomView);
        ImageView gantsLayout = (ImageView) view.findViewById(R.id.gaient);
        TextView tv_name = (TextView) view.findViewById(R.id.name);
        TextView tv_age = (TextView) view.findViewById(R.id.age);
        TextView tv_career = (TextView) view.findViewById(R.id.career);

        tv_name.setText(modelDetailsBean.getNickName());
        // Strips any existing "岁" before appending one, so both "22" and "22岁" display as "22岁".
        tv_age.setText(modelDetailsBean.getAge().replace("岁", "") + "岁");
        tv_career.setText(modelDetailsBean.getCareer());
        imageViewBottoms.setVisibility(View.VISIBLE);
        gantsLayout.setVisibility(View.VISIBLE);
        llinearLayouts.setVisibility(View.VISIBLE);

        // The loads are nested so the share image is requested only after the watermark is in
        // place. Both drawables are therefore set before the view is measured and captured.
        Glide.with(mContext)
                .load(shareBean.getWatermark())
                .apply(new RequestOptions())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull final Drawable bottomDrawable, @Nullable Transition<? super Drawable> transition) {
                        imageViewBottoms.setImageDrawable(bottomDrawable);

                        Glide.with(mContext)
                                .load(shareBean.getShareImg())
                                .apply(new RequestOptions())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull final Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                        imageViews.setImageDrawable(drawable);
                                        // The inflated view has no parent and was never laid out,
                                        // so it is measured and laid out here before
                                        // loadBitmapFromView draws it. The panel opens with
                                        // showBitmap true so the platforms receive shareBit.
                                        ShareUtils.layoutView(linearLayouts, BigImgViewerActivity.this);
                                        shareBit = ShareUtils.loadBitmapFromView(linearLayouts);
                                        initMasterSharePopWin(shareBean, true);
                                    }
                                });

                    }
                });
    }

    /**
     * Only a completed share reports back, through setShareSuccess. Start, error and cancel are
     * ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            setShareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Opens a single reused share panel anchored at the bottom of the window and installs a fresh
     * click listener on each call. showBitmap selects between the rendered shareBit and the server
     * image URL as the thumbnail. Title, description and link always come from the bean.
     */
    private void initMasterSharePopWin(final ShareBean shareBean, final boolean showBitmap) {
        final String shareTitle = shareBean.getTitle();
        final String content = shareBean.getDescribe();
        final String url = shareBean.getShareUrl();
        final String imgUrl = shareBean.getShareImg();
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
        }
        modelSharePopWin.showAtLocation(iv_collection, Gravity.BOTTOM, 0, 0);
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int type) {
                // Panel types 2, 3, 4 and 6 map to the WEIXIN, WEIXIN_CIRCLE, QQ and QZONE share
                // targets. Any other type shares nothing, but the panel is still dismissed below.
                switch (type) {
                    case 2://微信
                        if (showBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, url, shareTitle, content, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, url, shareTitle, content, imgUrl, umShareListener);
                        }
                        break;
                    case 3://朋友圈
                        if (showBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, url, shareTitle, content, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, url, shareTitle, content, imgUrl, umShareListener);
                        }
                        break;
                    case 4://QQ朋友
                        if (showBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, url, shareTitle, content, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, url, shareTitle, content, imgUrl, umShareListener);
                        }
                        break;
                    case 6://QQ空间
                        if (showBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, url, shareTitle, content, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, url, shareTitle, content, imgUrl, umShareListener);
                        }
                        break;
                }
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * Reports a completed share with shared "1" and from "model". It sends no targetId, and it
     * ignores success, error and cancel outcomes.
     */
    private void setShareSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "model");
        params.put("shared", "1");
        requestFactory.share(params, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean responseBean) {
            }

            @Override
            public void onError(int type, String error) {
            }

            @Override
            public void onCancel() {

            }
        }, mContext, false));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.crop_fade_out);
    }

    /**
     * Writes the indicator as two parts: the 1-based page number with a slash, and the total
     * count. Index 2 of 5 images shows "3/" and "5". The -1 case displays as the first page, "1/".
     */
    public void refreshIndicator(int position) {
        String pageIndicatorText = (position + 1) + "/";
        if (position == -1) {
            tvIndicator.setText(position + 2 + "/");
            tv_indicator1.setText(Integer.toString(imgUrls.size()));

        } else {
            tvIndicator.setText(pageIndicatorText);
            tv_indicator1.setText(Integer.toString(imgUrls.size()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can deliver share outcomes, including onResult,
        // to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
