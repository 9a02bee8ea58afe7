/*
 * Builds the user's "mine" page and refreshes it each time the fragment becomes visible, by
 * requesting account info and rebuilding the screen from the response. onSuccess stores the bean,
 * then getInit shows or hides rows by a cached identity and PaiApplication.verify, and builds the
 * server-driven menu. Menu clicks, the share flow (a request, then an optional two-image
 * composite, then a share popup) and the fixed row clicks all read the stored userInformationBean.
 * A broadcast receiver, registered when the view is created and unregistered in onDestroy, shows a
 * badge on the customer-service menu row when unread chat messages arrive.
 */
package cn.evnomex.yuepai.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModeServiceSettingListActivity;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarFragment;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;
import cn.evnomex.yuepai.activity.mine.CameraManMyCollectionActivity;
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinActivity;
import cn.evnomex.yuepai.activity.mine.MyOrderActivity;
import cn.evnomex.yuepai.activity.mine.SettingActivity;
import cn.evnomex.yuepai.activity.mine.SignActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromMineActivity;
import cn.evnomex.yuepai.activity.ui.AdminModelActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.activity.ui.MyWalletActivity;
import cn.evnomex.yuepai.bean.MenuBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.MenuRelativeLayout;
import cn.evnomex.yuepai.widget.ModelSharePopWin;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields below are ButterKnife bindings, filled by ButterKnife.bind in onCreateView and
 * released by unbinder in onDestroy; they are null before onCreateView runs.
 */
