package com.obbetia.irredkey;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.obbetia.irredkey.activity.Shown;
import com.obbetia.video.Idle;

/**
 * Test support: a list's rows as the user sees them (Shown.touch taps them). Rows are named by the adapter's
 * index; the list's header rows (the pull-to-refresh list has one) come before them.
 */
public final class Rows {
    private Rows() {}

    /** The row that shows the adapter's item at index, once it is laid out, shown and of a size. */
    public static View shown(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        assertTrue("row " + index + " shown", Idle.until(() -> {
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            return row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0;
        }));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
