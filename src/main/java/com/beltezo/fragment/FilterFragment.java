/*
 * Shows how the mood records that Util returns for a date range split across ten moods, as a pie
 * chart and a RecyclerView list. onCreateView reads the tab position from the arguments, builds
 * the localized mood labels and calls init. init styles the chart, fills the one-label match lists
 * and calls loadTabRange, which turns the position into a start and end time. getlist loads the
 * records in that range, works out a count and a percentage for each mood, passes totals to static
 * HomeFragment fields through setVideos, and rebuilds the list and chart. Once the view exists,
 * onDateSelected lets a caller run getlist again for another range.
 */
package com.beltezo.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.beltezo.R;
import com.beltezo.adapter.AdapterChartData;
import com.beltezo.listeners.onDateSelectedListener;
import com.beltezo.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FilterFragment extends Fragment implements OnChartValueSelectedListener, onDateSelectedListener
{

    private View rootView;
    HomeFragment parentFrag;
    private PieChart chart;
    /**
     * Ten localized mood labels at indices 0 to 9. moodsEmoji, COLORS, the adapter lists and the
     * chart entries all use this same order. onCreateView replaces the empty array with real
     * strings before any chart is drawn.
     */
    private String[] moods = new String[10];
    /**
     * Holds the mood label of each row in the last queried range, duplicates included. Every
     * getlist call clears it first.
     */
    private ArrayList<String> moodRecords;
    private List<Float> moodsSizeList1Persantage;
    /**
     * Set only by loadTabRange for positions 0 to 2. For position 3 both stay 0, and
     * onDateSelected(0, 0) reuses whatever is stored here.
     */
    private long startDate, endDate;
    private RecyclerView recyclerView;
    private AdapterChartData adapterChartData;
    private RelativeLayout rl_noSelfie, relativeMain;
    /**
     * These are static, so all instances share them. moodList rebuilds each one with a single
     * label on every init, for use as a retainAll filter in getlist.
     */
    private static ArrayList<String> Anger, Sad, Scared, Disgust, Happy, Surprise, Contempt, Confused, Depressed, Lonely;
    /**
     * Slice colors by mood index: chart entry i is drawn in COLORS[i].
     */
    final int[] COLORS = {
            Color.rgb(15, 157, 88), Color.rgb(244, 180, 0), Color.rgb(66, 133, 244),
            Color.rgb(0, 255, 255), Color.rgb(144, 238, 144), Color.rgb(127, 255, 212),
            Color.rgb(25, 25, 112), Color.rgb(148, 0, 211), Color.rgb(0, 206, 209),
            Color.rgb(220, 20, 60)
    };
    /**
     * Tab index: 0 is today, 1 seven days, 2 thirty days, 3 custom. It picks the range in
     * loadTabRange and the HomeFragment fields in setVideos.
     */
    public int position;
    private Util util;
    /**
     * One icon per mood, in the same index order as moods.
     */
    final int[] moodsEmoji = {
            R.mipmap.ic_angry, R.mipmap.ic_sad, R.mipmap.ic_scared,
            R.mipmap.ic_degust, R.mipmap.ic_smile, R.mipmap.ic_surprised,
            R.mipmap.ic_contempt, R.mipmap.ic_confuused, R.mipmap.ic_depressed,
            R.mipmap.ic_lonely
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.fragment_filter, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        rl_noSelfie = rootView.findViewById(R.id.relativeNoData);
        relativeMain = rootView.findViewById(R.id.relativeMain);
        // This is null when the fragment is not nested in another, and setVideos checks for that
        // before calling back.
        parentFrag = (HomeFragment) getParentFragment();

        try
        {
            // With no arguments, requireNonNull throws, the catch prints the error, and position
            // keeps its default of 0, so the today range loads.
            position = Objects.requireNonNull(getArguments()).getInt("position");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // This must run before init, because the chart labels in setChartData read this array.
        moods = new String[]{getString(R.string.anger), getString(R.string.sad), getString(R.string.scared), getString(R.string.disgust), getString(R.string.happy), getString(R.string.surprise), getString(R.string.contempt), getString(R.string.confused), getString(R.string.depressed), getString(R.string.lonely)};

        init();
        return rootView;
    }


    /**
     * Each label is wrapped in its own list because retainAll takes a collection. With one
     * element, retainAll keeps every record equal to that label and drops all others.
     */
    private void moodList()
    {
        Anger = new ArrayList<>();
        Anger.add(getString(R.string.anger));

        Sad = new ArrayList<>();
        Sad.add(getString(R.string.sad));

        Scared = new ArrayList<>();
        Scared.add(getString(R.string.scared));

        Disgust = new ArrayList<>();
        Disgust.add(getString(R.string.disgust));

        Happy = new ArrayList<>();
        Happy.add(getString(R.string.happy));

        Surprise = new ArrayList<>();
        Surprise.add(getString(R.string.surprise));

        Contempt = new ArrayList<>();
        Contempt.add(getString(R.string.contempt));

        Confused = new ArrayList<>();
        Confused.add(getString(R.string.confused));

        Depressed = new ArrayList<>();
        Depressed.add(getString(R.string.depressed));

        Lonely = new ArrayList<>();
        Lonely.add(getString(R.string.lonely));
    }

    /**
     * Needs rootView from onCreateView. It ends by loading data for the current position, so the
     * chart and list are filled as soon as the view is created.
     */
    public void init()
    {
        // Util
        util = new Util(getContext());

        chart = rootView.findViewById(R.id.pieChart);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 15, 35, 25);

        chart.setDragDecelerationFrictionCoef(0.9f);

        chart.setCenterText(getString(R.string.app_name));

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        // Tapping a slice highlights it, but the listener methods below do nothing with the
        // selection.
        chart.setOnChartValueSelectedListener(this);
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        // Slice labels are off, so mood names appear only in the legend at the top right.
        chart.setDrawEntryLabels(false);

        // These lists are created here and then cleared and refilled by each getlist call, never
        // replaced.
        moodRecords = new ArrayList<>();
        moodsSizeList1Persantage = new ArrayList<>();
        // This must run before loadTabRange. getlist filters records against these lists.
        moodList();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        loadTabRange(position);

    }

    /**
     * Stores position under the key that onCreateView reads back, and stores the title beside it.
     */
    public static FilterFragment newInstance(int position, String mDataset)
    {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", mDataset);
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDateSelected(long sDate, long eDate)
    {
        // A range of (0, 0) means reload the last range that loadTabRange stored. A non-zero range
        // is queried but not stored, so a later (0, 0) call goes back to the tab's own range.
        if (sDate == 0 && eDate == 0)
        {
            getlist(startDate, endDate);
        } else
        {
            getlist(sDate, eDate);
        }
    }

    /**
     * Positions 0 to 2 all end at util.endDate(+1) and start at util.startDate(), util.endDate(-7)
     * or util.endDate(-30), then query straight away. Position 3 only switches layouts, and any
     * other value does nothing.
     */
    private void loadTabRange(int position)
    {

        // code for today
        if (position == 0)
        {
            startDate = util.startDate();
            endDate = util.endDate(+1);
            getlist(startDate, endDate);
        }  // code for seven days
        if (position == 1)
        {
            startDate = util.endDate(-7);
            endDate = util.endDate(+1);

            getlist(startDate, endDate);
        }
        //30 days ago
        if (position == 2)
        {
            startDate = util.endDate(-30);
            endDate = util.endDate(+1);

            getlist(startDate, endDate);
        }
        // code for custom
        if (position == 3)
        {
            // Custom range: shows the empty view and runs no query until a range arrives through
            // onDateSelected.
            rl_noSelfie.setVisibility(View.VISIBLE);
            relativeMain.setVisibility(View.GONE);
        }

    }

    /**
     * Reads all records in the range, then derives, in the fixed moods order, a count per mood, a
     * percentage per mood and the number of moods present. These feed setVideos, a new adapter and
     * the chart.
     */
    public void getlist(long sdate, long edate)
    {

        try
        {
            moodRecords.clear();
            chart.clear();
            Cursor cursor = util.getRecordsBetweenDates(sdate, edate);

            if (cursor.getCount() != 0)
            {
                while (cursor.moveToNext())
                {
                    // Column 2 holds the mood label. Every row adds one entry, so repeated moods
                    // are counted once per record.
                    moodRecords.add(cursor.getString(2));
                }
            }
            cursor.close();
            int count = 0;

            // On an empty result the empty view is shown and the old adapter is notified. The
            // method still goes on and rebuilds the adapter and chart with all zeros.
            if (moodRecords.size() == 0)
            {

                relativeMain.setVisibility(View.GONE);
                rl_noSelfie.setVisibility(View.VISIBLE);

                if (adapterChartData != null)
                {
                    adapterChartData.notifyDataSetChanged();
                }

            } else
            {
                relativeMain.setVisibility(View.VISIBLE);
                rl_noSelfie.setVisibility(View.GONE);
            }

            // Example: for records [Happy, Sad, Happy], the copy filtered by Happy keeps [Happy,
            // Happy], so list5 has size 2 and list2 (Sad) has size 1.
            ArrayList<String> list1 = new ArrayList<>(moodRecords);
            list1.retainAll(Anger);

            ArrayList<String> list2 = new ArrayList<>(moodRecords);
            list2.retainAll(Sad);

            ArrayList<String> list3 = new ArrayList<>(moodRecords);
            list3.retainAll(Scared);

            ArrayList<String> list4 = new ArrayList<>(moodRecords);
            list4.retainAll(Disgust);

            ArrayList<String> list5 = new ArrayList<>(moodRecords);
            list5.retainAll(Happy);

            ArrayList<String> list6 = new ArrayList<>(moodRecords);
            list6.retainAll(Surprise);

            ArrayList<String> list7 = new ArrayList<>(moodRecords);
            list7.retainAll(Contempt);

            ArrayList<String> list8 = new ArrayList<>(moodRecords);
            list8.retainAll(Confused);

            ArrayList<String> list9 = new ArrayList<>(moodRecords);
            list9.retainAll(Depressed);

            ArrayList<String> list10 = new ArrayList<>(moodRecords);
            list10.retainAll(Lonely);

            float anger = 0, sad = 0, depress = 0, scared = 0, disgust = 0, happy = 0, surprises = 0, contempt = 0, confused = 0, lonely = 0;

            // This is also true when records exist but none equals one of the ten labels. In that
            // case setVideos gets 0 and 0 while the main layout stays visible.
            if (list1.size() == 0 && list2.size() == 0 && list9.size() == 0 && list3.size() == 0 && list4.size() == 0 && list5.size() == 0 && list6.size() == 0 && list7.size() == 0 && list8.size() == 0 && list10.size() == 0)
            {

                anger = 0;
                sad = 0;
                scared = 0;
                depress = 0;
                disgust = 0;
                happy = 0;
                surprises = 0;
                contempt = 0;
                confused = 0;
                lonely = 0;

                setVideos(0, 0);

            } else
            {

                // Float division keeps the fraction: 1 of 3 records gives 33.333332. Records
                // matching no mood still count in the divisor.
                anger = (list1.size() * 100f / moodRecords.size());
                if (anger > 0)
                {
                    // This counts moods whose percentage is above 0, that is moods with a record.
                    count++;
                }
                sad = (list2.size() * 100f / moodRecords.size());
                if (sad > 0)
                {
                    count++;
                }
                scared = (list3.size() * 100f / moodRecords.size());
                if (scared > 0)
                {
                    count++;
                }
                disgust = (list4.size() * 100f / moodRecords.size());
                if (disgust > 0)
                {
                    count++;
                }
                happy = (list5.size() * 100f / moodRecords.size());
                if (happy > 0)
                {
                    count++;
                }
                surprises = (list6.size() * 100f / moodRecords.size());
                if (surprises > 0)
                {
                    count++;
                }
                contempt = (list7.size() * 100f / moodRecords.size());
                if (contempt > 0)
                {
                    count++;
                }
                confused = (list8.size() * 100f / moodRecords.size());
                if (confused > 0)
                {
                    count++;
                }
                lonely = (list10.size() * 100f / moodRecords.size());
                if (lonely > 0)
                {
                    count++;
                }
                depress = (list9.size() * 100f / moodRecords.size());
                if (depress > 0)
                {
                    count++;
                }

                // With [Happy, Sad, Happy], happy is 66.66667 and sad is 33.333332, two moods are
                // above 0, so this calls setVideos(3, 2).
                setVideos(moodRecords.size(), count);
            }

            // Raw counts in moods order. list9 is Depressed and list10 is Lonely, matching label
            // indices 8 and 9.
            List<Integer> integerList = new ArrayList<>();

            integerList.add(list1.size());
            integerList.add(list2.size());
            integerList.add(list3.size());
            integerList.add(list4.size());
            integerList.add(list5.size());
            integerList.add(list6.size());
            integerList.add(list7.size());
            integerList.add(list8.size());
            integerList.add(list9.size());
            integerList.add(list10.size());

            List<String> strings = Arrays.asList(moods);

            // Percentages in the same moods order. depress goes before lonely here even though it
            // was computed last above.
            moodsSizeList1Persantage.clear();
            moodsSizeList1Persantage.add(anger);
            moodsSizeList1Persantage.add(sad);
            moodsSizeList1Persantage.add(scared);
            moodsSizeList1Persantage.add(disgust);
            moodsSizeList1Persantage.add(happy);
            moodsSizeList1Persantage.add(surprises);
            moodsSizeList1Persantage.add(contempt);
            moodsSizeList1Persantage.add(confused);
            moodsSizeList1Persantage.add(depress);
            moodsSizeList1Persantage.add(lonely);

            // Each query installs a new, empty view pool, so views pooled for the previous adapter
            // are not carried over.
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(recycledViewPool);

            // A new adapter is built on every call. moodsSizeList1Persantage is the same list
            // object each time and has just been refilled.
            adapterChartData = new AdapterChartData(strings, moodsEmoji, integerList, moodsSizeList1Persantage);
            recyclerView.setAdapter(adapterChartData);

            // The chart is drawn with setUsePercentValues(true), so slices are re-scaled from
            // these values.
            setChartData(anger, sad, scared, disgust, happy, surprises, contempt, confused, depress, lonely);

        } catch (Exception ex)
        {
            // Any failure in the query or the drawing is only printed. The views keep whatever
            // state they had reached by then.
            ex.printStackTrace();
        }
    }

    /**
     * Pairs each value with the label at the matching moods index. The argument order must follow
     * that index order, with depressed at 8 and lonely at 9.
     */
    public void setChartData(float anger, float sad, float scared, float disgust, float happy, float surprise, float contempt, float confused, float depressed, float lonely)
    {
        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(anger, moods[0]));
        entries.add(new PieEntry(sad, moods[1]));
        entries.add(new PieEntry(scared, moods[2]));
        entries.add(new PieEntry(disgust, moods[3]));
        entries.add(new PieEntry(happy, moods[4]));
        entries.add(new PieEntry(surprise, moods[5]));
        entries.add(new PieEntry(contempt, moods[6]));
        entries.add(new PieEntry(confused, moods[7]));
        entries.add(new PieEntry(depressed, moods[8]));
        entries.add(new PieEntry(lonely, moods[9]));

        setChart(entries);

    }

    private void setChart(ArrayList<PieEntry> entries)
    {
        PieDataSet dataSet = new PieDataSet(entries, getString(R.string.app_name));

        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 0));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // Copies the ten mood colors first, so color index i lines up with entry index i.
        for (int c : COLORS) colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // Replaces the data that getlist cleared. invalidate below then makes the chart redraw
        // with it.
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();

    }

    @Override
    public void onValueSelected(Entry e, Highlight h)
    {

    }

    @Override
    public void onNothingSelected()
    {

    }

    /**
     * Writes the record total and the number of moods present into the static HomeFragment fields
     * for this tab. Only position 0 also calls parentFrag.onTabSelected(0), after storing, so the
     * parent reads today's values already updated. Other positions only store, and any value
     * outside 0 to 3 writes nothing.
     */
    public void setVideos(int video, int mood)
    {
        if (position == 0)
        {
            HomeFragment.videoToday = video;
            HomeFragment.moodToday = mood;
            if (parentFrag != null)
            {
                parentFrag.onTabSelected(0);
            }

        } else if (position == 1)
        {
            HomeFragment.videoSevenDays = video;
            HomeFragment.moodSevenDays = mood;
        } else if (position == 2)
        {
            HomeFragment.videoThirtyDay = video;
            HomeFragment.moodThirtyDay = mood;
        } else if (position == 3)
        {
            HomeFragment.videoCustom = video;
            HomeFragment.moodCustom = mood;
        }
    }

}
