// Stand-in for cosmocalendar's CalendarView, which the registry does not serve: a working calendar
// over android.widget.CalendarView where the user picks a first and a last day (RANGE).
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applikeysolutions.cosmocalendar.utils.SelectionType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends FrameLayout implements android.widget.CalendarView.OnDateChangeListener {
    private SelectionType selectionType;
    private Calendar first, last;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.widget.CalendarView calendar = new android.widget.CalendarView(context);
        calendar.setOnDateChangeListener(this);
        addView(calendar);
    }

    public void setSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * A tap on a day: in RANGE the first tap starts a range and the second ends it (either order);
     * a third starts a new one.
     */
    @Override
    public void onSelectedDayChange(android.widget.CalendarView view, int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, dayOfMonth);
        if (first == null || last != null || selectionType != SelectionType.RANGE) {
            first = day;
            last = null;
        } else if (day.before(first)) {
            last = first;
            first = day;
        } else {
            last = day;
        }
    }

    /**
     * A Calendar for each day of the range in order, one day while only the first is picked, empty
     * while nothing is picked.
     */
    public List<Calendar> getSelectedDates() {
        List<Calendar> days = new ArrayList<>();
        if (first == null) {
            return days;
        }
        Calendar day = (Calendar) first.clone();
        Calendar end = last == null ? first : last;
        while (!day.after(end)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
