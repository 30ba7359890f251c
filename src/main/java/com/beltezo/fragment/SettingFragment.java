/*
 * Settings screen that lets the user choose where files are saved and opens the premium dialog,
 * feedback sharing, privacy and FAQ pages, and an uninstall warning. onCreateView binds the views,
 * marks the host activity's current fragment, wires each row's click, then calls updateViews to
 * show the chosen storage. The storage choice is written through Util as "device" or "sdcard" and
 * read back by updateViews. Only pro users reach the storage picker; other users get the premium
 * dialog instead. The host is assumed to be HomeActivity, and util is only set in onCreateView, so
 * clicks and updateViews depend on that call having run.
 */
package com.beltezo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.beltezo.R;
import com.beltezo.activity.AboutUsActivity;
import com.beltezo.activity.HomeActivity;
import com.beltezo.util.Util;

import java.util.Objects;

public class SettingFragment extends Fragment {
    /**
     * The three view fields are filled by ButterKnife in onCreateView and set to null again by
     * unbind in onDestroyView, so updateViews must only run while the view exists.
     */
    @BindView(R.id.textViewStorageDescDesc)
    TextView textViewStorageDescDesc;
    @BindView(R.id.textViewSDCard)
    TextView textViewSDCard;
    @BindView(R.id.ivViewMoreSetting)
    ImageView ivViewMoreSetting;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreateView and read by every click handler and by updateViews for the pro flag
     * and the storage settings.
     */
    private Util util;

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // Fills the @BindView fields and attaches onSDClicked to cardViewSaveLocation; this must
        // happen before updateViews runs at the end of this method.
        unbinder = ButterKnife.bind(this, view);

