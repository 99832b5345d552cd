/*
 * Runs when the scheduled broadcast arrives. It reads the notification id from the intent and
 * looks up the stored title and message by that id in private shared preferences. It then posts a
 * notification that opens the app's launch activity when tapped. The same id serves as the
 * preference key suffix, the PendingIntent request code and the notification id, so each id gets
 * its own entry and tap target.
 */
package org.cocos2dx.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Shows the local notification stored by NativeAgent.registerLocalNotification when its alarm
 * fires.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "local_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives id 0; id 7, for example, reads the keys "title_7" and "msg_7".
        int id = intent.getIntExtra("id", 0);
        SharedPreferences sharedPreferences = context.getSharedPreferences("sgs_xgame_push", Context.MODE_PRIVATE);
        String title = sharedPreferences.getString("title_" + id, null);
        String msg = sharedPreferences.getString("msg_" + id, null);
        // cancelAllLocalNotifications removed it
        if (title == null || msg == null) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later need a channel. Creating one that already exists changes nothing,
        // so this can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setAutoCancel(true);

        // Tapping opens the app
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // The launch intents are all equal, so the request code id is what keeps one
            // PendingIntent per notification.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launchIntent, 0));
        }
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second.
        manager.notify(id, builder.build());
    }
}
