/*
 * Runs the main screen: five bottom tabs, each backed by one fragment in the frame layout, plus a
 * centre publish button. Clicking a tab calls showTab, which hides the current fragment and shows
 * the chosen one, or adds it on the first visit. Each fragment is tagged "tab" plus its index so
 * it is found again later. Tapping the Home or feed tab while it is already current posts bus
 * events instead of switching. On start it loads the logged-in user's info into PlayUtil, and it
 * listens on the Otto bus for new-feed notices that light a dot on the feed tab.
 */
package cn.evnomex.yuepai.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.ui.CreateActivity;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.fragment.DyniFragment;
import cn.evnomex.yuepai.fragment.HomeFragment;
import cn.evnomex.yuepai.fragment.MainFragment;
import cn.evnomex.yuepai.fragment.NewSFragment;
import cn.evnomex.yuepai.fragment.VipFragment;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.PlayUtil;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.squareup.otto.Subscribe;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Bottom-tab shell: 首页 (HomeFragment), 动态 (DyniFragment), 会员 (VipFragment), 消息 (NewSFragment)
 * and 我的 (MainFragment), plus the centre publish button. Messages, Mine and publishing need a
 * login. Each tab's fragment is created on its first visit and then hidden and shown.
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab indices double as fragment tags through tag(), so they must stay distinct.
     */
    private static final int TAB_MAIN = 0;
    private static final int TAB_DYNAMIC = 1;
    private static final int TAB_VIP = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_MYSELF = 4;
    /** Two taps on the current Home tab within this time scroll every home list to the top. */
    private static final long DOUBLE_CLICK_MS = 400;

    @BindView(R.id.tab)
    QMUILinearLayout bottomLayout;
    @BindView(R.id.iv_main)
    ImageView iv_main;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_myself)
    ImageView iv_myself;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.dynimicLayout)
    LinearLayout dynimicLayout;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_myself)
    LinearLayout llMyself;
    @BindView(R.id.tv_myself)
    TextView tvMyself;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private View moreDot;
    /**
     * -1 until the first showTab, so that call has nothing to hide.
     */
    private int currentTab = -1;
    /**
     * uptimeMillis of the last tap on Home while Home was current; it starts at 0, so the first
     * such tap counts as a single tap.
     */
    private long lastMainClick;

    /**
     * Back to the shell from anywhere, closing the screens above it; the shell is built anew, so
     * the tabs show the state after a login or logout.
     */
    public static void toMain(Context context) {
        Intent intent = new Intent(context, NavigationActivity.class);
        // NEW_TASK lets a context that is not an activity start it; CLEAR_TOP finishes the
        // activities above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_navigation);
    }

    @Override
    protected void init() {
        // The feed tab's dot is looked up directly rather than through a binding.
        moreDot = findViewById(R.id.iv_more_dot);
        llMain.setOnClickListener(this);
        llMore.setOnClickListener(this);
        llVip.setOnClickListener(this);
        llAdd.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llMyself.setOnClickListener(this);
        // Home is shown and marked selected before any click.
        showTab(TAB_MAIN);
        // Only a logged-in user's info is requested.
        if (!PlayUtil.loginOut()) {
            loadUser();
        }
    }

    /**
     * The logged-in user's identity, verify state and VIP level, which every screen reads, known
     * from the first screen on (我的 refreshes them when shown).
     */
    private void loadUser() {
        HashMap<String, String> map = new HashMap<>();
        // Sent as the from field of the account request.
        map.put("from", "home");
        requestFactory.accountInfo(map, new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean bean) {
                // Errors and cancels are ignored, leaving the stored user as it was.
                PlayUtil.setUser(bean);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onCancel() {
            }
        }, mContext, false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main:
                if (currentTab == TAB_MAIN) {
                    // uptimeMillis counts from boot and does not jump when the wall clock is
                    // changed, so the gap between taps stays reliable.
                    long now = SystemClock.uptimeMillis();
                    // Example: taps at 10,000 and 10,300 ms differ by 300 < 400, so the second
                    // posts "doubleClick" on EventBus. Taps 600 ms apart post TOP_MAIN on the Otto
                    // bus instead. The two events travel on two different buses.
                    if (now - lastMainClick < DOUBLE_CLICK_MS) {
                        EventBus.getDefault().post(EventMessage.getInstance("doubleClick"));
                    } else {
                        BusProvider.getInstance().post(new NotificationBean(NotificationType.TOP_MAIN));
                    }
                    // Updated on every tap, so in a run of quick taps each tap after the first
                    // counts as a double tap.
                    lastMainClick = now;
                } else {
                    showTab(TAB_MAIN);
                }
                break;
            case R.id.ll_more:
                // Tapping the feed tab while it is current posts TOP_COMMENT on the Otto bus
                // instead of switching tabs.
                if (currentTab == TAB_DYNAMIC) {
                    BusProvider.getInstance().post(new NotificationBean(NotificationType.TOP_COMMENT));
                } else {
                    showTab(TAB_DYNAMIC);
                }
                break;
            case R.id.ll_vip:
                // The VIP tab has no login check.
                showTab(TAB_VIP);
                break;
            case R.id.ll_message:
                // When PlayUtil.loginOut() is true the login screen opens and the current tab
                // stays as it was.
                if (PlayUtil.loginOut()) {
                    gotoLogin();
                } else {
                    showTab(TAB_MESSAGE);
                }
                break;
            case R.id.ll_myself:
                if (PlayUtil.loginOut()) {
                    gotoLogin();
                } else {
                    showTab(TAB_MYSELF);
                }
                break;
            case R.id.ll_add:
                publish();
                break;
            default:
                break;
        }
    }

    /**
     * The publish entry, gated as the feed's own publish button: a model must be verified first.
     */
    private void publish() {
        if (PlayUtil.loginOut()) {
            gotoLogin();
        } else if (PaiApplication.identity.equals("2") && !PaiApplication.verify.equals("2")) {
            new AlertDialog.Builder(mContext)
                    .setMessage("申请成为入驻模特方可发布邀约和动态哦~")
                    .setNegativeButton("考虑下", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去入驻", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before the admission screen opens.
                            ModelApplyAdmissionActivity.action(mContext, false);
                        }
                    })
                    .show();
        } else {
            startActivity(new Intent(mContext, CreateActivity.class));
        }
    }

    private void showTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides the previously current fragment first, so only one tab's fragment shows at a time.
        if (currentTab >= 0) {
            Fragment shown = fm.findFragmentByTag(tag(currentTab));
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        // Found by tag, so a fragment added on an earlier visit is reused with its state instead
        // of being created again.
        Fragment fragment = fm.findFragmentByTag(tag(tab));
        if (fragment == null) {
            transaction.add(R.id.frameLayout, newTab(tab), tag(tab));
        } else {
            transaction.show(fragment);
        }
        // Allowing state loss means a tab switch after the state is saved does not throw.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        // Exactly one of the five tab layouts ends up selected.
        llMain.setSelected(tab == TAB_MAIN);
        llMore.setSelected(tab == TAB_DYNAMIC);
        llVip.setSelected(tab == TAB_VIP);
        llMessage.setSelected(tab == TAB_MESSAGE);
        llMyself.setSelected(tab == TAB_MYSELF);
        if (tab == TAB_DYNAMIC) {
            // Opening the feed tab clears its new-post dot.
            moreDot.setVisibility(View.GONE);
        }
    }

    private static String tag(int tab) {
        // For example, TAB_VIP (2) gives "tab2".
        return "tab" + tab;
    }

    private Fragment newTab(int tab) {
        switch (tab) {
            case TAB_DYNAMIC:
                return DyniFragment.newIntent("");
            case TAB_VIP:
                return new VipFragment();
            case TAB_MESSAGE:
                return new NewSFragment();
            case TAB_MYSELF:
                return new MainFragment();
            default:
                // TAB_MAIN and any other unlisted index get a HomeFragment.
                return new HomeFragment();
        }
    }

    /**
     * Home and VIP post the number of new feed posts (main/shows increment): a red dot on the feed
     * tab until it is opened.
     */
    @Subscribe
    public void notificationEvent(NotificationBean bean) {
        // The dot appears only while another tab is current, and other notification types are
        // ignored. The event arrives because BaseActivity registers every screen on the Otto bus
        // in onCreate.
        if (bean.getType() == NotificationType.YAO_PAI && currentTab != TAB_DYNAMIC) {
            moreDot.setVisibility(View.VISIBLE);
        }
    }
}
