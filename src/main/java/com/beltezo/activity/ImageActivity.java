/*
 * Picks the cursor by the "id" extra: every selfie when it is -1, otherwise that mood's rows. It
 * moves to "position" and reads column 3 as the photo path and column 4 as the epoch-millis date.
 * The decoded bitmap is kept for the share button.
 */
package com.beltezo.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltezo.R;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.util.Util;

/**
 * Shows one selfie full size with its date: the one at "position" in the gallery's list for mood
 * "id" (-1 for all moods), and offers to share it.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView imageView = findViewById(R.id.imageView);
        TextView textViewDate = findViewById(R.id.textViewDate);
        Util util = new Util(this);

        int id = getIntent().getIntExtra("id", -1);
        DatabaseHandler db = new DatabaseHandler(this);
        Cursor cursor = id == -1 ? db.getAllImagesForVideo() : db.getImagesData(id);
        // Position defaults to 0. moveToPosition fails on an empty cursor or past the end (for
        // example position 5 with 3 rows), and the activity closes without a screen.
        if (!cursor.moveToPosition(getIntent().getIntExtra("position", 0))) {
            cursor.close();
            finish();
            return;
        }
        // decodeFile returns null when the file cannot be read, leaving the ImageView empty.
        Bitmap bitmap = BitmapFactory.decodeFile(cursor.getString(3));
        textViewDate.setText(util.getFormattedDate(cursor.getLong(4)));
        // The cursor is closed once both columns are read; the bitmap outlives it for sharing.
        cursor.close();
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.buttonShare).setOnClickListener(v -> util.showShareDialog(bitmap, this, null));
    }
}
