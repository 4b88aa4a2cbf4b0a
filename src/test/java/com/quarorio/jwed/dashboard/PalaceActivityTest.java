/*
 * Robolectric tests of the palace list screen, which launch PalaceActivity with different Intent
 * extras: none for first-run registration, cityName for a city filter, date for free palaces. Each
 * test queues canned server replies, waits for the results, and reads them back from the grid,
 * toasts, dialogs, shared preferences and started intents. Shown dialogs and toasts add up across
 * launches within one test, so the counts compare totals.
 */
package com.quarorio.jwed.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarorio.jwed.AppTest;
import com.quarorio.jwed.BookEvent.BookingCalendar;
import com.quarorio.jwed.R;
import com.quarorio.jwed.helper_classes.PrefManager;
import com.quarorio.jwed.webview.WebActivity;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PalaceActivityTest extends AppTest {
    /**
     * Four palaces, of which only Rose and Crystal have the location exactly "Lahore". Pearl in
     * Karachi and Royal with lowercase "lahore" show that the city match is exact and
     * case-sensitive.
     */
    private static final String LAHORE = "{\"data\":[" + palace("1", "Rose", "Lahore") + ","
            + palace("2", "Pearl", "Karachi") + "," + palace("3", "Crystal", "Lahore") + ","
            + palace("4", "Royal", "lahore") + "]}";

    /**
     * setup() runs create, start and resume, so whatever onCreate begins, such as the dialog or
     * the request, has already started when this returns.
     */
    private PalaceActivity launch(Intent intent) {
        return Robolectric.buildActivity(PalaceActivity.class, intent).setup().get();
    }

    /**
     * Registration is the "reg" flag in the "user" preferences; a missing flag counts as not
     * registered.
     */
    private boolean registered() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("reg", false);
    }

    /** Fills in the registration dialog and presses Go. */
    private void register(String name, String contact) {
        // Takes the most recent dialog, so it must be called right after a launch that opened the
        // registration dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View screen = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertTrue(findText(screen, "Enter details") != null);
        findText(screen, "Name").setText(name);
        findText(screen, "Contact number").setText(contact);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click run before the caller checks
        // requests or toasts.
        shadowOf(getMainLooper()).idle();
    }

    /** The names on the cards of the activity's grid. */
    private static String[] cards(PalaceActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Counts the laid-out children, not the adapter's items, so tests first await the expected
        // length before reading names.
        String[] names = new String[grid.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString();
        }
        return names;
    }

    @Test
    public void registersOnFirstLaunchOnly() throws Exception {
        answer("/addContact/", 200, "{}");
        launch(new Intent());
        register("Ann", "03001234567");
        // The form body holds the token, then name, then contact, in that order.
        assertEquals("token=123abc&name=Ann&contact=03001234567", posted("/addContact/"));
        // The flag is saved only after the reply arrives, so the test awaits it instead of reading
        // it at once.
        await(this::registered);
        assertTrue(ShadowToast.showedToast("Registered!"));

        // After a successful registration, a second launch must not open the dialog again, so the
        // test's total of shown dialogs stays at one.
        launch(new Intent());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusedRegistrationAsksAgain() throws Exception {
        answer("/addContact/", 400, "{\"error\":\"name and contact are required\"}");
        launch(new Intent());
        register("", "");
        // The error toast carries the HTTP status code.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("code=400"));
        assertFalse(registered());

        // A refused registration leaves the flag unset, so the next launch opens the dialog again,
        // making two in total.
        launch(new Intent());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsOnlyPalacesWhoseLocationIsTheCity() throws Exception {
        answer("/fliterPalace/", 200, LAHORE);
        PalaceActivity activity = launch(new Intent().putExtra("cityName", "Lahore"));
        assertEquals("token=123abc&city=Lahore", posted("/fliterPalace/"));
        await(() -> cards(activity).length == 2);

        assertArrayEquals(new String[]{"Rose", "Crystal"}, cards(activity));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The preference set holds every returned palace as name-id, including the two filtered
        // out of the grid.
        assertEquals(new HashSet<>(Arrays.asList("Rose-1", "Pearl-2", "Crystal-3", "Royal-4")),
                new PrefManager(activity).getSet());
    }

    @Test
    public void showsPalacesFreeOnTheDateAndRefreshesOnPull() throws Exception {
        // Both returned palaces appear, whatever their location, because the date mode does not
        // filter by location.
        answer("/unbookedPalace/", 200, "{\"data\":[" + palace("5", "Pearl", "Karachi") + "," + palace("6", "Jade", "Multan") + "]}");
        PalaceActivity activity = launch(new Intent().putExtra("date", "2027-03-05"));
        assertEquals("token=123abc&date=2027-03-05", posted("/unbookedPalace/"));
        await(() -> cards(activity).length == 2);
        assertArrayEquals(new String[]{"Pearl", "Jade"}, cards(activity));
        // Each load toasts the date, so after the pull the test waits for a second toast.
        assertEquals("2027-03-05", ShadowToast.getTextOfLatestToast());
        assertEquals(new HashSet<>(Arrays.asList("Pearl-5", "Jade-6")), new PrefManager(activity).getSet());

        // Pulling calls onRefresh, which has to request the same date again and rebuild the same
        // two cards.
        pull(activity.findViewById(R.id.pull_to_refresh));
        posted("/unbookedPalace/");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertArrayEquals(new String[]{"Pearl", "Jade"}, cards(activity));
    }

    @Test
    public void serverErrorStopsTheSpinnerAndSaysSo() throws Exception {
        answer("/fliterPalace/", 500, "");
        answer("/unbookedPalace/", 503, "");
        // Each row gives the extra's key, its value and the toast expected when that mode's
        // endpoint fails: 500 for city, 503 for date.
        for (String[] request : new String[][]{{"cityName", "Lahore", "Error 500"}, {"date", "2027-03-05", "Error 503"}}) {
            android.view.ViewGroup pull = launch(new Intent().putExtra(request[0], request[1])).findViewById(R.id.pull_to_refresh);
            await(() -> request[2].equals(ShadowToast.getTextOfLatestToast()));
            // Child 1 is the refresh mark that PullToRefreshView adds after its inflated list, so
            // GONE means the loading ended despite the error.
            assertEquals(View.GONE, pull.getChildAt(1).getVisibility());
        }
    }

    @Test
    public void tappedCardOpensItsDetails() throws Exception {
        answer("/fliterPalace/", 200, LAHORE);
        PalaceActivity activity = launch(new Intent().putExtra("cityName", "Lahore"));
        await(() -> cards(activity).length == 2);
        // Position 1 of the filtered grid is Crystal, palace 3, so every detail checked below
        // comes from that fixture entry.
        tap(activity.findViewById(R.id.recycler_view), 1);

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortfolioActivity.class.getName(), details.getComponent().getClassName());
        PortfolioActivity portfolio = Robolectric.buildActivity(PortfolioActivity.class, details).setup().get();
        assertEquals("Crystal", portfolio.getSupportActionBar().getTitle());
        assertEquals("about 3", ((TextView) portfolio.findViewById(R.id.p_text)).getText().toString());
        assertEquals("Location: Lahore", ((TextView) portfolio.findViewById(R.id.location)).getText().toString());
        assertEquals("Country: land3", ((TextView) portfolio.findViewById(R.id.country)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) portfolio.findViewById(R.id.linear)).getChildCount());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment)
                portfolio.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // The player fragment reports initialization on a later turn of the main thread, so the
        // cued-video text has to be awaited.
        await(() -> "Video: video3".equals(((TextView) player.getView()).getText().toString()));

        // The fab opens the palace page in WebActivity, and bookEvent opens BookingCalendar with
        // the palace id as a string.
        portfolio.findViewById(R.id.fab).performClick();
        Intent web = shadowOf(portfolio).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page3", web.getStringExtra("url"));
        portfolio.findViewById(R.id.bookEvent).performClick();
        Intent book = shadowOf(portfolio).getNextStartedActivity();
        assertEquals(BookingCalendar.class.getName(), book.getComponent().getClassName());
        assertEquals("3", book.getStringExtra("palace_id"));
    }

    @Test
    public void gridSpacingGivesEqualGaps() throws Exception {
        answer("/fliterPalace/", 200, LAHORE);
        PalaceActivity activity = launch(new Intent().putExtra("cityName", "Lahore"));
        await(() -> cards(activity).length == 2);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Each row is left, top, right, bottom: first (2 columns, 20, edges) on children 0 and 1,
        // then (3, 10, no edges). With edges, 20|10 and 10|20 give outer 20 and middle 10+10=20.
        // Without edges, 7 plus 3 (10/3 rounded down) make the gap, outer sides 0, and the first
        // row has no top.
        int[][] expected = {{20, 20, 10, 20}, {10, 20, 20, 20}, {0, 0, 7, 0}, {3, 0, 4, 0}};
        RecyclerView.ItemDecoration[] decorations = {
                activity.new GridSpacingItemDecoration(2, 20, true),
                activity.new GridSpacingItemDecoration(3, 10, false)};
        for (int i = 0; i < 4; i++) {
            Rect offsets = new Rect();
            // i/2 picks the decoration and i%2 the child; because the State is null, the offsets
            // must come from the position and span settings alone.
            decorations[i / 2].getItemOffsets(offsets, grid.getChildAt(i % 2), grid, null);
            assertArrayEquals(expected[i], new int[]{offsets.left, offsets.top, offsets.right, offsets.bottom});
        }
    }
}
