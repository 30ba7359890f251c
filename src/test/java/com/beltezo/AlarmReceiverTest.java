/*
 * Calls AlarmReceiver.onReceive directly with a "morning" type extra, then inspects the
 * notification manager's shadow. It checks for exactly one notification whose title and text come
 * from the app's string resources and whose content intent opens HomeActivity.
 */
package com.beltezo;

import static com.beltezo.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.beltezo.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reminder alarm posts a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void alarmPostsTheReminderThatOpensHome() {
        new AlarmReceiver().onReceive(app(), new Intent().putExtra("type", "morning"));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: a second one posted by the same call would fail here.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.notification_title), shadowOf(notification).getContentTitle().toString());
        assertEquals(app().getString(R.string.click_selfie_notification), shadowOf(notification).getContentText().toString());
        // getSavedIntent reads the intent wrapped in the PendingIntent, so its target class can be
        // compared by name.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
    }
}
