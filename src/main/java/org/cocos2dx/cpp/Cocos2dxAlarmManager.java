/*
 * Schedules a wake-up broadcast to Cocos2dxBroadcastReceiver at the next 08:00 local time,
 * carrying the id from a JSON string. The alarm fires once when the tag is "once" and daily
 * otherwise. closeAlarmNotify cancels it by rebuilding a matching PendingIntent.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxAlarmManager {

	public static void alarmNotify(Context paramContext, String json){
		// 获取AlarmManager系统服务
		AlarmManager alarmManager = (AlarmManager) paramContext.getSystemService(Context.ALARM_SERVICE);

		try
		{
			JSONObject obj = new JSONObject(json);
			// Any tag other than exactly "once", including a missing one, gives a repeating alarm.
			String tag = obj.optString("tag", "noonce");
			// A missing id becomes 0.
			int id = obj.optInt("id");
			Intent intent = new Intent(paramContext, Cocos2dxBroadcastReceiver.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);		
			intent.putExtras(bundle);

			// 间隔时间1天
			int time = 1000*60*60*24;
			// 指定时间8点整（今天已过则为明天）
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 8);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// At 09:30 the alarm moves to 08:00 tomorrow, and at 07:00 it stays at 08:00 today;
			// exactly 08:00:00.000 also moves to tomorrow.
			if (calendar.getTimeInMillis() <= System.currentTimeMillis())
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			// Request code 0 with the same target means each call replaces the previous alarm, and
			// FLAG_UPDATE_CURRENT swaps in the new id extra.
			PendingIntent pi = PendingIntent.getBroadcast(paramContext, 0 , intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// 只提醒一次
			if (tag.equals("once")){
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
			}
			else {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), time, pi);
			}
		}
		catch (JSONException e)
		{
			// Malformed JSON leaves any earlier alarm untouched and sets none.
			e.printStackTrace();
		}
	}
	public static void closeAlarmNotify(Context paramContext){

		// 取消之前设置的提醒

		Intent intent = new Intent(paramContext,Cocos2dxBroadcastReceiver.class);
		// Extras do not take part in PendingIntent matching, so this intent finds the one built in
		// alarmNotify whatever id it carried.
		PendingIntent pi = PendingIntent.getBroadcast(paramContext, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);		
		AlarmManager am = (AlarmManager) paramContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
	}
}
