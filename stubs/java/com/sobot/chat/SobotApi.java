// Stand-in for the Sobot customer-service SDK's com.sobot.chat.SobotApi. The Sobot chat needs
// Sobot's servers, which are not rebuilt here: startSobotChat opens nothing; it only logs the call.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    private static final String TAG = "SobotApi";

    public static void startSobotChat(Context context, Information information) {
        Log.i(TAG, "startSobotChat: no Sobot service here, nothing opened (appkey "
                + information.getAppkey() + ", user " + information.getUname() + ")");
    }
}
