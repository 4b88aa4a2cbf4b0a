/*
 * Lets the user pick one day on a calendar and, if that day is not before today, opens
 * PalaceActivity with it as a "date" extra in yyyy-mm-dd form. onCreate sets up the toolbar, the
 * calendar and the click handler on the selector button. The "today" instant is captured once in
 * onCreate, and every later click is compared against it. fetchApi asks the service for the events
 * of the palace whose id arrived in the launching intent. It turns each event's yyyy-mm-dd date
 * into a day criterion, stores the palace id on the shared booking intent and appends the events
 * to the list the adapter holds.
 */
package com.quarorio.jwed.BookEvent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.criteria.BaseCriteria;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.quarorio.jwed.Calendar.EventList;
import com.quarorio.jwed.Calendar.EventListAdapter;
import com.quarorio.jwed.Calendar.Events;
import com.quarorio.jwed.R;
import com.quarorio.jwed.dashboard.PalaceActivity;
import com.quarorio.jwed.dashboard.SOService;
import com.quarorio.jwed.dashboard.dayCriteria;
import com.quarorio.jwed.retrofit.ApiUtils;
import com.muddzdev.styleabletoastlibrary.StyleableToast;
import com.yalantis.phoenix.PullToRefreshView;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BookingCalendar extends AppCompatActivity {
    private PullToRefreshView mPullToRefreshView;
    private SOService mService;
    /**
     * Same list object the adapter reads, so entries appended by fetchApi are the adapter's rows.
     */
    ArrayList<EventList> eventLists ;
    EventListAdapter adapter;
    Button selector;
    /**
     * Built once and reused for every launch: a palace_id extra put here stays for later launches,
     * while "date" is overwritten on each click.
     */
    Intent bookIntent;
    Calendar calendar;
    private boolean fridayCriteriaEnabled;
    /**
     * One criterion per fetched event day, built in addDayCriteria.
     */
    List<BaseCriteria> dayCriteria;
    private boolean threeMonthsCriteriaEnabled;
    private CalendarView calendarView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_calendar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The toolbar's up arrow behaves exactly like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        eventLists = new ArrayList<>();
        bookIntent = new Intent(this,PalaceActivity.class);
        selector = findViewById(R.id.selector);
        mPullToRefreshView = findViewById(R.id.pull_to_refresh);
        adapter = new EventListAdapter( eventLists,BookingCalendar.this);

        calendarView = findViewById(R.id.calendar_view);
        calendarView.setSelectedDayBackgroundColor(Color.parseColor("#de0000"));
        dayCriteria =new ArrayList<>();
        calendarView.setSelectionType(1);
        calendarView.setCalendarOrientation(0);
        calendarView.setVerticalScrollBarEnabled(true);
        // This later call replaces the earlier setSelectionType(1), so 0 is the mode in effect.
        calendarView.setSelectionType(0);

        // Get the current date now
         Calendar currentDate = Calendar.getInstance();

        System.out.println("Current time => "+currentDate.getTime());
        // java.sql.Date keeps the full millisecond instant, but its toString prints only
        // yyyy-mm-dd, which the check below relies on.
        final Date today = new Date(currentDate.getTimeInMillis());




        selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows the "Please select a date." toast instead of
                // navigating.
                if (calendarView.getSelectedDates().size() != 0) {
                    // Only the first selected day is used, even if more are selected.
                    Day mDate = calendarView.getSelectedDays().get(0);
                    calendar = mDate.getCalendar();

                    final Date date = new Date(calendar.getTimeInMillis());


                    // compareTo also weighs the time of day, so a day picked for today can still
                    // compare as earlier than now. The string check tells that case apart because
                    // it holds only year, month and day, and today is booked as a later day is.
                    if (today.compareTo(date) > 0 && !today.toString().equals(date.toString())){
                        // selected date lies before today
                        StyleableToast.makeText(BookingCalendar.this,"Date selected was earlier than of today!", R.style.mytoast).show();

                    }
                    else{
                        // The day goes as a yyyy-mm-dd string from java.sql.Date.toString, not as
                        // a number of milliseconds.
                        bookIntent.putExtra("date",date.toString());
                        startActivity(bookIntent);



                    }
                }
                else {
                    StyleableToast.makeText(v.getContext(),"Please select a date.", R.style.mytoast).show();

                }

            }
        });

    }
    /**
     * Runs the request asynchronously; the callback fills dayCriteria, bookIntent and eventLists.
     */
    public void fetchApi(){
        mService = ApiUtils.getSOService();
        String token = "123abc";
        // The id arrives as a String and is sent unchanged; the palace_id put on bookIntent below
        // is instead parsed to an int.
        final String palaceId = getIntent().getStringExtra("palace_id");
        mService.getEvents(token,palaceId).enqueue(new retrofit2.Callback<Events>() {
            @Override
            public void onResponse(Call<Events> call, Response<Events> response) {

                if(response.isSuccessful()){
                    mPullToRefreshView.setRefreshing(false);

                    // A null data list adds nothing and leaves earlier entries in place.
                    if(response.body().getData() != null){
                        for (int i = 0; i<response.body().getData().size(); i++)
                        {
                            String l = response.body().getData().get(i).getDate();
                            // Expects "year-month-day" with three numeric parts; a non-numeric
                            // part throws NumberFormatException, and fewer than three parts throws
                            // ArrayIndexOutOfBoundsException.
                            String[] date = l.split("-");
                            int year = Integer.parseInt(date[0]);
                            int month = Integer.parseInt(date[1]);
                            int day = Integer.parseInt(date[2]);
                            // The server gives months 1 to 12, and addDayCriteria takes
                            // Calendar's zero-based month.
                            addDayCriteria(year, month-1, day);
                            // Rewritten on each pass, so the extra ends up holding the last
                            // event's palace id.
                            bookIntent.putExtra("palace_id",Integer.parseInt(response.body().getData().get(i).getPalace_id()));
                        }
                        // Appended to whatever the list already holds; it is not cleared first.
                        eventLists.addAll(response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<Events> call, Throwable t) {

                // A network failure only stops the spinner.
                mPullToRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Takes a zero-based month. The calendar starts from the current instant, so the hour and
     * minute of now are kept. Calendar is lenient by default, so an out-of-range day rolls over:
     * in a non-leap year, month 1 with day 30 lands on day 2 of month 2.
     */
    public void addDayCriteria(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        Day mDate = new Day(cal);
        // The field and the imported class share the name dayCriteria; after new, Java resolves it
        // to the class, and the result is added to the list field.
        dayCriteria.add(new dayCriteria(mDate));

    }
}
