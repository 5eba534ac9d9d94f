package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for huanghaibin's CalendarView (not served by any registry): a month grid with a title;
 * a tap on a day selects it and tells the select listener; marks ("schemes") show under the day.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private final Calendar today = new Calendar();
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    /**
     * Only stored: unlike the library, this stub never calls onWeekChange, even when week mode or
     * the selected week changes.
     */
    private OnWeekChangeListener weekListener;
    private boolean weekMode;
    private final TextView title;
    private final GridLayout grid;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.weekListener = listener;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getCurrentDay() {
        return today;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** As the library does, a range that ends before the current year is carried on to the current year. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        maxYear = Math.max(maxYear, today.getYear());
        minKey = (minYear * 100 + minMonth) * 100 + minDay;
        maxKey = (maxYear * 100 + maxMonth) * 100 + maxDay;
        render();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        render();
    }

    public void clearSchemeDate() {
        schemes.clear();
        render();
    }

    /** Shows and selects today. */
    public void scrollToCurrent() {
        select(today, false);
    }

    /** Shows the selected day's month. */
    public void scrollToSelectCalendar() {
        showMonth(selected.getYear(), selected.getMonth());
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        render();
    }

    private void select(Calendar day, boolean isClick) {
        int key = day.hashCode();
        if (key < minKey || key > maxKey) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day);
            return;
        }
        selected = day;
        showMonth(day.getYear(), day.getMonth());
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        render();
        if (changed && monthListener != null) monthListener.onMonthChange(year, month);
    }

    private void render() {
        if (grid == null) return;
        title.setText(String.format("%d年%d月", shownYear, shownMonth));
        grid.removeAllViews();
        GregorianCalendar first = new GregorianCalendar(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int selectedRow = selected.getYear() == shownYear && selected.getMonth() == shownMonth
                ? (offset + selected.getDay() - 1) / 7 : 0;
        // Only taps and the scroll methods change the shown month here; the library's month and
        // week pages can also be swiped.
        for (int cell = 0; cell < offset + days; cell++) {
            if (weekMode && cell / 7 != selectedRow) continue;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            if (cell >= offset) {
                Calendar day = new Calendar();
                day.setYear(shownYear);
                day.setMonth(shownMonth);
                day.setDay(cell - offset + 1);
                Calendar mark = schemes.get(day.toString());
                tv.setText(mark != null && mark.hasScheme() ? day.getDay() + "\n" + mark.getScheme() : String.valueOf(day.getDay()));
                if (mark != null) tv.setTextColor(mark.getSchemeColor() | 0xFF000000);
                if (day.equals(selected)) tv.setBackgroundColor(Color.LTGRAY);
                tv.setOnClickListener(v -> select(mark != null ? mark : day, true));
            }
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(cell % 7, 1f));
            grid.addView(tv, lp);
        }
    }
}
