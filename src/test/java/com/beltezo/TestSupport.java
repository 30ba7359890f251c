package com.beltezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.activity.HomeActivity;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.models.Selfie;
import com.beltezo.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

/**
 * Shared steps of the job tests: the app as a user starts it, selfies in the diary, the database
 * file of the Firebase stand-in.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts HomeActivity as the launcher does; Picasso's provider is created first, as Android
     * does at start-up.
     */
    public static HomeActivity startHome() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.beltezo.com.squareup.picasso");
        freshFileProvider();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * FileProvider keeps the folders of the first app it served for the whole JVM; each test's app
     * has folders of its own.
     */
    public static void freshFileProvider() {
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app and taps the bottom navigation's item.
     */
    public static HomeActivity startHomeOn(int navigationItem) {
        HomeActivity activity = startHome();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(navigationItem);
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(HomeActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Saves a small red photo in the storage folder and its row in the diary; returns the photo's path.
     */
    public static String addSelfie(int moodId, int moodName, long date) throws IOException {
        Util util = new Util(app());
        File file = new File(util.getApkFolder(util.getStorageLocation()), moodId + "_" + date + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new DatabaseHandler(app()).insertImages(new Selfie(moodId, app().getString(moodName), file.getAbsolutePath(), date));
        return file.getAbsolutePath();
    }

    /**
     * Today (days 0) or days ago at the given local time.
     */
    public static long at(int daysAgo, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Points the Firebase stand-in at a database file with this JSON tree.
     */
    public static void useDatabase(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getAbsolutePath());
    }

    public static Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * The list's row at position once the next frame is drawn, so it shows what was last bound.
     */
    public static View cell(RecyclerView recyclerView, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /**
     * A finger tap on the list's item at position, or a long press when hold is true.
     */
    public static void tap(RecyclerView recyclerView, int position, boolean hold) {
        View child = cell(recyclerView, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Row position of a list, bound as the list would bind it, whether or not it is on screen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A tap on a MaterialRippleLayout, which hands clicks to its one child.
     */
    public static void clickRipple(View ripple) {
        ((android.view.ViewGroup) ripple).getChildAt(0).performClick();
        idle();
    }
}
