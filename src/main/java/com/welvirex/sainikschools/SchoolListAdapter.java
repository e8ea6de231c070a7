/*
 * Feeds a ListView of school names, one row per array element. Each row shows the name, a logo
 * looked up by a name derived from it, and a slide animation chosen by scroll direction. getView
 * reuses convertView when one is given, and lastPosition carries state between calls to pick the
 * animation.
 */
package com.welvirex.sainikschools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SchoolListAdapter extends BaseAdapter {
    private String[] list;
    private Activity activity;
    /**
     * Starts at -1 so that the first row built, position 0, counts as moving downward.
     */
    private int lastPosition = -1;

    public SchoolListAdapter(final String[] list, Activity activity) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item, null);
        } else {
            view = convertView;
        }
        TextView textView = view.findViewById(R.id.item_text_view);
        textView.setText(list[position]);
        // Logo drawable is named after the school, falling back to a common logo
        String img = "ss_" + list[position].replace("Sainik School ", "").replace(" ", "").toLowerCase();
        String imgUri = "@drawable/" + img;
        // With a null type argument, the type is read from the @drawable/ prefix. A result of 0
        // means no such drawable exists.
        int imageResource = activity.getResources().getIdentifier(imgUri, null, activity.getPackageName());
        Drawable image = (imageResource == 0) ? activity.getResources().getDrawable(R.drawable.ss_common) : activity.getResources().getDrawable(imageResource);
        ImageView logo = view.findViewById(R.id.ss_logo);
        logo.setImageDrawable(image);

        // A position above the last one built means the list is scrolling down, so rows rise from
        // the bottom. Otherwise they drop in from the top.
        Animation animation = AnimationUtils.loadAnimation(activity,
                (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        view.startAnimation(animation);
        lastPosition = position;

        return view;
    }
}
