/*
 * Drives SearchActivity through two searches against StandInServer and checks that the second,
 * empty search clears the first video page's adapter and shows that page's tips message. The
 * search helper types the keyword, touches the search label and calls Idle.settle before it
 * returns, so each check runs after that settle.
 */
package com.obbetia.video.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/** A second search on the result screen replaces the results; one that finds nothing says so. */
@RunWith(RobolectricTestRunner.class)
public class SearchAgainRulesTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void searchThatFindsNothingClearsResultsAndSaysSo() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "猫咪");
        // The first page is kept as a local, so the checks after the second search are made on the
        // same page that held the first result.
        VideoResultFragment videos = (VideoResultFragment) activity.resultFragment.pages.get(0);
        // Exactly one row must be present before the second search; otherwise the later count of 0
        // would not show that anything was cleared.
        assertTrue(Idle.until(() -> videos.adapter.getCount() == 1));

        search(activity, "没有这个词");
        Idle.settle();
        assertEquals(0, videos.adapter.getCount());
        assertEquals(View.VISIBLE, videos.tipsView.getVisibility());
        // The message is read from the tips view's third child.
        assertEquals("没有找到相关视频", ((TextView) videos.tipsView.getChildAt(2)).getText().toString());
    }

    /**
     * Both searches use the same head edit text, so the second keyword replaces the first in
     * place.
     */
    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_head_et)).setText(keyword);
        Shown.touch(activity.findViewById(R.id.search_head_search_tv));
        Idle.settle();
    }
}
