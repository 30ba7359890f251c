/*
 * Resolves the launcher activity through the package manager instead of naming it, starts it to
 * the visible state and drains the main looper. It then checks that the dashboard fragment shows
 * the today label and that the next alarm clock is set for 7:00 local time. Finally it draws the
 * decor view into a bitmap saved as PNG. Native graphics mode and the fixed 360x640 dp xhdpi
 * screen give the drawing real pixels and a known size.
 */
package com.beltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.beltezo.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The README's start command: opens the launcher activity as the phone's launcher
 * would and writes a picture of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensDashboardAndSchedulesReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The application object must be the app's own AppApplication class.
        assertTrue(context instanceof AppApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);

        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().visible();
        Activity activity = controller.get();
        // Without idling, the HomeFragment commit may not have run yet and findFragmentById would
        // return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        HomeFragment home = (HomeFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(home);
        assertEquals(activity.getString(R.string.today), home.textViewTime.getText().toString());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getNextAlarmClock only reports alarms set with setAlarmClock, so this also checks how
        // the reminder is scheduled.
        AlarmManager.AlarmClockInfo next = alarmManager.getNextAlarmClock();
        assertNotNull(next);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerTime());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        View root = activity.getWindow().getDecorView();
        // At xhdpi (2 px per dp) the 360x640 dp screen is 720x1280 px, the largest size this
        // bitmap can take.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A nonempty file shows that compress wrote the image.
        assertTrue(out.length() > 0);
    }
}
