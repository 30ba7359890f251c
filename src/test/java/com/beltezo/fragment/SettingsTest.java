/*
 * Robolectric tests for the settings screen. They cover the feature-request mail, the uninstall
 * warning, the pro offer and the privacy and FAQ pages, which read their content from a JSON
 * database set with useDatabase. They also cover the storage location choice, which needs pro:
 * without it the pro dialog appears, and with it the SD card and phone storage options are tried.
 * openSettings stores the started HomeActivity in the activity field for the string lookups.
 */
package com.beltezo.fragment;

import static com.beltezo.TestSupport.app;
import static com.beltezo.TestSupport.clickRipple;
import static com.beltezo.TestSupport.idle;
import static com.beltezo.TestSupport.nextStartedActivity;
import static com.beltezo.TestSupport.startHomeOn;
import static com.beltezo.TestSupport.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltezo.R;
import com.beltezo.TestSupport;
import com.beltezo.activity.AboutUsActivity;
import com.beltezo.activity.HomeActivity;
import com.beltezo.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The settings rows and the choice of storage location.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private HomeActivity activity;

    /**
     * Runs after each test so that a database set for one test does not carry into the next.
     */
    @After
    public void forgetDatabase() {
        System.clearProperty("firebase.database.file");
    }

    private View openSettings() {
        activity = startHomeOn(R.id.nav_settings);
        return activity.findViewById(R.id.container);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsMailUsWarnAndOfferPro() {
        View settings = openSettings();
        // The bug row stays hidden for a non-pro user; storageLocationIsAProChoice shows it
        // appearing once pro is set.
        assertEquals(View.GONE, settings.findViewById(R.id.linearBug).getVisibility());

        clickRipple(settings.findViewById(R.id.linearFeature));
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a mail intent; the scheme-specific part of its data is the app's
        // address, and the subject adds the app name after "Request a feature - ".
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_email), mail.getData().getSchemeSpecificPart());
        assertEquals("Request a feature - " + activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        clickRipple(settings.findViewById(R.id.linearWarning));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        ArrayList<View> message = new ArrayList<>();
        // Searches the dialog's whole view tree for the uninstall message and expects exactly one
        // view holding it.
        warning.getWindow().getDecorView().findViewsWithText(message, activity.getString(R.string.message_uninstall), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());

        clickRipple(settings.findViewById(R.id.linearRemoveAds));
        assertEquals(activity.getString(R.string.pro_dialog_message), text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    @Test
    public void privacyAndFaqShowTheirContent() throws Exception {
        // The privacy node's "**" becomes a blank line, as in About; FAQ has no separator and
        // shows as is.
        useDatabase("{\"pri_pol\":{\"content\":\"Rules**More rules\"},\"FAQ\":{\"content\":\"Answers\"}}");
        View settings = openSettings();

        clickRipple(settings.findViewById(R.id.linearPrivacy));
        AboutUsActivity privacy = Robolectric.buildActivity(AboutUsActivity.class, nextStartedActivity()).setup().get();
        idle();
        assertEquals("Rules\n\nMore rules", ((TextView) privacy.findViewById(R.id.textViewDescription)).getText().toString());
        // Unlike About, the privacy page shows no title.
        assertEquals(View.GONE, privacy.findViewById(R.id.textViewTitle).getVisibility());

        clickRipple(settings.findViewById(R.id.linearFAQ));
        AboutUsActivity faq = Robolectric.buildActivity(AboutUsActivity.class, nextStartedActivity()).setup().get();
        idle();
        assertEquals("Answers", ((TextView) faq.findViewById(R.id.textViewDescription)).getText().toString());
    }

    @Test
    public void storageLocationIsAProChoice() {
        View settings = openSettings();
        settings.findViewById(R.id.cardViewSaveLocation).performClick();
        idle();
        // A non-pro user tapping the storage card gets the pro dialog instead of the choice.
        assertEquals(activity.getString(R.string.pro_dialog_message), text(ShadowDialog.getLatestDialog(), android.R.id.message));

        Util util = new Util(app());
        util.setUserProValue(true);
        util.setStorageLocation("sdcard");
        // Settings is opened again after the pro flag and the "sdcard" location are set; the bug
        // row is now visible.
        settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.linearBug).getVisibility());
        settings.findViewById(R.id.cardViewSaveLocation).performClick();
        idle();
        clickRipple(ShadowDialog.getLatestDialog().findViewById(R.id.materialSDCard));
        // Choosing the SD card when the test device has none shows the no-SD-card toast.
        assertEquals(activity.getString(R.string.no_sd_card), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.cardViewSaveLocation).performClick();
        idle();
        clickRipple(ShadowDialog.getLatestDialog().findViewById(R.id.materialPhoneStorage));
        // Choosing phone storage stores "device" and rewrites the description with the phone
        // storage label.
        assertEquals("device", util.getStorageLocation());
        assertEquals(activity.getString(R.string.current_storage_selected, activity.getString(R.string.phone_storage_label)),
                TestSupport.text(settings, R.id.textViewStorageDescDesc));
    }
}
