/*
 * Handles Rong push notifications by checking whether the app's process is running. On arrival it
 * logs, and if the app is not running it sets the launcher badge. On a click that carries push
 * data, it relaunches an app that is not running and only logs for one that is.
 */
package cn.evnomex.yuepai.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.evnomex.yuepai.util.AppCheckLifecycle;

import io.rong.common.SystemUtils;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PlayNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.d("PushMessageReceiver_M", pushNotificationMessage.toString());
        if (SystemUtils.isAppRunning(context, "cn.evnomex.yuepai")) {
            Log.d("运行中收到通知", pushNotificationMessage.toString());
        } else {
            Log.d("收到通知", pushNotificationMessage.toString());
            // Sets the badge to exactly 1 rather than adding to it, so several notifications still
            // show 1.
            ShortcutBadger.applyCount(context, 1);
        }
        // Returning false leaves the notification to the SDK's default handling.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.d("PushMessageReceiver_C", pushNotificationMessage.toString());
        // A click without push data returns false and falls to the SDK's default click handling.
        if (!TextUtils.isEmpty(pushNotificationMessage.getPushData())) {
            if (SystemUtils.isAppRunning(context, "cn.evnomex.yuepai")) {
                Log.d("点击通知", pushNotificationMessage.toString());
                // This branch only logs and sends the running app nowhere.
                if (AppCheckLifecycle.TAG.contains("NavigationActivity")) {
                    Log.d("NavigatiActivity.c", pushNotificationMessage.toString());
                }
            } else {
                Log.d("后台点击通知", pushNotificationMessage.toString());
                resetApp(context);
            }
            return true;
        }
        return false;
    }


    private void resetApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("cn.evnomex.yuepai");
        // NEW_TASK is required to start an activity from a receiver's non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Bundle bundle = new Bundle();
        context.startActivity(intent);
    }

}
