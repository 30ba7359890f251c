/*
 * Shows every stored photo in a three-column grid so a pro user can pick some and send them to
 * Drive, and shows a pro prompt to other users. addVideoList reads all rows through
 * DatabaseHandler into GalleryModel items and an UploadListAdapter, or fills the empty or pro
 * panel. The field type, the adapter's upload mode and the first menu icon form one state that the
 * menu item, a long press, refreshVideos and setUploadDisable switch together. A second tap on the
 * menu item gathers the checked photos, asks for confirmation, marks them uploaded in memory and
 * in the database, hands them to util.openDrive and reloads the grid.
 */
package com.beltezo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.beltezo.R;
import com.beltezo.activity.HomeActivity;
import com.beltezo.adapter.UploadListAdapter;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.listeners.OnLongClickedListener;
import com.beltezo.listeners.PurchaseListener;
import com.beltezo.models.GalleryModel;
import com.beltezo.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registered with HomeActivity as its listener so onPurchased can reload the grid once pro is
 * bought.
 */
public class DriveUploadFragment extends Fragment implements OnLongClickedListener, PurchaseListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.textViewPro)
    TextView textViewPro;
    @BindView(R.id.materialPro)
    MaterialRippleLayout materialPro;
    private Unbinder unbinder;
    private Util util;
    private UploadListAdapter uploadListAdapter;
    /**
     * 0 means browsing and 1 means selecting; it must stay in step with the adapter's upload mode
     * and the menu icon.
     */
    private int type = 0;
    /**
     * Set in onCreateOptionsMenu; refreshVideos and setUploadDisable check it for null and size
     * before use.
     */
    private Menu menu;
    private DatabaseHandler db;
    /**
     * Rebuilt from the database on each pro call of addVideoList; the upload button does nothing
     * while it is null or empty.
     */
    private ArrayList<GalleryModel> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_drive_upload, container, false);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        // Binding must come before addVideoList, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        // A missing or non-HomeActivity host only prints a trace, so the view is still built.
        try {
            ((HomeActivity) Objects.requireNonNull(getActivity())).CURRENT_FRAGMENT = 4;
            ((HomeActivity) getActivity()).setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        util = new Util(getActivity());
        db = new DatabaseHandler(getContext());
        addVideoList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view creation builds a fresh adapter for the new RecyclerView
        // instead of reusing the old one.
        uploadListAdapter = null;
        if (unbinder != null) {
            try {
                // A second unbind throws IllegalStateException, which is caught here.
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.materialPro)
    public void onProClicked() {
        // Starts the purchase flow in the activity; a completed purchase comes back through
        // onPurchased.
        try {
            ((HomeActivity) Objects.requireNonNull(getActivity())).tryPremiumFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // Set on each resume, so the title is restored when returning to this screen.
            Objects.requireNonNull(getActivity()).setTitle(getString(R.string.upload_to_drive));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void addVideoList() {
        // Non-pro users never query the database and get the pro panel instead.
        if (util.getUserIsPro()) {
            list = new ArrayList<>();
            Cursor res = db.getAllImagesForVideo();
            if (res.getCount() == 0) {
                relativeNoData.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.app_icon);
                textView.setText(getString(R.string.no_data_found));
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                materialPro.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                textViewPro.setVisibility(View.GONE);
            } else {
                while (res.moveToNext()) {
                    // Reads by column index: 3 is the image name, 4 the date, which must be a
                    // numeric string for Long.parseLong, and 5 the uploaded flag text; every item
                    // starts unchecked.
                    list.add(new GalleryModel(res.getString(3), false, util.getFormattedDate(Long.parseLong(res.getString(4))), res.getString(5)));
                }
                if (list != null && list.size() > 0) {
                    // An existing adapter is kept and given the new list, so its listener setup
                    // happens only once.
                    if (uploadListAdapter == null) {
                        uploadListAdapter = new UploadListAdapter(list, getActivity());
                        uploadListAdapter.setOnLongClickedListener(this);
                    } else {
                        uploadListAdapter.setList(list);
                    }
                    recyclerView.setAdapter(uploadListAdapter);
                    // Three columns per row; a new layout manager is set on every reload.
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recyclerView.setVisibility(View.VISIBLE);
                    relativeNoData.setVisibility(View.GONE);
                } else {
                    if (uploadListAdapter != null)
                        uploadListAdapter.setList(list);
                    relativeNoData.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.app_icon);
                    textView.setText(getString(R.string.no_data_found));
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    materialPro.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    textViewPro.setVisibility(View.GONE);
                }
            }
            // The cursor is closed in both the empty and the filled branch.
            res.close();
        } else {
            // Shows the pro prompt with the upgrade button and hides the grid.
            materialPro.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_pro);
            textView.setText(getString(R.string.pro_dialog_message));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            textView.setTextColor(getResources().getColor(R.color.black));
            relativeNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            textViewPro.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_upload, menu);
        this.menu = menu;
        // When the menu is rebuilt, the icon is taken from the adapter's current mode so it
        // matches the selection state.
        if (uploadListAdapter != null) {
            if (menu != null) {
                if (uploadListAdapter.getUploadMode()) {
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_black));
                } else
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_upload));
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_upload) {
            // With no photos the tap does nothing but is still consumed by returning true.
            if (list != null && list.size() > 0) {
                // First tap enters select mode; the next tap performs the upload.
                if (type == 0) {
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_black));
                    type = 1;
                    if (uploadListAdapter != null) {
                        uploadListAdapter.setUploadMode(true);
                        uploadListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Joins the image paths of checked items with commas, e.g. two checked "a.jpg"
                    // and "b.jpg" give "a.jpg,b.jpg".
                    StringBuilder images = new StringBuilder();
                    if (uploadListAdapter != null && uploadListAdapter.getGalleryModels() != null) {
                        List<GalleryModel> galleryModels = uploadListAdapter.getGalleryModels();
                        if (galleryModels != null && galleryModels.size() > 0) {
                            for (int i = 0; i < galleryModels.size(); i++) {
                                if (galleryModels.get(i).isChecked()) {
                                    if (images.length() > 0) {
                                        images.append(",");
                                    }
                                    images.append(galleryModels.get(i).imagePath);
                                }
                            }
                        }
                    }
                    if (images.length() > 0) {
                        String[] ids = images.toString().split(",");
                        List<GalleryModel> galleryModels = new ArrayList<>();
                        try {
                            for (int i = 0; i < ids.length; i++) {
                                // Each path is looked up by image name, so a name stored in
                                // several rows adds an item for each row.
                                Cursor b = db.getImagesData(ids[i]);
                                if (b.getCount() != 0) {
                                    while (b.moveToNext()) {
                                        galleryModels.add(new GalleryModel(b.getString(3), false, util.getFormattedDate(Long.parseLong(b.getString(4))), b.getString(5)));
                                    }
                                }
                                b.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (galleryModels.size() > 0) {
                            // The dialog only appears when at least one database row matched the
                            // selection.
                            new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                                    .setTitle(getString(R.string.attention))
                                    .setMessage(R.string.message_upload)
                                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Without a connection nothing is marked and only a
                                            // toast is shown.
                                            if (util.isConnectingToInternet()) {
                                                for (int i = 0; i < galleryModels.size(); i++) {
                                                    // Items are marked "true" in memory and in the
                                                    // database before openDrive is called.
                                                    galleryModels.get(i).isUploaded = "true";
                                                    db.updateImages("true", galleryModels.get(i).imagePath);
                                                }
                                                util.openDrive(galleryModels, getActivity());
                                                // Reloads the grid from the database so the new
                                                // uploaded flags show.
                                                addVideoList();
                                            } else {
                                                util.toast(getString(R.string.no_internet));
                                            }
                                        }
                                    }).setNegativeButton(getString(R.string.no), null).show();
                        }
                    }
                    // Runs right after the dialog is shown, not after it is answered, so select
                    // mode ends whether or not anything was chosen; the dialog keeps its own item
                    // list.
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_upload));
                    type = 0;
                    if (uploadListAdapter != null) {
                        uploadListAdapter.setUploadMode(false);
                        uploadListAdapter.notifyDataSetChanged();
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 1 reloads the grid, 0 toggles select mode the same way as the menu tap, and other values are
     * ignored.
     */
    public void refreshVideos(int value) {
        if (value == 1) addVideoList();
        else if (value == 0) {
            if (type == 0) {
                if (menu != null && menu.size() > 0)
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_black));
                type = 1;
                if (uploadListAdapter != null) {
                    uploadListAdapter.setUploadMode(true);
                    uploadListAdapter.notifyDataSetChanged();
                }
            } else {
                if (menu != null && menu.size() > 0)
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_upload));
                type = 0;
                if (uploadListAdapter != null) {
                    uploadListAdapter.setUploadMode(false);
                    uploadListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Acts only while the adapter is in select mode, then returns everything to browsing.
     */
    public void setUploadDisable() {
        if (uploadListAdapter != null && uploadListAdapter.getUploadMode()) {
            if (menu != null && menu.size() > 0)
                menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_upload));
            type = 0;
            uploadListAdapter.setUploadMode(false);
            uploadListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * False when no adapter exists yet, e.g. for non-pro users.
     */
    public boolean getUploadMode() {
        return uploadListAdapter != null && uploadListAdapter.getUploadMode();
    }

    @Override
    public void onLongClicked(int position) {
        // A long press entering select mode also checks the pressed item; a long press while
        // selecting unchecks it and leaves select mode.
        if (type == 0) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_black));
            type = 1;
            if (uploadListAdapter != null) {
                uploadListAdapter.setSelected(true, position);
                uploadListAdapter.setUploadMode(true);
                uploadListAdapter.notifyDataSetChanged();
            }
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_upload));
            type = 0;
            if (uploadListAdapter != null) {
                uploadListAdapter.setSelected(false, position);
                uploadListAdapter.setUploadMode(false);
                uploadListAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPurchased() {
        // Reloads so the pro panel is replaced by the grid once the user is pro.
        addVideoList();
    }
}
