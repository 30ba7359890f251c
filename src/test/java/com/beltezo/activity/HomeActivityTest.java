/*
 * Drives HomeActivity through TestSupport: start it, select navigation items and idle the main
 * looper after each step so fragment transactions commit. The tests cover screen switching and
 * back, the pro purchase when the store cannot complete it, storage of the SD card tree URI, and
 * the exit dialog filled from the "apps" database node. They also cover back leaving the Drive
 * screen's selection mode.
 */
package com.beltezo.activity;

import static com.beltezo.TestSupport.addSelfie;
import static com.beltezo.TestSupport.app;
import static com.beltezo.TestSupport.idle;
import static com.beltezo.TestSupport.nextStartedActivity;
import static com.beltezo.TestSupport.shown;
import static com.beltezo.TestSupport.startHome;
import static com.beltezo.TestSupport.startHomeOn;
import static com.beltezo.TestSupport.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.R;
import com.beltezo.TestSupport;
import com.beltezo.fragment.DriveUploadFragment;
import com.beltezo.fragment.GalleryFragment;
import com.beltezo.fragment.HomeFragment;
import com.beltezo.fragment.MoodesFragment;
import com.beltezo.fragment.SettingFragment;
import com.beltezo.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: its navigation, the pro purchase, the SD card picker and the exit dialog with
 * the other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void forgetDatabase() {
        // System properties are JVM-wide, so without clearing, the JSON tree set by useDatabase
        // would reach later tests.
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void bottomNavigationFloatingButtonAndBackReachTheirScreens() {
        HomeActivity activity = startHome();
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);

        navigation.setSelectedItemId(R.id.nav_gallery);
        idle();
        assertTrue(shown(activity) instanceof GalleryFragment);
        navigation.setSelectedItemId(R.id.nav_upload);
        idle();
        assertTrue(shown(activity) instanceof DriveUploadFragment);
        navigation.setSelectedItemId(R.id.nav_settings);
        idle();
        assertTrue(shown(activity) instanceof SettingFragment);

        // The mood picker hides the floating button. Back from it, since CURRENT_FRAGMENT is not
        // 1, goes through nav_home to the dashboard, which shows the button again.
        activity.floatingActionButton.performClick();
        idle();
        assertTrue(shown(activity) instanceof MoodesFragment);
        assertFalse(activity.floatingActionButton.isShown());

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.floatingActionButton.isShown());
    }

    @Test
    public void purchaseStaysUnpaidHereUntilTheStoreReportsIt() {
        HomeActivity activity = startHomeOn(R.id.nav_upload);
        View materialPro = activity.findViewById(R.id.materialPro);
        assertEquals(View.VISIBLE, materialPro.getVisibility());

        
        // The store cannot complete the purchase here, so tryPremiumFeature shows the unavailable
        // toast and pro stays false.
        TestSupport.clickRipple(materialPro);
        idle();
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(new Util(app()).getUserIsPro());

        // Calls the billing callback directly: pro is saved, and the Drive screen, being the shown
        // listener, hides its pro banner.
        activity.onProductPurchased("pro", null);
        idle();
        assertTrue(new Util(app()).getUserIsPro());
        assertEquals(View.GONE, materialPro.getVisibility());

        // a report arriving after the Drive screen was left
        new Util(app()).setUserProValue(false);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_settings);
        idle();
        // The Drive fragment is no longer in the container, so it is not notified, yet the pro
        // flag is still saved.
        activity.onProductPurchased("pro", null);
        assertTrue(new Util(app()).getUserIsPro());
    }

    @Test
    public void pickedSdCardIsStored() {
        // the settings offer the SD card to pro users only
        new Util(app()).setUserProValue(true);
        HomeActivity activity = startHome();
        // The shadow records the picker request, so receiveResult can answer it with the same
        // request code.
        activity.selectSDCard();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        // receiveResult goes through onActivityResult; billing does not claim it, so the tree URI
        // string is saved.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), new Util(app()).getSdCardUri());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backOnTheDashboardListsOtherAppsAndOpensOne() throws Exception {
        // Two entries keyed a and b come back in key order, so row 1 is "Steps".
        useDatabase("{\"apps\":{\"a\":{\"an\":\"Notes\",\"al\":\"https://example.com/notes\",\"ail\":\"\"},"
                + "\"b\":{\"an\":\"Steps\",\"al\":\"https://example.com/steps\",\"ail\":\"\"}}}");
        HomeActivity activity = startHome();

        // Back on the dashboard (CURRENT_FRAGMENT 1) opens the exit dialog.
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView apps = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("Steps", TestSupport.text(TestSupport.row(apps, 1), R.id.textView));
        // cell waits for a drawn frame, so getLineCount reflects real layout; the name must fit on
        // one line.
        assertEquals(1, ((TextView) TestSupport.cell(apps, 1).findViewById(R.id.textView)).getLineCount());

        // Clicking a row starts an ACTION_VIEW intent on that app's link.
        TestSupport.cell(apps, 1).performClick();
        idle();
        Intent open = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/steps", open.getDataString());

        // The exit button dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.buttonExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheDriveScreenLeavesSelectionModeFirst() throws Exception {
        new Util(app()).setUserProValue(true);
        addSelfie(4, R.string.happy, System.currentTimeMillis());
        HomeActivity activity = startHomeOn(R.id.nav_upload);
        // Clicking the upload action turns selection mode on in the shown Drive fragment.
        shadowOf(activity).clickMenuItem(R.id.action_upload);
        DriveUploadFragment drive = shown(activity);
        assertTrue(drive.getUploadMode());

        // The first back only leaves selection mode while the Drive screen stays; clicking upload
        // again turns the mode back on.
        activity.onBackPressed();
        assertFalse(drive.getUploadMode());
        assertTrue(shown(activity) instanceof DriveUploadFragment);
        shadowOf(activity).clickMenuItem(R.id.action_upload);
        assertTrue(drive.getUploadMode());
    }
}
