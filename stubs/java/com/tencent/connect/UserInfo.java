// Stand-in for the Tencent QQ SDK's com.tencent.connect.UserInfo (reads the signed-in QQ user's
// profile from Tencent's servers). Those servers are not reachable from here: getUserInfo tells
// the listener onError on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "网络连接失败", "QQ servers are not reachable (openid " + token.getOpenId() + ")"));
            }
        });
    }
}
