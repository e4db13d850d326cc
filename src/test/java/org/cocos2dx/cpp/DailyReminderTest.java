package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default zone is saved and restored after each test, because the first test changes it
     * for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void alarmAtNextEightPostsNotificationThatOpensTheGame() throws Exception {
        // A zone where it is now noon, so 8:00 today has passed.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY))));
        Cocos2dxAlarmManager.alarmNotify(app, "{\"tag\":\"once\",\"id\":7}");
        // The "once" tag gives a single alarm at the next 8:00: tomorrow, within one day, with no
        // repeat interval.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);
        assertEquals(0, alarm.getIntervalMs());

        // Firing the alarm and idling must post a notification under the JSON's id, 7, that opens
        // AppActivity.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertNotNull(notification);
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Closing must cancel the scheduled alarm.
        Cocos2dxAlarmManager.closeAlarmNotify(app);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void withoutOnceTheAlarmRepeatsDailyAndBadJsonSchedulesNothing() {
        // The closing brace is missing. Nothing must be scheduled, and no exception must escape.
        Cocos2dxAlarmManager.alarmNotify(app, "{\"id\":3");
        assertNull(alarms.getNextScheduledAlarm());

        // Without "once" the alarm repeats daily, and the id travels as an int extra.
        Cocos2dxAlarmManager.alarmNotify(app, "{\"id\":3}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(3, shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0));
    }
}
