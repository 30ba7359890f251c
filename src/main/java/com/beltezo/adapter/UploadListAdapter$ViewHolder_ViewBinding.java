/*
 * Connects an UploadListAdapter.ViewHolder to its row view. The constructor finds the thumbnail,
 * uploaded badge, date text, checkbox and its container, and stores each one in the holder. The
 * thumbnail also gets a long-click listener that calls the holder's onVideoLongClicked. unbind
 * nulls these fields and removes the listener, and it may run once per binding.
 */
package com.beltezo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltezo.R;

public class UploadListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadListAdapter.ViewHolder target;

  private View imageViewBound;

  public UploadListAdapter$ViewHolder_ViewBinding(final UploadListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The thumbnail is looked up once as a plain View. It is then cast for the holder field and
    // also used as the long-click target.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onVideoLongClicked'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewBound = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The boolean tells Android whether the long press was consumed. onVideoLongClicked always
        // returns true, so no ordinary click follows.
        return target.onVideoLongClicked();
      }
    });
    target.imageViewUploaded = Utils.findRequiredViewAsType(source, R.id.imageViewUploaded, "field 'imageViewUploaded'", ImageView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    // The checkbox and its container use the checkBoxDelete and relativeDelete ids because this
    // row inflates the same item_gallery layout as ImageListAdapter.
    target.checkBoxUpload = Utils.findRequiredViewAsType(source, R.id.checkBoxDelete, "field 'checkBoxUpload'", CheckBox.class);
    target.relativeUpload = Utils.findRequiredViewAsType(source, R.id.relativeDelete, "field 'relativeUpload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UploadListAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageViewUploaded = null;
    target.textViewDate = null;
    target.checkBoxUpload = null;
    target.relativeUpload = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    imageViewBound.setOnLongClickListener(null);
    imageViewBound = null;
  }
}
