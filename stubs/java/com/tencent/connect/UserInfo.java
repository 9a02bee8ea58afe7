// Stand-in for the Tencent QQ SDK's com.tencent.connect.UserInfo (reads the signed-in QQ user's
// profile from Tencent's servers, which are not rebuilt): getUserInfo tells the listener, on the main
// thread, onComplete with the profile JSON of the account signed in on QQ (nickname, gender,
// figureurl_qq_2), as signin.SignedInAccount reads it from stubs/resources.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.Map;

import signin.SignedInAccount;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        Map<String, String> profile = SignedInAccount.of("qq");
        profile.remove("openid");
        final JSONObject response = new JSONObject(profile);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
