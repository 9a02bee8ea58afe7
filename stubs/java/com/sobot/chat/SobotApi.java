// Stand-in for the Sobot customer-service SDK's com.sobot.chat.SobotApi. The Sobot chat needs
// Sobot's servers, which are not rebuilt here: startSobotChat opens nothing; it tells the user the
// service is not available here and logs the call.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    private static final String TAG = "SobotApi";

    public static void startSobotChat(Context context, Information information) {
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "startSobotChat: no Sobot service here, nothing opened (appkey "
                + information.getAppkey() + ", user " + information.getUname() + ")");
    }
}
