/*
 * ButterKnife binder for SettingFragment: the constructor fills three view fields and sends taps
 * on the save-location card to onSDClicked, and unbind clears those fields and removes the
 * listener.
 */
package com.beltezo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View saveLocationView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    target.textViewStorageDescDesc = Utils.findRequiredViewAsType(source, R.id.textViewStorageDescDesc, "field 'textViewStorageDescDesc'", TextView.class);
    target.textViewSDCard = Utils.findRequiredViewAsType(source, R.id.textViewSDCard, "field 'textViewSDCard'", TextView.class);
    target.ivViewMoreSetting = Utils.findRequiredViewAsType(source, R.id.ivViewMoreSetting, "field 'ivViewMoreSetting'", ImageView.class);
    saveLocationView = Utils.findRequiredView(source, R.id.cardViewSaveLocation, "method 'onSDClicked'");
    // DebouncingOnClickListener ignores rapid repeat taps, so onSDClicked is not opened twice by a
    // double tap.
    saveLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSDClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewStorageDescDesc = null;
    target.textViewSDCard = null;
    target.ivViewMoreSetting = null;

    saveLocationView.setOnClickListener(null);
    saveLocationView = null;
  }
}
