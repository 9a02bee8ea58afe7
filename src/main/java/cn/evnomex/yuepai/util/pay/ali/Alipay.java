/*
 * Starts an Alipay payment for an order string and turns the SDK's resultStatus into one callback
 * method. doPay runs the blocking PayTask call on a new thread, reads resultStatus from the
 * returned map, and posts it to the main looper. There onResult calls one callback method, or none
 * if no callback was given. A thrown RuntimeException or a missing status ends in
 * onError(ERROR_RESULT), and callbacks always run on the main thread.
 */
package cn.evnomex.yuepai.util.pay.ali;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：orderInfo 为服务端签好名的订单串，PayTask 在后台线程调起支付，结果回到主线程
 */
public class Alipay {
    /** 支付结果解析错误 */
    public static final int ERROR_RESULT = 1;
    /** 支付失败 */
    public static final int ERROR_PAY = 2;
    /** 网络连接错误 */
    public static final int ERROR_NETWORK = 3;
    /** 其他错误 */
    public static final int ERROR_UNKNOWN = 4;

    private final Activity activity;
    private final String orderInfo;
    /**
     * May be null; the payment still runs, but onResult then drops its result.
     */
    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        /** 正在处理中：支付结果未知，以服务端为准 */
        void onDealing();

        void onError(int errorCode);

        void onCancel();
    }

    public Alipay(Context context, String orderInfo, AlipayResultCallBack callback) {
        // The context must be an Activity, because PayTask is built from it; any other Context
        // makes this cast throw ClassCastException.
        this.activity = (Activity) context;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    public void doPay() {
        // Bound to the main looper rather than the caller's thread, so results reach the callback
        // on the UI thread wherever doPay was called from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = null;
                try {
                    // payV2 blocks until the payment flow ends, which is why it runs on this
                    // worker thread.
                    result = new PayTask(activity).payV2(orderInfo, true);
                } catch (RuntimeException e) {
                    // no result to read: reported as a parse error below
                }
                // A null map and a missing key both give null here, which onResult reports as
                // ERROR_RESULT.
                final String status = result == null ? null : result.get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(status);
                    }
                });
            }
        }, "alipay").start();
    }

    private void onResult(String resultStatus) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(resultStatus)) {
            callback.onError(ERROR_RESULT);
            return;
        }
        // Example: "6004" falls through to the "8000" branch and calls onDealing; any code not
        // listed here reaches default and gives ERROR_UNKNOWN.
        switch (resultStatus) {
            case "9000": // 支付成功
                callback.onSuccess();
                break;
            case "8000": // 正在处理中
            case "6004": // 结果未知
                callback.onDealing();
                break;
            case "6001": // 用户中途取消
                callback.onCancel();
                break;
            case "6002": // 网络连接出错
                callback.onError(ERROR_NETWORK);
                break;
            case "4000": // 订单支付失败
                callback.onError(ERROR_PAY);
                break;
            default:
                callback.onError(ERROR_UNKNOWN);
                break;
        }
    }
}
