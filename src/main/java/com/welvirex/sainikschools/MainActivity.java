/*
 * Shows the launcher menu from the main_menu array and starts the next screen when a row is
 * tapped. Every row but the last opens SchoolsListView with the row's text under "title", and the
 * last opens OtherApps with no extra.
 */
package com.welvirex.sainikschools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class MainActivity extends Activity {

    String[] menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.school_list);
        // It is kept in a field so the click listener can map a position back to its text and find
        // the last index.
        menu = getResources().getStringArray(R.array.main_menu);
        ListView listView = findViewById(R.id.school_list);
        listView.setAdapter(new listAdapter(menu, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Intent intent;
                // The last entry is "Other Apps"; the school entries pass their text as the title
                // that SchoolsListView chooses its array by.
                if (position == menu.length - 1) {
                    intent = new Intent(MainActivity.this, OtherApps.class);
                } else {
                    intent = new Intent(MainActivity.this, SchoolsListView.class);
                    intent.putExtra("title", menu[position]);
                }
                startActivity(intent);
            }
        });
    }
}
