/*
 * Robolectric tests for the dashboard's navigation menu. Share is expected to send the app icon
 * through the FileProvider once Glide delivers it. About opens AboutUsActivity on the "about" node
 * of a database given as JSON through useDatabase. Rate opens the store page for the package.
 */
package com.beltezo.fragment;

import static com.beltezo.TestSupport.idle;
import static com.beltezo.TestSupport.nextStartedActivity;
import static com.beltezo.TestSupport.startHome;
import static com.beltezo.TestSupport.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.beltezo.R;
import com.beltezo.activity.AboutUsActivity;
import com.beltezo.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dashboard's menu shares the app, shows About and opens the store to rate it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardMenuTest {

    /**
     * Runs after each test so that a database set for one test does not carry into the next.
     */
    @After
    public void forgetDatabase() {
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void shareAppSendsTheIconThroughTheFileProvider() throws Exception {
        HomeActivity activity = startHome();
        shadowOf(activity).clickMenuItem(R.id.nav_share);

        // Glide decodes the icon on its own threads and hands it back on the main thread.
        Intent share = null;
        // Polls up to 100 times, 20 ms apart (about two seconds at most). Each round runs the main
        // looper so Glide's callback can start the share intent.
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(20);
            idle();
            share = nextStartedActivity();
        }
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The icon has to go out as a content URI under the app's own authority, not as a file
        // path.
        assertEquals("content", image.getScheme());
        assertEquals("com.beltezo", image.getAuthority());
    }

    @Test
    public void aboutShowsTheAboutNodeAndRateOpensTheStore() throws Exception {
        // The "**" in desc marks a paragraph break: "First**Second" must be shown as
        // "First\n\nSecond".
        useDatabase("{\"about\":{\"title\":\"Our diary\",\"desc\":\"First**Second\"}}");
        HomeActivity activity = startHome();

        shadowOf(activity).clickMenuItem(R.id.nave_about);
        Intent about = nextStartedActivity();
        // The intent names the database node to read through its "db" extra; the privacy and FAQ
        // rows in SettingsTest reuse the same screen.
        assertEquals("about", about.getStringExtra("db"));
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // Idling lets the database read reach the screen before the title and description are
        // checked.
        idle();
        TextView title = screen.findViewById(R.id.textViewTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Our diary", title.getText().toString());
        assertEquals("First\n\nSecond", ((TextView) screen.findViewById(R.id.textViewDescription)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.nave_rate);
        Intent rate = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.beltezo", rate.getDataString());
    }
}
