/*
 * Starts the app from its launcher entry and walks the three menu rows, checking each row's text,
 * that its logo view is hidden, and where a tap leads.
 */
package com.welvirex.sainikschools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensEachScreen() throws Exception {
        Activity launcher = Launch.launcher();
        ListView menu = launcher.findViewById(R.id.school_list);
        String[] entries = {"Sainik School List", "Proposed Sainik Schools", "Other Apps"};
        // getChildCount counts only the row views made, so this equals the entry count only while
        // all three fit on the screen.
        assertEquals(entries.length, menu.getChildCount());
        for (int i = 0; i < entries.length; i++) {
            View row = menu.getChildAt(i);
            assertEquals(entries[i], SchoolsTest.rowText(row));
            assertEquals(View.GONE, row.findViewById(R.id.ss_logo).getVisibility());
            menu.performItemClick(row, i, i);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            // The first two rows open SchoolsListView with their own text as title. The last opens
            // OtherApps with no title extra, hence null.
            boolean school = i < 2;
            assertEquals((school ? SchoolsListView.class : OtherApps.class).getName(), started.getComponent().getClassName());
            assertEquals(school ? entries[i] : null, started.getStringExtra("title"));
        }
    }
}