        // Tells HomeActivity that fragment 5 is showing; a missing or different host throws, and
        // the exception is printed so inflation still finishes.
        try {
            ((HomeActivity) Objects.requireNonNull(getActivity())).CURRENT_FRAGMENT = 5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        util = new Util(getContext());
        // These rows are looked up by hand rather than bound, and each gets its own listener
        // below.
        MaterialRippleLayout linearRemoveAds = view.findViewById(R.id.linearRemoveAds);
        MaterialRippleLayout linearBug = view.findViewById(R.id.linearBug);
        MaterialRippleLayout linearFeature = view.findViewById(R.id.linearFeature);
        MaterialRippleLayout linearContactUs = view.findViewById(R.id.linearContactUs);
        MaterialRippleLayout linearPrivacy = view.findViewById(R.id.linearPrivacy);
        MaterialRippleLayout linearFAQ = view.findViewById(R.id.linearFAQ);
        MaterialRippleLayout linearVideo = view.findViewById(R.id.linearVideo);
        MaterialRippleLayout linearWarning = view.findViewById(R.id.linearWarning);

        // The bug report row is shown only to pro users.
        if (util.getUserIsPro()) {
            linearBug.setVisibility(View.VISIBLE);
        } else {
            linearBug.setVisibility(View.GONE);
        }


        // The remove-ads and video rows both open the host's premium dialog, and any failure from
        // a missing or non-HomeActivity host is printed and ignored.
        linearRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((HomeActivity) Objects.requireNonNull(getActivity())).showPremiumDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linearVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((HomeActivity) Objects.requireNonNull(getActivity())).showPremiumDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The bug, feature and contact rows each pass a different string to util.shareIdea: the
        // bug report text, the feature request text, or the app name.
        linearBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.shareIdea(getString(R.string.report_a_bug));
            }
        });

        linearFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.shareIdea(getString(R.string.request_feature));
            }
        });

        linearContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.shareIdea(getString(R.string.app_name));
            }
        });

        // The privacy and FAQ rows open AboutUsActivity with "title" and "db" extras; privacy
        // sends the fixed key "pri_pol", while FAQ sends its localized string as both title and
        // key.
        linearPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                intent.putExtra("title", getString(R.string.term_privacy));
                intent.putExtra("db", "pri_pol");
                startActivity(intent);
            }
        });

        linearFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                intent.putExtra("title", getString(R.string.faq));
                intent.putExtra("db", getString(R.string.faq));
                startActivity(intent);
            }
        });

        // The uninstall warning dialog is built from this fragment's context.
        linearWarning.setOnClickListener(view1 -> util.showUninstallDialog(getContext()));

        // Sets the storage text before the view is returned, so the screen opens with the saved
        // choice.
        updateViews();

        return view;
    }


    /**
     * Called by ButterKnife when the save-location card is tapped; pro users get the storage
     * picker and others get the premium dialog.
     */
    @OnClick(R.id.cardViewSaveLocation)
    public void onSDClicked() {

        if (util.getUserIsPro()) {
            showStorageDialog();
        } else {
            try {
                ((HomeActivity) Objects.requireNonNull(getActivity())).showPremiumDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a cancelable, untitled dialog with a phone choice and an SD card choice, and each
     * choice dismisses the dialog first; requireNonNull throws if the fragment is detached.
     */
    public void showStorageDialog() {
        Dialog mDialog = new Dialog(Objects.requireNonNull(getActivity()));
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.dialog_storage);

        MaterialRippleLayout materialPhoneStorage = mDialog.findViewById(R.id.materialPhoneStorage);
        MaterialRippleLayout materialSDCard = mDialog.findViewById(R.id.materialSDCard);

        materialPhoneStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                //save in phone storage
                util.setStorageLocation("device");
                // After "device" is stored, updateViews relabels the screen with the phone storage
                // text.
                util.toast(getString(R.string.phone_storage_selected));
                updateViews();
            }
        });

        materialSDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDialog.dismiss();

                // When no card is detected, only a toast is shown and the stored location stays as
                // it was.
                if (util.isSdCardDetected()) {
                    //the stored sd card uri decides whether the card has to be picked again
                    if (!Util.checkEmptyStrings(util.getSdCardUri())) {
                        final Dialog dialogSelectSDCard = new Dialog(Objects.requireNonNull(getActivity()));
                        dialogSelectSDCard.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogSelectSDCard.setCancelable(true);
                        dialogSelectSDCard.setContentView(R.layout.dialog_select_sd_card);

                        Button buttonSelect = dialogSelectSDCard.findViewById(R.id.buttonSelect);
                        Button buttonCancel = dialogSelectSDCard.findViewById(R.id.buttonCancel);

                        buttonSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Select stores "sdcard" and refreshes the labels right after
                                // calling HomeActivity.selectSDCard, without waiting on anything
                                // that call returns.
                                dialogSelectSDCard.dismiss();
                                ((HomeActivity) getActivity()).selectSDCard();
                                util.setStorageLocation("sdcard");
                                updateViews();
                            }
                        });

                        buttonCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogSelectSDCard.dismiss();
                            }
                        });

                        dialogSelectSDCard.show();
                        // The width is set after show(), which makes the dialog span the screen
                        // width.
                        dialogSelectSDCard.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        //set to sd card
                        util.setStorageLocation("sdcard");
                        updateViews();
                        util.toast(getString(R.string.sd_card_selected));
                    }
                } else {
                    // The no-card message is shown only after the picker has already been
                    // dismissed.
                    util.toast(getString(R.string.no_sd_card));
                }

            }
        });

        mDialog.show();
        // Widens the picker to full width once it is showing.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        // Sets the activity title each time the fragment resumes; a detached host throws, and the
        // exception is caught.
        super.onResume();
        try {
            Objects.requireNonNull(getActivity()).setTitle(getActivity().getString(R.string.settings));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran, and the catch absorbs the
        // IllegalStateException a second unbind throws.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pro users see text that matches the stored location, compared ignoring case, so "SDCard"
     * takes the SD branch; any other value leaves both texts unchanged. Non-pro users always see
     * phone storage whatever is stored, and textViewSDCard is not touched.
     */
    public void updateViews() {
        if (util.getUserIsPro()) {
            //we're using premium features here
            String storageLocation = util.getStorageLocation();
            if (storageLocation.equalsIgnoreCase("device")) {
                //saving in phone storage
                textViewSDCard.setText(getString(R.string.save_location));
                textViewStorageDescDesc.setText(getString(R.string.current_storage_selected, getString(R.string.phone_storage_label)));
            } else if (storageLocation.equalsIgnoreCase("sdcard")) {
                //save in sd card
                textViewSDCard.setText(getString(R.string.save_location));
                textViewStorageDescDesc.setText(getString(R.string.current_storage_selected, getString(R.string.sd_card)));
            }
        } else {
            //non pro features
            textViewStorageDescDesc.setText(getString(R.string.current_storage_selected, getString(R.string.phone_storage_label)));
        }
    }
}
