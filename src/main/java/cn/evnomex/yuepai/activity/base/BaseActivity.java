package cn.evnomex.yuepai.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.BaseActivityNotificationBean;
import cn.evnomex.yuepai.bean.PayWayBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.playenum.BaseActivityType;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.RongCloudAppContext;
import cn.evnomex.yuepai.widget.dialog.LoadingDialog;

/**
 * Base of every screen: onCreate sets mContext, requestFactory and aCache, calls bindLayout(),
 * binds ButterKnife, then calls init(). Registers on the Otto bus while alive, and while in front
 * listens for "action_notification" (OFFLINE opens the pre-login screen with flag "offline").
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Sex codes as the server sends them; compare as strings.
     */
    public static final String MALE = "1";
    public static final String FEMALE = "2";
    public static final String ACTION_NOTIFICATION = "action_notification";
    /** named, not referenced, so the base does not depend on the login screens */
    static final String PRE_LOGIN_ACTIVITY = "cn.evnomex.yuepai.activity.login.PreLoginActivity";

    /**
     * Equal to this; kept so subclasses and anonymous listeners can pass the activity without
     * writing the outer class name.
     */
    protected BaseActivity mContext;
    protected RequestFactory requestFactory;
    protected ACache aCache;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private boolean busRegistered;

    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The cast is checked, so a missing or foreign "bean" extra is ignored.
            Object extra = intent.getSerializableExtra("bean");
            if (extra instanceof BaseActivityNotificationBean) {
                onNotification((BaseActivityNotificationBean) extra);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        requestFactory = RequestFactory.getInstance();
        aCache = ACache.get(this);
        // bindLayout must set the content view before ButterKnife.bind, which looks up the views
        // there; init runs last so the bound fields are already set.
        bindLayout();
        unbinder = ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        // Checked in onDestroy, so the bus is unregistered only once.
        busRegistered = true;
        init();
    }

    protected abstract void bindLayout();

    protected abstract void init();

    /**
     * true: white toolbar with dark status bar text; false: gold toolbar with light text.
     */
    protected boolean isSystemBarTxtColorDarkMode() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so only the screen in front reacts to a
        // notification. The two calls must stay paired, because removing a receiver that is not
        // registered throws.
        registerReceiver(notificationReceiver, new IntentFilter(ACTION_NOTIFICATION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        dismissDialog();
        if (busRegistered) {
            BusProvider.getInstance().unregister(this);
            busRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * OFFLINE: the account was logged in elsewhere, so log in again; PRAISE: show its text.
     */
    protected void onNotification(BaseActivityNotificationBean bean) {
        // Any other type, and PRAISE with empty text, does nothing.
        if (bean.getType() == BaseActivityType.OFFLINE) {
            toast("您的账号已在其他设备登录，请重新登录");
            startActivity(new Intent().setClassName(this, PRE_LOGIN_ACTIVITY).putExtra("flag", "offline"));
        } else if (bean.getType() == BaseActivityType.PRAISE && !empty(bean.getExtra())) {
            toast(bean.getExtra());
        }
    }

    protected void toast(String msg) {
        if (!empty(msg)) {
            // The application context lets the toast outlive this screen, for example when it is
            // shown just before finish().
            Toast.makeText(PaiApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void longToast(String msg) {
        if (!empty(msg)) {
            Toast.makeText(PaiApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only null or "" count here; "  " is not empty. isEmpty below also treats blank text as
     * empty.
     */
    protected boolean empty(String s) {
        return TextUtils.isEmpty(s);
    }

    protected boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    protected void log(String msg) {
        // String.valueOf turns a null message into "null" rather than passing null to Log.
        Log.d(getClass().getSimpleName(), String.valueOf(msg));
    }

    /**
     * Shows the loading dialog (message is for the log: the dialog has no text).
     */
    protected void showDialog(String message) {
        // Nothing is shown once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        // Created once and reused. It cannot be closed by touching outside it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        log(message);
    }

    /**
     * Safe when nothing is shown.
     */
    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Connects the chat client: with the cached token, else with a fresh one from mine/getImToken
     * (cached with the user's chat name and avatar).
     */
    protected void connect() {
        // A cached TokenBean with a non-empty token skips the request.
        Object cached = aCache.getAsObject("rong_token");
        if (cached instanceof TokenBean && !empty(((TokenBean) cached).getToken())) {
            RongCloudAppContext.getInstance().connectRongCloud(((TokenBean) cached).getToken());
            return;
        }
        requestFactory.getImToken(null, new ProgressSubscriber<>(new OnResponseListener<TokenBean>() {
            @Override
            public void onSuccess(TokenBean bean) {
                // A null or empty token is neither cached nor used, so the next call asks again.
                if (bean == null || empty(bean.getToken())) {
                    return;
                }
                // Stored in the application-level cache under the same "rong_token" key that the
                // lookup above reads.
                ACache cache = ACache.get(PaiApplication.getInstance());
                cache.put("rong_token", bean);
                cache.put("nick_name", bean.getNickName());
                cache.put("avatar", bean.getAvatar());
                RongCloudAppContext.getInstance().connectRongCloud(bean.getToken());
            }

            @Override
            public void onError(int code, String msg) {
                // Failures are only logged. The client stays disconnected until connect() is
                // called again.
                log("getImToken " + code + " " + msg);
            }

            @Override
            public void onCancel() {
            }
        }, this, false));
    }

    protected void gotoLogin() {
        startActivity(new Intent().setClassName(this, PRE_LOGIN_ACTIVITY));
    }

    /**
     * Whether the user is a model (only models have the 闪联 setting).
     */
    protected boolean getIdentity() {
        // True only for identity "2".
        return "2".equals(PaiApplication.identity);
    }

    /**
     * The pay ways of the recharge screens: WeChat (row 0, pay code 13), then Alipay (code 5).
     */
    protected List<PayWayBean> getPayWay() {
        // A new list on each call, with WeChat first and Alipay second.
        List<PayWayBean> list = new ArrayList<>();
        list.add(new PayWayBean("微信支付", 0));
        list.add(new PayWayBean("支付宝支付", 0));
        return list;
    }
}
