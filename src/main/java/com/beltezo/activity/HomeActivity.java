/*
 * Hosts one fragment at a time in R.id.container: bottom navigation items and the floating button
 * each replace it with a fresh instance. Fragments record which screen is shown in
 * CURRENT_FRAGMENT, and onBackPressed reads it to step back toward the dashboard before offering
 * the exit dialog. A BillingProcessor created in onCreate and released in onDestroy runs the pro
 * purchase; its callback saves pro status through Util and notifies the registered
 * PurchaseListener only while that listener is the fragment on screen. onActivityResult lets
 * billing claim its results first, then stores the folder tree picked for the SD card.
 */
package com.beltezo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.beltezo.CustomDailog;
import com.beltezo.R;
import com.beltezo.adapter.AppListAdapter;
import com.beltezo.fragment.DriveUploadFragment;
import com.beltezo.fragment.GalleryFragment;
import com.beltezo.fragment.HomeFragment;
import com.beltezo.fragment.MoodesFragment;
import com.beltezo.fragment.SettingFragment;
import com.beltezo.listeners.PurchaseListener;
import com.beltezo.util.Util;

import dbmodel.AppListModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Main screen: hosts the dashboard, gallery, Drive upload and settings behind a bottom navigation,
 * the mood picker behind the floating button, and the pro purchase.
 */
public class HomeActivity extends AppCompatActivity implements CustomDailog.OnMyDialogResult, BillingProcessor.IBillingHandler {
    /**
     * Request code of the SD card folder picker, matched in onActivityResult; PRODUCT_PRO is the
     * product id passed to the store.
     */
    private static final int REQUEST_SD_CARD = 42;
    private static final String PRODUCT_PRO = "pro";

    /**
     * Set by the shown fragment: 1 dashboard, 2 gallery, 4 Drive upload or mood picker, 5 settings.
     */
    public int CURRENT_FRAGMENT;
    public FloatingActionButton floatingActionButton;
    private BottomNavigationView bottomNavigation;
    private BillingProcessor billingProcessor;
    private PurchaseListener purchaseListener;
    private Util util;
    /**
     * Stays empty until the one-time read of the "apps" node in onCreate returns; each entry
     * becomes a row of the exit dialog.
     */
    private final ArrayList<AppListModel> appList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        util = new Util(this);
        // Runs on every onCreate, including after recreation.
        util.setMorningAlarm();
        // The activity is passed as IBillingHandler, so the store's answers reach the callbacks
        // below.
        billingProcessor = new BillingProcessor(this, null, this);

        floatingActionButton = findViewById(R.id.floatingActionButton);
        // Every press builds a new fragment, so nothing of the previous screen's state carries
        // over.
        floatingActionButton.setOnClickListener(v -> showFragment(new MoodesFragment()));
        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.nav_gallery:
                    showFragment(new GalleryFragment());
                    break;
                case R.id.nav_upload:
                    showFragment(new DriveUploadFragment());
                    break;
                case R.id.nav_settings:
                    showFragment(new SettingFragment());
                    break;
                // nav_home and any unlisted item land here, which is how
                // setSelectedItemId(R.id.nav_home) in onBackPressed brings the dashboard back.
                default:
                    showFragment(new HomeFragment());
                    break;
            }
            // Returning true lets the tapped item show as selected.
            return true;
        });
        // After recreation the fragment manager restores the previous fragment itself; adding
        // HomeFragment again would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }

        // The exit dialog's list of other apps is read once.
        FirebaseDatabase.getInstance().getReference("apps").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // The list is only appended to, and a single-value listener fires at most once
                    // for each onCreate.
                    appList.add(child.getValue(AppListModel.class));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void showFragment(Fragment fragment) {
        // The fragment is not added to the back stack, so back is handled only by onBackPressed.
        // commit() is asynchronous, so findFragmentById sees the new fragment only after the main
        // looper runs the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * The custom range picked in CustomDailog goes to the dashboard's Custom page.
     */
    @Override
    public void finish(Calendar startDate, Calendar endDate) {
        // The range is delivered only while the dashboard is shown; a range picked after switching
        // screens is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).receiveData(startDate, endDate);
        }
    }

    /**
     * Holds one listener, and each call replaces the previous one.
     */
    public void setListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public void showProDialog() {
        showPremiumDialog();
    }

    public void showPremiumDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle(getString(R.string.pro))
                .setMessage(R.string.pro_dialog_message)
                .setPositiveButton(getString(R.string.upgrade), (dialog, which) -> tryPremiumFeature())
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    public void tryPremiumFeature() {
        // Short-circuit: with no billing service, purchase is never attempted. A false from
        // purchase also shows the toast.
        if (!BillingProcessor.isIabServiceAvailable(this) || !billingProcessor.purchase(this, PRODUCT_PRO)) {
            util.toast(getString(R.string.billing_unavailable));
        }
    }

    @Override
    public void onProductPurchased(@NonNull String productId, TransactionDetails details) {
        // Pro status is saved before the listener check, so it is kept even when no screen hears
        // the report.
        util.setUserProValue(true);
        // Only the screen that is shown hears the purchase; a replaced one has no views left.
        if (purchaseListener != null && purchaseListener == getSupportFragmentManager().findFragmentById(R.id.container)) {
            purchaseListener.onPurchased();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }

    public void selectSDCard() {
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results are consumed here and skip both the super call and the SD card handling.
        if (billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SD_CARD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The persistable grant keeps read and write access to the tree after the app
            // restarts, so the saved URI string stays usable.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            util.setSDCardUri(uri.toString());
        }
    }

    /**
     * Back leaves the Drive screen's selection mode, returns from any other screen to the
     * dashboard, and on the dashboard asks to exit.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Selection mode is checked first, so back in Drive selection mode stays on the Drive
        // screen and only leaves the mode.
        if (fragment instanceof DriveUploadFragment && ((DriveUploadFragment) fragment).getUploadMode()) {
            ((DriveUploadFragment) fragment).setUploadDisable();
        } else if (CURRENT_FRAGMENT != 1) {
            // Any screen other than the dashboard (1), the mood picker included, returns through
            // the navigation listener, which shows a new HomeFragment.
            bottomNavigation.setSelectedItemId(R.id.nav_home);
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets appList as the Firebase read has filled it so far.
        recyclerView.setAdapter(new AppListAdapter(this, appList));
        dialog.findViewById(R.id.buttonExit).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
        // The width is set after show(), so the dialog spans the screen width while its height
        // follows its content.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDestroy() {
        // Releases the billing processor created in onCreate.
        billingProcessor.release();
        super.onDestroy();
    }
}
