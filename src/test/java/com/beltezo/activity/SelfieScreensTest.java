/*
 * Robolectric tests for the selfie flow. Each test seeds the diary through TestSupport.addSelfie
 * and drives real activities: the home screen's mood buttons open CameraActivity, whose capture
 * result is checked in DatabaseHandler and on disk. ImageActivity is opened by mood id and list
 * position, and its share dialog is tested. SlideShowVideoActivity is stepped through by advancing
 * the main looper clock. The first argument of at is used as a days-ago count (see the slideshow
 * loop), so larger values mean older selfies.
 */
package com.beltezo.activity;

import static com.beltezo.TestSupport.addSelfie;
import static com.beltezo.TestSupport.app;
import static com.beltezo.TestSupport.at;
import static com.beltezo.TestSupport.idle;
import static com.beltezo.TestSupport.nextStartedActivity;
import static com.beltezo.TestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.R;
import com.beltezo.TestSupport;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * Taking a selfie for a mood, viewing and sharing one, the slideshow video.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieScreensTest {

    /**
     * Opens home, clicks the floating button and then the Happiness button, and checks that the
     * started intent targets CameraActivity. It then builds that activity from the same intent, so
     * the extras set by the home screen reach it.
     */
    private static CameraActivity startCameraForHappy() {
        HomeActivity home = startHome();
        home.floatingActionButton.performClick();
        // Runs pending main-thread work after the floating button click and before the mood button
        // is clicked.
        idle();
        home.findViewById(R.id.btn_Happiness).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // Granted before setup; without it CameraActivity asks for storage first (see
        // refusedStorageClosesWithoutTheCamera) and no capture intent would be pending.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    private static String date(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textViewDate)).getText().toString();
    }

    @Test
    public void cameraResultIsSavedUnderItsMood() {
        CameraActivity camera = startCameraForHappy();
        // The camera screen starts the system capture for a result; the test answers that same
        // intent below.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // A blank 40×30 bitmap is returned under "data", the extra that carries the thumbnail for
        // ACTION_IMAGE_CAPTURE.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // 4 is the mood id behind the Happy button; column 2 holds the mood name and column 3 the
        // saved file's path.
        Cursor row = new DatabaseHandler(app()).getImagesData(4);
        assertTrue(row.moveToFirst());
        assertEquals("Happy", row.getString(2));
        File file = new File(row.getString(3));
        assertTrue(file.length() > 0);
        Util util = new Util(app());
        // The photo must land in the folder that Util derives from the current storage location,
        // and it must not be empty.
        assertEquals(new File(util.getApkFolder(util.getStorageLocation())), file.getParentFile());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void cancelledCameraStoresNothing() {
        CameraActivity camera = startCameraForHappy();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A cancelled capture comes back with no data intent; no row is written and the screen
        // still finishes.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);

        assertEquals(0, new DatabaseHandler(app()).getAllImagesForVideo().getCount());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void refusedStorageClosesWithoutTheCamera() {
        // Built directly with mood extras and no granted permission, so onCreate asks for
        // WRITE_EXTERNAL_STORAGE.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("mood_id", 4).putExtra("mood_name", "Happy")).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        // Taking the prompt off the queue means the assertNull below checks only for a camera
        // launch.
        shadowOf(camera).getNextStartedActivityForResult(); // the permission prompt

        // The callback is delivered directly as a denial; the activity must finish without
        // launching the camera.
        camera.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivityForResult());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageActivityShowsThePhotoAtThePositionOfItsListAndSharesIt() throws Exception {
        // Happy two days ago, sad one day ago, happy today. Lists run newest first, so position 1
        // of the happy list is the selfie from two days ago.
        addSelfie(4, R.string.happy, at(2, 9, 0));
        addSelfie(5, R.string.sad, at(1, 9, 0));
        addSelfie(4, R.string.happy, at(0, 9, 0));
        Util util = new Util(app());

        Intent happy = new Intent(app(), ImageActivity.class).putExtra("id", 4).putExtra("position", 1);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, happy).setup().get();
        assertEquals(util.getFormattedDate(at(2, 9, 0)), date(activity));
        // NATIVE graphics mode gives real pixels. Sampling (4, 4) and expecting strong red with
        // little green and blue shows the image file was decoded into the view.
        int pixel = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap().getPixel(4, 4);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);

        // Id -1 lists every mood: newest first that is today, one day ago and two days ago, so
        // position 1 is the one-day-old selfie.
        Intent all = new Intent(app(), ImageActivity.class).putExtra("id", -1).putExtra("position", 1);
        assertEquals(util.getFormattedDate(at(1, 9, 0)), date(Robolectric.buildActivity(ImageActivity.class, all).setup().get()));

        TestSupport.freshFileProvider();
        // The first share button opens a dialog; after idling so it is laid out, the dialog's own
        // share button sends ACTION_SEND with a content URI under the app's authority.
        activity.findViewById(R.id.buttonShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        idle();
        share.findViewById(R.id.buttonShare).performClick();
        Intent send = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.beltezo", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void slideshowPlaysTheSelfiesOldestFirstAndStopsOnTheLast() throws Exception {
        addSelfie(4, R.string.happy, at(2, 9, 0));
        addSelfie(5, R.string.sad, at(1, 9, 0));
        addSelfie(1, R.string.anger, at(0, 9, 0));
        Util util = new Util(app());
        // Built without extras, so the slideshow plays every selfie: here the ones from two days
        // ago, one day ago and today.
        SlideShowVideoActivity activity = Robolectric.buildActivity(SlideShowVideoActivity.class).setup().get();

        // Each pass checks the date on screen, then advances the main looper by one slide
        // interval, giving the order 2, 1, 0 days ago.
        for (int daysAgo = 2; daysAgo >= 0; daysAgo--) {
            assertEquals(util.getFormattedDate(at(daysAgo, 9, 0)), date(activity));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SlideShowVideoActivity.SLIDE_MILLIS));
        }
        // After the last interval the date stays on today's selfie, so the slideshow stops rather
        // than wrapping back to the oldest.
        assertEquals(util.getFormattedDate(at(0, 9, 0)), date(activity));
    }
}
