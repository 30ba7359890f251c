/*
 * Shows saved images in a three-column grid, filtered by a spinner: index 0 loads every image
 * through getAllImagesForVideo, and any other index goes to getImageList as a filter for
 * db.getImagesData. Both loaders refill the shared list, build the adapter and touch listener on
 * the first non-empty load, and only swap data on later loads. The toolbar action, the popup menu
 * and a long press all flip the type field together with the adapter's delete mode and the delete
 * icon. A second press of the action gathers the checked paths, asks for confirmation, then
 * deletes each database row and file and reloads the current filter. Taps open ImageActivity,
 * after an interstitial ad for non-pro users, and pro status also gates the banner and the
 * slideshow button.
 */
package com.beltezo.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.beltezo.R;
import com.beltezo.activity.HomeActivity;
import com.beltezo.activity.ImageActivity;
import com.beltezo.activity.SlideShowVideoActivity;
import com.beltezo.adapter.ImageListAdapter;
import com.beltezo.database.DatabaseHandler;
import com.beltezo.models.GalleryModel;
import com.beltezo.util.RecyclerItemClickListener;
import com.beltezo.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as its own spinner listener and click handler, so init registers both with this.
 */
public class GalleryFragment extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {
    private View rootView;
    /**
     * Created in init and used by both loaders and the delete confirmations.
     */
    DatabaseHandler db;
    Util util;
    private ProgressBar progressBar;
    Spinner spinner;
    ImageView ivViewMoreGallery;
    private RecyclerView recyclerView;
    private RelativeLayout rl_noSelfieGallery;
    /**
     * Rows of the latest query, cleared and refilled by each loader; its size decides whether the
     * delete action and the make-video button do anything.
     */
    private ArrayList<GalleryModel> list;
    /**
     * Built on the first non-empty load and reused afterwards; onDestroyView nulls it so a
     * recreated view builds a fresh one.
     */
    private ImageListAdapter listAdapter;
    /**
     * 0 is normal browsing and 1 is delete selection; every toggle updates it along with the
     * adapter's delete mode and menuDelete's icon.
     */
    private int type = 0 ;
    private Menu menu;
    private MenuItem menuDelete ,menuShare;
    /**
     * Built only for non-pro users in onCreateView and null otherwise, which startImageActivity
     * and requestNewInterstitial both check.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_gallery, container,false);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Needed so onCreateOptionsMenu runs and sets menuDelete, which every delete toggle
        // dereferences.
        setHasOptionsMenu(true);
        util=new Util(getContext());

        // Stores 2 in the host's CURRENT_FRAGMENT; a host of another type throws
        // ClassCastException and a detached fragment throws from requireNonNull, and both are
        // caught and printed.
        try {
            ((HomeActivity) Objects.requireNonNull(getActivity())).CURRENT_FRAGMENT = 2;
        }catch(Exception e){
            e.printStackTrace();
        }

        // Pro users get no interstitial, so the field is dropped.
        if(util.getUserIsPro()){
            if(mInterstitialAd!=null)
                mInterstitialAd=null;
        }else{
            // Non-pro users get an interstitial built from the resource ad unit, and loading
            // starts at once so an ad may be ready by the first tap.
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getString(R.string.interstatial_ad));
            requestNewInterstitial();
        }

        // Must follow the inflate, since init looks up every view in rootView.
        init();
        return rootView;
    }
    private void init() {
        db=new DatabaseHandler(getContext());
        Objects.requireNonNull(getContext()).getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        spinner = rootView.findViewById(R.id.spinnerMood);
        ivViewMoreGallery = rootView.findViewById(R.id.ivViewMoreGallery);
        rl_noSelfieGallery = rootView.findViewById(R.id.rl_noSelfieGallery);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        TextView tvMakeVideo=rootView.findViewById(R.id.tvMakeVideo);

        // Spinner labels come from R.array.spinnerArray; the selected index itself is the filter
        // value, with 0 meaning all images.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),R.array.spinnerArray, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // No load is called from init, so the first list load comes from the spinner reporting its
        // initial selection to onItemSelected.
        spinner.setOnItemSelectedListener(this);
        tvMakeVideo.setOnClickListener(this);
        list=new ArrayList<>();
        tvMakeVideo.setVisibility(View.VISIBLE);
        // The overflow icon opens a popup that repeats the toolbar delete action.
        ivViewMoreGallery.setOnClickListener(view -> openCustomOpenMenu(view));
    }

    /**
     * Inflates menu_delete into a popup whose handler mirrors onOptionsItemSelected, then shows it
     * through MenuPopupHelper so icons appear; the MenuBuilder cast relies on appcompat's
     * PopupMenu backing its menu with a MenuBuilder.
     */
    private void openCustomOpenMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(Objects.requireNonNull(getContext()), view);
        popupMenu.getMenuInflater()
                .inflate(R.menu.menu_delete, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> {


            int id = item.getItemId();
            // Does nothing for an empty list; otherwise the first press enters selection and the
            // second deletes what is checked.
            if (id == R.id.action_delete) {
                if (list != null && list.size()>0){
                    if (type == 0) {
                        // Changes the toolbar item too, so the popup and the action bar stay in
                        // step.
                        menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_white));
                        type=1;
                        if (listAdapter != null){
                            listAdapter.setDeleteMode(true);
                            listAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // Joins the checked paths with commas, e.g. checked rows "/a.jpg" and
                        // "/c.jpg" give "/a.jpg,/c.jpg", which the split below turns back into two
                        // entries.
                        StringBuilder filePath=new StringBuilder();
                        if (listAdapter != null && listAdapter.getImageList()!=null){
                            List<GalleryModel> imagePath=listAdapter.getImageList();
                            if (imagePath != null && imagePath.size() > 0){
                                for (int i=0; i< imagePath.size();i++){
                                    if (imagePath.get(i).isChecked()){
                                        if (filePath.length()>0)
                                            filePath.append(",");
                                        filePath.append(imagePath.get(i).getImagePath());
                                    }
                                }
                            }
                        }

                        // With nothing checked no dialog appears, but selection mode is still left
                        // below.
                        if (filePath.length() > 0){
                            final String[] imagePath =filePath.toString().split(",");
                            new AlertDialog.Builder(getActivity(), R.style.AlertDialog).setTitle(getString(R.string.attention))
                                    .setMessage(R.string.message_image_data_delete)
                                    .setPositiveButton(getString(R.string.proceed), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // For each path the database row and the file are
                                            // removed, then the current filter is reloaded through
                                            // the same loader the spinner would call.
                                            for(String path : imagePath) {
                                                db.deleteRecord(path);
                                                util.deleteFile(path);
                                                if(spinner.getSelectedItemPosition() == 0)
                                                    getAllImagesForVideo();
                                                else
                                                    getImageList(spinner.getSelectedItemPosition());
                                            }
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel),null).show();
                        }

                        // Runs right after show() without waiting for an answer, so Cancel also
                        // ends selection mode.
                        menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_delete));
                        type=0;
                        if (listAdapter != null){
                            listAdapter.setDeleteMode(false);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            return true;
        });

