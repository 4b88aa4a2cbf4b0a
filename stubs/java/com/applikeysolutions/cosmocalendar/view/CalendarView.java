/*
 * Unlike cosmocalendar's view, which shows a scrolling list of months, this one draws a single
 * month and changes it with two buttons.
 */
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
import com.applikeysolutions.cosmocalendar.selection.MultipleSelectionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for cosmocalendar's CalendarView (the library is not served here): shows one month, with
 * "<" and ">" to the months before and after. A tapped day goes to the selection manager (type 0
 * single, 1 multiple) and selected days are painted in the selected background colour.
 */
public class CalendarView extends LinearLayout {
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final GridLayout grid;
    private final Runnable repaint = new Runnable() {
        @Override
        public void run() {
            showMonth();
        }
    };
    private BaseSelectionManager selectionManager = new BaseSelectionManager(repaint);
    private int selectedDayBackgroundColor = Color.BLUE;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(monthButton("<", -1));
        header.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(monthButton(">", 1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        showMonth();
    }

    private Button monthButton(String text, final int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                showMonth();
            }
        });
        return button;
    }

    private void showMonth() {
        title.setText(DateFormat.format("MMMM yyyy", month));
        grid.removeAllViews();
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1 - blanks; i <= length; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 8, 0, 8);
            grid.addView(cell, new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)));
            if (i < 1) {
                continue;
            }
            Calendar date = (Calendar) month.clone();
            date.set(Calendar.DAY_OF_MONTH, i);
            final Day day = new Day(date);
            cell.setText(String.valueOf(i));
            if (selectionManager.isDaySelected(day)) {
                cell.setBackgroundColor(selectedDayBackgroundColor);
                cell.setTextColor(Color.WHITE);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionManager.toggleDay(day);
                }
            });
        }
    }

    public void setSelectedDayBackgroundColor(int color) {
        selectedDayBackgroundColor = color;
        showMonth();
    }

    public void setSelectionType(int selectionType) {
        selectionManager = selectionType == 1 ? new MultipleSelectionManager(repaint) : new BaseSelectionManager(repaint);
        showMonth();
    }

    /**
     * The stand-in shows one month at a time in either orientation.
     */
    public void setCalendarOrientation(int orientation) {
    }

    public BaseSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public List<Day> getSelectedDays() {
        return selectionManager.getSelectedDays();
    }

    public List<Calendar> getSelectedDates() {
        List<Calendar> dates = new ArrayList<>();
        for (Day day : getSelectedDays()) {
            dates.add(day.getCalendar());
        }
        return dates;
    }
}
