/*
 * Turns the caller's list of image file paths into carousel pages. Each entry becomes an ImagePage
 * fragment that carries the path in its arguments under the "image" key and decodes that file into
 * a centre-cropped ImageView when its view is made. getItemPosition answers POSITION_NONE for
 * every page, so a notifyDataSetChanged drops all pages and asks getItem again, and each path then
 * shows at its new index.
 */
package com.welvirex.sainikschools;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * A carousel page for each entry of the list, an image file's path. The list is the caller's and
 * grows at the front, so every page is made anew on notifyDataSetChanged.
 */
public class AutoScrollPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This is the caller's own list, not a copy. After changing it the caller must call
     * notifyDataSetChanged, because ViewPager compares getCount with the count it last saw.
     */
    private ArrayList<String> list;

    public AutoScrollPagerAdapter(FragmentManager fm, ArrayList<String> list) {
        // With this behaviour only the page on screen is resumed, and the pages beside it stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("image", list.get(position));
        Fragment page = new ImagePage();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static class ImagePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // decodeFile gives null for a missing or undecodable file, which leaves the page blank
            // instead of failing.
            view.setImageBitmap(BitmapFactory.decodeFile(requireArguments().getString("image")));
            return view;
        }
    }
}
