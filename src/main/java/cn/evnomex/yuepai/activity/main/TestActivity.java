/*
 * Shows a user's profile page. It loads the profile for the target id passed in the intent, fills
 * the collapsing header (background, avatar, name, badges, counts, collect button), and builds a
 * tab pager of work lists. The boolean `flag` extra decides three things: whether onResume reloads
 * the header, whether the header background can be replaced, and which tabs are built. Before a
 * replacement background is uploaded to OSS and saved on the account, it is checked for QR codes
 * and compressed. Sharing first fetches share data and draws a QR bitmap, then lets the user pick
 * a target in a pop-up; the chosen path renders either a mini-program card or a long image of all
 * works, hands it to the Umeng share SDK, and reports a successful share back to the server. The
 * collect button toggles a follow state held as a string, and an EventBus message tagged "ivShare"
 * reveals the share icon.
 */
package cn.evnomex.yuepai.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromMineActivity;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NormalHomeBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.fragment.CollectListFragment;
import cn.evnomex.yuepai.fragment.Pic_ListFragment;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.oss.OSSUpload;
import cn.evnomex.yuepai.playenum.PictureType;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.EncodeImgZingLogo;
import cn.evnomex.yuepai.util.FileUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.QRHelper;
import cn.evnomex.yuepai.util.RxTimerUtil;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.AppBarStateChangeListener;
import cn.evnomex.yuepai.widget.ModelSharePopWin;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  个人详情
 */
public class TestActivity extends BaseActivity {
    public List<String> tabList = new ArrayList<>();
    /**
     * Pages for FragmentAdapter, rebuilt together with titleList in refreshTabItems; the adapter
     * takes its page count from this list, so titleList must hold at least as many entries.
     */
    public ArrayList<Fragment> fragmentList= new ArrayList<>();

    /**
     * Read from the "flag" extra in init, defaulting to false. When true, onResume reloads the
     * header, tapping the background opens the picker and the collect tab is added; when false,
     * the change-background button is hidden and an extra list page is added.
     */
    private boolean flag;
    /**
     * Schedules the delayed capture of the long share image; onDestroy cancels it and sets it to
     * null.
     */
    private RxTimerUtil rxTimerUtil;
    /**
     * Target user id from the intent, sent with every profile and share request; every request
     * path calls equals on it, so it must be non-null before getData runs.
     */
    private String targetId;
    /**
     * Last profile returned by the server. It stays null until the first successful load, and the
     * header refresh and the collect click both read it directly.
     */
    private NormalHomeBean normalHomeBean;
    private List<String> titleList = new ArrayList<>();
    /**
     * Collect state for the header button, first copied from the profile and then flipped locally
     * after each successful collect request; chanageState understands "0", "1" and "-1".
     */
    private String collected="";

    /**
     * QR code with logo built by getQr for the current share URL; createLongBitmap draws it into
     * the long image, so getQr has to run before that.
     */
    Bitmap bitmap;
    Bitmap shareBit;
    /**
     * Last long share image, captured from the scroll view in createLongBitmap.
     */
    Bitmap shareLongBitmap;
    /**
     * Last mini-program card image captured in createLongBitmap's sibling createUMMinBitmap; it is
     * saved to a file that is used as the share thumbnail.
     */
    Bitmap shareUMMinBitmap;
    /**
     * Replaced with a new adapter each time refreshTabItems rebuilds the pages.
     */
    FragmentAdapter pagerAdapter;

    /**
     * Share pop-up, created on the first share and reused afterwards.
     */
    private ModelSharePopWin modelSharePopWin;

