/*
 * Shows gallery items as rows, each with a date and a 100x100 center-cropped thumbnail that
 * Picasso decodes from the item's local file path. In delete mode each row shows a checkbox
 * overlay. The overlay shows the model's checked flag and writes changes back to it, so selections
 * are kept in the GalleryModel objects and survive view recycling. setDeleteMode, setSelected and
 * setList change state that binding reads. Only setList triggers a redraw, so after the other two
 * the caller must refresh the adapter for the change to show.
 */
package com.beltezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.R;
import com.beltezo.models.GalleryModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<GalleryModel> mThumbIds;
    private LayoutInflater inflater;
    /**
     * False by default, so the checkbox overlay stays hidden until setDeleteMode(true).
     */
    private boolean isDeleteEnabled;

    public ImageListAdapter(Context c, ArrayList<GalleryModel> mThumbIds) {
        inflater = LayoutInflater.from(c);
        this.mContext = c;
        this.mThumbIds = mThumbIds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // Any exception while binding is printed and the row is left partly bound.
        try {
            final GalleryModel data = mThumbIds.get(position);

            if (data != null) {

                viewHolder.textViewDate.setText(data.getDate());

                if (isDeleteEnabled) {
                    viewHolder.relativeDelete.setVisibility(View.VISIBLE);
                    // The holder may be recycled with a listener that still holds the previous
                    // row's model. Clearing it first stops setChecked from writing this row's
                    // state into that other model.
                    viewHolder.checkBoxDelete.setOnCheckedChangeListener(null);
                    viewHolder.checkBoxDelete.setChecked(mThumbIds.get(position).isChecked());
                } else {
                    viewHolder.relativeDelete.setVisibility(View.GONE);
                }

                // The placeholder shows while loading and again if the file cannot be decoded.
                // Both callbacks do nothing.
                Picasso.get()
                        .load(new File(mThumbIds.get(position).imagePath))
                        .centerCrop()
                        .resize(100, 100)
                        .placeholder(R.drawable.place_holder)
                        .error(R.drawable.place_holder)
                        .into(viewHolder.imageView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });


                // Attached after the initial setChecked, so only user taps reach it, and it
                // updates the model captured for this position.
                viewHolder.checkBoxDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        data.setChecked(isChecked);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mThumbIds.size();
    }

    /**
     * Returns the adapter's own list, so selection flags read from it are the ones the rows show.
     */
    public List<GalleryModel> getImageList() {
        return mThumbIds;
    }

    /**
     * Replaces the displayed list and redraws every row.
     */
    public void setList(ArrayList<GalleryModel> mThumbIds, int fragment) {
        this.mThumbIds = mThumbIds;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw. Visible rows show or hide their checkbox only after the caller notifies the
     * adapter.
     */
    public void setDeleteMode(boolean isDeleteEnabled) {
        this.isDeleteEnabled = isDeleteEnabled;
    }

    public boolean getDeleteMode() {
        return isDeleteEnabled;
    }

    /**
     * Writes the model field directly without redrawing the row.
     */
    public void setSelected(boolean isSelected, int position) {
        mThumbIds.get(position).isChecked = isSelected;
    }

    public boolean getSelected(int position) {
        return mThumbIds.get(position).isChecked;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        CheckBox checkBoxDelete;
        RelativeLayout relativeDelete;
        TextView textViewDate;

        ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            checkBoxDelete = itemView.findViewById(R.id.checkBoxDelete);
            relativeDelete = itemView.findViewById(R.id.relativeDelete);
            textViewDate = itemView.findViewById(R.id.textViewDate);
        }
    }
}
