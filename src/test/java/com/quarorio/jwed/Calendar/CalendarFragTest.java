/*
 * Tests the events screen against canned eventListApi answers. The tests cover the request it
 * posts, the event rows, the days marked on its calendar, replacement of both after a pull, and
 * the toast for a null list. One more test starts from the palace list that PrefManager has
 * stored.
 */
package com.quarorio.jwed.Calendar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.quarorio.jwed.AppTest;
import com.quarorio.jwed.R;
import com.quarorio.jwed.helper_classes.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarFragTest extends AppTest {

    /** The events answer, one event on each given day of this month. */
    private static String events(int... days) {
        // Builds dates in the current month and year. For example, events(5, 20) gives two entries
        // dated year-MM-05 and year-MM-20, with the month zero-padded.
        Calendar now = Calendar.getInstance();
        StringBuilder data = new StringBuilder();
        for (int day : days) {
            // Calendar.MONTH counts from zero, hence the + 1. A comma goes before every entry
            // except the first.
            data.append(data.length() == 0 ? "" : ",").append(String.format("{\"palace_id\":\"7\",\"event_name\":\"event %d\",\"date\":\"%d-%02d-%02d\"}",
                    day, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, day));
        }
        return "{\"data\":[" + data + "]}";
    }

    /**
     * Builds today's month and year with the given day and the hour set to zero. Minutes and
     * seconds keep the current time.
     */
    private static Day day(int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        date.set(Calendar.HOUR_OF_DAY, 0);
        return new Day(date);
    }

    private CalendarFrag open() {
        return Robolectric.buildActivity(CalendarFrag.class, new Intent().putExtra("palace_id", "7")).setup().get();
    }

    @Test
    public void savedPalaceOpensItsEvents() {
        // Entries are stored as name-id. The HashSet order is not fixed, so the test does not
        // assume which palace comes first.
        new PrefManager(RuntimeEnvironment.getApplication()).setSet(new HashSet<>(Arrays.asList("Rose-1", "Pearl-2")));
        CalendarFragment activity = Robolectric.buildActivity(CalendarFragment.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // One row for each stored entry.
        assertEquals(2, list.getChildCount());
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.sevice_name)).getText().toString();

        tap(list, 0);
        Intent events = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarFrag.class.getName(), events.getComponent().getClassName());
        // The expected id follows whichever name the first row shows, so the check holds in either
        // order.
        assertEquals(name.equals("Rose") ? "1" : "2", events.getStringExtra("palace_id"));
    }

    @Test
    public void listsAndMarksThePalaceEvents() throws Exception {
        answer("/eventListApi/", 200, events(5, 20));
        CalendarFrag activity = open();
        // The whole form body must match, so the order of the fields matters.
        assertEquals("token=123abc&palace_id=7", posted("/eventListApi/"));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Both conditions are needed: the adapter must have both events and the rows must be laid
        // out before getChildAt works.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);

        TextView name = list.getChildAt(0).findViewById(R.id.event_name);
        TextView date = list.getChildAt(0).findViewById(R.id.event_date);
        assertEquals("event 5", name.getText().toString());
        // The date text ends with the zero-padded day of month.
        assertTrue(date.getText().toString().endsWith("-05"));
        CalendarView calendar = activity.findViewById(R.id.calendar_view);
        // Days with an event are marked as selected on the calendar, and other days are not.
        assertTrue(calendar.getSelectionManager().isDaySelected(day(5)));
        assertTrue(calendar.getSelectionManager().isDaySelected(day(20)));
        assertFalse(calendar.getSelectionManager().isDaySelected(day(6)));
    }

    @Test
    public void pullReplacesTheEvents() throws Exception {
        answer("/eventListApi/", 200, events(5, 20));
        CalendarFrag activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 2);

        // The new answer is registered before the pull, so the refresh request gets it.
        answer("/eventListApi/", 200, events(5, 21, 22));
        pull(activity.findViewById(R.id.pull_to_refresh));
        // Waits for the count to move away from 2 and then checks that it is exactly 3.
        await(() -> list.getAdapter().getItemCount() != 2);
        assertEquals(3, list.getAdapter().getItemCount());
        CalendarView calendar = activity.findViewById(R.id.calendar_view);
        assertTrue(calendar.getSelectionManager().isDaySelected(day(21)));
        // Day 20 was marked before the pull and is not in the new answer, so the refresh clears
        // old marks instead of adding to them.
        assertFalse(calendar.getSelectionManager().isDaySelected(day(20)));
    }

    @Test
    public void nullDataSaysNoDataFound() throws Exception {
        answer("/eventListApi/", 200, "{\"data\":null}");
        CalendarFrag activity = open();
        // A null list makes the screen show a toast and leaves the list empty.
        await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
