/*
 * Binds OtherApps entries to RecyclerView rows. onCreateViewHolder inflates one row layout and
 * caches its three views in a MyViewHolder. onBindViewHolder then fills those views from the entry
 * at a given position, looking up the image by drawable name.
 */
package com.welvirex.sainikschools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.MyViewHolder> {

    private List<OtherApps.OtherAppDetails> appsList;
    private Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView appTitle, appDesc;
        public ImageView appImg;

        public MyViewHolder(View view) {
            super(view);
            appTitle = view.findViewById(R.id.oa_title);
            appDesc = view.findViewById(R.id.oa_desc);
            appImg = view.findViewById(R.id.oa_img);
        }
    }


    public OtherAppsAdapter(List<OtherApps.OtherAppDetails> appsList, Activity activity) {
        this.appsList = appsList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params. Attachment is left to the RecyclerView, which adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_apps_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OtherApps.OtherAppDetails mData = appsList.get(position);
        holder.appTitle.setText(mData.getAppName());
        holder.appDesc.setText(mData.getAppDesc());
        // getIdentifier maps a name such as neck_designs to its drawable id, and returns 0 when no
        // drawable of that name exists in the package.
        holder.appImg.setImageResource(activity.getResources().getIdentifier(mData.getImg(), "drawable", activity.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }
}
