/*
 * Shows a dashboard whose four tabs drive a ViewPager of filter pages and update three summary
 * labels: a video count, a mood count and the period or date range. ButterKnife binds the view
 * fields in onCreateView. The pager then gets a four-page FilterPagerAdapter and is linked to the
 * tab strip, and each tab change calls onTabSelected, which copies the matching pair of static
 * counters into the labels. A custom range arrives through receiveData, which widens it to whole
 * days and hands it to setNewDataToList for the adapter and the time label. The overflow icon and
 * the options menu inflate the same menu and run the same share, about and rate actions.
 */
package com.beltezo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.beltezo.CustomDailog;
import com.beltezo.R;
import com.beltezo.activity.AboutUsActivity;
import com.beltezo.activity.HomeActivity;
import com.beltezo.adapter.FilterPagerAdapter;
import com.beltezo.util.Util;

import java.util.Calendar;
import java.util.Objects;

public class HomeFragment extends Fragment {


    private FilterPagerAdapter filterPagerAdapter;
    private Util util;
    /**
     * True while the custom tab is showing and its range dialog has been opened; the tab listener
     * clears it when any other tab is chosen, so the dialog opens once per visit to the custom
     * tab.
     */
    private boolean isCustomeSelected = false;
    /**
     * Per-period counters that onTabSelected shows, one per tab (today, 7 days, 30 days, custom).
     * Being static, they are shared by every instance; this class only reads them, so they show 0
     * unless other code assigns them.
     */
    public static int videoToday,videoSevenDays,videoThirtyDay,videoCustom;

    /**
     * Mood counterparts of the video counters, read in the same tab order.
     */
    public static int moodToday,moodSevenDays,moodThirtyDay,moodCustom;
    @BindView(R.id.tabLayoutDashBoard)
    public TabLayout tabLayoutDashBoard;
    @BindView(R.id.viewPagerDashBoard)
    public ViewPager viewPagerDashBoard;

    @BindView(R.id.textViewMoods)
     public TextView textViewMoods;

    @BindView(R.id.textViewVideo)
     public TextView textViewVideo;


    @BindView(R.id.textViewTime)
    public TextView textViewTime;
    /**
     * The root view is kept so setNewDataToList can look up the time label again after unbinding
     * has nulled the field.
     */
    private View view;
    private Unbinder unbinder;