    @BindView(R.id.tabLayout)
    SlidingTabLayout sliding_tab;
    @BindView(R.id.vipImage)
    ImageView vipImage;
    @BindView(R.id.authenImage)
    ImageView authenImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.collectImg)
    ImageView collectImg;
    @BindView(R.id.fav_btn)
    TextView fav_btn;
    @BindView(R.id.iv_head)
    RoundAngleImageView iv_head;
    @BindView(R.id.tv_side)
    TextView tv_side;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collLayout)
    FrameLayout collLayout;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    @BindView(R.id.head_iv_layout)
    QMUILinearLayout head_iv_layout;
    @BindView(R.id.image_bg)
    ImageView image_bg;
    /**
     * Shown only when the profile's yuepai field is "1"; tapping it opens ModelDetailsActivity for
     * the same target.
     */
    @BindView(R.id.yue_pai_iv)
    TextView yue_pai_iv;
    /**
     * Hidden when flag is false; tapping it opens CompleteFromMineActivity.
     */
    @BindView(R.id.changeBgLayout)
    QMUIRoundLinearLayout changeBgLayout;
    @BindView(R.id.collectLayout)
    LinearLayout collectLayout;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_test_user);
    }

    /**
     * Starts this screen; init reads back the "targetId" and "flag" extras, so both keys must
     * match exactly.
     */
    public static void action(Context context, String targetId, boolean flag) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when flag is true: re-fetches the profile and refreshes just the header, leaving
        // the pager that getData built untouched.
        if (!flag) return;
        getResSetData();
    }

    /**
     * Sends the same profile request as getData, but a successful result only redraws the header
     * through refreshTabItemsTitle. An empty targetId shows an error toast and finishes the
     * activity.
     */
    private void getResSetData() {
        Map<String, String> parameters = new HashMap<>();
        if (!targetId.equals(""))
            parameters.put("targetId", targetId);
        else {
            toast("身份信息错误");
            finish();
        }
        ProgressSubscriber<NormalHomeBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<NormalHomeBean>() {
            @Override
            public void onSuccess(NormalHomeBean normalHomeBean) {
                // A null body is ignored, so the previously loaded profile and header stay as they
                // are.
                if (normalHomeBean != null) {
                    TestActivity.this.normalHomeBean = normalHomeBean;
                    refreshTabItemsTitle();
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {}
        }, mContext, true);
        requestFactory.normalHome(parameters, subscriber);
    }

    /**
     * Fills the header from normalHomeBean. It calls equals on homeImg, sex, identity, verify and
     * age, so the profile and all of these fields must be non-null.
     */
    private void refreshTabItemsTitle() {
        // An empty homeImg keeps whatever background the image view already shows.
        if (!normalHomeBean.getHomeImg().equals("")) {
            Glide.with(this).load(normalHomeBean.getHomeImg()).into(image_bg);
        }
        // Sex "1" picks the man icon; every other value, including an empty one, picks the girl
        // icon.
        if (normalHomeBean.getSex().equals("1")) {
            Drawable nav_up = getResources().getDrawable(R.drawable.man);
            // setCompoundDrawables draws a drawable using its own bounds, so they are set to the
            // intrinsic size here; without this the icon would have zero size and not show.
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            // The sex icon is placed in the right-hand slot, which is the third argument.
            tvName.setCompoundDrawables(tvName.getCompoundDrawables()[0], tvName.getCompoundDrawables()[0],
                    nav_up, tvName.getCompoundDrawables()[0]);
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.girl);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            tvName.setCompoundDrawables(tvName.getCompoundDrawables()[0], tvName.getCompoundDrawables()[0],
                    nav_up, tvName.getCompoundDrawables()[0]);
        }
        tvName.setText(normalHomeBean.getNickName());
        // Badges apply only when the profile identity is "1". Integer.decode also accepts hex
        // ("0x10") and leading-zero octal, and throws NumberFormatException on text that is not a
        // number. Both badges are only ever made visible here, never hidden again.
        if (normalHomeBean.getIdentity().equals("1")) {
            if (Integer.decode(normalHomeBean.getVipLevel()) >= 1)
                vipImage.setVisibility(View.VISIBLE);
            if (normalHomeBean.getVerify().equals("2"))
                authenImage.setVisibility(View.VISIBLE);
        } else if (normalHomeBean.getIdentity().equals("2")) {}
        String string = "";
        // The career is appended only when the viewer's global identity is "2".
        if (PaiApplication.identity.equals("2")) {
            string = " · " + normalHomeBean.getCareer();
        }
        // The age has "岁" removed before it is appended again, so neither "25" nor "25岁" ends up
        // doubled. Example: age "25岁" with viewer identity "2" and career "X" gives "25岁 · <city>
        // · X"; with any other viewer identity it gives "25岁 · <city>".
        tv_side.setText(normalHomeBean.getAge().replace("岁", "") + "岁 · " + PlayUtil.getCityName(normalHomeBean.getCityId()) + string);
        tv_other.setText("想约  " + normalHomeBean.getFollow() + "  |  粉丝  " + normalHomeBean.getCollect());
        tvName.setText(normalHomeBean.getNickName());
        // Hides the button for non-flag views; nothing in this class makes it visible again.
        if (!flag) changeBgLayout.setVisibility(View.GONE);
        // 加载圆角图片
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(180)))
                .placeholder(R.drawable.image_loading);
        // The loaded drawable is set on iv_head by hand in the target callback, not through
        // into(iv_head).
        Glide.with(mContext).load(normalHomeBean.getAvatar())
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_head.setImageDrawable(resource);
                    }
                });
        // QMUI arguments are the corner radius, the shadow elevation and the shadow alpha (0.4),
        // giving the avatar frame a rounded, shadowed outline.
        head_iv_layout.setRadiusAndShadow(180, 18, (float) 0.4);
        // The field is set before the UI is updated, because the collect click toggles from the
        // field and not from the profile.
        collected = normalHomeBean.getCollected();
        chanageState(normalHomeBean.getCollected());
    }

    @Override
    protected void init() {
        // Created before any share can start, because createLongBitmap schedules on it.
        rxTimerUtil = new RxTimerUtil();
        // Registration is paired with the unregister in onDestroy; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.immersive(this, Color.BLACK, 0.2f);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        // Must be read before getData below, which sends targetId and calls equals on it.
        targetId = PlayUtil.getNotNull(getIntent().getStringExtra("targetId"));
        flag = getIntent().getBooleanExtra("flag", false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getData();
        // Switches status bar modes as the app bar expands, collapses or sits between the two.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    QMUIStatusBarHelper.setStatusBarLightMode(mContext);
                    StatusBarUtil.immersive(mContext, Color.WHITE);
                } else {
                    //中间状态
                    QMUIStatusBarHelper.setStatusBarLightMode(mContext);
                    StatusBarUtil.immersive(mContext, Color.BLACK,
                            0.2f);
                }
            }
        });
    }

    /**
     * Initial load. A successful result goes to refreshTabItems, which draws the header and also
     * builds the tabs and pages; an empty targetId shows a toast and finishes.
     */
    private void getData() {
        Map<String, String> parameters = new HashMap<>();
        if (!targetId.equals(""))
            parameters.put("targetId", targetId);
        else {
            toast("身份信息错误");
            finish();
        }
        ProgressSubscriber<NormalHomeBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<NormalHomeBean>() {
            @Override
            public void onSuccess(NormalHomeBean normalHomeBean) {
                if (normalHomeBean != null) {
                    TestActivity.this.normalHomeBean = normalHomeBean;
                    refreshTabItems();
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {}
        }, mContext, true);
        requestFactory.normalHome(parameters, subscriber);
    }

    /**
     * Rebuilds titles and pages from the viewer identity, the profile identity and flag. Example:
     * viewer "1", profile "2", flag false gives pages [Pic_ListFragment("2"),
     * Pic_ListFragment("5")] and three titles; the adapter count is 2, so only the first two
     * titles appear as tabs.
     */
    @SuppressLint("SetTextI18n")
    private void refreshTabItems() {
        refreshTabItemsTitle();
        titleList.clear();
        tabList.clear();
        fragmentList.clear();
        // For viewer identity "3", flag true gives only the works page, and flag false adds a
        // second Pic_ListFragment of type "5".
        if (PaiApplication.identity.equals("3")) {
            String[] titles = {"作品", "收藏"};
            String[] temp;
            if (flag)
                temp = new String[]{"作品"};
            else
                temp = new String[]{"作品", "邀约"};
            Collections.addAll(titleList, temp);
            fragmentList.add(Pic_ListFragment.newIntent(normalHomeBean.getIdentity(), targetId));
            if (!flag)
                fragmentList.add(Pic_ListFragment.newIntent("5", targetId));
        } else {
            String[] titles = {"作品", "邀约", "收藏"};
            Collections.addAll(titleList, titles);
            fragmentList.add(Pic_ListFragment.newIntent(normalHomeBean.getIdentity(), targetId));
            // Profile identity "2" adds list type "5", identity "1" adds type "4", and any other
            // identity adds nothing here.
            if (normalHomeBean.getIdentity().equals("2"))
                fragmentList.add(Pic_ListFragment.newIntent("5", targetId));
            else if (normalHomeBean.getIdentity().equals("1"))
                fragmentList.add(Pic_ListFragment.newIntent("4", targetId));
            if (flag)
                fragmentList.add(CollectListFragment.newIntent(flag, targetId));
        }
        // The empty() check runs before equals, so a null or empty yuepai hides the button instead
        // of failing.
        if (!empty(normalHomeBean.getYuepai()) && normalHomeBean.getYuepai().equals("1")) {
            yue_pai_iv.setVisibility(View.VISIBLE);
        } else {
            yue_pai_iv.setVisibility(View.GONE);
        }
        // The new adapter is built over the activity's fragment manager and shares the current
        // fragmentList and titleList.
        pagerAdapter = new FragmentAdapter(mContext.getSupportFragmentManager());
        // With at most three pages, a limit of two keeps every page alive while swiping.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(pagerAdapter);
        sliding_tab.setIndicatorWidthEqualTitle(true);
        // Flyco's SlidingTabLayout reads the pager's adapter when it is bound, so this call must
        // come after setAdapter.
        sliding_tab.setViewPager(vpView);
    }

    /**
     * Serves fragments and titles by position from the outer lists, which it reads live;
     * refreshTabItems replaces the adapter after changing them.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * Tells the server a profile share completed (from=home, shared=1). Both the success and error
     * results are ignored; it is called from the success callbacks of both share paths.
     */
    private void setShareSuccess() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("from", "home");
        // 1: 已分享
        parameters.put("shared", "1");
        ProgressSubscriber<ShareBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onCancel() {}
        }, mContext, false);
        requestFactory.share(parameters, subscriber);
    }

    /**
     * Fetches share data for targetId. On success the QR bitmap is built before the pop-up opens,
     * because the long-image path draws that bitmap.
     */
    private void getShareData() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("from", "home");
        parameters.put("targetId", targetId);
        ProgressSubscriber<ShareBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                getQr(shareBean.getShareUrl());
                SharePopWin(shareBean);
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {}
        }, mContext, true);
        requestFactory.share(parameters, subscriber);
    }

    /**
     * Builds a 500-pixel QR code of the share URL with the app icon as its logo, replacing the
     * bitmap from any earlier share.
     */
    private void getQr(String shareUrl) {
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.xiaocx_icon);
        bitmap = EncodeImgZingLogo.createQRCodeWithLogo(shareUrl, 500, logo);
    }

    /**
     * The click listener is set again on each call, so it always uses the ShareBean from the
     * latest request.
     */
    private void SharePopWin(ShareBean shareBean) {
        if (modelSharePopWin == null)
            modelSharePopWin = new ModelSharePopWin(mContext);
        modelSharePopWin.showAtLocation(sliding_tab, Gravity.BOTTOM, 0, 0);
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int id) {
                // Id 2 shares a mini-program card to WEIXIN. Ids 3, 4 and 6 share a long image to
                // WEIXIN_CIRCLE, QQ and QZONE, and show a progress dialog first because
                // createLongBitmap dismisses it. Any other id only closes the pop-up.
                switch (id) {
                    case 2:
                        createUMMinBitmap(shareBean);
                        break;
                    case 3:
                        showDialog("生成图片中");
                        // 分享到朋友圈
                        createLongBitmap(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4:
                        // 分享到QQ
                        showDialog("生成图片中");
                        createLongBitmap(shareBean, SHARE_MEDIA.QQ);
                        break;
                    case 6:
                        showDialog("生成图片中");
                        // 分享到QQ空间
                        createLongBitmap(shareBean, SHARE_MEDIA.QZONE);
                        break;
                }
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * Callback for long-image shares; only a successful result does anything, reporting the share
     * through setShareSuccess.
     */
    UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {}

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
        public void onError(SHARE_MEDIA platform, Throwable t) {}

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {}
    };

    /**
     * OSS object name of the last uploaded background, set by saveImage and sent by loadImage.
     */
    String coverImage = "";

    /**
     * Each message, whatever its content, runs loadImage on the thread that created the handler;
     * the handler is built with the activity, so that is the main thread. saveImage posts to it
     * from the OSS upload callback.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadImage();
        }
    };

    /**
     * Shares a mini-program card. The id is used as the mini-program user name, name as its page
     * path, and webUrl as the fallback link. When image is empty, the thumbnail comes from the
     * local file at imgPath.
     */
    private void shareWech1(String title, String image, String desc, SHARE_MEDIA platform, String id, String name, String webUrl, String imgPath) {
        UMMin umMin = new UMMin(webUrl);
        if (TextUtils.isEmpty(image)) {
            File file = new File(imgPath);
            UMImage imageImg = new UMImage(mContext, file);
            umMin.setThumb(imageImg);
        } else {
            UMImage imageImg = new UMImage(mContext, image);
            umMin.setThumb(imageImg);
        }
        umMin.setTitle(title);
        umMin.setDescription(desc);
        umMin.setPath(name);
        umMin.setUserName(id);
        ShareAction shareAction = new ShareAction(mContext);
        shareAction.withMedia(umMin).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                setShareSuccess();
                // The temporary thumbnail file is deleted on success, error and cancel alike; only
                // onStart keeps it.
                if (!TextUtils.isEmpty(imgPath))
                    FileUtil.deleteFile(imgPath);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (!TextUtils.isEmpty(imgPath))
                    FileUtil.deleteFile(imgPath);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (!TextUtils.isEmpty(imgPath))
                    FileUtil.deleteFile(imgPath);
            }
        }).share();
    }

    /**
     * Builds a card from the first one, two or three work images and shares it to WEIXIN; images
     * past the third are ignored. The loads are nested, so the card is captured only after the
     * last one has been placed.
     */
    private void createUMMinBitmap(ShareBean response) {
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.share_um_min_bitmap, null);
        RelativeLayout rl_view = (RelativeLayout) shareView.findViewById(R.id.um_min_bitmap_view);
        ImageView um_min_bitmap1 = (ImageView) shareView.findViewById(R.id.um_min_bitmap1);
        ImageView um_min_bitmap2 = (ImageView) shareView.findViewById(R.id.um_min_bitmap2);
        ImageView um_min_bitmap3 = (ImageView) shareView.findViewById(R.id.um_min_bitmap3);
        if (response != null && response.getList() != null && response.getList().size() > 0) {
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
                                        // rl_view was inflated without a parent, so it goes
                                        // through ShareUtils.layoutView before it is drawn into a
                                        // bitmap.
                                        ShareUtils.layoutView(rl_view, mContext);
                                        shareUMMinBitmap = ShareUtils.loadBitmapFromView(rl_view);
                                        if (shareUMMinBitmap != null) {
                                            // The card is saved to a file whose path is passed as
                                            // imgPath with an empty image, so shareWech1 uses the
                                            // file as the thumbnail and deletes it afterwards.
                                            String filePath = FileUtil.saveImage(mContext, shareUMMinBitmap);
                                            shareWech1(response.getTitle(), "", response.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", response.getOpenUrl(), response.getShareUrl(), filePath);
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
                                ShareUtils.layoutView(rl_view, mContext);
                                shareUMMinBitmap = ShareUtils.loadBitmapFromView(rl_view);
                                if (shareUMMinBitmap != null) {
                                    String filePath = FileUtil.saveImage(mContext, shareUMMinBitmap);
                                    shareWech1(response.getTitle(), "", response.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", response.getOpenUrl(), response.getShareUrl(), filePath);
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
                        ShareUtils.layoutView(rl_view, mContext);
                        shareUMMinBitmap = ShareUtils.loadBitmapFromView(rl_view);
                        if (shareUMMinBitmap != null) {
                            String filePath = FileUtil.saveImage(mContext, shareUMMinBitmap);
                            shareWech1(response.getTitle(), "", response.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", response.getOpenUrl(), response.getShareUrl(), filePath);
                        }
                    }
                });
            }
        } else {
            toast("无作品图片");
        }
    }

    /**
     * Lays out every work image at full display width in a vertical list with the QR code,
     * captures it as one long bitmap, and shares it as a web link to the given platform. The
     * caller shows the progress dialog, and it is dismissed once the capture finishes or when
     * there is nothing to capture.
     */
    private void createLongBitmap(ShareBean response, SHARE_MEDIA platform) {
        View longView = LayoutInflater.from(mContext).inflate(R.layout.share_long_bitmap, null);
        ScrollView long_bitmap_sv = (ScrollView) longView.findViewById(R.id.long_bitmap_sv);
        LinearLayout long_bitmap_ll = (LinearLayout) longView.findViewById(R.id.long_bitmap_ll);
        ImageView min_bitmap_view = (ImageView) longView.findViewById(R.id.min_bitmap);
        // Puts the QR bitmap from getQr at the foot of the long image.
        Glide.with(mContext).load(bitmap).into(min_bitmap_view);
        List<ImgBean> list = response.getList();
        long_bitmap_ll.removeAllViews();
        if (list != null && list.size() > 0) {
            // A one-element array lets the anonymous callbacks increment a shared count; Glide
            // delivers these callbacks on the main thread, one at a time.
            final int[] loadedCount = {0};
            for (int i = 0; i < list.size(); i++) {
                View item_long_bitmap = LayoutInflater.from(mContext).inflate(R.layout.item_long_bitmap, long_bitmap_ll, false);
                ImageView item_long_iv = (ImageView) item_long_bitmap.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Image size comes from the server as strings; text that is not a number throws
                // NumberFormatException here.
                int width = Integer.parseInt(list.get(i).getWidth());
                int height = Integer.parseInt(list.get(i).getHeight());
                // Each image fills the display width minus 13 dp on each side, and its height
                // keeps the aspect ratio. Example: a 1080-pixel display at density 3 gives 1080 -
                // 2*39 = 1002; an 800x1200 image gets 1002*1200/800 = 1503. A zero width or height
                // falls back to 386 dp.
                int showWidth = DensityUtil.getDisplayWidth() - DensityUtil.dip2px(13) * 2;
                int showHeight = (width != 0 && height != 0) ? (showWidth * height) / width : DensityUtil.dip2px(386);
                layoutParams.width = showWidth;
                layoutParams.height = showHeight;
                item_long_iv.setLayoutParams(layoutParams);
                Glide.with(mContext).load(list.get(i).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        item_long_iv.setImageDrawable(resource);
                        // The capture starts once every image has loaded or failed, and the 500 ms
                        // timer gives the layout a short delay before it is measured and drawn.
                        if (++loadedCount[0] == list.size()) {
                            rxTimerUtil.timer(500, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    ShareUtils.layoutView(long_bitmap_sv, mContext);
                                    shareLongBitmap = ShareUtils.shotScrollView(long_bitmap_sv);
                                    // A null capture closes the progress dialog shown by the
                                    // caller and shares nothing.
                                    dismissDialog();
                                    if (shareLongBitmap != null) {
                                        ShareUtils.umShareWeb(mContext, platform, response.getShareUrl(), response.getTitle(), response.getDescribe(), shareLongBitmap, umShareListener);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed image is treated as loaded with a transparent drawable, so its
                        // row keeps its computed size but stays blank.
                        onResourceReady(new ColorDrawable(Color.TRANSPARENT), null);
                    }
                });
                long_bitmap_ll.addView(item_long_bitmap);
            }
        } else {
            dismissDialog();
            toast("无作品图片");
        }
    }

    /**
     * Handles the clicks for the header, share and collect controls, all bound by ButterKnife.
     */
    @OnClick({R.id.changeBgLayout, R.id.iv_share, R.id.yue_pai_iv, R.id.iv_back,
            R.id.collectLayout, R.id.image_bg, R.id.iv_select_remark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeBgLayout:
                CompleteFromMineActivity.action(mContext);
                break;
            case R.id.image_bg: {
                // Only the flag view can replace the background.
                if (!flag) return;
                RxPermissions rxPermission = new RxPermissions(this);
                // requestEachCombined emits a single Permission that is granted only if both
                // storage and camera were granted.
                rxPermission.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // Opens a single-image picker with camera, 3:4 free-style crop
                                    // and compression; the result comes back to onActivityResult
                                    // with PictureConfig.CHOOSE_REQUEST.
                                    PictureSelector.create(TestActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_white_style)
                                            .imageSpanCount(3)
                                            .enableCrop(true)
                                            .circleDimmedLayer(false)
                                            .rotateEnabled(true)
                                            .withAspectRatio(3, 4)
                                            .compress(true)
                                            .freeStyleCropEnabled(true)
                                            .selectionMode(PictureConfig.SINGLE)
                                            .previewImage(true)
                                            .isCamera(true)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }
                            }
                        });
                break;
            }
            case R.id.collectLayout:
                // Needs the profile to be loaded. A viewer with the same identity as the profile
                // gets a toast and no request.
                if (normalHomeBean.getIdentity().equals(PaiApplication.identity)) {
                    toast("相同身份不能互相收藏");
                    return;
                }
                Map<String, String> parameters = new HashMap<>();
                // Viewer "2" collects by targetId and viewer "1" by the profile's modelId; any
                // other viewer identity returns without sending anything.
                if (PlayUtil.getNotNull(PaiApplication.identity).equals("2")) {
                    parameters.put("targetId", targetId);
                } else if (PaiApplication.identity.equals("1")) {
                    parameters.put("modelId", normalHomeBean.getModelId());
                } else {
                    return;
                }
                ProgressSubscriber<NoDataResponseBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
                    @Override
                    public void onSuccess(NoDataResponseBean noDataResponseBean) {
                        // Flips the local state without re-reading it from the server. "0" becomes
                        // "1", and any other value, including "-1", becomes "0".
                        if (collected.equals("0")) {
                            collected = "1";
                            chanageState("1");
                        } else {
                            collected = "0";
                            chanageState("0");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onCancel() {}
                }, mContext, false);
                requestFactory.collectDo(parameters, subscriber);
                break;
            case R.id.yue_pai_iv:
                ModelDetailsActivity.action(mContext, targetId);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share: {
                RxPermissions rxPermission = new RxPermissions(mContext);
                // Storage permissions are requested because the mini-program path writes its card
                // image to a file before sharing.
                rxPermission.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request code is checked, so the Umeng share SDK receives the
        // results of its own platform activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) return;
            LocalMedia media = selectList.get(0);
            String path = "";
            // The cropped file is preferred when it exists, because cropping is enabled in the
            // picker.
            if (media.getCutPath() != null) {
                path = media.getCutPath();
            } else {
                path = media.getPath();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Any non-empty QR decode result from the chosen image rejects the upload before
            // compression starts.
            String result = QRHelper.getReult(bitmap);
            if (!PlayUtil.getNotNull(result).equals("")) {
                toast("上传失败，照片内含有二维码");
                return;
            }
            showDialog("上传中...");
            // Luban compression runs on the io scheduler and the result is handled on the main
            // thread. ignoreBy(4096) leaves files of 4096 KB or less uncompressed. The first
            // output file is uploaded as the background (id 0).
            Observable.just(path)
                    .map(new Function<String, List<File>>() {
                        @Override
                        public List<File> apply(String s) throws Exception {
                            return Luban.with(mContext).ignoreBy(4096).load(s).get();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissDialog();
                            Log.e("onSubscribe", throwable.toString());
                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> list) throws Exception {
                            if (list == null || list.size() == 0)
                                return;
                            saveImage(0, list.get(0).getPath());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Handled in doOnError above.
                        }
                    });
        }
    }

    /**
     * Uploads a file to OSS under a new photo path built from the app timestamp. The dialog is
     * dismissed on both success and failure. Only id 0 (the background) records the object name
     * and signals the handler; other ids only lose the dialog.
     */
    protected void saveImage(int id, String path) {
        String fileName = PlayUtil.createOSSImagePath(PictureType.PHOTO.getType(), PaiApplication.timestamp);
        OSSUpload.getInstance().upload(path, fileName, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissDialog();
                if (id == 0) {
                    coverImage = fileName;
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dismissDialog();
                if (id == 0)
                    toast("上传背景图片失败，请重新选择");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Saves coverImage as the account's homeImg, then reloads the profile through getResSetData so
     * the header shows the new background.
     */
    private void loadImage() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("homeImg", coverImage);
        ProgressSubscriber<NoDataResponseBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean noDataResponseBean) {
                getResSetData();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {}
        }, mContext, true);
        requestFactory.accountEdit(parameters, subscriber);
    }

    /**
     * "0" shows the not-yet-collected style, "1" the collected style, and "-1" hides the button
     * and gives contentLayout a height of 295 dp. Any other value leaves the UI as it is.
     */
    private void chanageState(String collected) {
        switch (collected) {
            case "0":
                collectLayout.setBackground(getResources().getDrawable(R.drawable.button_border_h));
                fav_btn.setText("收藏ta");
                fav_btn.setTextColor(getResources().getColor(R.color.color_FFC004));
                collectImg.setImageDrawable(getResources().getDrawable(R.drawable.star_n));
                break;
            case "1":
                collectLayout.setBackground(getResources().getDrawable(R.drawable.button_border_n));
                fav_btn.setTextColor(getResources().getColor(R.color.white));
                collectImg.setImageDrawable(getResources().getDrawable(R.drawable.star_h));
                fav_btn.setText("已收藏");
                break;
            case "-1":
                collectLayout.setVisibility(View.GONE);
                CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DensityUtil.dip2px(295);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match init, and cancels any pending long-image capture
        // before setting the timer field to null.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
            rxTimerUtil = null;
        }
    }

    /**
     * Delivered on the main thread by EventBus; only a message tagged "ivShare" makes the share
     * icon visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ivShareEvent(EventMessage eventMessage) {
        if (eventMessage.tag.equals("ivShare"))
            findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
    }
}
