/*
 * Sends a WeChat Pay request through one shared IWXAPI, built from a JSON string that the server
 * issued. getInstance creates that API once and registers the app id with it. doPay checks that
 * WeChat is installed, copies seven fields into a PayReq, rejects the request if any field is
 * empty, and hands it to the WeChat client. doPay itself only ever calls onError, and it does so
 * synchronously on the caller's thread.
 */
package cn.evnomex.yuepai.util.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：payParam 为服务端下单返回的 JSON（appid, partnerid, prepayid, package, noncestr,
 * timestamp, sign），由微信客户端完成支付
 */
public class WXPay {
    /** 未安装微信或版本过低 */
    public static final int NO_OR_LOW_WX = 1;
    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;
    /** 支付失败 */
    public static final int ERROR_PAY = 3;

    /**
     * Shared by every getInstance caller and created lazily under the class lock.
     */
    private static WXPay instance;
    private final IWXAPI api;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int errorCode);

        void onCancel();
    }

    private WXPay(Context context, String appId) {
        // Built on the application context rather than the caller's, because the instance outlives
        // any single screen.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        api.registerApp(appId);
    }

    /**
     * Synchronized so that two first calls cannot both create an instance. The first call's
     * context and appId are the ones used; later arguments have no effect.
     */
    public static synchronized WXPay getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new WXPay(context, appId);
        }
        return instance;
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        if (!api.isWXAppInstalled()) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // optString returns an empty string for a missing key, so absent fields do not throw
            // here; only JSON that fails to parse reaches the catch.
            JSONObject param = new JSONObject(payParam);
            req.appId = param.optString("appid");
            req.partnerId = param.optString("partnerid");
            req.prepayId = param.optString("prepayid");
            req.packageValue = param.optString("package");
            req.nonceStr = param.optString("noncestr");
            req.timeStamp = param.optString("timestamp");
            req.sign = param.optString("sign");
        } catch (JSONException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // Missing keys became empty strings above, so this is the check that catches them; for
        // example, JSON with no "sign" key ends here with ERROR_PAY_PARAM.
        if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.partnerId) || TextUtils.isEmpty(req.prepayId)
                || TextUtils.isEmpty(req.packageValue) || TextUtils.isEmpty(req.nonceStr)
                || TextUtils.isEmpty(req.timeStamp) || TextUtils.isEmpty(req.sign)) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // A false return means the request was not handed to WeChat; on true, nothing is reported
        // from here.
        if (!api.sendReq(req)) {
            callback.onError(ERROR_PAY);
        }
    }
}
