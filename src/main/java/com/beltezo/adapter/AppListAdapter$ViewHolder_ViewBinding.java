/*
 * Connects an AppListAdapter.ViewHolder to its row view. The constructor looks up the icon and
 * label views and stores them in the holder, then makes a click on the linearLayout call the
 * holder's onAppClicked. unbind undoes both steps and may be called once per binding.
 */
package com.beltezo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.R;

public class AppListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppListAdapter.ViewHolder target;

  private View linearLayoutView;

  public AppListAdapter$ViewHolder_ViewBinding(final AppListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearLayout, "method 'onAppClicked'");
    linearLayoutView = view;
    // The debouncing base class ignores repeat clicks that arrive before the previous click has
    // been handled, so a quick double tap calls onAppClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AppListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
