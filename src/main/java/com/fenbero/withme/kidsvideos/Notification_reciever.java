/*
 * Posts a reminder notification when its broadcast arrives, and tapping the notification opens
 * Splash. On Android O and later the "reminder" channel is created first, as notifying there needs
 * it; repeating the call for an existing channel does not add a second one.
 */
package com.fenbero.withme.kidsvideos;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class Notification_reciever extends BroadcastReceiver {




    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("reminder",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping the notification opens the app at its splash.
        Intent open = new Intent(context, Splash.class);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and notification id
        // 100 replaces the previous reminder instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminder")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(100, builder.build());


    }

}