        // Builds the popup from the menu and anchor view, forces icons to show and aligns it to
        // the end edge.
        MenuPopupHelper menuHelper = new MenuPopupHelper(Objects.requireNonNull(getActivity()), (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);

        menuHelper.show();
    }

    /**
     * Fills list from db.getImagesData(position), reading column 3 as the image path and column 4
     * as a number that util formats as the date.
     */
    public void getImageList(int position){
        progressBar.setVisibility(View.VISIBLE);
        list.clear();

        Cursor cursor=db.getImagesData(position);
        // Empty result shows the empty panel and a toast; unlike getAllImagesForVideo, the
        // recycler keeps its current adapter.
        if(cursor.getCount() == 0) {
            rl_noSelfieGallery.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            util.toast(getString(R.string.no_selfie));
        }else{
            rl_noSelfieGallery.setVisibility(View.GONE);
            while(cursor.moveToNext()) {
                // Long.parseLong throws NumberFormatException if column 4 is not a plain integer
                // string; each model starts unchecked.
                GalleryModel galleryModel =new GalleryModel(cursor.getString(3),false,util.getFormattedDate(Long.parseLong(cursor.getString(4))),"false");
                list.add(galleryModel);
            }

            // Only the first non-empty load after view creation sets up the adapter, grid and
            // touch listener, so the listener is added once per view.
            if(listAdapter == null) {
                listAdapter =new ImageListAdapter(getActivity(),list);
                recyclerView.setAdapter(listAdapter);
                GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        if (listAdapter != null){
                            // In delete mode a tap flips that cell's selection instead of opening
                            // it.
                            if (listAdapter.getDeleteMode() ){
                                if (listAdapter.getSelected(pos)){
                                    listAdapter.setSelected(false,pos);
                                }else{
                                    listAdapter.setSelected(true,pos);
                                }
                                listAdapter.notifyDataSetChanged();
                            }else{
                                // pos is the tapped index in the grid.
                                startImageActivity(pos);

                            }
                        }else{
                            startImageActivity(pos);
                        }

                    }
                    @Override
                    public void onLongItemClick(View view, int position) {
                        // A long press toggles selection mode through onItemLongClicked.
                        onItemLongClicked(position);
                    }
                }));
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                // Later loads hand the refreshed list and the filter index to the existing
                // adapter.
                listAdapter.setList(list,position);
            }
            progressBar.setVisibility(View.GONE);
        }
        // Closed on both the empty and non-empty paths.
        cursor.close();
    }

    /**
     * Same as getImageList but reads every row from db.getAllImagesForVideo, and uses -1 instead
     * of a spinner index as the adapter filter.
     */
    public void getAllImagesForVideo(){
        progressBar.setVisibility(View.VISIBLE);
        list.clear();
        Cursor cursor= db.getAllImagesForVideo();

        if(cursor.getCount() == 0) {
            rl_noSelfieGallery.setVisibility(View.VISIBLE);
            // Detaches the adapter so the old thumbnails are not shown behind the empty panel.
            recyclerView.setAdapter(null);
            progressBar.setVisibility(View.GONE);
            util.toast(getString(R.string.no_selfie));
        }else{
            rl_noSelfieGallery.setVisibility(View.GONE);
            while(cursor.moveToNext()) {
                GalleryModel galleryModel =new GalleryModel(cursor.getString(3),false,util.getFormattedDate(Long.parseLong(cursor.getString(4))),"false");
                list.add(galleryModel);
            }
            if(listAdapter == null) {
                listAdapter =new ImageListAdapter(getContext(),list);
                recyclerView.setAdapter(listAdapter);
                GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {

                        if (listAdapter != null){
                            if (listAdapter.getDeleteMode() ){
                                if (listAdapter.getSelected(pos)){
                                    listAdapter.setSelected(false,pos);
                                }else{
                                    listAdapter.setSelected(true,pos);
                                }
                                listAdapter.notifyDataSetChanged();
                            }else{
                                startImageActivity(pos);

                            }
                        }else{
                            startImageActivity(pos);
                        }

                    }
                    @Override
                    public void onLongItemClick(View view, int position) {
                        onItemLongClicked(position);
                    }
                }));
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                // -1 marks the all-images view, the same value startImageActivity sends as the id
                // extra.
                listAdapter.setList(list, -1);
            }
            progressBar.setVisibility(View.GONE);
        }
        cursor.close();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0) {
            getAllImagesForVideo();
        }else {
            getImageList(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        // Make-video opens the slideshow only for pro users with a non-empty list; other users get
        // the host's pro dialog.
        if(v.getId() == R.id.tvMakeVideo){
            if(util.getUserIsPro()) {
                if(list != null && list.size()>0) {
                    startActivity(new Intent(getContext(), SlideShowVideoActivity.class));
                }else{
                    util.toast(getString(R.string.no_selfie_video));
                }
        }else{
                // The cast to HomeActivity can fail for another host, so the exception is caught
                // and printed.
                try {
                    ((HomeActivity) Objects.requireNonNull(getActivity())).showProDialog();
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView adView = rootView.findViewById(R.id.adView);
        try {
            if (util.getUserIsPro()) {
                if (adView != null){
                    adView.destroy();
                    adView.setVisibility(View.GONE);
                }
            } else {
                if (util.isConnectingToInternet()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    // The banner is made visible only when an ad actually loads.
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            adView.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
            // Inside the try, so an exception from the ad calls above also skips the title update.
            Objects.requireNonNull(getActivity()).setTitle(R.string.gallery);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_delete, menu);
        this.menu = menu;
        if (menu != null){
            // Relies on the order in R.menu.menu_delete: item 1 is taken as delete and item 0 as
            // share.
            menuDelete = menu.getItem(1);
            menuShare = menu.getItem(0);
        }

        if (listAdapter != null && menuDelete != null){
            if (listAdapter.getDeleteMode()){
                menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_white));
            }else{
                menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_delete));
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete) {
            if (list != null && list.size()>0){
                if (type == 0) {
                    menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_white));
                    type=1;
                    if (listAdapter != null){
                        listAdapter.setDeleteMode(true);
                        listAdapter.notifyDataSetChanged();
                    }
                }else{
                    // Collects checked paths comma-joined, as in the popup handler.
                    StringBuilder filePath=new StringBuilder();
                    if (listAdapter != null && listAdapter.getImageList()!=null){
                        List<GalleryModel> imagePath=listAdapter.getImageList();
                        if (imagePath != null && imagePath.size() > 0){
                            for (int i=0; i< imagePath.size();i++){
                                if (imagePath.get(i).isChecked()){
                                    if (filePath.length()>0)
                                        filePath.append(",");
                                    filePath.append(imagePath.get(i).getImagePath());
                                }
                            }
                        }
                    }

                    if (filePath.length() > 0){
                        final String[] imagePath =filePath.toString().split(",");
                        new AlertDialog.Builder(getActivity(), R.style.AlertDialog).setTitle(getString(R.string.attention))
                                .setMessage(R.string.message_image_data_delete)
                                .setPositiveButton(getString(R.string.proceed), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Deletes each confirmed row and file, then reloads the
                                        // filter the spinner currently shows.
                                        for(String path : imagePath) {
                                            db.deleteRecord(path);
                                            util.deleteFile(path);
                                            if(spinner.getSelectedItemPosition() == 0)
                                                getAllImagesForVideo();
                                            else
                                                getImageList(spinner.getSelectedItemPosition());
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel),null).show();
                    }

                    // Leaves selection mode immediately, whether the dialog is later confirmed or
                    // cancelled.
                    menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_delete));
                    type=0;
                    if (listAdapter != null){
                        listAdapter.setDeleteMode(false);
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * From browsing, a long press enters selection with the pressed cell already checked; during
     * selection it unchecks that cell and leaves the mode.
     */
    private void onItemLongClicked(int position){
        if (type == 0) {
            menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_check_white));
            type=1;
            if (listAdapter != null){
                listAdapter.setSelected(true,position);
                listAdapter.setDeleteMode(true);
                listAdapter.notifyDataSetChanged();
            }
        }else{
            menuDelete.setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_delete));
            type=0;
            if (listAdapter != null){
                listAdapter.setSelected(false,position);
                listAdapter.setDeleteMode(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens ImageActivity with "id" as the filter and "position" as the tapped index, e.g. spinner
     * index 2 and the third cell give id 2 and position 2, while spinner index 0 gives id -1.
     */
    private void startImageActivity(int pos) {
        // The grid keeps the listener of its first load, so the filter shown now comes from the
        // spinner: index 0 is the all-images view, sent as -1, any other index is the mood id.
        final int position = spinner.getSelectedItemPosition() == 0 ? -1 : spinner.getSelectedItemPosition();
        // Only a non-pro user with a loaded interstitial sees the ad first; the viewer then opens
        // when the ad is closed.
        if (!util.getUserIsPro() && mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // The close listener carries pos and position, so the viewer opens with the tapped
            // cell after the ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Pro status is checked again at close time, and a new ad is requested only
                    // for non-pro users.
                    if (!util.getUserIsPro())
                        requestNewInterstitial();
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("id", position);
                    intent.putExtra("position", pos);
                    startActivity(intent);
                }
            });
        }

        else {
            // With no ready ad, or for pro users, the viewer opens immediately.
            Intent intent = new Intent(getActivity(), ImageActivity.class);
            intent.putExtra("id", position);
            intent.putExtra("position", pos);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listAdapter != null){
            listAdapter=null;
        }
        type = 0;
    }

    /**
     * Loads a new interstitial only when one exists and is not already loaded; the four
     * addTestDevice calls make those devices receive test ads.
     */
    private void requestNewInterstitial() {
        if (mInterstitialAd!=null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("474A86D084F480AD4C8D6AEB94A43ADB")
                    .addTestDevice("AFFEEE345BF1E0DA1FC11CFD69C378DF")
                    .addTestDevice("3802D9FBAC4A1C6D367C51CC188FDE03")
                    .build();
            mInterstitialAd.loadAd(adRequest);
            // Setting this listener replaces the close handler set in startImageActivity; the next
            // ad shown there sets its own again.
            mInterstitialAd.setAdListener(new AdListener() {

                // Both callbacks only call the base class, so a failed load leaves the ad unloaded
                // until the next request.
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }
}
