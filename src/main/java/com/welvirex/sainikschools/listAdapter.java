/*
 * Adapts a fixed string array to a list view with one row per string, showing the text with the
 * logo hidden. Each row plays an animation chosen by comparing its position with the last position
 * bound, which approximates scroll direction.
 */
package com.welvirex.sainikschools;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class listAdapter extends BaseAdapter {

    private String[] list;
    private Activity activity;
    /**
     * Starts at -1, so the first row bound, position 0, counts as moving down the list.
     */
    private int lastPosition = -1;

    public listAdapter(String[] list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable if the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Rows are inflated only when there is no recycled view. Recycled rows are rebound in
            // place.
            convertView = inflater.inflate(R.layout.list_item, null);
        }
        TextView tv = convertView.findViewById(R.id.item_text_view);
        tv.setText(list[position]);

        ImageView logo = convertView.findViewById(R.id.ss_logo);
        // Hidden on every bind, so recycled rows never show a logo. After position 5, binding 6
        // plays up_from_bottom and binding 4 plays down_from_top.
        logo.setVisibility(View.GONE);
        // Here you apply the animation when the view is bound
        convertView.startAnimation(AnimationUtils.loadAnimation(activity,
                (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top));
        //Keep track of the last position we just set the animation on
        lastPosition = position;
        return convertView;
    }
}
