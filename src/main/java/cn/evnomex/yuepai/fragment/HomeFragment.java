/*
 * Runs the home tab: it wires up the city picker, search and pull-to-refresh, then requests index
 * data that rebuilds a tab pager of list fragments and may open a check-in dialog or an update
 * download. Each resume also requests the banner list and fills a carousel; tapping a slide leads,
 * by its type, to recharge, model details, a web page or a share flow. A city choice comes either
 * from an EventBus "city" message or from onActivityResult. It is stored in the static
 * CITYID/CITYNAME, which later getData calls send as cityId. refreshTabItems refills titleList,
 * tabList and fragmentList together before it replaces the adapter that reads them.
 */
package cn.evnomex.yuepai.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.CityListActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarFragment;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.activity.mine.SearchMoudleActivity;
import cn.evnomex.yuepai.activity.mine.SignActivity;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.bean.InfoListBean;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.bean.MainShowsBean;
import cn.evnomex.yuepai.bean.MainShowsListBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.SignDayBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.DataUtils;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.ModelSharePopWin;
import cn.evnomex.yuepai.widget.REQMUIEmptyView;
import cn.evnomex.yuepai.widget.SlidingTabLayout;
import cn.evnomex.yuepai.widget.XBanners;
import cn.evnomex.yuepai.widget.dialog.DialogUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseToolbarFragment implements View.OnClickListener {

    /**
     * "-1" means no city is chosen; getData leaves out cityId when the value is "-1" or empty.
     * refreshTabItems hands the current value to each list fragment it creates.
     */
    public static String CITYID = "-1";
    /**
     * An empty name makes setCityTv show the city icon instead of text.
     */
    public static String CITYNAME = "";
    @BindView(R.id.banner)
    XBanners banner;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.city_iv)
    ImageView city_iv;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.emtyView)
    REQMUIEmptyView emtyView;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    /**
     * Holds the ButterKnife binding made in onCreateView for the views above.
     */
    Unbinder unbinder;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Rises by one on each tab rebuild; each MyPagerAdapter records the value when it is built so
     * its item ids differ from those of earlier adapters.
     */
    private int pagerGeneration;
    /**
     * Copy of res.getList() from the most recent index response that carried a non-empty tab
     * string.
     */
    private ArrayList<IndexModeIntroBean> listBusinessTypeAll = new ArrayList();
    private ModelSharePopWin appSharePopWin;
    private Bitmap shareBit;
    /**
     * Slides from the banner entry whose position is "yuepai-main"; the banner click handler reads
     * its entries by slide position.
     */
    private List<MainShowsBean> imagList = new ArrayList<>();


    private int currentPage = 1;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Image paths built from imagList in the same order, so one slide position indexes both lists.
     */
    List<String> imgStr = new ArrayList<>();

    /**
     * Share source taken from a type "11" banner; setShareSuccess sends it again to report a
     * finished share.
     */
    String from = "";
    /**
     * Parallel to tabList: entry i is the label of tab i, and fragmentList holds the fragment for
     * the same index.
     */
    private List<String> titleList = new ArrayList<>();
    private List<String> tabList = new ArrayList<>();
    /**
     * Recomputed each time the fragment becomes visible; the popup check in onPageSelected reads
     * it.
     */
    private boolean isVip;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent and then bound by ButterKnife, so every @BindView
        // field is set before onViewCreated uses them.
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; cityEvent is delivered only while registered.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * EventBus calls this on the main thread for every EventMessage, but only tag "city" acts. A
     * non-empty message becomes the city name, and the id is read from SPUtils key "cidy_id"
     * (default "-1") before page 1 reloads with progress. An empty message clears both values
     * without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityEvent(EventMessage msg){
        String s = msg.message;
        if(msg.tag.equals("city")){
            if (!TextUtils.isEmpty(s)) {
                CITYID = (String) SPUtils.get("cidy_id", "-1");
                CITYNAME = s;
                getData("", 1, true);
            } else {
                CITYID = "-1";
                CITYNAME = "";
            }
            // Runs in both branches, so the header always shows the new city state.
            setCityTv();
        }
    }

    /**
     * On becoming visible it applies the white status bar again. isVip is true only when myLevel
     * is above 0 and vipLevel is not "0": myLevel 1 with vipLevel "0" gives false.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if(visible){
            StatusBarUtil.immersive(mContext, Color.WHITE, 0.4f);
            isVip= PaiApplication.myLevel>0&&!PaiApplication.vipLevel.equals("0");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置顶部栏与状态栏
        StatusBarUtil.setPadding(mContext, view);
        // Listeners are wired before the first load, so the refresh control and city views already
        // respond when data arrives.
        getInit();
        getData("", 1, true);
        // Stored in the static momer; onDestroy sets it back to 0.
        momer = DensityUtil.getTotalMemory(mContext);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, not only at creation, so returning from another screen
        // reloads the banner and the notification count.
        getBanner();
    }


    /**
     * Sends newsId only when the cached "news_id" value, after PlayUtil.getNotNull, is not empty.
     * The request runs without a progress display.
     */
    private void getBanner() {
        final HashMap<String, String> map = new HashMap<>();
        String notNull = PlayUtil.getNotNull(aCache.getAsString("news_id"));
        if (!notNull.equals("")) {
            map.put("newsId", notNull);
        }
        requestFactory.mainShows(map, new ProgressSubscriber<>(new OnResponseListener<MainShowsListBean>() {
            @Override
            public void onSuccess(MainShowsListBean res) {
                if (res != null && res.getList() != null && res.getList().size() != 0) {
                    // Every entry with position "yuepai-main" is handled, so if several match, the
                    // last one decides the banner. If none match, the banner keeps its earlier
                    // state.
                    for (InfoListBean bean : res.getList()) {
                        if (bean.getPosition().equals("yuepai-main")) {
                            // An entry with info replaces imagList and rebuilds the slides; an
                            // entry with null info hides the banner.
                            if (bean.getInfo() != null && res.getList().size() >= 1) {
                                banner.setVisibility(View.VISIBLE);
                                imagList.clear();
                                imagList.addAll(bean.getInfo());
                                bannerSet();
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // A count of 1 or more goes out on the BusProvider bus, apart from EventBus, as a
                // YAO_PAI NotificationBean carrying that count.
                if (res != null && res.getIncrement() >= 1) {
                    BusProvider.getInstance().post(new NotificationBean(NotificationType.YAO_PAI, res.getIncrement()));
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
            }
        }, this.mContext, false));
    }


    /**
     * Adds parameters only for values that differ from the defaults: cityId unless it is "-1" or
     * empty, tab unless empty, and page unless 1. With CITYID "-1", getData("", 1, true) sends an
     * empty map. isShow decides whether ProgressSubscriber shows progress, and every callback
     * stops the refresh spinner.
     */
    protected void getData(String tab, int page, boolean isShow) {
        Map<String, String> map = new HashMap<>();
        if (!"-1".equals(CITYID) && !"".equals(CITYID)) {
            map.put("cityId", CITYID);
        }
        if (!"".equals(tab)) {
            map.put("tab", tab);
        }
        if (1 != page) {
            map.put("page", page + "");
        }
        requestFactory.mainIndex(map, new ProgressSubscriber<MainBean>(new OnResponseListener<MainBean>() {
            @Override
            public void onSuccess(final MainBean res) {
                pullRefresh.setRefreshing(false);
                // A null body counts as no network: the empty view appears with a retry that
                // reloads page 1.
                if (res != null) {

                    emtyView.setVisibility(View.GONE);
                    res.getTopImg().size();
                    // Tabs are rebuilt first, then the check-in prompt, then the update check, all
                    // from the same response.
                    refreshTabItems(res);

                    // The dialog shows only when isSign is exactly "0"; a null or empty value
                    // skips it. Confirming signs in for res.getDay().
                    if (!TextUtils.isEmpty(res.isSign()) && res.isSign().equals("0")) {
                        DialogUtils.showCheckInDialog(mContext, res.getDay(), new DialogUtils.ActionSureClickListener() {
                            @Override
                            public void ensureClick() {
                                signDay(res.getDay());
                            }
                        });
                    }
                    // Any upInfo other than the empty string, null included, goes to update.
                    if (!"".equals(res.getUpInfo())) {
                        update(res);
                    }

                } else {
                    emtyView.show(null, "没有网了诶，请检查您的网络~", "重新加载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData("", 1, true);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String s) {
                toast(s);
                pullRefresh.setRefreshing(false);
                // A failed index request also hides the banner, although the banner comes from its
                // own request.
                banner.setVisibility(View.GONE);
                emtyView.show(null, "没有网了诶，请检查您的网络~", "重新加载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload is requested first and the empty view is hidden at once,
                        // without waiting for the result.
                        getData("", 1, true);
                        emtyView.hide();
                    }
                });
            }

            @Override
            public void onCancel() {
                pullRefresh.setRefreshing(false);
            }
        }, mContext, isShow));
    }

    //签到
    private void signDay(String day) {
        // The request carries only the device's current date as yyyy-MM-dd; a non-null reply opens
        // the reward dialog with its amount.
        Map<String, String> map = new HashMap<>();
        map.put("date", DataUtils.dateFormat(new Date(), "yyyy-MM-dd"));
        requestFactory.signDay(map, new ProgressSubscriber<>(new OnResponseListener<SignDayBean>() {
            @Override
            public void onSuccess(SignDayBean response) {
                if (response != null) {
                    showSignSuccessDialog(response.getAmount());
                }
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

    /**
     * Builds a cancelable dialog whose amount text has one space on each side, so "5" shows as " 5
     * ". Its button closes the dialog and then opens SignActivity.
     */
    private void showSignSuccessDialog(String amount) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_success_view, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        TextView tv = inflate.findViewById(R.id.dialog_sign_amount_tv);
        tv.setText(" " + amount + " ");
        TextView viewtv = inflate.findViewById(R.id.go_sign_tv);
        viewtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SignActivity.action(mContext);
            }
        });
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame; it is set before show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Starts an in-app update download. An upLevel of exactly "2" forces the upgrade. The APK link
     * and description come from the response, and breakpoint download lets an interrupted transfer
     * resume.
     */
    private void update(MainBean res) {
        boolean isMustUp = PlayUtil.getNotNull(res.getUpLevel()).equals("2");
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogImage(R.drawable.top_8)
                .setDialogButtonColor(Color.parseColor("#ffcc04"))
                .setDialogButtonTextColor(Color.WHITE)
                .setBreakpointDownload(true)
                .setShowNotification(true)
                .setForcedUpgrade(isMustUp)
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                    }
                });


        // getInstance returns a shared manager, so each call replaces its settings before
        // download() starts.
        DownloadManager manager = DownloadManager.getInstance(mContext);

        manager.setApkName("appupdate.apk")
                .setApkUrl(res.getUpLink())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(false)
                .setConfiguration(configuration)
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .setApkVersionCode(PlayUtil.getAppVersionCode(mContext) + 1)
                .setApkSize("24.4")
                .setAuthorities("cn.evnomex.madou")
                .setApkDescription(res.getUpInfo())
                .download();

    }

    /**
     * Rebuilds the pager from tabStr: comma-separated items, each "title|tab". For example
     * "A|a,B|b" gives titles [A, B] and tabs [a, b]. An empty tabStr returns at once and keeps the
     * current tabs. An item with no "|" makes game[1] throw.
     */
    private void refreshTabItems(MainBean res) {
        if ("".equals(res.getTabStr())) {
            return;
        }
        String id = aCache.getAsString("identity") == null ? "" : aCache.getAsString("identity");
        // The cached identity is written only when the app's identity is non-empty and differs
        // from the cached value.
        if (!"".equals(PaiApplication.identity) && !id.equals(PaiApplication.identity)) {
            aCache.put("identity", PaiApplication.identity);
        }
        listBusinessTypeAll.clear();
        listBusinessTypeAll.addAll(res.getList());
        titleList.clear();
        tabList.clear();
        fragmentList.clear();
        String[] gameData = res.getTabStr().split(",");
        for (int i = 0; i < gameData.length; i++) {
            String[] game = gameData[i].split("\\|");
            titleList.add(game[0]);
            tabList.add(game[1]);
        }
        // Each list fragment gets the total tab count along with its own tab key and the current
        // city.
        int size = tabList.size();
        for (String tab : tabList) {
            Fragment fragment = Main_HomeListFragment.newIntent(tab, CITYID, size);
            fragmentList.add(fragment);
        }
        // Padding follows the tab count: 3 tabs get 20, 4 or 5 get 19, and any other count (1, 2,
        // 6 or more) gets 8.
        if (titleList.size() == 3) {
            sliding_tab.setTabPadding(20);
        } else if (titleList.size() == 4 || titleList.size() == 5) {
            sliding_tab.setTabPadding(19);

        } else {
            sliding_tab.setTabPadding(8);
        }
        sliding_tab.setIndicatorWidth(20);
        // Raised before the adapter is built, because the adapter records the generation in its
        // field initializer.
        pagerGeneration++;
        // The child fragment manager makes the tab fragments children of this fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_home.setAdapter(myPagerAdapter);
        sliding_tab.setViewPager(vp_home);
        vp_home.setAnimation(null);
        vp_home.setOffscreenPageLimit(1);
        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Acts only when the user is logged out, or has identity "1" without VIP. Then a
                // tab titled 旅拍 or 写真 opens the VIP popup, and any other tab is stored in postion
                // so the popup can return to it.
                if (!(PlayUtil.loginOut() || ((PaiApplication.identity.equals("1") && (!isVip))))) {

                } else {
                    if (!(titleList.get(position).equals("旅拍") || titleList.get(position).equals("写真"))) {
                        postion = position;
                    } else {
                        showPopupWindow(pullRefresh);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is dragging and turns pull-to-refresh off so a sideways swipe is not
                // taken as a pull. State 2 is settling and turns it back on; the idle state
                // changes nothing.
                if (state == 1) {
                    pullRefresh.setEnabled(false);
                } else if (state == 2) {
                    pullRefresh.setEnabled(true);
                }
            }
        });

    }

    /**
     * One popup at a time; showPopupWindow checks it to avoid stacking a second one.
     */
    PopupWindow popupWindow;

    /**
     * Does nothing when the popup is already showing, or when vipLevel is neither "0" nor empty.
     * Otherwise it shows a full-screen popup at the origin over the given view. Closing it sends
     * the pager back to the remembered tab.
     */
    private void showPopupWindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if ((!PaiApplication.vipLevel.equals("0")) && (!PaiApplication.vipLevel.equals(""))) {
            return;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.main_pop_up, null);
        ImageView adImageView = (ImageView) contentView.findViewById(R.id.adImag);
        ImageView bg_iv = (ImageView) contentView.findViewById(R.id.bg_iv);
        Glide.with(mContext).load(R.drawable.icon_main_mohu).into(bg_iv);
        ImageView close_icon = contentView.findViewById(R.id.close_icon);
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any position of 2 or above goes back to 0, so a remembered index of 3 returns
                // the pager to tab 0.
                if (postion >= 2) {
                    postion = 0;
                }
                popupWindow.dismiss();
                vp_home.setCurrentItem(postion);

            }
        });

        // Logged-out users go to login; others go to the VIP purchase screen.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayUtil.loginOut()) {
                    gotoLogin();
                } else {
                    OpenVipActivity.action(mContext);
                }
            }
        });

        // The fourth argument makes the popup focusable so it can receive key events.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returns true for the back key, consuming it whenever it reaches the content view.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Only logs and returns false, so touches go on to the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
            }
        });
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        // Every dismissal, by the close icon or otherwise, applies the same clamp and moves the
        // pager to postion.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (postion >= 2) {
                    postion = 0;
                }
                popupWindow.dismiss();
                vp_home.setCurrentItem(postion);
            }
        });

    }

    /**
     * Last non-popup tab recorded by onPageSelected; 0 until one is recorded.
     */
    private int postion;


    /**
     * Rebuilds imgStr from imagList and binds the banner, or hides it when imagList is empty.
     */
    private void bannerSet() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_background)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0, RoundedCornersTransformation.CornerType.ALL)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).format(DecodeFormat.PREFER_RGB_565);
        if (imagList.size() > 0) {
            imgStr.clear();
            for (MainShowsBean business : imagList) {
                imgStr.add(business.getImagePath());
            }
            banner.setData(imgStr, null);
            banner.loadImage(new XBanners.XBannerAdapter() {
                @Override
                public void loadBanner(XBanners banner, Object model, View view, int position) {
                    ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Each slide is the screen width minus 15dp on both sides, with a 670:250
                    // ratio. If the width is 1080 px and dip2px(15) is 45, I_W = 990 and I_H = 990
                    // * 250 / 670 = 369 after integer division.
                    int I_W = DensityUtil.getDisplayWidth() - DensityUtil.dip2px(15) * 2;
                    int I_H = I_W * 250 / 670;
                    lp.height = I_H;//新的高度
                    banner.setLayoutParams(lp);
                    Glide.with(mContext).load(imgStr.get(position)).apply(new RequestOptions().placeholder(R.drawable.loading_background)).into((ImageView) view);
                    // setElevation exists only from API 21, hence the version check.
                    if (Build.VERSION.SDK_INT >= 21) {
                        view.setElevation(DensityUtil.dip2px(4));
                    }
                }
            });
            // Routes by slide type. "15" opens recharge for params type "member" or model details
            // for "model". "10" and "12" open a non-empty link in WebActivity. "11" starts the
            // share flow. Any other type does nothing.
            banner.setOnItemClickListener(new XBanners.OnItemClickListener() {
                @Override
                @SuppressLint("CheckResult")
                public void onItemClick(XBanners banner, Object model, View view, int position) {
                    //跳转
                    String link = imagList.get(position).getParams().getLink();//跳转链接
                    String types = imagList.get(position).getTypes();
                    switch (types) {
                        case "15":
                            String type=imagList.get(position).getParams().getType();
                            String modelId=imagList.get(position).getParams().getModelId();
                            if(type.equals("member")){
                                MyWalletRechargeActivity.action(mContext);
                            }else if(type.equals("model")){
                                ModelDetailsActivity.action(mContext,modelId,"");
                            }
                            break;
                        case "10":
                        case "12":
                            if (!empty(link)) {
                                WebActivity.action(mContext, link);
                            }

                            break;

                        case "11":
                            from = PlayUtil.getNotNull(imagList.get(position).getParams().getFrom());
                            // The share runs only for a non-empty source. requestEachCombined
                            // emits one combined result that is granted only when both storage
                            // permissions are granted.
                            if (!"".equals(from)) {
                                RxPermissions rxPermissions = new RxPermissions(mContext);
                                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            getShareData(from);
                                        }
                                    }
                                });
                            }

                            break;
                    }


                }
            });
        } else {
            // An empty slide list hides the banner.
            banner.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with non-null data is taken as a city pick, whatever the request or result
        // code. It reads cityId and cityName from the extras and reloads page 1.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            CITYID = data.getExtras().getString("cityId");
            CITYNAME = data.getExtras().getString("cityName");
            getData("", 1, true);
        } else {
            // A null result clears only the id; CITYNAME stays, so setCityTv keeps showing the
            // earlier name.
            CITYID = "-1";
        }
        setCityTv();
    }

    //设置顶部城市显示
    private void setCityTv() {
        // A non-empty name shows as text in place of the icon; otherwise only the icon shows. Both
        // views open CityListActivity.
        if (!empty(CITYNAME)) {
            city_iv.setVisibility(View.GONE);
            city_tv.setVisibility(View.VISIBLE);
            city_tv.setText(CITYNAME);
        } else {
            city_iv.setVisibility(View.VISIBLE);
            city_tv.setVisibility(View.GONE);
        }
    }

    /**
     * The first share request sends shared as an empty value to fetch share content.
     * setShareSuccess later sends "1" for the same source.
     */
    private void getShareData(final String shareTypes) {
        Map<String, String> map = new HashMap<>();
        map.put("from", shareTypes);
        map.put("shared", "");
        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean response) {
                setShareImage(response, shareTypes);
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

    /**
     * Only a successful result acts: it reports the share back to the server. Start, error and
     * cancel are ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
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
     * Reports the finished share silently: no progress, and the reply and any error are ignored.
     */
    private void setShareSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("shared", "1");
        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean response) {

            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onCancel() {

            }
        }, mContext, false));
    }

    /**
     * Checks in order of priority: an open URL goes to the web page; otherwise a share URL opens
     * the share popup; otherwise a watermark builds a composite image; otherwise a share image
     * opens the popup. When all are empty, nothing happens.
     */
    private void setShareImage(ShareBean response, String shareTypes) {
        if (!"".equals(response.getOpenUrl())) {
            WebActivity.action(mContext, response, shareTypes);
        } else if (!"".equals(response.getShareUrl())) {
            initMasterSharePopWin(response, false);
        } else if (!response.getWatermark().equals("")) {
            createBitmap(response);
        } else if (!"".equals(response.getShareImg())) {
            initMasterSharePopWin(response, false);
        }
    }


    /**
     * Loads the watermark first and the share image only after it arrives. The view is laid out
     * off screen and captured into shareBit only when both are set, so the captured image holds
     * both layers.
     */
    private void createBitmap(final ShareBean response) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_image, null);
        RelativeLayout share_View = view.findViewById(R.id.share_View);
        LinearLayout textLayout = view.findViewById(R.id.textLayout);
        ImageView image = view.findViewById(R.id.image);
        ImageView bottomView = view.findViewById(R.id.bottomView);
        ImageView gaient = view.findViewById(R.id.gaient);
        RequestOptions options = new RequestOptions();
        Glide.with(mContext).load(response.getWatermark())
                .apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                bottomView.setImageDrawable(drawable);
                Glide.with(mContext).load(response.getShareImg())
                        .apply(options).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable imageDrawable, @Nullable Transition<? super Drawable> imageTransition) {
                                image.setImageDrawable(imageDrawable);
                                ShareUtils.layoutView(share_View, getActivity());
                                shareBit = ShareUtils.loadBitmapFromView(share_View);//生成图片
                                initMasterSharePopWin(response, true);
                            }
                        });
            }


        });
    }

    /**
     * The popup is created once and reused, but its listener is set again on each call, so a click
     * uses the latest response.
     */
    private void initMasterSharePopWin(ShareBean response, final boolean isBitmap) {
        final String title = response.getTitle();
        final String desc = response.getDescribe();
        final String url = response.getShareUrl();
        final String logurl = response.getShareImg();
        if (appSharePopWin == null) {
            appSharePopWin = new ModelSharePopWin(mContext);
        }
        appSharePopWin.showAtLocation(pullRefresh, Gravity.BOTTOM, 0, 0);
        appSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int shareType) {
                // Codes 2, 3, 4 and 6 each pick a share platform; isBitmap chooses the captured
                // shareBit or the logurl image as the picture. Any other code only closes the
                // popup.
                switch (shareType) {
                    case 2:// 微信
                        if (isBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, url, title, desc, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, url, title, desc, logurl, umShareListener);
                        }
                        break;
                    case 3:// 朋友圈
                        if (isBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, desc, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, desc, logurl, umShareListener);
                        }

                        break;
                    case 4:// QQ
                        if (isBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, url, title, desc, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, url, title, desc, logurl, umShareListener);
                        }
                        break;
                    case 6:// QQ空间
                        if (isBitmap) {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, url, title, desc, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, url, title, desc, logurl, umShareListener);
                        }
                        break;
                    default:

                        break;
                }

                // Runs after every code, so any click closes the popup.
                appSharePopWin.dismiss();
            }
        });

    }


    /**
     * Sets the city header, the search and city click handlers, refresh gating by app bar offset,
     * and pull-to-refresh that reloads page 1.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void getInit() {

        setCityTv();

        searchLayout.setOnClickListener(this);

        city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityListActivity.action(mContext, "city");
            }
        });

        city_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityListActivity.action(mContext, "city");
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is on only when the app bar is fully expanded (offset 0), so a pull
                // starts a refresh only from the top. The pager's scroll listener also toggles
                // this flag, and the last event wins.
                if (verticalOffset == 0)
                    pullRefresh.setEnabled(true);
                else
                    pullRefresh.setEnabled(false);
            }
        });
        sliding_tab.setIndicatorGravity(Gravity.BOTTOM);
        sliding_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData("", 1, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // searchLayout and R.id.sv both open search, but this class sets the listener only on
        // searchLayout.
        switch (v.getId()) {
            case R.id.searchLayout:
                startActivity(new Intent(mContext, SearchMoudleActivity.class));
                break;
            case R.id.sv:
                startActivity(new Intent(mContext, SearchMoudleActivity.class));

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; after this no "city" events arrive.
        EventBus.getDefault().unregister(this);
        momer = 0f;
    }

    /**
     * Reads the fragment's lists directly, so they may change only when refreshTabItems also
     * replaces this adapter.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private final int generation = pagerGeneration;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // The generation fills the high 32 bits and the position the low bits: generation 2,
            // position 1 gives 8589934593. FragmentPagerAdapter names its fragments by this id, so
            // a rebuilt adapter creates new fragments instead of reattaching those of an older tab
            // set.
            return ((long) generation << 32) + position;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * Set from DensityUtil.getTotalMemory in onViewCreated and reset to 0 in onDestroy.
     */
    public static float momer;
}
