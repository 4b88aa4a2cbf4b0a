/*
 * Shows the events of one palace, whose id arrives as a "palace_id" String extra, both as a list
 * and as marked days on a calendar. onCreate builds the views, starts the spinner and calls
 * fetchApi at once; each pull-to-refresh calls it again after 500 ms. On success fetchApi clears
 * and refills both the criteria list and the event list that the adapter shares, notifies the
 * adapter, and hands the criteria to the calendar's selection manager. bookIntent targets
 * BookingCalendar and picks up an int palace_id from each response.
 */
package com.quarorio.jwed.Calendar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.MultipleSelectionManager;
import com.applikeysolutions.cosmocalendar.selection.criteria.BaseCriteria;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.quarorio.jwed.BookEvent.BookingCalendar;
import com.quarorio.jwed.R;
import com.quarorio.jwed.dashboard.SOService;
import com.quarorio.jwed.dashboard.dayCriteria;
import com.quarorio.jwed.retrofit.ApiUtils;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CalendarFrag extends AppCompatActivity {
    /**
     * Shared by reference with the adapter and cleared and refilled on each successful fetch.
     */
    ArrayList<EventList> eventLists ;
    EventListAdapter adapter;
    Intent bookIntent;
    Calendar calendar;
    RecyclerView recyclerView;
    private PullToRefreshView mPullToRefreshView;
    private SOService mService;
    List<BaseCriteria> dayCriteria;
    private boolean threeMonthsCriteriaEnabled;
    private boolean fridayCriteriaEnabled;
    private CalendarView calendarView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendarfrag_layout);


        eventLists = new ArrayList<>();
        // Reused across fetches; each response rewrites its palace_id extra.
        bookIntent = new Intent(this,BookingCalendar.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter keeps this same list reference, so filling eventLists later changes its
        // rows.
        adapter = new EventListAdapter( eventLists,CalendarFrag.this);

        recyclerView = findViewById(R.id.recyclerview);
        // The layout manager is built with the application context, not the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        mPullToRefreshView = findViewById(R.id.pull_to_refresh);
        // The spinner shows until a response or onFailure turns it off.
        mPullToRefreshView.setRefreshing(true);

        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override public void onRefresh() {
                // Waits 500 ms and then runs fetchApi on the UI thread through the view's handler.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override public void run() {

                        fetchApi();

                    }
                }, 500);
            }
        });
        calendarView =  findViewById(R.id.calendar_view);
        calendarView.setSelectedDayBackgroundColor(Color.parseColor("#de0000"));
        dayCriteria =new ArrayList<>();
        calendarView.setCalendarOrientation(0);
        // First load, run as soon as the views exist.
        fetchApi();

    }
    public void fetchApi(){
        // The service is looked up on each fetch, not cached between calls.
        mService = ApiUtils.getSOService();
        String token = "123abc";
        // Read from the launching intent on every fetch, so a refresh always asks for the same
        // palace.
        final String palaceId = getIntent().getStringExtra("palace_id");
        mService.getEvents(token,palaceId).enqueue(new retrofit2.Callback<Events>() {
            @Override
            public void onResponse(Call<Events> call, Response<Events> response) {

                // Retrofit counts a response as successful only for HTTP codes 200 to 299.
                if(response.isSuccessful()){
                    mPullToRefreshView.setRefreshing(false);


                    // A null data list shows a toast and keeps the previous rows and marked days.
                    if(response.body().getData() == null){
                        Toast.makeText(CalendarFrag.this, "No data found" , Toast.LENGTH_SHORT).show();
                    }
                    else {


                        // Cleared first so that a refetch marks only the days it returns.
                        dayCriteria.clear();
                        for (int i = 0; i<response.body().getData().size(); i++)
                        {
                            String l = response.body().getData().get(i).getDate();
                            // Same "year-month-day" format rule as BookingCalendar: fewer than
                            // three numeric parts throws.
                            String[] date = l.split("-");
                            int year = Integer.parseInt(date[0]);
                            int month = Integer.parseInt(date[1]);
                            int day = Integer.parseInt(date[2]);
                            addDayCriteria(year, month-1, day);
                            // Rewritten for each event, so the last event's palace id wins.
                            bookIntent.putExtra("palace_id",Integer.parseInt(response.body().getData().get(i).getPalace_id()));
                        }
                        // The adapter holds this same list, so it must be told that the data
                        // changed. Cleared first so that a refetch replaces the rows.
                        eventLists.clear();
                        eventLists.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                        // The mode is set before the instanceof check below, which inspects
                        // whichever manager the calendar then has.
                        calendarView.setSelectionType(1);
                        calendarView.setCalendarOrientation(0);
                        calendarView.setVerticalScrollBarEnabled(true);
                        // Days are marked only if the current selection manager is a
                        // MultipleSelectionManager. The whole criteria list is passed each time.
                        if (calendarView.getSelectionManager() instanceof MultipleSelectionManager) {
                            ((MultipleSelectionManager) calendarView.getSelectionManager()).addCriteriaList(dayCriteria);
                        }
                    }

                }
                else {
                    // A non-2xx reply stops the spinner and shows the code, for example "Error
                    // 404".
                    int statusCode = response.code();
                    mPullToRefreshView.setRefreshing(false);
                    Toast.makeText(CalendarFrag.this, "Error " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Events> call, Throwable t) {

                mPullToRefreshView.setRefreshing(false);
                // The toast shows the throwable's toString, so the exception class and message.
                Toast.makeText(CalendarFrag.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same as BookingCalendar.addDayCriteria: zero-based month, current time of day kept, lenient
     * rollover for out-of-range days.
     */
    public void addDayCriteria(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        Day mDate = new Day(cal);
        dayCriteria.add(new dayCriteria(mDate));

    }
}
