/*
 * Checks that dayCriteria built from one Day passes another Day exactly when year, month and day
 * of month match, whatever the hour.
 */
package com.quarorio.jwed.dashboard;

import com.applikeysolutions.cosmocalendar.model.Day;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class dayCriteriaTest {

    /**
     * Calendar months are 0-based constants and minutes are zero; only the hour varies the time of
     * day.
     */
    private static Day day(int year, int month, int dayOfMonth, int hour) {
        return new Day(new GregorianCalendar(year, month, dayOfMonth, hour, 0));
    }

    @Test
    public void passesTheSameDateAtAnyTime() {
        dayCriteria criteria = new dayCriteria(day(2027, Calendar.MARCH, 5, 10));
        assertTrue(criteria.isCriteriaPassed(day(2027, Calendar.MARCH, 5, 23)));
        assertFalse(criteria.isCriteriaPassed(day(2027, Calendar.MARCH, 6, 10)));
        assertFalse(criteria.isCriteriaPassed(day(2027, Calendar.APRIL, 5, 10)));
        assertFalse(criteria.isCriteriaPassed(day(2026, Calendar.MARCH, 5, 10)));
    }
}
