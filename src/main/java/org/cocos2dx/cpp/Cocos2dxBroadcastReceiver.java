package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily reminder alarm and posts its notification.
 */
public class Cocos2dxBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id gives 0. Notifications posted with the same id replace each other.
        Cocos2dxNotification.doNotify(context, intent.getIntExtra("id", 0));
    }
}
