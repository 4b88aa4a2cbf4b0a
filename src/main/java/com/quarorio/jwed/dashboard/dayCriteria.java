/*
 * Matches calendar days by date alone. The year, month and day of month are compared and the time
 * of day is ignored.
 */
package com.quarorio.jwed.dashboard;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.criteria.BaseCriteria;

import java.util.Calendar;

/**
 * Passes for the same date as the given day (year, month, day of month), whatever the time of day.
 */
public class dayCriteria extends BaseCriteria {
    private Day day;

    public dayCriteria(Day day) {
        this.day = day;
    }

    @Override
    public boolean isCriteriaPassed(Day other) {
        Calendar a = day.getCalendar();
        Calendar b = other.getCalendar();
        // Each field is read in its own Calendar's time zone. For example, the 5th at 09:00 and
        // the 5th at 23:59 of the same month and year pass, while the 5th and the 6th do not.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }
}
