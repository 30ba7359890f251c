/*
 * Runs one capture round with no layout of its own. onCreate launches the system camera when
 * storage write permission is already granted, and otherwise asks for it first. The permission
 * callback either opens the camera or closes the activity on denial. onActivityResult writes the
 * returned bitmap as a JPEG into the folder Util picks and inserts a Selfie row with the mood from
 * the launching intent, then finishes.
 */
package com.beltezo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltezo.database.DatabaseHandler;
import com.beltezo.models.Selfie;
import com.beltezo.util.Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a selfie for the mood in "mood_id" and "mood_name" with the system camera, saves it in the
 * storage folder and stores it in the diary. A cancelled capture stores nothing.
 */
public class CameraActivity extends AppCompatActivity {
    /**
     * Request codes for the camera and the permission prompt; only the camera code is compared
     * when a result comes back.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_STORAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has a camera or permission request in flight, whose answer
        // arrives through the callbacks below, so starting another would open the camera twice.
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the prompt was interrupted; it is treated like a denial and
        // closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request code or a result without extras skips the save and
        // goes straight to finish().
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            Util util = new Util(this);
            long now = System.currentTimeMillis();
            // One millis value both names the file and becomes the row's date, so the path and the
            // stored time always match.
            File file = new File(util.getApkFolder(util.getStorageLocation()), now + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // The insert sits in the try after compress, so a failure opening the file skips
                // the row; a missing "mood_id" extra is stored as 0.
                new DatabaseHandler(this).insertImages(new Selfie(getIntent().getIntExtra("mood_id", 0),
                        getIntent().getStringExtra("mood_name"), file.getAbsolutePath(), now));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every outcome, so the activity closes once the camera returns.
        finish();
    }
}
