/*
 * Binds each EventList's event name and date into a row inflated from eventlist_item for a
 * RecyclerView. It keeps the caller's list by reference, so rows change only after the caller
 * edits that list and calls notifyDataSetChanged. Row count and binding both read the list at call
 * time.
 */
package com.quarorio.jwed.Calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarorio.jwed.R;

import java.util.ArrayList;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.MyViewHolder> {

    /**
     * Not copied: the caller and the adapter share one list.
     */
    private ArrayList<EventList> eventLists;
    LinearLayout linearLayout;
    ImageView img;
    Context context;
    Boolean visibility = false;

    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    public EventListAdapter(ArrayList<EventList> eventLists, Context context) {
        this.eventLists = eventLists;
        this.context = context;
    }

    /**
     * Caches the two text views that onBindViewHolder writes to on each row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView header, footer ,date;
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            header =  view.findViewById(R.id.event_name);
            date =   view.findViewById(R.id.event_date);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eventlist_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Reads the shared list directly and throws IndexOutOfBoundsException for an out-of-range
     * position.
     */
    public EventList getItem(int position) {
        return eventLists.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Recycled holders are rebound here, so both texts are set again on every bind.
        final String eventName = eventLists.get(position).getEvent_name();
        final String date = eventLists.get(position).getDate();

        holder.header.setText(eventName);
        holder.date.setText(date);

    }


    @Override
    public int getItemCount() {
        // Tracks the shared list's current size, so it is zero until a fetch fills the list.
        return eventLists.size();
    }
}
