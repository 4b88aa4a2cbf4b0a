/*
 * Checks that booking refuses a press with no day chosen and a day in an earlier month, and that
 * today's day opens the palace list with the date as "yyyy-MM-dd". Days are chosen by clicking the
 * calendar's own "<", ">" and day-number views.
 */
package com.quarorio.jwed.BookEvent;

import android.content.Intent;
import android.view.View;

import com.quarorio.jwed.AppTest;
import com.quarorio.jwed.R;
import com.quarorio.jwed.dashboard.PalaceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BookingCalendarTest extends AppTest {

    @Test
    public void bookingNeedsADayFromToday() {
        BookingCalendar activity = Robolectric.buildActivity(BookingCalendar.class,
                new Intent().putExtra("palace_id", "3")).setup().get();
        View calendar = activity.findViewById(R.id.calendar_view);
        View selector = activity.findViewById(R.id.selector);

        // No day has been picked yet, so the press only shows a toast.
        selector.performClick();
        assertEquals("Please select a date.", ShadowToast.getTextOfLatestToast());

        // Day 1 of the previous month is always before today, whatever today is.
        findText(calendar, "<").performClick();
        findText(calendar, "1").performClick();
        selector.performClick();
        assertEquals("Date selected was earlier than of today!", ShadowToast.getTextOfLatestToast());
        // A refused date starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Calendar today = Calendar.getInstance();
        // ">" returns to the current month, where today's day number is clicked.
        findText(calendar, ">").performClick();
        findText(calendar, String.valueOf(today.get(Calendar.DAY_OF_MONTH))).performClick();
        selector.performClick();
        Intent palaces = shadowOf(activity).getNextStartedActivity();
        assertEquals(PalaceActivity.class.getName(), palaces.getComponent().getClassName());
        // The extra must match today formatted as year-month-day with zero-padded month and day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()), palaces.getStringExtra("date"));
    }
}
