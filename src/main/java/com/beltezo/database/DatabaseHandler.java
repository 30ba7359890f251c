/*
 * Stores one row per photo in a single "moods" table of a local SQLite database, with its mood,
 * image name, date and an uploaded flag. SQLiteOpenHelper creates the table on first open and
 * drops and recreates it when the version rises. Insert and update open a writable database and
 * close it after each call. The query methods return open Cursors whose rows come newest id first,
 * and the caller must close them.
 */
package com.beltezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltezo.models.Selfie;

public class DatabaseHandler extends SQLiteOpenHelper {


    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Selfie365";

    // Moods table name
    private static final String TABLE_MOOD = "moods";

    // Moods Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_MOOD_ID = "mood_id";
    private static final String KEY_MOOD_NAME = "mood_name";
    private static final String KEY_IMAGE_NAME = "image_name";
    private static final String KEY_DATE = "date";
    private static final String KEY_UPLOADED = "is_uploaded";


    /**
     * The null cursor factory means plain cursors; onUpgrade only runs once DATABASE_VERSION is
     * raised above 1.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the positions callers read by index: 0 id, 1 mood_id, 2 mood_name, 3
        // image_name, 4 date, 5 is_uploaded.
        String CREATE_MOODS_TABLE = "CREATE TABLE " + TABLE_MOOD + "(" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_MOOD_ID + " INTEGER," + KEY_MOOD_NAME + " TEXT,"
                + KEY_IMAGE_NAME + " TEXT" + "," + KEY_DATE + " INTEGER" + "," + KEY_UPLOADED + " TEXT" + ")";
        // Runs only when the database file does not exist yet.
        db.execSQL(CREATE_MOODS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOOD);

        // Create tables again
        onCreate(db);
    }


    // Insert new photo
    public void insertImages(Selfie image) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MOOD_ID, image.getMood_id()); // id
        values.put(KEY_MOOD_NAME, image.getMoodName()); // mood name
        values.put(KEY_IMAGE_NAME, image.getImageName()); // image name
        values.put(KEY_DATE, image.getDate()); // date
        // Each new row starts with the text "false" as its uploaded flag, not a boolean, so
        // readers compare strings.
        values.put(KEY_UPLOADED, "false"); // uploaded

        // The id is assigned by AUTOINCREMENT; a failed insert returns -1, which is ignored here.
        db.insert(TABLE_MOOD, null, values);
        db.close(); // Closing database connection
    }

    // Update photo
    public void updateImages(String mId, String imageName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The first argument is written as the uploaded flag itself; the upload screen passes
        // "true".
        values.put(KEY_UPLOADED, mId); // uploaded

        // Which row to update, based on the image name
        String selection = KEY_IMAGE_NAME + "=?";
        // Matches by image name, so every row sharing that name is updated, not just one.
        db.update(
                TABLE_MOOD, values, selection, new String[]{String.valueOf(imageName)});
        db.close();
    }


    // get all images by mood id
    public Cursor getImagesData(int id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The int is placed into the SQL text directly; descending id puts the most recently
        // inserted photo first.
        return sqLiteDatabase.rawQuery("select * from " + TABLE_MOOD + " where " + KEY_MOOD_ID + "=" + id + " ORDER BY "+KEY_ID+" DESC" , null);
    }
    // get image by image name
    public Cursor getImagesData(String name) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The name is bound as a parameter, so quotes in it need no escaping.
        return sqLiteDatabase.rawQuery("select * from " + TABLE_MOOD + " where " + KEY_IMAGE_NAME + "=?" + " ORDER BY "+KEY_ID+" DESC" , new String[]{String.valueOf(name)});
    }

    // get all images
    public Cursor getAllImagesForVideo() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Returns every row, used by the upload screen to build its full grid.
        return sqLiteDatabase.rawQuery("select * from " + TABLE_MOOD + " ORDER BY "+KEY_ID+" DESC" , null);
    }

    public Cursor getChartData(long startTime,long endTime)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Both bounds are inclusive and compared against the stored date number in whatever unit
        // it was saved.
        return sqLiteDatabase.rawQuery("select * from " + TABLE_MOOD + " where " + KEY_DATE + " >=" + startTime +" AND "+KEY_DATE+" <= "+endTime+" ORDER BY "+KEY_ID+" DESC" , null);

    }

    //delete images
    public boolean deleteRecord(String imageName) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Returns true when at least one row was removed; several rows with the same name are all
        // deleted.
        return sqLiteDatabase.delete(TABLE_MOOD, KEY_IMAGE_NAME + "=?", new String[]{String.valueOf(imageName)}) > 0;
    }
}
