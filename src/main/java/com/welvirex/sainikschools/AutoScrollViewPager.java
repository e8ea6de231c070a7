/*
 * Advances the pager one page per interval with a Runnable posted to the view's own message queue.
 * startAutoScroll arms scrollTask, which moves the page and re-arms itself, so one start keeps the
 * cycle going. setInterval and setCycle only change what the next run reads.
 */
package com.welvirex.sainikschools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval once started; from the last page it
 * wraps to the first when cycling, else stays.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean cycle;
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // A missing or empty adapter gives a count of 0, so the task neither moves nor wraps
            // but still reschedules.
            int count = adapter == null ? 0 : adapter.getCount();
            int next = getCurrentItem() + 1;
            if (next < count) {
                setCurrentItem(next);
            } else if (cycle && count > 0) {
                setCurrentItem(0);
            }
            // It reschedules even on the last page without cycling, so pages added later are
            // reached on a following run.
            scheduleNext();
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        scrolling = true;
        scheduleNext();
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // A running scroll waits the new interval from now on.
        if (scrolling) {
            scheduleNext();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private void scheduleNext() {
        // Removing the pending run first keeps at most one in the queue, so repeated starts or
        // interval changes never stack extra advances.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }
}
