/*
 * Posts a status-bar notification with default sound and vibration whose tap opens AppActivity.
 * paramInt is the notification id, so posting again with the same id replaces the shown
 * notification.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvano.barrier2.R;

public class Cocos2dxNotification {
 
    public static void doNotify(Context paramContext, int paramInt) {
        NotificationManager mNotificationManager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.icon;
        CharSequence tickerText = "围住小怪兽";
        long when = System.currentTimeMillis();

        // This object only collects the defaults bits; it is rebuilt with Notification.Builder
        // before posting.
        Notification notification = new Notification(icon, tickerText,when);

        //可以定义声音：
        notification.defaults |= Notification.DEFAULT_SOUND;
        //也可以定义震动
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // intent:当你点击这个Notice的时候可以打开的activity
        CharSequence contentTitle = "围住小怪兽";
        CharSequence contentText = "小怪兽的生命值已回满，快来和我玩吧！";

        Intent notificationIntent = new Intent(paramContext, AppActivity.class);
        // Request code 0 and flags 0 let every notification share one content PendingIntent for
        // AppActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(paramContext, 0, notificationIntent,0);
        notification = new Notification.Builder(paramContext).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setDefaults(notification.defaults).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
        mNotificationManager.notify(paramInt, notification);
    }
}
