/*
 * Opens the OtherApps screen from the third menu entry and checks its list, its touch handling and
 * its back button. touch dispatches one MotionEvent at a point 10 px inside the row's left edge
 * and halfway down it. A down then an up makes a tap, and a down, a wait and an up makes a long
 * press.
 */
package com.welvirex.sainikschools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    static void touch(RecyclerView list, View row, int action) {
        long now = SystemClock.uptimeMillis();
        // The row's left and top are offsets within the list, so x and y are in the list's own
        // coordinates as dispatchTouchEvent expects.
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + 10, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void listsTheNineteenAppsWithNameDescriptionAndIcon() throws Exception {
        RecyclerView list = SchoolsTest.fromMenu(2).findViewById(R.id.main_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The loop binds each position into a fresh holder instead of reading children, because
        // only the rows on screen exist as children.
        assertEquals(19, adapter.getItemCount());
        for (int i = 0; i < 19; i++) {
            OtherAppsAdapter.MyViewHolder row = (OtherAppsAdapter.MyViewHolder) adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            assertFalse(row.appTitle.getText().toString().isEmpty());
            assertFalse(row.appDesc.getText().toString().isEmpty());
            assertNotNull("icon of row " + i, row.appImg.getDrawable());
        }
    }

    @Test
    public void aTapOpensTheRowsStoreLinkAndALongPressNothing() throws Exception {
        Activity otherApps = SchoolsTest.fromMenu(2);
        RecyclerView list = otherApps.findViewById(R.id.main_view);
        // Row 1 is the second app, whose store link is asserted below.
        View row = list.getChildAt(1);
        touch(list, row, MotionEvent.ACTION_DOWN);
        touch(list, row, MotionEvent.ACTION_UP);
        Intent started = shadowOf(otherApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ncretbooks", started.getDataString());

        touch(list, row, MotionEvent.ACTION_DOWN);
        // One second of looper time passes the long-press timeout, so the detector fires
        // onLongPress and the following up counts as no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, row, MotionEvent.ACTION_UP);
        // A long press must start nothing, so no intent is queued.
        assertNull(shadowOf(otherApps).getNextStartedActivity());
    }

    @Test
    public void backClosesThroughTheAd() throws Exception {
        Activity otherApps = SchoolsTest.fromMenu(2);
        // A log entry under the StartAppAd tag shows the back press went through
        // StartAppAd.onBackPressed.
        otherApps.onBackPressed();
        assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        assertTrue(otherApps.isFinishing());
    }
}
