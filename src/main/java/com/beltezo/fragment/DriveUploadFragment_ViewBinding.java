/*
 * Connects DriveUploadFragment's annotated fields to views in the inflated layout and sends clicks
 * on materialPro to onProClicked. unbind clears those fields and removes the click listener, and
 * it may only run once.
 */
package com.beltezo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.beltezo.R;

public class DriveUploadFragment_ViewBinding implements Unbinder {
  private DriveUploadFragment target;

  /**
   * Kept so unbind can remove the click listener from this same view.
   */
  private View view2131296598;

  public DriveUploadFragment_ViewBinding(final DriveUploadFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the text names the field in that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeNoData = Utils.findRequiredViewAsType(source, R.id.relativeNoData, "field 'relativeNoData'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.textViewPro = Utils.findRequiredViewAsType(source, R.id.textViewPro, "field 'textViewPro'", TextView.class);
    // Looked up once and used both as the materialPro field and as the click target.
    view = Utils.findRequiredView(source, R.id.materialPro, "field 'materialPro' and method 'onProClicked'");
    target.materialPro = Utils.castView(view, R.id.materialPro, "field 'materialPro'", MaterialRippleLayout.class);
    view2131296598 = view;
    // DebouncingOnClickListener drops a repeat click that comes right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DriveUploadFragment target = this.target;
    // A second unbind throws here; the fragment catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.relativeNoData = null;
    target.imageView = null;
    target.textView = null;
    target.textViewPro = null;
    target.materialPro = null;

    // Removing the listener stops clicks from reaching a fragment whose view is gone.
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
  }
}
