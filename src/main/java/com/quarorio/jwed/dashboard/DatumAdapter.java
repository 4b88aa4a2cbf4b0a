/*
 * Shows each Datum from palaceList as a palace_card, with the name as a half-transparent title and
 * the thumbnail URL loaded by Glide. The adapter keeps the caller's list reference, so changes to
 * that list appear once the adapter is notified.
 */
package com.quarorio.jwed.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarorio.jwed.R;

import java.util.List;

public class DatumAdapter extends RecyclerView.Adapter<DatumAdapter.MyViewHolder> {

    /**
     * Same list object the caller passed; it is not copied.
     */
    private List<Datum> palaceList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView palaceImg;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            palaceImg=view.findViewById(R.id.palaceImage);
        }
    }


    public DatumAdapter(Context context, List<Datum> palaceList) {
        this.mContext = context;
        this.palaceList = palaceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.palace_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Datum palace = palaceList.get(position);
        holder.title.setText(palace.getName());
        // Alpha 150 out of 255 makes the title background about 59% opaque, so the image shows
        // behind it.
        holder.title.getBackground().setAlpha(150);

        // Loads the thumbnail URL rather than a full image, keeping card images small.
        Glide.with(mContext)

                .load(palace.getPalaceImageThumb())

                .into(holder.palaceImg);

    }

    @Override
    public int getItemCount() {
        // An empty list yields no cards.
        return palaceList.size();
    }

}
