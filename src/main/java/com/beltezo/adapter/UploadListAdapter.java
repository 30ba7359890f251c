/*
 * Shows gallery items with a date, a Glide-loaded thumbnail and a badge marking items already
 * uploaded. In upload mode each row shows a checkbox whose state is kept in the item's
 * GalleryModel. Ticking an item that is already uploaded opens a yes/no confirmation, and choosing
 * no unticks it again. A long press on the thumbnail reports the row's current position to an
 * optional OnLongClickedListener. setUploadMode and setSelected do not redraw the rows, while
 * setList does.
 */
package com.beltezo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.beltezo.R;
import com.beltezo.listeners.OnLongClickedListener;
import com.beltezo.models.GalleryModel;
import com.beltezo.util.Util;

import java.util.ArrayList;
import java.util.List;

public class UploadListAdapter extends RecyclerView.Adapter<UploadListAdapter.ViewHolder> {

    private Activity activity;
    private List<GalleryModel> galleryModels;
    /**
     * Controls whether the checkbox overlay is visible and whether checkbox changes are saved to
     * the model.
     */
    private boolean isUploadEnabled;
    /**
     * Optional. When it is null, a long press is still consumed but nothing is reported.
     */
    private OnLongClickedListener onLongClickedListener;
    private Util util;

    public UploadListAdapter(List<GalleryModel> galleryModels, Activity activity) {
        this.galleryModels = galleryModels;
        this.activity = activity;

        util = new Util(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final GalleryModel data = galleryModels.get(position);

        if (data != null) {
            if (isUploadEnabled) {
                holder.relativeUpload.setVisibility(View.VISIBLE);
                // Detaches the recycled holder's old listener, which holds another row's model,
                // before setChecked so that model is not changed.
                holder.checkBoxUpload.setOnCheckedChangeListener(null);
                holder.checkBoxUpload.setChecked(data.isChecked());
            } else {
                holder.relativeUpload.setVisibility(View.GONE);
            }

            // isUploaded is a string compared to "true" ignoring case, so "TRUE" shows the badge
            // and any other text hides it. INVISIBLE keeps the badge's space in the layout.
            if (data.isUploaded.equalsIgnoreCase("true")) {
                holder.imageViewUploaded.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewUploaded.setVisibility(View.INVISIBLE);
            }

            // Captures this row's model and holder, so each tap updates the item currently bound
            // here.
            holder.checkBoxUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    // Outside upload mode a tap is not saved to the model.
                    if (isUploadEnabled) {
                        data.setChecked(isChecked);

                        if (data.isUploaded.equalsIgnoreCase("true")) {

                            // Yes keeps the tick. No calls setChecked(false), which runs this
                            // listener again with false, so the model is cleared and no second
                            // dialog opens.
                            if (isChecked)
                                new AlertDialog.Builder(activity, R.style.AlertDialog)
                                        .setTitle(activity.getString(R.string.attention))
                                        .setMessage(R.string.message_upload_again)
                                        .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                holder.checkBoxUpload.setChecked(false);
                                            }
                                        })
                                        .show();
                        }
                    }
                }
            });

            holder.textViewDate.setText(data.date);

            // Glide loads the thumbnail from imagePath and replaces any image left over from the
            // recycled row.
            Glide.with(activity).load(data.imagePath).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return galleryModels.size();
    }

    public boolean getUploadMode() {
        return isUploadEnabled;
    }

    /**
     * Does not redraw. Rows show or hide their checkbox only after the caller refreshes the
     * adapter.
     */
    public void setUploadMode(boolean isUploadEnabled) {
        this.isUploadEnabled = isUploadEnabled;
    }

    public List<GalleryModel> getGalleryModels() {
        return galleryModels;
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setList(ArrayList<GalleryModel> galleryModels) {
        this.galleryModels = galleryModels;
        notifyDataSetChanged();
    }

    /**
     * Sets the model flag directly without redrawing the row.
     */
    public void setSelected(boolean isSelected, int position) {
        this.galleryModels.get(position).isChecked = isSelected;
    }

    public void setOnLongClickedListener(OnLongClickedListener longClickedListener) {
        this.onLongClickedListener = longClickedListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.imageViewUploaded)
        ImageView imageViewUploaded;
        @BindView(R.id.textViewDate)
        TextView textViewDate;
        @BindView(R.id.checkBoxDelete)
        CheckBox checkBoxUpload;
        @BindView(R.id.relativeDelete)
        RelativeLayout relativeUpload;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Reports getAdapterPosition at the moment of the press, so the position is correct even
         * after the list has shifted.
         */
        @OnLongClick(R.id.imageView)
        public boolean onVideoLongClicked() {
            if (onLongClickedListener != null) {
                onLongClickedListener.onLongClicked(getAdapterPosition());
            }
            return true;
        }
    }
}
