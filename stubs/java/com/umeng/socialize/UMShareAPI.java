// Stand-in for Umeng Share's com.umeng.socialize.UMShareAPI (sign-in through the WeChat client app,
// which is not rebuilt): getPlatformInfo tells the listener, on the main thread, onStart and then
// onComplete with the profile of the account signed in on that platform, as signin.SignedInAccount
// reads it from stubs/resources (openid, unionid, name, gender, iconurl for WeChat). The answer comes
// at once, so no sign-in is ever pending and onActivityResult has nothing to deliver.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Locale;
import java.util.Map;

import signin.SignedInAccount;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    /** the action code of "get the user's profile" in UMAuthListener callbacks */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> profile = SignedInAccount.of(platform.name().toLowerCase(Locale.ROOT));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + ": no share or sign-in pending");
    }

    public void release() {
    }
}
