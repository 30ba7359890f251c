/*
 * Carries out the ButterKnife binding for HomeFragment: the constructor looks up six views in the
 * inflated layout and stores them in the fragment's fields, and unbind clears them again.
 * ButterKnife.bind in HomeFragment creates this object and returns it as the Unbinder.
 */
package com.beltezo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltezo.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each lookup throws, naming the field, if the ID is absent or the view has another type, so the
   * layout must contain all six views.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tabLayoutDashBoard = Utils.findRequiredViewAsType(source, R.id.tabLayoutDashBoard, "field 'tabLayoutDashBoard'", TabLayout.class);
    target.viewPagerDashBoard = Utils.findRequiredViewAsType(source, R.id.viewPagerDashBoard, "field 'viewPagerDashBoard'", ViewPager.class);
    target.textViewMoods = Utils.findRequiredViewAsType(source, R.id.textViewMoods, "field 'textViewMoods'", TextView.class);
    target.textViewVideo = Utils.findRequiredViewAsType(source, R.id.textViewVideo, "field 'textViewVideo'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textViewTime'", TextView.class);
    target.ivViewMore = Utils.findRequiredViewAsType(source, R.id.ivViewMore, "field 'ivViewMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutDashBoard = null;
    target.viewPagerDashBoard = null;
    target.textViewMoods = null;
    target.textViewVideo = null;
    target.textViewTime = null;
    target.ivViewMore = null;
  }
}
