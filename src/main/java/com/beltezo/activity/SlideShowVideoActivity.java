/*
 * Reads every selfie's path and formatted date into two parallel lists, oldest first, then shows
 * them in turn on the main thread. Each showSlide call displays index i with Glide and posts the
 * call for i + 1 after SLIDE_MILLIS. Past the end no new post is made, so the last photo stays up.
 * onDestroy removes pending posts, so no slide runs after the activity is gone.
 */
package com.beltezo.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.beltezo.R;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays all selfies as a slideshow video, oldest first, one photo with its date at a steady pace,
 * and stops on the last one.
 */
public class SlideShowVideoActivity extends AppCompatActivity {
    /**
     * 1.5 s per slide: with 10 photos, the last one appears after 9 × 1500 = 13500 ms.
     */
    static final long SLIDE_MILLIS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> paths = new ArrayList<>();
    private final List<String> dates = new ArrayList<>();
    private ImageView imageView;
    private TextView textViewDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);
        imageView = findViewById(R.id.imageView);
        textViewDate = findViewById(R.id.textViewDate);
        Util util = new Util(this);
        // The table comes newest first, so it is read backwards.
        Cursor cursor = new DatabaseHandler(this).getAllImagesForVideo();
        // An empty cursor skips the loop; showSlide(0) then returns at once and the screen stays
        // blank.
        if (cursor.moveToLast()) {
            do {
                paths.add(cursor.getString(3));
                dates.add(util.getFormattedDate(cursor.getLong(4)));
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        showSlide(0);
    }

    private void showSlide(int index) {
        // Ends the chain: the post made after the last slide finds index == size and shows nothing
        // more.
        if (index >= paths.size()) {
            return;
        }
        Glide.with(this).load(paths.get(index)).into(imageView);
        textViewDate.setText(dates.get(index));
        handler.postDelayed(() -> showSlide(index + 1), SLIDE_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback of this handler, which stops the chain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