    public HomeFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.ivViewMore)
    ImageView ivViewMore;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Marks the host as showing the dashboard; if the host is missing or is not a
        // HomeActivity, the exception is only logged and the view is still built.
        try {
            ((HomeActivity) Objects.requireNonNull(getActivity())).CURRENT_FRAGMENT = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before setupViewPager and the listener setup below, which use the bound pager,
        // tabs and icon; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Without this, the framework would not call onCreateOptionsMenu and onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        util = new Util(getActivity());
        setupViewPager();
        tabLayoutDashBoard.setupWithViewPager(viewPagerDashBoard);

        // Calling super keeps the pager page in step with the tab; the override then refreshes the
        // summary labels.
        tabLayoutDashBoard.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPagerDashBoard){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

               // Keeps the flag only if the new tab is the custom one (position 3). Example: open
               // tab 3 (flag false, dialog shown, flag set true), switch to tab 1 (true && false
               // gives false), return to tab 3 (dialog shown again). Reselecting tab 3 goes to
               // onTabReselected, so that never reopens the dialog.
               isCustomeSelected = isCustomeSelected && tab.getPosition() == 3;
                HomeFragment.this.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
        ivViewMore.setOnClickListener(view -> {
            openCustomOpenMenu(view);
        });
        return view;
    }

    /**
     * Shows the overflow menu anchored to the tapped icon. A PopupMenu supplies the inflated menu
     * and click handling, while MenuPopupHelper, a restricted AppCompat class, displays it so
     * icons can be forced visible and the popup aligned to the end edge.
     */
    private void openCustomOpenMenu(View view) {
        PopupMenu popup = new PopupMenu(Objects.requireNonNull(getContext()), view);

        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(item -> {
            Intent intent;
            // Same three actions as onOptionsItemSelected; AboutUsActivity receives a title and a
            // "db" extra of "about".
            switch (item.getItemId()) {
                case R.id.nav_share:
                        util.shareApp(getActivity());

                    break;
                case R.id.nave_about:
                     intent = new Intent(getActivity(), AboutUsActivity.class);
                    intent.putExtra("title", getString(R.string.about_app));
                    intent.putExtra("db", "about");
                    startActivity(intent);
                    break;

                case R.id.nave_rate:
                    util.showRateDialog();
                    break;
            }
            // Reports every click as handled, including IDs not matched above.
            return true;
        });
        //displaying the popup
        @SuppressLint("RestrictedApi") MenuPopupHelper menuHelper = new MenuPopupHelper(Objects.requireNonNull(getActivity()), (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    @Override
    public void onResume() {
        // Sets the toolbar title each time the fragment returns to the foreground; a missing
        // activity is only logged.
        try {

            Objects.requireNonNull(getActivity()).setTitle(getString(R.string.moodboard));

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Changes both given Calendars in place. Start goes to 00:00:00 and end to 23:59:59, with
     * milliseconds left as given. Example: 5 Mar 14:30 to 7 Mar 09:15 becomes 5 Mar 00:00:00 to 7
     * Mar 23:59:59.
     */
    public void receiveData(Calendar calendarStartTime, Calendar calendarEndTime) {
        calendarStartTime.set(Calendar.HOUR_OF_DAY, 0);
        calendarStartTime.set(Calendar.MINUTE, 0);
        calendarStartTime.set(Calendar.SECOND, 0);
        long startTime = calendarStartTime.getTime().getTime();

        calendarEndTime.set(Calendar.HOUR_OF_DAY, 23);
        calendarEndTime.set(Calendar.MINUTE, 59);
        calendarEndTime.set(Calendar.SECOND, 59);
        long endTime = calendarEndTime.getTime().getTime();
        // Bounds are passed on as epoch milliseconds, the form the adapter and the date formatter
        // take.
        setNewDataToList(startTime, endTime);
    }

    /**
     * Inflates the same menu_more the popup uses and swaps the first item's icon for ic_more.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_more, menu);
        if(menu != null) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_more));
        }
    }

    /**
     * Runs the same share, about and rate actions as the popup listener, so both must be changed
     * together; the superclass result is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            util.shareApp(getActivity());
        } else if (id == R.id.nave_about) {
            intent = new Intent(getActivity(), AboutUsActivity.class);
            intent.putExtra("title", getString(R.string.about_app));
            intent.putExtra("db", "about");
            startActivity(intent);
        } else if (id == R.id.nave_rate) {
            util.showRateDialog();
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Releases the ButterKnife binding, which nulls the bound view fields; the null check covers a
     * view that was never bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(unbinder!=null)
        unbinder.unbind();
    }

    /**
     * Four pages match the four tabs read in onTabSelected; an offscreen limit of 4 keeps every
     * other page alive, so switching tabs does not rebuild them. A failure is logged and leaves
     * the pager without an adapter.
     */
    public void setupViewPager() {
        try {

            filterPagerAdapter = new FilterPagerAdapter(getChildFragmentManager(), 4, new Bundle(), getActivity());
            viewPagerDashBoard.setAdapter(filterPagerAdapter);
            viewPagerDashBoard.setOffscreenPageLimit(4);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes a date range into the adapter and shows it as "start - end" on the time label.
     * notifyDataSetChanged makes the pager query the adapter again, so pages can pick up the new
     * dates. If unbinding has nulled the label field, the label is found again from the root view;
     * any failure here is logged.
     */
    public void setNewDataToList(long startTime, long endTime) {
        if (filterPagerAdapter != null) {
            filterPagerAdapter.setDates(startTime, endTime);
            filterPagerAdapter.notifyDataSetChanged();
        }
        try {
            if(textViewTime==null) {
                textViewTime = view.findViewById(R.id.textViewTime);
            }
            if(textViewTime!=null) {
                textViewTime.setText(String.format("%s - %s", util.getFormattedDate(startTime), util.getFormattedDate(endTime)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps tab positions to counters: 0 today, 1 last 7 days, 2 last 30 days, 3 custom. Tabs 0 to
     * 2 also set a fixed period label. Tab 3 leaves the time label as it is (for example the range
     * written by setNewDataToList) and opens CustomDailog once per visit, guarded by
     * isCustomeSelected.
     */
    public  void onTabSelected(int selectedTab){
        if (selectedTab == 0) {
           if(textViewVideo != null) {
               textViewVideo.setText(String.valueOf(videoToday));
           }
           if(textViewTime != null) {
               textViewTime.setText(getString(R.string.today));
           }
           if(textViewMoods != null) {
               textViewMoods.setText(String.valueOf(moodToday));
           }
        } else if (selectedTab == 1) {
            textViewVideo.setText(String.valueOf(videoSevenDays));
            textViewTime.setText(getString(R.string.last_7_days));
            textViewMoods.setText(String.valueOf(moodSevenDays));
        } else if (selectedTab == 2) {
            textViewVideo.setText(String.valueOf(videoThirtyDay));
            textViewTime.setText(getString(R.string.last_30_days));
            textViewMoods.setText(String.valueOf(moodThirtyDay));
        } else if (selectedTab == 3) {

            textViewVideo.setText(String.valueOf(videoCustom));
            textViewMoods.setText(String.valueOf(moodCustom));
            if (!isCustomeSelected) {
                isCustomeSelected =true;
                new CustomDailog(Objects.requireNonNull(getContext())).show();
            }
        }
    }
}
