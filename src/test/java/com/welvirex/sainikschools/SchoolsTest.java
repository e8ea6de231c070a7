/*
 * Covers the two school lists and the school details screen, and holds the helpers that other test
 * classes use to reach them. fromMenu taps a launcher row and opens what it started, schoolList
 * and openSchool build on it, and rowText and drawableId read back what a row shows. Lists are
 * checked against the same string arrays the app reads, and details against the school's JSON file
 * in the source tree.
 */
package com.welvirex.sainikschools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SchoolsTest {

    /** The screen that the launcher's menu entry opens. */
    static Activity fromMenu(int menuEntry) throws Exception {
        // A fresh launcher is made on each call, so every helper starts from the app's first
        // screen.
        Activity launcher = Launch.launcher();
        ListView menu = launcher.findViewById(R.id.school_list);
        // performItemClick fires the list's OnItemClickListener with the row, position and id
        // given here.
        menu.performItemClick(menu.getChildAt(menuEntry), menuEntry, menuEntry);
        return Launch.open(launcher);
    }

    static ListView schoolList(int menuEntry) throws Exception {
        return fromMenu(menuEntry).findViewById(R.id.school_list);
    }

    static Activity openSchool(String name) throws Exception {
        // Menu entry 0 is the school list.
        ListView list = schoolList(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row whose text matches is clicked, so a name that matches no row clicks
            // nothing, and with two matches open starts the first intent.
            if (name.equals(rowText(row))) {
                list.performItemClick(row, i, i);
            }
        }
        // The list's context is the SchoolsListView activity that holds it, and that activity's
        // started intent is opened.
        return Launch.open((Activity) list.getContext());
    }

    /** The text of a list_item row. */
    static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.item_text_view)).getText().toString();
    }

    static int drawableId(View view, int id) {
        // getCreatedFromResId is Robolectric's record of the resource a drawable came from, so
        // tests compare ids instead of pixels.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void schoolListShowsListWithFallbackLogosAndOpensTheTappedSchool() throws Exception {
        ListView list = schoolList(0);
        String[] schools = list.getResources().getStringArray(R.array.list);
        // getChildCount counts only rows on screen, so this match needs every school row to fit.
        assertEquals(schools.length, list.getChildCount());
        for (int i = 0; i < schools.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(schools[i], rowText(row));
            // No school has a logo of its own: each falls back to ss_common.
            assertEquals(R.drawable.ss_common, drawableId(row, R.id.ss_logo));
        }
        // Row 1 is tapped, and the details screen must show that school's name in schools_id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity details = Launch.open((Activity) list.getContext());
        assertTrue(details instanceof SchoolsView);
        assertEquals(schools[1], ((TextView) details.findViewById(R.id.schools_id)).getText().toString());
    }

    @Test
    public void proposedListShowsProposedAndOpensNothing() throws Exception {
        ListView list = schoolList(1);
        String[] proposed = list.getResources().getStringArray(R.array.proposed);
        assertEquals(proposed.length, list.getChildCount());
        for (int i = 0; i < proposed.length; i++) {
            assertEquals(proposed[i], rowText(list.getChildAt(i)));
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A tapped proposed school queues no intent.
        assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
    }

    @Test
    public void detailsShowTheSchoolsDataAndBackClosesThroughTheAd() throws Exception {
        Activity details = openSchool("Sainik School Satara");
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/res/raw/sainikschoolsatara.json")), "UTF-8"));
        // Each pair is a key in the JSON file and the id name of the TextView that must show that
        // value exactly.
        String[][] fields = {{"intro", "ss_intro"}, {"est", "ss_est"}, {"motto", "ss_motto"}, {"campusSize", "ss_c_size"},
                {"history", "ss_hist"}, {"Campus", "ss_campus"}, {"admissions", "ss_admission"}, {"state", "ss_state"}};
        for (String[] field : fields) {
            // getIdentifier looks the id up by name at run time and gives 0 for an unknown name.
            int id = details.getResources().getIdentifier(field[1], "id", details.getPackageName());
            // The key is the assertion message, so a failure names the field.
            assertEquals(field[0], data.getString(field[0]), ((TextView) details.findViewById(id)).getText().toString());
        }
        // The school's photo comes from its own drawable, while in the list every logo is
        // ss_common.
        assertEquals(R.drawable.school_satara, drawableId(details.getWindow().getDecorView(), R.id.school_img));
        // Satara lists no images: no carousel.
        assertEquals(View.GONE, details.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tabs).getVisibility());

        details.onBackPressed();
        // As on OtherApps, the log under StartAppAd shows that back went through StartAppAd before
        // the screen finished.
        assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aSchoolWithoutADataFileOpensWithEmptyDetails() {
        // The screen is built directly with a school extra that names no data file, skipping the
        // menus.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolsView.class).putExtra("school", "Sainik School Nowhere");
        Activity details = Robolectric.buildActivity(SchoolsView.class, intent).setup().get();
        // Missing data must leave the text empty, no photo and the carousel hidden, and setup must
        // still complete.
        assertEquals("", ((TextView) details.findViewById(R.id.ss_intro)).getText().toString());
        assertNull(((ImageView) details.findViewById(R.id.school_img)).getDrawable());
        assertEquals(View.GONE, details.findViewById(R.id.view_pager).getVisibility());
    }
}
