package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;

/**
 * Stand-in for cosmocalendar's Day (the library is not served here): one date of the calendar.
 * Two days are equal when their year, month and day of month are.
 */
public class Day {
    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Day && hashCode() == other.hashCode();
    }

    @Override
    public int hashCode() {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
