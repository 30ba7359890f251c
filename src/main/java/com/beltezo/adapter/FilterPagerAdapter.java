/*
 * Supplies the tabs of a date-filter pager: today, last seven days, last thirty days and a custom
 * range. Each page is a FilterFragment created with its own index and title, and getPageTitle
 * returns the same strings. When the pager is refreshed, getItemPosition is called for each live
 * fragment and is used to push dates into it. The custom page gets the range stored by setDates,
 * and every other page gets 0L, 0L.
 */
package com.beltezo.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltezo.R;
import com.beltezo.fragment.FilterFragment;

public class FilterPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages exist only for positions 0 to 3, so this is expected to be at most 4.
     */
    private int tabCount;
    private Bundle bundle;
    private Activity activity;
    /**
     * Both stay 0 until setDates is called, so the custom page receives 0, 0 before then.
     */
    private long startDate, endDate;

    public FilterPagerAdapter(FragmentManager fm, int tabCount, Bundle bundle, Activity activity) {
        super(fm);
        this.tabCount = tabCount;
        this.bundle = bundle;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The index passed in matches the page position, and getItemPosition later reads
                // it back as f.position to recognise the custom page at index 3.
                return FilterFragment.newInstance(0, activity.getString(R.string.today));
            case 1:
                return FilterFragment.newInstance(1, activity.getString(R.string.last_seven_days));
            case 2:
                return FilterFragment.newInstance(2, activity.getString(R.string.last_thirty_days));
            case 3:
                return FilterFragment.newInstance(3, activity.getString(R.string.custom));
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return activity.getString(R.string.today);
            case 1:
                return activity.getString(R.string.last_seven_days);
            case 2:
                return activity.getString(R.string.last_thirty_days);
            case 3:
                return activity.getString(R.string.custom);
            default:
                return null;
        }
    }

    /**
     * Called by the pager for each held fragment after notifyDataSetChanged. Returning the
     * superclass result, POSITION_UNCHANGED, keeps the existing fragments, so they get new dates
     * instead of being rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        FilterFragment f = (FilterFragment)object;

        if (f.position != 3)
            f.onDateSelected(0L, 0L);
        else
            f.onDateSelected(startDate, endDate);

        return super.getItemPosition(object);
    }

    /**
     * Only stores the range. Nothing reaches the custom page until the pager is refreshed and
     * getItemPosition runs.
     */
    public void setDates(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
