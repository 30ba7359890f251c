/*
 * Robolectric tests for the gallery grid. The grid lists selfies newest first and can be filtered
 * by the mood spinner. A tap opens ImageActivity; a long press or the delete action starts delete
 * mode, and a second delete press asks for confirmation. Making a video is reserved for pro users.
 * rows counts every stored selfie through DatabaseHandler so deletions can be checked at the
 * source.
 */
package com.beltezo.fragment;

import static com.beltezo.TestSupport.addSelfie;
import static com.beltezo.TestSupport.app;
import static com.beltezo.TestSupport.at;
import static com.beltezo.TestSupport.cell;
import static com.beltezo.TestSupport.idle;
import static com.beltezo.TestSupport.nextStartedActivity;
import static com.beltezo.TestSupport.startHomeOn;
import static com.beltezo.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.R;
import com.beltezo.activity.HomeActivity;
import com.beltezo.activity.ImageActivity;
import com.beltezo.activity.SlideShowVideoActivity;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Browsing the gallery, deleting selfies, and the slideshow video for pro users.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static RecyclerView grid(HomeActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static CheckBox checkBox(RecyclerView grid, int position) {
        return cell(grid, position).findViewById(R.id.checkBoxDelete);
    }

    /**
     * Counts every stored row, whatever its mood, through the query that feeds the slideshow.
     */
    private static int rows() {
        return new DatabaseHandler(app()).getAllImagesForVideo().getCount();
    }

    @Test
    public void moodFilterListsThatMoodAndTapOpensItsPhoto() throws Exception {
        addSelfie(4, R.string.happy, at(1, 9, 0));
        addSelfie(5, R.string.sad, at(1, 10, 0));
        addSelfie(4, R.string.happy, at(0, 8, 0));
        HomeActivity activity = startHomeOn(R.id.nav_gallery);
        assertEquals(3, grid(activity).getAdapter().getItemCount());

        Spinner spinner = activity.findViewById(R.id.spinnerMood);
        // With this data, spinner entry 4 keeps only the two happy selfies; idling lets the
        // filtered list load.
        spinner.setSelection(4);
        idle();
        assertEquals(2, grid(activity).getAdapter().getItemCount());

        // A short tap on position 1 passes the selected mood id and that position, the pair
        // ImageActivity uses to find the photo.
        tap(grid(activity), 1, false);
        Intent open = nextStartedActivity();
        assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("id", 0));
        assertEquals(1, open.getIntExtra("position", 0));

        // Entry 3 matches no selfie, so the empty panel shows, the progress bar is hidden and the
        // no-selfie toast appears.
        spinner.setSelection(3);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_noSelfieGallery).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(activity.getString(R.string.no_selfie), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkedSelfiesAreDeletedOnlyWhenConfirmed() throws Exception {
        // Kept 08:00, first 09:00, second 10:00. Newest first, cell 0 is second, cell 1 is first
        // and cell 2 is kept.
        String kept = addSelfie(4, R.string.happy, at(0, 8, 0));
        String first = addSelfie(5, R.string.sad, at(0, 9, 0));
        String second = addSelfie(1, R.string.anger, at(0, 10, 0));
        HomeActivity activity = startHomeOn(R.id.nav_gallery);
        RecyclerView grid = grid(activity);

        // a long press starts delete mode with the pressed cell checked; the newest comes first
        tap(grid, 0, true);
        checkBox(grid, 1).performClick();
        // While in delete mode, the delete action shows the confirmation; answering No leaves all
        // three rows and hides the checkboxes.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, rows());
        assertFalse(checkBox(grid, 0).isShown());

        // the checks stay on the selfies when delete mode starts again
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertTrue(checkBox(grid, 0).isChecked());
        assertTrue(checkBox(grid, 1).isChecked());
        assertFalse(checkBox(grid, 2).isChecked());
        // The second press asks again; Yes removes both rows and their image files, leaving only
        // the kept selfie in the database and the grid.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, rows());
        assertFalse(new File(first).exists());
        assertFalse(new File(second).exists());
        assertTrue(new File(kept).exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void makeVideoIsForProUsers() throws Exception {
        addSelfie(4, R.string.happy, at(0, 8, 0));
        HomeActivity activity = startHomeOn(R.id.nav_gallery);
        // Without pro, the click shows an alert and starts nothing.
        activity.findViewById(R.id.tvMakeVideo).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(null, nextStartedActivity());

        new Util(app()).setUserProValue(true);
        // After the pro flag is set, the same click starts the slideshow straight away.
        activity.findViewById(R.id.tvMakeVideo).performClick();
        assertEquals(SlideShowVideoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
