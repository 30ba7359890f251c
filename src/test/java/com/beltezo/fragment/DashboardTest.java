/*
 * Robolectric tests for the dashboard statistics. HomeFragment hosts FilterFragment pages keyed by
 * their position field: 0 Today, 1 last 7 days, 2 last 30 days, 3 Custom. Selecting a tab updates
 * the shared counters (textViewVideo for selfies, textViewMoods for distinct moods) and the period
 * label. Each page holds a pie chart and a per-mood list of ten rows. Selfies are seeded at chosen
 * days and times so each range boundary can be tested.
 */
package com.beltezo.fragment;

import static com.beltezo.TestSupport.addSelfie;
import static com.beltezo.TestSupport.at;
import static com.beltezo.TestSupport.idle;
import static com.beltezo.TestSupport.row;
import static com.beltezo.TestSupport.shown;
import static com.beltezo.TestSupport.startHome;
import static com.beltezo.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.CustomDailog;
import com.beltezo.R;
import com.beltezo.activity.HomeActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Mood statistics on the dashboard's Today, 7-day, 30-day and Custom pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Casts every child fragment to FilterFragment, so any other child type would throw a
     * ClassCastException here; if no page has the position, the test fails with an AssertionError.
     */
    private static View page(HomeFragment home, int position) {
        for (androidx.fragment.app.Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (((FilterFragment) fragment).position == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static void assertCounters(HomeFragment home, String selfies, String moods) {
        assertEquals(selfies, home.textViewVideo.getText().toString());
        assertEquals(moods, home.textViewMoods.getText().toString());
    }

    @Test
    public void eachPeriodCountsTheMoodsOfItsRange() throws Exception {
        // Today: two happy and one sad (3 selfies, 2 moods). Adding the anger from 3 days ago
        // gives 4 and 3 for seven days, and adding the lonely from 20 days ago gives 5 and 4 for
        // thirty days.
        addSelfie(4, R.string.happy, at(0, 0, 5));
        addSelfie(4, R.string.happy, at(0, 0, 10));
        addSelfie(5, R.string.sad, at(0, 0, 15));
        addSelfie(1, R.string.anger, at(3, 12, 0));
        addSelfie(10, R.string.lonely, at(20, 12, 0));
        HomeFragment home = shown(startHome());

        View today = page(home, 0);
        PieDataSet slices = ((PieChart) today.findViewById(R.id.pieChart)).getData().getDataSet();
        // All ten moods get a slice, even with no selfies. Index 4 is Happy: 2 of 3 selfies gives
        // 200f / 3.
        assertEquals(10, slices.getEntryCount());
        assertEquals(200f / 3, slices.getEntryForIndex(4).getY(), 0f);
        RecyclerView list = today.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        View happy = row(list, 4);
        assertEquals("Happy", text(happy, R.id.tv_mood));
        assertEquals("2", text(happy, R.id.tvMoodSelfieCount));
        // The percentage is shown as the raw float text plus " %", for example "66.666664 %", with
        // no rounding.
        assertEquals(String.valueOf(200f / 3) + " %", text(happy, R.id.tvPersantageMood));
        assertCounters(home, "3", "2");

        // Switching tabs changes the counters and the period label shown above them.
        home.tabLayoutDashBoard.getTabAt(1).select();
        assertCounters(home, "4", "3");
        assertEquals(home.getString(R.string.last_7_days), home.textViewTime.getText().toString());
        home.tabLayoutDashBoard.getTabAt(2).select();
        assertCounters(home, "5", "4");

        // each reload closes the cursor it read the period from
        for (Throwable unclosed : ShadowCloseGuard.getErrors()) {
            String opened = java.util.Arrays.toString(unclosed.getStackTrace());
            assertFalse(opened.contains("SQLiteCursor") && opened.contains("FilterFragment.getlist"));
        }
    }

    @Test
    public void emptyRangeShowsTheNoDataPanel() throws Exception {
        // The only selfie is two days old, so Today has no data: the no-data panel shows and the
        // main panel is hidden.
        addSelfie(4, R.string.happy, at(2, 12, 0));
        View today = page(shown(startHome()), 0);

        assertEquals(View.VISIBLE, today.findViewById(R.id.relativeNoData).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.relativeMain).getVisibility());
    }

    /**
     * The Today page starts at midnight, to the millisecond, even when the clock reads 15:00 (the
     * time zone moves the local clock there).
     */
    @Test
    public void todayStartsAtMidnightInTheAfternoon() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // Picks a GMT offset that makes the local hour 15. If UTC reads 03:xx, (15 − 3) mod 24 =
        // 12 gives GMT+12; if UTC reads 20:xx, (15 − 20) wraps to 19, which is above 14 and
        // becomes −5. The double modulo keeps the value in 0..23, and the mapping keeps it in
        // −9..+14.
        int offset = ((15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            addSelfie(4, R.string.happy, at(0, 9, 0));
            // A selfie at exactly 00:00 today must count, so Today's range has to start at
            // midnight itself rather than at an earlier or later hour of the clock.
            addSelfie(5, R.string.sad, at(0, 0, 0));
            assertCounters(shown(startHome()), "2", "2");
        } finally {
            // Restored in finally so later tests run in the original default time zone.
            TimeZone.setDefault(saved);
        }
    }

    /**
     * The range picked in the calendar reaches the Custom page, its last day whole, and the
     * counters show the range's figures.
     */
    @Test
    public void customRangeFromTheCalendarFillsTheCustomPage() throws Exception {
        // Happy three days ago at 10:00, sad two days ago at 23:30 and anger today at 00:05. A
        // range from three to two days ago should hold the first two only, and the 23:30 selfie
        // counts only if the last day is taken whole.
        addSelfie(4, R.string.happy, at(3, 10, 0));
        addSelfie(5, R.string.sad, at(2, 23, 30));
        addSelfie(1, R.string.anger, at(0, 0, 5));
        HomeActivity activity = startHome();
        HomeFragment home = shown(activity);

        // Selecting the Custom tab opens the calendar dialog; idling lets it show before it is
        // read.
        home.tabLayoutDashBoard.getTabAt(3).select();
        idle();
        CustomDailog dialog = (CustomDailog) ShadowDialog.getLatestDialog();
        for (int daysAgo : new int[]{3, 2}) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(at(daysAgo, 12, 0));
            // The view argument is passed as null. Month comes from Calendar, so it is zero-based
            // as CalendarView delivers it. Two calls mark the start and end of the range.
            dialog.calendar_view.onSelectedDayChange(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        dialog.findViewById(R.id.iv_done).performClick();
        idle();

        assertTrue(!dialog.isShowing());
        View custom = page(home, 3);
        assertEquals(View.VISIBLE, custom.findViewById(R.id.relativeMain).getVisibility());
        assertEquals("1", text(row(custom.findViewById(R.id.recyclerView), 1), R.id.tvMoodSelfieCount));
        assertCounters(home, "2", "2");
        // With a custom range, the period label shows two dates joined by " - " instead of a fixed
        // period name.
        assertTrue(home.textViewTime.getText().toString().contains(" - "));
    }
}
