// Stand-in for RongCloud Push's io.rong.push.notification.PushMessageReceiver. On "arrived" it asks
// the subclass and, unless the subclass handled it, shows a system notification whose tap comes back
// here as "clicked"; on "clicked", unless the subclass handled it, it opens the conversation.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TYPE = "pushType";
    private static final String CHANNEL = "rc_notification_id";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        String typeName = intent.getStringExtra(EXTRA_TYPE);
        PushType type = typeName == null ? PushType.RONG : PushType.valueOf(typeName);
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, type, message)) {
                showNotification(context, type, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, type, message)) {
                Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                        .appendPath("conversation").appendPath(message.getConversationType().getName())
                        .appendQueryParameter("targetId", message.getTargetId())
                        .appendQueryParameter("title", message.getSenderName() == null ? "" : message.getSenderName())
                        .build();
                Intent open = new Intent(Intent.ACTION_VIEW, uri);
                open.setPackage(context.getPackageName());
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            }
        }
    }

    private void showNotification(Context context, PushType type, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent click = new Intent(ACTION_CLICKED);
        click.setPackage(context.getPackageName());
        click.putExtra(EXTRA_MESSAGE, message);
        click.putExtra(EXTRA_TYPE, type.name());
        int id = (message.getConversationType().getName() + message.getTargetId()).hashCode();
        PendingIntent pending = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getSenderName())
                .setContentText(message.getPushContent())
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
