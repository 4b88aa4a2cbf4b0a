/*
 * Binds three parallel string lists to city_row rows: row i shows cityList[i] and countryList[i]
 * as text and loads urlList[i] into a circular image with Glide. The row count comes from cityList
 * alone, so the other two lists must be at least as long. getCity returns the city at
 * selectedPosition.
 */
package com.quarorio.jwed.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarorio.jwed.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    private List<String> cityList;
    private List<String> countryList;
    private List<String> urlList;
    private Context mContext;
    /**
     * Index that getCity reads; it starts at 0, the first city.
     */
    int selectedPosition=0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView textView1;
        CircularImageView circularImageView;


        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textview1);
            textView1 = view.findViewById(R.id.textview2);
            circularImageView=view.findViewById(R.id.logo1);
        }
    }


    public CustomAdapter(Context context, List<String> cityList, List<String> countryList, List<String> urlList) {

        mContext = context;
        this.cityList = cityList;
        this.countryList=countryList;
        this.urlList=urlList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        String place = cityList.get(position);
        holder.textView.setText(place);
        holder.textView1.setText(countryList.get(position));
        // Loading into the holder's view replaces whatever image a recycled row showed before.
        Glide.with(mContext)
                .load(urlList.get(position))

                .into(holder.circularImageView);
    }

    @Override
    public int getItemCount() {
        // Only cityList sets the count; a shorter country or URL list makes binding throw.
        return cityList.size();
    }

    public String getCity() {

        // With an empty cityList this get throws IndexOutOfBoundsException.
        return cityList.get(selectedPosition);
    }


}
