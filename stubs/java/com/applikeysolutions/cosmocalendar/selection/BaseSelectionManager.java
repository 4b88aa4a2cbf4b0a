package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for cosmocalendar's selection manager in single mode (the library is not served here):
 * a tapped day replaces the selection. Each change runs onChange, which repaints the calendar.
 */
public class BaseSelectionManager {
    protected final List<Day> days = new ArrayList<>();
    protected final Runnable onChange;

    public BaseSelectionManager(Runnable onChange) {
        this.onChange = onChange;
    }

    public void toggleDay(Day day) {
        days.clear();
        days.add(day);
        onChange.run();
    }

    public boolean isDaySelected(Day day) {
        return days.contains(day);
    }

    public List<Day> getSelectedDays() {
        return days;
    }
}
