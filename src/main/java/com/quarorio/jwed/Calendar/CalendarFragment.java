/*
 * Lists the palaces saved in PrefManager's set and opens CalendarFrag for the one tapped. Each
 * stored entry is split into a name and an id that go into two parallel lists at the same index.
 * The names feed the adapter, and the tapped position indexes the id list, so both lists must keep
 * the same order.
 */
package com.quarorio.jwed.Calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.applikeysolutions.cosmocalendar.selection.criteria.BaseCriteria;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.quarorio.jwed.R;
import com.quarorio.jwed.dashboard.EventsAdapter;
import com.quarorio.jwed.dashboard.RecyclerItemClickListener;
import com.quarorio.jwed.dashboard.SOService;
import com.quarorio.jwed.helper_classes.PrefManager;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CalendarFragment extends AppCompatActivity {
    private PullToRefreshView mPullToRefreshView;
    private SOService mService;


    private boolean fridayCriteriaEnabled;
    List<BaseCriteria> dayCriteria;
    private boolean threeMonthsCriteriaEnabled;
    private CalendarView calendarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_fragment);

        PrefManager pref = new PrefManager(CalendarFragment.this);

        Set<String> setoffavs = pref.getSet();
        // Copying into a list fixes an order, the set's iteration order, that both parallel lists
        // below follow.
        final ArrayList<String> list = new ArrayList<String>(setoffavs);
        final ArrayList<String> listname = new ArrayList<String>();
        final ArrayList<String> listid = new ArrayList<String>();


        for (int i = 0; i < list.size(); i++) {

            String l = list.get(i);
            // entries are stored as "name-id"
            String[] namesplit = l.split("-");
            //name of palace
            String name = namesplit[0];
            listname.add(name);
            String palace_id = namesplit[1];
            listid.add(palace_id);


        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // The adapter receives only the names; the ids stay in listid.
        final EventsAdapter mAdapter = new EventsAdapter(listname,CalendarFragment.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(CalendarFragment.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Intent i = new Intent(CalendarFragment.this, CalendarFrag.class);
                // Passed as a String, matching CalendarFrag's getStringExtra("palace_id").
                i.putExtra("palace_id",listid.get(position) );
                startActivity(i);

            }

            // A long press does nothing.
            @Override public void onLongItemClick(View view, int position) {
            }
        }));




    }


}
