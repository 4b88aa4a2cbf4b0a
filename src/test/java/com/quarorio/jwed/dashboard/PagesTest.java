/*
 * Tests three screens without a server. The web page must load its url extra. The palace page must
 * show the strings passed in its array extra and open its site in the web page. The city adapter
 * must bind the lists it was given, one entry per row.
 */
package com.quarorio.jwed.dashboard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarorio.jwed.R;
import com.quarorio.jwed.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void webPageLoadsTheUrl() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/page1")).setup().get();
        // WebActivity sets its WebView as the whole content view, so it is the content root's
        // first child.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/page1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void subPortfolioShowsThePageAndOpensItsSite() {
        // Only these positions are checked: 0 is the title, 1 the text, 4 the site opened by
        // details, 5 the location and 6 the country.
        String[] page = {"Rose", "about rose", "http://127.0.0.1/img", "thumb", "http://127.0.0.1/site",
                "Lahore", "Pakistan", "1", "one", "two", "video"};
        Subportfolio activity = Robolectric.buildActivity(Subportfolio.class,
                new Intent().putExtra("page_name", page)).setup().get();
        assertEquals("Rose", ((TextView) activity.findViewById(R.id.p_title)).getText().toString());
        assertEquals("about rose", ((TextView) activity.findViewById(R.id.p_text)).getText().toString());
        // Location and country are shown with their labels in front.
        assertEquals("Location: Lahore", ((TextView) activity.findViewById(R.id.location)).getText().toString());
        assertEquals("Country: Pakistan", ((TextView) activity.findViewById(R.id.country)).getText().toString());
        ViewGroup logos = activity.findViewById(R.id.linear);
        // The container holds ten logo views, and their ids equal their positions, so the tenth
        // has id 9.
        assertEquals(10, logos.getChildCount());
        assertEquals(9, logos.getChildAt(9).getId());

        activity.findViewById(R.id.details).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        // The details button passes entry 4 of the array as the url.
        assertEquals("http://127.0.0.1/site", site.getStringExtra("url"));
    }

    @Test
    public void cityRowsShowCityCountryAndLogo() {
        // The three lists are read in parallel by position: city, country and logo URL.
        CustomAdapter adapter = new CustomAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("Lahore", "Karachi"),
                Arrays.asList("Pakistan", "Sindh"), Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        CustomAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Binding position 1 shows the second entry of each list.
        adapter.onBindViewHolder(row, 1);
        assertEquals("Karachi", row.textView.getText().toString());
        assertEquals("Sindh", row.textView1.getText().toString());
        assertNotNull(row.circularImageView);
        assertEquals(2, adapter.getItemCount());
        // getCity still gives the first city after row 1 was bound.
        assertEquals("Lahore", adapter.getCity());
    }
}
