/*
 * Lists either the current or the proposed schools, depending on the launching intent's title
 * extra. Only the current list responds to taps, which open SchoolsView with the tapped name as
 * the "school" extra.
 */
package com.welvirex.sainikschools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SchoolsListView extends Activity {

    String[] list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.school_list);
        // The launching intent must carry extras with a "title" string; otherwise this line or the
        // comparison below throws NullPointerException.
        String pageTitle = getIntent().getExtras().getString("title");
        ListView listView = findViewById(R.id.school_list);
        if (pageTitle.equalsIgnoreCase("Sainik School List")) {
            list = getResources().getStringArray(R.array.list);
        }else {
            list = getResources().getStringArray(R.array.proposed);
        }
        listView.setAdapter(new SchoolListAdapter(list, this));
        if (pageTitle.equalsIgnoreCase("Sainik School List")) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener();

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // list is the same array handed to the adapter, so position picks the tapped row's
            // name.
            String item = list[position];
            Intent intent = new Intent(SchoolsListView.this, SchoolsView.class);
            intent.putExtra("school", item);
            startActivity(intent);
        }
    }
}
