/*
 * Bundles helpers that act through the Context given to the constructor: a progress dialog,
 * notifications and a daily 07:00 alarm, midnight-aligned timestamps for chart queries, sharing
 * flows, settings kept in the first APP_DATA row, and choosing and creating storage folders. The
 * Util instance holds state that its methods share. jodaTime is fixed when the object is built, so
 * the alarm and day-of-year methods read that moment and not the current time. progDailog links
 * showLoading to hideLoading, so both must be called on the same instance. shareApp and shareFlash
 * both write to the same PNG name in the external cache directory, so each share overwrites the
 * file from the one before.
 */
package com.beltezo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lid.lib.LabelImageView;
import com.beltezo.AlarmReceiver;
import com.beltezo.R;
import com.beltezo.activity.HomeActivity;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.models.GalleryModel;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import dbmodel.AppData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Util {
    /**
     * Set once in the constructor and never refreshed, so a long-lived Util gives a stale hour and
     * day of year.
     */
    public DateTime jodaTime;
    public Context context;
    /**
     * Holds only the most recently shown dialog. Calling showLoading twice loses the first
     * reference, and hideLoading then dismisses only the second.
     */
    private ProgressDialog progDailog;
    private DateTime alarmTime;


    private DatabaseHandler db;

    DateTimeFormatter dtf = DateTimeFormat.forPattern("DDD/yyyy");
    DateTimeFormatter dtfOut = DateTimeFormat.forPattern("dd/MM/yyyy");
    /**
     * Request code of the morning alarm PendingIntent. Reusing the same code and intent makes a
     * new alarm replace the pending one instead of adding another.
     */
    public static int ALARM_UID = 1001;
    public static int ALARM_EVENING_UID = 1002;


    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";


    public Util(Context context) {
        super();
        this.context = context;
        jodaTime = new DateTime();
    }


    /**
     * Opening a dialog on a destroyed or finishing Activity's window throws, so that case is
     * skipped. Any other failure is swallowed and leaves no dialog showing.
     */
    public void showLoading(String msg) {
        try {
            if (context instanceof Activity) {
                Activity _context = ((Activity) context);
                if (!_context.isDestroyed() && !_context.isFinishing()) {
                    progDailog = ProgressDialog.show(context, "", msg, true);
                }
            } else {
                if (context != null)
                    progDailog = ProgressDialog.show(context, "", msg, true);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Does nothing when no dialog was shown or it is already gone, so extra calls are harmless.
     */
    public void hideLoading() {
        try {
            if (progDailog != null && progDailog.isShowing()) {
                progDailog.dismiss();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Function for toast
     */
    public void toast(String msg) {
        // The empty-string prefix turns a null msg into the text "null" rather than failing.
        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
    }

    public void createNotification(Context context, String title,
                                   String messageBody) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // that opens HomeActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(title)
                .setContentText(messageBody).setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel that already exists with this ID only updates its name. The
            // lights, vibration and importance set below take effect only the first time the
            // channel is created.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The first value is the delay before vibrating, and the rest alternate between on and
            // off durations in milliseconds.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // Seconds since the epoch, reduced below Integer.MAX_VALUE, serve as the notification ID.
        // For example, 1,700,000,000,500 ms gives 1,700,000,000, which is already under
        // 2,147,483,647 and stays unchanged. Notifications posted in different seconds stack,
        // while two in the same second replace each other.
        int m = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        mNotificationManager.notify(m, mBuilder.build());


    }

    public void setMorningAlarm() {
        // set morning alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.putExtra("type", "morning");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_UID, myIntent, 0);
        alarmTime = jodaTime;

        // Uses the construction time. Built at 08:30, the alarm moves to 07:00 the next day. Built
        // at 06:10, it stays on the same day.
        if (alarmTime.getHourOfDay() >= 7) {
            alarmTime = alarmTime.plusDays(1);
        }

        // Only hour, minute and second are reset, so the millisecond field keeps its value from
        // construction.
        alarmTime = alarmTime.withHourOfDay(7).withMinuteOfHour(0).withSecondOfMinute(0);

        // at exact time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The same PendingIntent is passed as the alarm's show intent and as its operation, so
            // tapping the system alarm-clock entry fires the receiver.
            AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(alarmTime.getMillis(), pendingIntent);
            alarmManager.setAlarmClock(info, pendingIntent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                alarmManager.setExact(AlarmManager.RTC, alarmTime.getMillis(), pendingIntent);
            else
                alarmManager.set(AlarmManager.RTC, alarmTime.getMillis(), pendingIntent);
        }
    }

    /**
     * Returns true only for a non-null, non-empty string. Whitespace such as " " counts as
     * non-empty.
     */
    public static boolean checkEmptyStrings(String input) {
        return input != null && !input.equalsIgnoreCase("");
    }


    /**
     * Local midnight at the start of today, in epoch milliseconds.
     */
    public long startDate() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    /**
     * Moves the current time by dayCount days and then truncates to local midnight. dayCount 7
     * gives midnight seven days ahead, 0 gives today's midnight, and a negative count goes back.
     */
    public long endDate(int dayCount) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, dayCount);
        cal.setTime(cal.getTime());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();

    }

    /**
     * Builds a new DatabaseHandler on every call and keeps it in db. The returned Cursor is not
     * closed here.
     */
    public Cursor getRecordsBetweenDates(long firstDate, long secondDate) {
        db = new DatabaseHandler(context);
        return db.getChartData(firstDate, secondDate);
    }

    /**
     * Computes the same value as startDate: today's local midnight.
     */
    public long getTodayDateForVideo() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    /**
     * Equivalent to endDate(365): local midnight 365 days from now.
     */
    public long getEndDateForVideo() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 365);
        cal.setTime(cal.getTime());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();

    }

    /**
     * Opens an e-mail composer, preferring Gmail when it is installed
     */
    public void shareIdea(String subject) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", context.getString(R.string.app_email), null));
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    subject + " - " + context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "");
            PackageManager pm = context.getPackageManager();
            // Lists every activity that can handle the mailto intent.
            List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : activityList) {
                // The loop does not stop at the first hit, so if several activities match, the
                // last one in the list is used.
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;

            }
            if (best != null)
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

            context.startActivity(Intent.createChooser(intent, "Send email..."));
        } catch (Exception e) {
            // Any failure, such as no activity handling mailto, ends in a toast and not a crash.
            toast(context.getString(R.string.something_went_wrong));
        }
    }

    @SuppressLint("CheckResult")
    public void shareApp(final Activity activity) {

        final String data = activity.getString(R.string.message_share_app) + " \n Download from Play Store: \n" + activity.getString(R.string.app_link);

        // Glide loads the icon asynchronously, so the file is written and the share starts later,
        // in onResourceReady.
        Glide.with(activity)
                .asBitmap()
                .load(R.drawable.app_icon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            File sdCard = activity.getExternalCacheDir();
                            // Slashes and spaces in the app name become underscores so the result
                            // is a single valid file name. For example, "My App" becomes
                            // "My_App.png".
                            String fileName = activity.getString(R.string.app_name).replace("/", "_").replace(" ", "_") + ".png";
                            File file = new File(sdCard, fileName);
                            // The stream is closed before the URI is handed out, so the receiving
                            // app reads a finished PNG.
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                            }
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra(Intent.EXTRA_TEXT, data);
                            // The authority "com.beltezo" must match the app's FileProvider, and
                            // the cache directory must lie under its paths. Otherwise
                            // getUriForFile throws and the share stops here, only logged.
                            Uri shareUri = FileProvider.getUriForFile(activity, "com.beltezo", file);
                            i.putExtra(Intent.EXTRA_STREAM, shareUri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            activity.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    public void showRateDialog() {
        // Tries the store's market: scheme first and falls back to the web page when no activity
        // handles it. The fallback call is not guarded, so it can still throw.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public void setUserProValue(boolean isPro) {
        try {
            // All settings live in the first row of APP_DATA. Each setter updates that row, or
            // inserts one when the table is empty.
            List<AppData> userList = AppData.findWithQuery(AppData.class, "SELECT * FROM APP_DATA LIMIT 1");
            if (userList != null && userList.size() > 0) {
                userList.get(0).isPro = isPro;
                userList.get(0).save();
            } else {
                // The first insert records isPro with the fixed values "device" and "".
                AppData appData = new AppData(isPro, "device", "");
                appData.save();
            }
        } catch (Exception e) {

        }
    }

    public void setSDCardUri(String uri) {
        try {
            List<AppData> userList = AppData.findWithQuery(AppData.class, "SELECT * FROM APP_DATA LIMIT 1");
            if (userList != null && userList.size() > 0) {
                userList.get(0).sdCardUri = uri;
                userList.get(0).save();
            } else {
                // When no row exists yet, the new row is also saved with true as its first
                // argument.
                AppData appData = new AppData(true, "sdcard", uri);
                appData.save();
            }
        } catch (Exception e) {

        }
    }

    public String getSdCardUri() {
        try {
            List<AppData> userList = AppData.findWithQuery(AppData.class, "SELECT * FROM APP_DATA LIMIT 1");
            if (userList != null && userList.size() > 0) {
                return userList.get(0).sdCardUri;
            }
        } catch (Exception e) {
        }
        // Returns null both when no row exists and when the query throws.
        return null;
    }

    public boolean getUserIsPro() {
        // Defaults to false when there is no row or the lookup fails.
        boolean isPro = false;
        try {
            List<AppData> userList = AppData.findWithQuery(AppData.class, "SELECT * FROM APP_DATA LIMIT 1");
            if (userList != null && userList.size() > 0) {
                isPro = userList.get(0).isPro;
            }
        } catch (Exception e) {

        }
        return isPro;
    }

    /**
     * Function to check network connection
     */
    public boolean isConnectingToInternet() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
                // Only the CONNECTED state counts. A network that is still connecting, or no
                // active network at all, returns false.
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

        } catch (Exception e) {

        }

        return false;
    }


    /**
     * The result of delete is ignored. A null path makes the File constructor throw, and that
     * exception is only printed.
     */
    public void deleteFile(String path) {
        try {
            File fDelete = new File(path);
            if (fDelete.exists()) {
                fDelete.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the file is missing, the deletion fails, or path is null, since the
     * resulting NullPointerException is caught.
     */
    public boolean deleteFile(File path) {
        try {
            if (path.exists()) {
                return path.delete();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getFormattedDate() {
        LocalDate date = LocalDate.now();
        // Pattern "d MMMM, yyyy": the day without a leading zero, the full month name in the
        // default locale, and a four-digit year.
        return date.toString(DateTimeFormat.forPattern("d MMMM, yyyy"));
    }

    public String getFormattedDate(long mills) {
        return new DateTime(mills).toString(DateTimeFormat.forPattern("d MMMM, yyyy"));
    }

    public int getCurrentDayOfYear() {
        // Ranges from 1 to 366 and reflects the construction time, not the time of the call.
        return jodaTime.getDayOfYear();
    }

    public void showShareDialog(Bitmap bitmap, final Activity context, final String packageName) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_share);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        final LabelImageView imageView = dialog.findViewById(R.id.imageView);
        // The LabelImageView draws its label over this bitmap on screen.
        imageView.setImageBitmap(bitmap);
        Button buttonShare = dialog.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled first, and then the view's current drawing is captured
                // and shared.
                dialog.cancel();
                try {
                    // share the image together with its label as drawn on screen
                    Bitmap labeled = createBitmapFromView(imageView);
                    if (labeled != null) {
                        shareFlash(context, labeled, packageName);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private Bitmap createBitmapFromView(View v) {
        // Enabling and building the drawing cache renders the view, label included, into a bitmap.
        // The cache is read, copied over its full width and height, and then destroyed, with
        // caching switched off again.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap cache = v.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cache, 0, 0, cache.getWidth(), cache.getHeight());
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        cache.recycle();
        return bitmap;
    }

    private void shareFlash(Activity _context, Bitmap view, String pkgName) {

        // Uses the same cache file name as shareApp, so the two share paths overwrite each other's
        // image.
        String data = _context.getString(R.string.message_share_app) + " \n Download now from playstore \n" + _context.getString(R.string.app_link);

        try {
            File sdCard = _context.getExternalCacheDir();
            String fileName = _context.getString(R.string.app_name).replace("/", "_").replace(" ", "_") + ".png";
            File file = new File(sdCard, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                view.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_TEXT, data);
            Uri shareUri = FileProvider.getUriForFile(_context, "com.beltezo", file);
            i.putExtra(Intent.EXTRA_STREAM, shareUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setType("image/png");
            // With a package set, only that app may receive the share. If it is not installed,
            // startActivity throws and the catch below runs.
            if (pkgName != null) {
                i.setPackage(pkgName);
            }
            _context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is picked by comparing pkgName with the fb_pkg, wa_pkg and ig_pkg
            // resources, with a generic message for any other name. A null or empty pkgName shows
            // no toast.
            if (Util.checkEmptyStrings(pkgName)) {
                if (pkgName.equalsIgnoreCase(_context.getString(R.string.fb_pkg))) {
                    // The toast goes through this Util's context, not the Activity passed in.
                    toast(_context.getString(R.string.fb_app_not_found));
                } else if (pkgName.equalsIgnoreCase(_context.getString(R.string.wa_pkg))) {
                    toast(_context.getString(R.string.wtsapp_app_not_found));
                } else if (pkgName.equalsIgnoreCase(_context.getString(R.string.ig_pkg))) {
                    toast(_context.getString(R.string.insta_not_found));
                } else {
                    toast(_context.getString(R.string.app_not_found));
                }
            }
        }
    }

    public void log(String tag, String msg) {
        // ASSERT priority gets past most log filters. The "" + prefix turns a null tag or msg into
        // the text "null", because Log.println rejects nulls.
        Log.println(Log.ASSERT, "" + tag, "" + msg);
    }

    public void showUninstallDialog(Context context) {
        new LovelyInfoDialog(context)
                .setTopTitle(R.string.attention)
                .setTopTitleColor(context.getResources().getColor(R.color.white))
                .setTopColor(context.getResources().getColor(R.color.colorPrimary))
                .setMessage(R.string.message_uninstall)
                .show();
    }

    public String getStorageLocation() {
        try {
            List<AppData> userList = AppData.findWithQuery(AppData.class, "SELECT * FROM APP_DATA LIMIT 1");
            if (userList != null && userList.size() > 0) {
                return userList.get(0).storageLocation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "device" is the fallback both when no row exists and when the query fails.
        return "device";
    }

    /**
     * Must resolve the same folder as getApkFolder, which calls it first to make sure that folder
     * exists.
     */
    private void fileCreate(String loc) {
        File f = null;
        File externalCacheDirs[] = context.getExternalCacheDirs();
        // A second external cache directory means a secondary volume is mounted. Its parent is the
        // app's own folder on that volume. loc is only read when two or more cache directories
        // exist, so a null loc throws only in that case.
        if (externalCacheDirs != null && externalCacheDirs.length > 1 && loc.equalsIgnoreCase("sdcard")) {
            f = new File(externalCacheDirs[1].getParentFile().getAbsolutePath());
        } else {
            f = new File(Environment.getExternalStorageDirectory() + context.getString(R.string.apk_folder_name));
        }
        if (!f.exists()) {
            // mkdir creates one level only, so it fails quietly if the parent folder is missing.
            f.mkdir();
        }
    }

    public String getApkFolder(String loc) {
        fileCreate(loc);
        File externalCacheDirs[] = context.getExternalCacheDirs();
        if (externalCacheDirs != null && externalCacheDirs.length > 1 && loc.equalsIgnoreCase("sdcard")) {
            // The secondary-volume path ends in "/". The device path is the storage root joined
            // with the apk_folder_name resource exactly as written.
            return externalCacheDirs[1].getParentFile().getAbsolutePath() + "/";
        } else {
            return Environment.getExternalStorageDirectory() + context.getString(R.string.apk_folder_name);
        }
    }

    public void setStorageLocation(String location) {
        try {
            List<AppData> userList = AppData.findWithQuery(AppData.class, "SELECT * FROM APP_DATA LIMIT 1");
            if (userList != null && userList.size() > 0) {
                // Only an existing row receives the new location.
                userList.get(0).storageLocation = location;
                userList.get(0).save();
            } else {
                AppData appData = new AppData(true, "device", "");
                appData.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSdCardDetected() {
        File externalCacheDirs[] = context.getExternalCacheDirs();
        // True when the system reports more than one external cache directory, which is the same
        // test that picks the "sdcard" path.
        return externalCacheDirs != null && externalCacheDirs.length > 1;
    }

    public void openDrive(List<GalleryModel> list, Activity activity) {
        try {
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Every image path must lie under the FileProvider paths for "com.beltezo". One
                // path outside them throws, and nothing is shared.
                Uri shareUri = FileProvider.getUriForFile(activity, "com.beltezo", new File(list.get(i).imagePath));
                imageUris.add(shareUri);
            }

            Intent driveIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            driveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            driveIntent.setType("image/*");
            driveIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            // Sends to one fixed package only. If that app is missing, startActivity throws and
            // the error is just printed.
            driveIntent.setPackage("com.google.android.apps.docs");
            activity.startActivity(driveIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uri must be a tree URI, such as one granted through the document-tree picker. The new folder
     * is created directly under the tree's root document.
     */
    public Uri createDirectory(final Uri uri, final String selectedDirectory) throws FileNotFoundException {

        ContentResolver resolver = context.getContentResolver();
        final Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
        // createDocument can throw FileNotFoundException, which is passed on to the caller. A null
        // result is logged and returned as null.
        final Uri newDirUri = DocumentsContract.createDocument(resolver, documentUri, DocumentsContract.Document.MIME_TYPE_DIR, selectedDirectory);
        if (newDirUri != null) {
            Log.i("createDirectory", String.format("Created directory : %s, Document Uri : %s, Created directory Uri : %s", selectedDirectory, documentUri, newDirUri));
            return newDirUri;
        } else {
            Log.w("createDirectory", String.format("Failed to create a directory : %s, Uri %s", selectedDirectory, documentUri));
            return null;
        }
    }

}
