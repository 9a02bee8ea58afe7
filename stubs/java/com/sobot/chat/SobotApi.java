// Stand-in for the Sobot customer-service SDK's com.sobot.chat.SobotApi. Sobot's service cannot be had
// here: startSobotChat opens the replacement's own plain service chat window (ServiceChatActivity).
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    public static void startSobotChat(Context context, Information information) {
        context.startActivity(new Intent(context, ServiceChatActivity.class)
                .putExtra("appkey", information.getAppkey()).putExtra("uname", information.getUname()));
    }
}
