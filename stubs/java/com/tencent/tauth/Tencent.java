// Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent (QQ sign-in through the QQ client app,
// which is not rebuilt): login tells the listener, on the main thread, onComplete with the JSON the
// real SDK answers (openid of the account signed in on QQ, as signin.SignedInAccount reads it from
// stubs/resources; a new access_token; expires_in in seconds). The session holds what the app sets
// (access token with expiry, openid); the answer comes at once, so onActivityResultData delivers nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import signin.SignedInAccount;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            Map<String, String> answer = new HashMap<>();
            answer.put("openid", SignedInAccount.of("qq").get("openid"));
            answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            answer.put("expires_in", "7776000");
            final JSONObject response = new JSONObject(answer);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(response);
                }
            });
        }
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