public class MainFragment extends BaseToolbarFragment {
    @BindView(R.id.ll_model_list_2)
    LinearLayout ll_model_list_2;
    @BindView(R.id.ll_agent_list_2)
    LinearLayout ll_agent_list_2;
    @BindView(R.id.ll_cameraman_list_2)
    LinearLayout ll_cameraman_list_2;
    @BindView(R.id.rl_list_3_3)
    RelativeLayout discount;
    @BindView(R.id.iv_mine_head)
    RoundAngleImageView iv_mine_head;
    @BindView(R.id.iv_mine_head_right)
    ImageView iv_mine_head_right;
    @BindView(R.id.iv_sign_enter)
    TextView iv_sign_enter;
    @BindView(R.id.rl_list_coin)
    RelativeLayout rl_list_coin;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.copyShow)
    TextView copyShow;
    @BindView(R.id.iv_cameraman_next_list_2_3)
    ImageView iv_cameraman_next_list_2_3;
    @BindView(R.id.tv_cameraman_list_2_3)
    TextView tv_cameraman_list_2_3;
    @BindView(R.id.bindMangerTitle)
    TextView bindMangerTitle;
    @BindView(R.id.bindMangerLayout)
    RelativeLayout bindMangerLayout;
    @BindView(R.id.rl_cameraman_list_2_collect)
    RelativeLayout my_fav;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.authentication)
    ImageView authentication;
    @BindView(R.id.ll_list_4)
    LinearLayout dnMenu;
    @BindView(R.id.kefu)
    ImageView kefu;
    @BindView(R.id.rl_setting_list_5)
    ImageView setting;

    @BindView(R.id.rl_agent_list_2_1)
    RelativeLayout rl_agent_list_2_1;
    @BindView(R.id.rl_agent_list_2_2)
    RelativeLayout rl_agent_list_2_2;
    @BindView(R.id.rl_model_list_2_3)
    RelativeLayout rl_model_list_2_3;

    @BindView(R.id.rl_model_list_2_1)
    RelativeLayout rl_model_list_2_1;
    @BindView(R.id.rl_model_list_2_2)
    RelativeLayout rl_model_list_2_2;


    /**
     * Returned by ButterKnife.bind and held so onDestroy can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Refilled from each successful account response; getInit and menuClick read the bean's own
     * menu list rather than this copy.
     */
    List<MenuBean> menu = new ArrayList<>();

    //消息提示
    QMUIRoundLinearLayout hotRed;
    /**
     * Created and registered in onCreateView; onDestroy unregisters it only when both it and
     * mContext are non-null.
     */
    MyReceiver broadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_na_mine_fragment1, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The receiver listens only for the unread-count action that the chat SDK broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        broadcastReceiver = new MyReceiver();
        // It is registered on mContext, not on the view, so onDestroy must unregister it from the
        // same context.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        return v;
    }

    /**
     * Only ever makes the badge visible. A count of 0 leaves it as it was, so nothing here hides
     * it again.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and is treated like "no unread messages".
            int info = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            if (info != 0) {
                // hotRed stays null until getInit has built a menu item named for online customer
                // service. Broadcasts that arrive before that are ignored.
                if (hotRed != null) {
                    hotRed.setVisibility(View.VISIBLE);
                }
            }
            Log.i("新消息内容:" + content, "");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContext != null && broadcastReceiver != null)
            mContext.unregisterReceiver(broadcastReceiver);
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 用户信息
     */
    UserInformationBean userInformationBean;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the root view so content is not drawn under the status bar.
        StatusBarUtil.setPadding(mContext, view);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Runs on every show, not just the first, so the profile, identity rows and menu reload
        // each time the tab is shown.
        if (visible) {
            getData();
            QMUIStatusBarHelper.setStatusBarLightMode(mContext);
            StatusBarUtil.immersive(mContext, Color.WHITE, 0.4f);

        }
    }

    /**
     * Fetches the account info and, on success, hands it to getInit. Errors only show a toast, and
     * the screen keeps whatever it showed before.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "home");
        requestFactory.accountInfo(map, new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean bean) {
                userInformationBean = bean;
                // The uid is saved to shared preferences and the whole bean is passed to PlayUtil,
                // so other screens can read the user without a new request.
                SPUtils.put("uid_id", bean.getUid());
                PlayUtil.setUser(bean);
                // Clearing before addAll keeps menu from piling up duplicates across repeated
                // visibility refreshes.
                menu.clear();
                menu.addAll(bean.getMenu());
                // getInit must run after userInformationBean is assigned, because it reads that
                // field rather than taking the bean as an argument.
                getInit();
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

    private void getInit() {
        // getInit needs userInformationBean, so it runs only from onSuccess; click handlers that
        // read the bean before the first response can hit null. Only the avatar and settings
        // clicks check for that.
        Glide.with(mContext).load(userInformationBean.getAvatar()).into(iv_mine_head);
        tv_mine_name.setText(userInformationBean.getNickName());
        tv_code.setText("邀请码: " + userInformationBean.getCode());
        // The listener is set again on every refresh, and it reads the field when clicked, so the
        // code copied is always the newest one.
        copyShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                String invCode = userInformationBean.getCode();
                // An empty code gets an error toast and nothing is copied. A null code fails this
                // check and would be copied as it is.
                if ("".equals(invCode)) {
                    toast("邀请码错误");
                    return;
                }
                ClipData clipData = ClipData.newPlainText("Label", userInformationBean.getCode());
                cm.setPrimaryClip(clipData);
                toast("复制成功");
            }
        });
        // The cached identity starts as "" when nothing is stored, so the equals calls below
        // cannot throw.
        String identity = aCache.getAsString("identity") == null ? "" : aCache.getAsString("identity");
        // A non-empty PaiApplication.identity that differs from the cache replaces it, both in the
        // cache and locally. For example, cache "1" and app "3" gives "3"; cache "1" and app ""
        // keeps "1".
        if (!"".equals(PaiApplication.identity) && !identity.equals(PaiApplication.identity)) {
            aCache.put("identity", PaiApplication.identity);
            identity = PaiApplication.identity;
        }
        // Identity "2" shows ll_model_list_2. Within it, verify "2" shows the service-setting and
        // certification rows and hides the apply row; any other verify does the reverse.
        ll_model_list_2.setVisibility("2".equals(identity) ? View.VISIBLE : View.GONE);
        rl_model_list_2_2.setVisibility(PaiApplication.verify.equals("2") ? View.VISIBLE : View.GONE);
        rl_model_list_2_3.setVisibility(PaiApplication.verify.equals("2") ? View.VISIBLE : View.GONE);
        rl_model_list_2_1.setVisibility(PaiApplication.verify.equals("2") ? View.GONE : View.VISIBLE);

        // Identity "3" shows the agent list and hides the collection row; every other identity
        // shows the collection row.
        ll_agent_list_2.setVisibility("3".equals(identity) ? View.VISIBLE : View.GONE);
        my_fav.setVisibility("3".equals(identity) ? View.GONE : View.VISIBLE);
        // Only identity "3" with verify "2" swaps to rl_agent_list_2_2. For example, identity "3"
        // with verify "1" keeps rl_agent_list_2_1, which its click case answers with a toast.
        if (PaiApplication.verify.equals("2") && "3".equals(identity)) {
            rl_agent_list_2_1.setVisibility(View.GONE);
            rl_agent_list_2_2.setVisibility(View.VISIBLE);
        } else {
            rl_agent_list_2_1.setVisibility(View.VISIBLE);
            rl_agent_list_2_2.setVisibility(View.GONE);
        }

        // Identity "1" shows the cameraman list, coins, coupons, VIP icon and sign-in entry
        // together. Any other identity hides all five.
        ll_cameraman_list_2.setVisibility("1".equals(identity) ? View.VISIBLE : View.GONE);
        rl_list_coin.setVisibility("1".equals(identity) ? View.VISIBLE : View.GONE);
        discount.setVisibility("1".equals(identity) ? View.VISIBLE : View.GONE);
        iv_vip.setVisibility("1".equals(identity) ? View.VISIBLE : View.GONE);
        iv_sign_enter.setVisibility("1".equals(identity) ? View.VISIBLE : View.GONE);
        // Tests the visibility set just above, which is the same as testing identity "1".
        if (iv_vip.getVisibility() == View.VISIBLE) {
            if ("1".equals(PaiApplication.vipLevel))
                iv_vip.setImageDrawable(getResources().getDrawable(R.drawable.mine_iv_vip_icon));
            else
                iv_vip.setImageDrawable(getResources().getDrawable(R.drawable.mine_iv_vip_normal));
            // The authentication badge is only ever made visible here, under identity "1" and
            // verify "2"; nothing in this class hides it.
            if ("2".equals(PaiApplication.verify))
                authentication.setVisibility(View.VISIBLE);
        }
        //BindMangerTitle
        if (userInformationBean.getBroker() != null && !"".equals(userInformationBean.getBroker())) {
            // With a broker set, the row is disabled, so tapping it does not fire the
            // bindMangerLayout click case. Its arrow goes INVISIBLE, which keeps its space in the
            // layout.
            bindMangerLayout.setEnabled(false);
            tv_cameraman_list_2_3.setText(userInformationBean.getBroker());
            iv_cameraman_next_list_2_3.setVisibility(View.INVISIBLE);
            bindMangerTitle.setText("我的经纪人");
        } else {
            bindMangerLayout.setEnabled(true);
            bindMangerTitle.setText("绑定经纪人");
        }

        // The arrow beside the avatar needs both identity "1" and verify "2".
        iv_mine_head_right.setVisibility("1".equals(identity) && PaiApplication.verify.equals("2") ? View.VISIBLE : View.GONE);
        // Old rows are removed only when the new menu is non-empty. An empty menu from the server
        // leaves the rows from the last refresh in place.
        if (userInformationBean.getMenu().size() != 0) {
            if (dnMenu.getChildCount() != 0) {
                dnMenu.removeAllViews();
            }
        }
        // One MenuRelativeLayout per menu entry, added in server order. Its click is routed
        // through menuClick by the type stored as its tag.
        for (MenuBean bean : userInformationBean.getMenu()) {
            MenuRelativeLayout menuRelativeLayout = new MenuRelativeLayout(mContext);
            menuRelativeLayout.setTvTitle(bean.getName());
            // The customer-service entry is matched by its display name. Its row is hidden, and
            // the separate kefu icon is shown instead. Its badge view becomes hotRed so the unread
            // receiver can light it.
            if (bean.getName().equals("在线客服")) {
                hotRed = menuRelativeLayout.getHotRed();
                menuRelativeLayout.setVisibility(View.GONE);
                kefu.setVisibility(View.VISIBLE);
            }
            // The type string is the only link between a row and its MenuBean; menuClick searches
            // the current bean's menu for it.
            menuRelativeLayout.setTag(bean.getType());
            menuRelativeLayout.setOnClickListener(menuClick);
            dnMenu.addView(menuRelativeLayout);
        }
    }

    /**
     * Looks up the tapped row's type in the current bean's menu and acts on every match, so
     * duplicate types would run their action more than once.
     */
    View.OnClickListener menuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            for (MenuBean bean : userInformationBean.getMenu()) {
                String type = bean.getType();
                // Only the tag is trimmed, so a type with surrounding spaces in the bean would
                // never match.
                if (type.equals(tag.trim())) {
                    if (type.equals("share")) {
                        getShareData();
                    } else if (type.equals("service")) {
                        // A serviceId of "0" or "" opens a Sobot chat with the user's nickname and
                        // avatar. Any other value opens a RongIM customer-service chat.
                        if (PaiApplication.serviceId.equals("0") || PaiApplication.serviceId.equals("")) {
                            Information information = new Information();
                            information.setAppkey("YOUR_SOBOT_APPKEY");
                            information.setUname(userInformationBean.getNickName());
                            information.setFace(userInformationBean.getAvatar());
                            SobotApi.startSobotChat(mContext, information);
                        } else {
                            RongIM.getInstance().startCustomerServiceChat(mContext, "YOUR_RONG_KEFU_ID", "麻豆客服", new CSCustomServiceInfo.Builder().build());
                        }
                    } else {
                        // Any type other than share or service opens the entry's link in
                        // WebActivity.
                        WebActivity.action(mContext, bean.getLink());
                    }
                }
            }

        }
    };

    /**
     * Asks the server for share content. The response decides, in setShareImage, which share path
     * runs.
     */
    private void getShareData() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "share");
        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                setShareImage(shareBean, "share");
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
     * Checks the fields in a fixed order and takes the first match: openUrl opens a web page;
     * shareUrl opens the popup with the image URL; a watermark builds a composite bitmap first;
     * shareImg alone opens the popup. If all are empty, nothing happens.
     */
    private void setShareImage(ShareBean shareBean, String from) {
        // Because "".equals(null) is false, a null openUrl, shareUrl or shareImg counts as
        // non-empty and takes that branch.
        if (!"".equals(shareBean.getOpenUrl())) {
            WebActivity.action(mContext, shareBean, from);
            return;
        }
        if (!"".equals(shareBean.getShareUrl())) {
            initMasterSharePopWin(shareBean, false);
            return;
        }
        // Unlike its neighbours, this check calls equals on the value itself, so a null watermark
        // throws instead of falling through.
        if (!shareBean.getWatermark().equals("")) {
            createBitmap(shareBean);
            return;
        }
        if (!"".equals(shareBean.getShareImg())) {
            initMasterSharePopWin(shareBean, false);
            return;
        }
    }

    /**
     * 分享弹窗
     */
    private ModelSharePopWin modelSharePopWin;

    /**
     * Shares the link as a web card, with either the composite bitmap (isCreateBitmap true) or the
     * server's image URL as the thumbnail. Title, description and link are read once when the
     * popup opens.
     */
    private void initMasterSharePopWin(final ShareBean shareBean, boolean isCreateBitmap) {
        final String shareTitle = shareBean.getTitle();
        final String shareDescription = shareBean.getDescribe();
        final String shareLink = shareBean.getShareUrl();
        final String shareImage = shareBean.getShareImg();
        // The popup is created once and reused for the life of the fragment.
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
        }
        modelSharePopWin.showAtLocation(tv_code, Gravity.BOTTOM, 0, 0);
        // The listener is replaced on each call, so a tap always uses the shareBean from the
        // newest call.
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int share_media) {
                // Codes 2, 3, 4 and 6 map to WeChat, WeChat Moments, QQ and QZone. Any other code
                // shares nothing but still closes the popup.
                switch (share_media) {
                    case 2:
                        if (isCreateBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, shareLink, shareTitle, shareDescription, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                    case 3:
                        if (isCreateBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, shareLink, shareTitle, shareDescription, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                    case 4:
                        if (isCreateBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, shareLink, shareTitle, shareDescription, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                    case 6:
                        if (isCreateBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, shareLink, shareTitle, shareDescription, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                }
                // Runs after every tap, whatever the code, so the popup never stays open after a
                // choice.
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * Filled only by createBitmap, and read only when initMasterSharePopWin is called with
     * isCreateBitmap true.
     */
    Bitmap shareBit;

    /**
     * Inflates the share layout without a parent and loads the two images one after the other:
     * first the watermark into bottomView, then the share image into imageView. Only then are the
     * layout and capture done.
     */
    private void createBitmap(ShareBean shareBean) {
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.share_image, null);
        RelativeLayout share_View = shareView.findViewById(R.id.share_View);
        LinearLayout textLayout = shareView.findViewById(R.id.textLayout);
        ImageView imageView = shareView.findViewById(R.id.image);
        ImageView bottomView = shareView.findViewById(R.id.bottomView);
        ImageView gaientView = shareView.findViewById(R.id.gaient);
        // Nesting the second load inside the first callback means the capture never runs before
        // both images are set. If either load never completes, no popup appears.
        Glide.with(mContext).load(shareBean.getWatermark())
                .apply(new RequestOptions())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        bottomView.setImageDrawable(resource);
                        Glide.with(mContext).load(shareBean.getShareImg()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                                // Layout and capture happen only after both drawables are in
                                // place, so shareBit holds the finished composite when the popup
                                // needs it.
                                ShareUtils.layoutView(share_View, getActivity());
                                shareBit = ShareUtils.loadBitmapFromView(share_View);
                                initMasterSharePopWin(shareBean, true);
                            }
                        });
                    }
                });

    }

    /**
     * Only a successful result does anything: a toast, then reporting the share to the server.
     * Start, error and cancel are ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast("分享成功");
            setShareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Clicks for the fixed rows. Only the avatar and settings cases check whether the account info
     * has arrived; the kefu case reads the nickname and avatar without that check.
     */
    @OnClick({R.id.iv_mine_head, R.id.iv_sign_enter, R.id.rl_list_coin, R.id.rl_cameraman_list_2_collect, R.id.rl_list_3_1,
            R.id.rl_list_3_3, R.id.rl_model_list_2_1, R.id.rl_model_list_2_2, R.id.rl_model_list_2_3, R.id.rl_list_personal_data, R.id.kefu,
            R.id.rl_setting_list_5, R.id.rl_agent_list_2_2, R.id.rl_list_3_2, R.id.bindMangerLayout, R.id.rl_agent_list_2_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_head:
                if (userInformationBean == null) return;
                TestActivity.action(mContext, userInformationBean.getUid(), true);
                break;
            case R.id.rl_cameraman_list_2_collect:
                CameraManMyCollectionActivity.action(mContext);
                break;
            case R.id.rl_setting_list_5:
                // Like the avatar case, this waits until userInformationBean has loaded.
                if (userInformationBean == null) return;
                SettingActivity.action(mContext, userInformationBean.getPublics());
                break;
            case R.id.iv_sign_enter:
                SignActivity.action(mContext);
                break;
            case R.id.kefu:
                //在线客服
                if (PaiApplication.serviceId.equals("0") || PaiApplication.serviceId.equals("")) {
                    Information information = new Information();
                    information.setAppkey("YOUR_SOBOT_APPKEY");
                    information.setUname(userInformationBean.getNickName());
                    information.setFace(userInformationBean.getAvatar());
                    SobotApi.startSobotChat(mContext, information);
                } else {
                    // Same serviceId rule as the service menu entry, but the RongIM chat is opened
                    // with a different display name.
                    RongIM.getInstance().startCustomerServiceChat(mContext, "YOUR_RONG_KEFU_ID", "买萌客服", new CSCustomServiceInfo.Builder().build());
                }
                break;
            case R.id.rl_list_coin:
                MyCoinActivity.action(mContext);
                break;
            case R.id.rl_list_3_2:
                //我的钱包
                MyWalletActivity.action(mContext);
                break;
            case R.id.rl_list_3_1:
                //我的订单
                MyOrderActivity.action(mContext);
                break;
            case R.id.rl_agent_list_2_2:
                //经纪人
                startActivity(new Intent(mContext, AdminModelActivity.class));
                break;
            case R.id.rl_model_list_2_1:
                // Verify "1" only shows a toast; every other value, including "", opens the
                // admission form with false.
                if (PaiApplication.verify.equals("1")) {
                    toast("审核中，请耐心等待哦~");
                } else {
                    ModelApplyAdmissionActivity.action(mContext, false);
                }
                break;
            case R.id.rl_model_list_2_2:
                //服务设置
                Intent intent2 = new Intent(mContext, ModeServiceSettingListActivity.class);
                // The flag extra is false, and the settings screen reads it.
                intent2.putExtra("flag", false);
                startActivity(intent2);
                break;
            case R.id.rl_model_list_2_3:
                //认证信息
                Intent intent = new Intent(mContext, ModelApplyAdmissionActivity.class);
                // Opens the same admission screen as the apply row, but through an "entrance"
                // extra set to false instead of its action helper.
                intent.putExtra("entrance", false);
                startActivity(intent);
                break;
            case R.id.rl_list_personal_data:
                CompleteFromMineActivity.action(mContext);
                break;
            case R.id.bindMangerLayout:
                startActivity(new Intent(mContext, InvitationActivity.class).putExtra("flag", true));
                break;
            case R.id.rl_list_3_3:
                CouponActivity.action(mContext);
                break;
            case R.id.rl_agent_list_2_1:
                // PlayUtil.getNotNull handles verify before the switch. "1" and "" show a toast;
                // "2" does nothing; "0" and "-1" open the manager application; any other value
                // falls through silently.
                switch (PlayUtil.getNotNull(PaiApplication.verify)) {
                    case "1":
                    case "":
                        toast("审核中");
                        break;
                    case "2":
                        break;
                    case "0":
                    case "-1":
                        ApplyMangerActivity.action(mContext);
                        break;
                }
                break;
        }
    }

    /**
     * Sends a second share request with shared=1 to record the share. On success it stores a
     * preference flag; errors and cancels are ignored, so a failed report is not retried.
     */
    private void setShareSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "share");
        map.put("shared", "1");
        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean bean) {
                // Only this success writes the share_access preference, so it is set only when the
                // server has accepted a finished share.
                SPUtils.put("share_access", "share");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        }, mContext, false));
    }
}
