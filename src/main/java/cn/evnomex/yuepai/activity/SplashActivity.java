/*
 * Shows a full-screen launch screen for about one second, then routes the user. init reads the
 * stored agreement flag and starts a countdown. When the countdown completes, a user who has
 * agreed goes to NavigationActivity with the cached identity restored; anyone else gets an
 * agreement sheet they cannot dismiss. The subscription is held so onDestroy can stop it before it
 * navigates from a destroyed screen.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.SPUtils;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SplashActivity extends BaseActivity {

    public static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    @Override
    protected void bindLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Full Screen
        setContentView(R.layout.activity_splash);
    }

    Subscription subscribe;
    String user_private_agree;

    @Override
    protected void init() {
        // Read once before the timer starts; only the exact value "is_agree", which the agree
        // button writes, skips the sheet.
        user_private_agree = (String) SPUtils.get("user_private_agree", "");
        initCounter();
    }

    private void initCounter() {
        // countdown(1) emits 1, then 0, then completes; routing happens only in onCompleted, and
        // errors are ignored.
        subscribe = countdown(1).subscribe(new Subscriber<Integer>() {

            @Override
            public void onCompleted() {
                if(user_private_agree!=null&&user_private_agree.equals("is_agree")) {
                    // A missing identity becomes the empty string before it is stored in
                    // PaiApplication.
                    String asString = ACache.get(mContext).getAsString("identity") == null ? "" : ACache.get(mContext).getAsString("identity");
                    startActivity(new Intent(mContext, NavigationActivity.class));
                    PaiApplication.identity=asString;
                    finish();
                }else{
                    initAgreement();//隐私协议page
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Integer integer) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }

    BottomSheetDialog bottomSheetDialog;

    /**
     * 隐私许可检测
     */
    private void initAgreement() {
        // A sheet that was already built but is hidden is shown again instead of being rebuilt.
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()){
            bottomSheetDialog.show();
            return;
        }
        bottomSheetDialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_pop_private, null);
        bottomSheetDialog.setContentView(view);
        // Back and outside touches cannot close the sheet, so the user must press one of its
        // buttons.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        parent.setBackgroundResource(android.R.color.transparent);
        // A peek height equal to the screen height opens the sheet fully expanded, and the
        // transparent parent lets the layout's own background show.
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(mContext));
        bottomSheetDialog.show();

        // Declining closes the splash screen without saving anything.
        view.findViewById(R.id.notBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        view.findViewById(R.id.agressBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag first means later launches skip the sheet.
                SPUtils.put("user_private_agree","is_agree");
                SplashActivity.this.startActivity(new Intent(mContext, NavigationActivity.class));
                finish();
            }
        });

        // Both links open the service terms or the privacy policy in WebActivity and leave the
        // sheet open.
        view.findViewById(R.id.userAgress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.action(mContext, "http://app.example/ypprotocol?cid=40", "服务协议");
            }
        });

        view.findViewById(R.id.userPrivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.action(mContext, "https://app.example/privacy?userType=3", "隐私政策");
            }
        });
    }

    /**
     * Emits time, time - 1, ... 0 one second apart, with the first value at once and every value
     * delivered on the main thread. interval counts 0, 1, 2…, map subtracts each count from
     * countTime, and take(time + 1) stops after 0. For example, time 2 gives 2, 1, 0, and a
     * negative time is clamped so it emits a single 0.
     */
    public Observable<Integer> countdown(int time) {
        if (time < 0) time = 0;
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(time + 1);
    }
}
