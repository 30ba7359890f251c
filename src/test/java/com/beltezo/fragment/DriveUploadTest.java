/*
 * Robolectric tests for uploading selfies to Drive. openUpload marks the user as pro and opens the
 * upload screen. upload then enters selection mode with the menu action, checks one cell, presses
 * the action again to get the confirmation and accepts it. uploaded reads the row's upload flag,
 * column 5, as the text "true" or "false".
 */
package com.beltezo.fragment;

import static com.beltezo.TestSupport.addSelfie;
import static com.beltezo.TestSupport.app;
import static com.beltezo.TestSupport.at;
import static com.beltezo.TestSupport.cell;
import static com.beltezo.TestSupport.idle;
import static com.beltezo.TestSupport.nextStartedActivity;
import static com.beltezo.TestSupport.startHomeOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.R;
import com.beltezo.activity.HomeActivity;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Pro users pick selfies and send them to Drive; the diary marks them uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveUploadTest {
    private HomeActivity activity;

    private RecyclerView openUpload() {
        // The pro flag is set before the screen opens, since these tests expect a pro user to
        // reach the upload grid.
        new Util(app()).setUserProValue(true);
        activity = startHomeOn(R.id.nav_upload);
        return activity.findViewById(R.id.recyclerView);
    }

    /** Selection mode, the cell at position checked, confirmed, and the upload dialog answered. */
    private AlertDialog upload(RecyclerView grid, int position) {
        // The first press of the menu action only turns on the checkboxes; the second press below
        // asks for confirmation of the checked cells.
        shadowOf(activity).clickMenuItem(R.id.action_upload);
        idle();
        ((CheckBox) cell(grid, position).findViewById(R.id.checkBoxDelete)).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_upload);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Looks the row up by file path. moveToFirst's result is ignored, so a path with no row makes
     * getString throw.
     */
    private static String uploaded(String path) {
        Cursor row = new DatabaseHandler(app()).getImagesData(path);
        row.moveToFirst();
        return row.getString(5);
    }

    @Test
    public void checkedSelfiesAreMarkedUploadedAndSentToDrive() throws Exception {
        // The grid lists newest first, so position 1 is the older selfie; only that one should be
        // sent and flagged.
        String older = addSelfie(4, R.string.happy, at(1, 9, 0));
        String newer = addSelfie(5, R.string.sad, at(0, 9, 0));
        RecyclerView grid = openUpload();
        assertEquals(2, grid.getAdapter().getItemCount());

        upload(grid, 1);
        Intent drive = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, drive.getAction());
        // The send targets the Drive app's package and carries exactly one content URI under the
        // app's authority.
        assertEquals("com.google.android.apps.docs", drive.getPackage());
        ArrayList<Uri> images = drive.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        assertEquals("com.beltezo", images.get(0).getAuthority());
        assertEquals("true", uploaded(older));
        assertEquals("false", uploaded(newer));

        // checking an uploaded selfie again asks first; No unchecks it
        grid = activity.findViewById(R.id.recyclerView);
        shadowOf(activity).clickMenuItem(R.id.action_upload);
        idle();
        // Position 1 is the selfie already uploaded; checking it again brings up the "upload
        // again" question instead of a plain check.
        CheckBox again = cell(grid, 1).findViewById(R.id.checkBoxDelete);
        again.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_upload_again), ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Answering No leaves the checkbox unchecked.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(again.isChecked());
    }

    @Test
    public void offlineUploadOnlyTellsSo() throws Exception {
        String path = addSelfie(4, R.string.happy, at(0, 9, 0));
        RecyclerView grid = openUpload();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline: upload shows the no-internet toast, leaves the
        // flag false and starts no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        upload(grid, 0);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("false", uploaded(path));
        assertNull(nextStartedActivity());
    }
}
