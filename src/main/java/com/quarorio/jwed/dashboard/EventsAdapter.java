/*
 * Lists each string in names as an events_item row with the string in its header. getItem returns
 * the name at a position, for callers that need it. Only the header text is bound per row; the
 * adapter's other fields are not read by any method here.
 */
package com.quarorio.jwed.dashboard;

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

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.MyViewHolder> {
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private ArrayList<String> names;
    /**
     * Each holder constructor overwrites this, so it refers to the services_item view of the most
     * recently created row, not of any given position.
     */
    LinearLayout linearLayout;
    Boolean visibility=false;
    Context context;
    ImageView img;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView header, footer, date;
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.sevice_name);
            // Stores into the adapter's shared field rather than the holder, so later holders
            // replace it.
            linearLayout = view.findViewById(R.id.services_item);
        }
    }


    public EventsAdapter(ArrayList<String> names,Context context) {
        this.names = names;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Returns the same string the row at that position shows; the position must be from 0 to size
     * - 1.
     */
    public String getItem(int position)
    {
        return names.get(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = names.get(position);
        holder.header.setText(name);
    }

    @Override
    public int getItemCount() {
        // The row count follows the names list, so an empty list shows nothing.
        return names.size();
    }

}
