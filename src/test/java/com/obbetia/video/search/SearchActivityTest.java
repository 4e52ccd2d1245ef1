/*
 * Drives SearchActivity through StandInServer. The searching fragment shows hot words and history.
 * A search replaces it with a result fragment of three pages: videos at index 0, TV-pai at index 1
 * and users at index 2. Result rows open detail, long-video or publisher screens. Searches start
 * either by typing into search_head_et and touching search_head_search_tv, or from a tag touched
 * on a video detail. Started activities are read with getNextStartedActivity, which hands out
 * intents in order and returns null when none are left.
 */
package com.obbetia.video.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.data.VideoSearchResultItem;
import com.obbetia.video.player.VideoDetailActivity;
import com.obbetia.video.tvpai.LongVideoActivity;
import com.obbetia.video.userdetail.UserDetailActivity;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import server.StandInServer;

/** Search: hot words before a search, video results for a keyword in their place (a tap opens one, its row reserves), the keyword kept in the history; a user found opens that publisher. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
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
    public void searchesVideosAndKeepsKeywordInHistory() {
        ActivityController<SearchActivity> shown = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = shown.get();
        // A filled hot-word adapter shows the searching fragment has loaded before the keyword is
        // typed.
        assertTrue(Idle.until(() -> activity.searchingFragment.recommendAdapter.getCount() > 0));

        View hotWords = activity.searchingFragment.getView();
        assertTrue(hotWords.isShown());
        ((EditText) activity.findViewById(R.id.search_head_et)).setText("猫咪");
        Shown.touch(activity.findViewById(R.id.search_head_search_tv));
        // The search counts as done when the result fragment exists with three pages and the video
        // page's adapter holds one result.
        assertTrue(Idle.until(() -> activity.resultFragment != null && activity.resultFragment.pages.size() == 3
                && ((VideoResultFragment) activity.resultFragment.pages.get(0)).adapter != null
                && ((VideoResultFragment) activity.resultFragment.pages.get(0)).adapter.getCount() == 1));
        VideoResultFragment videos = (VideoResultFragment) activity.resultFragment.pages.get(0);
        assertEquals("猫咪跳舞", ((VideoSearchResultItem) videos.adapter.getItem(0)).title);
        // The hot-word view, kept from before the search, is no longer shown once the results take
        // its place.
        assertFalse(hotWords.isShown());
        Shown.check(activity.resultFragment.getView());

        // A tap on the result's title opens its detail; back on the results, 追剧预定 in the row sends the reserve.
        View row = Rows.shown(videos.listView, 0);
        Shown.touch(Shown.text(row, "猫咪跳舞"));
        // Pausing and stopping the activity acts out leaving it for the detail screen. The
        // restart, start and resume below bring it back before the reserve touch.
        shown.pause().stop();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The video id 101 is passed as an int extra named videoId.
        assertEquals(101, opened.getIntExtra("videoId", 0));
        shown.restart().start().resume();
        // The token is set only around the reserve touch and cleared right after, so the rest of
        // the test runs without one.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
        int sent = StandInServer.log().size();
        Shown.touch(Shown.text(Rows.shown(videos.listView, 0), "追剧预定"));
        Idle.settle();
        UserInfoCenter.getInstance().setmAccessToken(null);
        // The reserve request goes to its own host, and the touch must start no activity.
        assertTrue(StandInServer.log().subList(sent, StandInServer.log().size()).contains("POST /videoapi.app.vendor.example/users/reserveVideo.jss"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second SearchActivity lists the keyword, so the history outlives the activity that
        // searched.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(Idle.until(() -> again.searchingFragment.historyAdapter.getCount() == 1));
        assertEquals("猫咪", again.searchingFragment.historyAdapter.getKeyword(0).keywords);
    }

    @Test
    public void tagOfAVideoSearchesForIt() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", 101);
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup().get();
        ListView list = (ListView) video.findViewById(R.id.detail_list_view);
        assertTrue(Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        // Touching the tag 搞笑 in the info row opens search with the tag filled in and a search
        // already run, which hides the hot words.
        Shown.touch(Shown.text(Rows.shown(list, 0), "搞笑"));
        Intent opened = shadowOf(video).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        assertEquals("搞笑", ((EditText) activity.findViewById(R.id.search_head_et)).getText().toString());
        assertTrue(Idle.until(() -> activity.resultFragment != null && activity.resultFragment.pages.size() == 3));
        Shown.check(activity.resultFragment.getView());
        assertFalse(activity.searchingFragment.getView().isShown());
    }

    @Test
    public void tvPaiResultWithoutPlayLengthOpensItsVideo() {
        // The route returns one item only for type 1, and other types get an empty data list. The
        // item carries no play-length field, which is the case under test.
        StandInServer.route("videoapi.example", "/search/videoSearch.jss", c -> "{\"code\":0,\"msg\":\"ok\",\"has_more\":0,\"data\":["
                + ("1".equals(c.param("type")) ? "{\"video_id\":201,\"title\":\"家有儿女\",\"video_poster\":\"\",\"play_count\":\"0\",\"reserve_state\":0,\"episodes_now_update\":2}" : "")
                + "]}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_head_et)).setText("家有儿女");
        Shown.touch(activity.findViewById(R.id.search_head_search_tv));
        assertTrue(Idle.until(() -> activity.resultFragment != null && activity.resultFragment.pages.size() == 3));
        ArrayList<View> tabs = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT finds the tab by its visible label, and the
        // first match is touched.
        activity.resultFragment.tabBar.findViewsWithText(tabs, "电视派", View.FIND_VIEWS_WITH_TEXT);
        Shown.touch(tabs.get(0));
        Idle.slide(activity.resultFragment.viewPager);
        TVPaiResultFragment tvPai = (TVPaiResultFragment) activity.resultFragment.pages.get(1);
        // Waiting for one child in the list view, as well as one adapter item, makes sure the row
        // is laid out before it is touched.
        assertTrue(Idle.until(() -> tvPai.adapter.getCount() == 1 && tvPai.listView.getChildCount() == 1));
        Shown.touch(Shown.text(Rows.shown(tvPai.listView, 0), "家有儿女"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A TV-pai result opens LongVideoActivity, with 201 as the videoId int extra.
        assertEquals(LongVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(201, opened.getIntExtra("videoId", 0));
    }

    @Test
    public void userRowOpensThatPublisher() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_head_et)).setText("音乐");
        Shown.touch(activity.findViewById(R.id.search_head_search_tv));
        assertTrue(Idle.until(() -> activity.resultFragment != null && activity.resultFragment.pages.size() == 3));
        ArrayList<View> tabs = new ArrayList<>();
        activity.resultFragment.tabBar.findViewsWithText(tabs, "用户", View.FIND_VIEWS_WITH_TEXT);
        Shown.touch(tabs.get(0));
        ViewPager pager = activity.resultFragment.viewPager;
        // Touching the 用户 tab moves the pager to page 2 at once.
        assertEquals(2, pager.getCurrentItem());
        Idle.slide(pager);
        UserResultFragment users = (UserResultFragment) activity.resultFragment.pages.get(2);
        assertTrue(Idle.until(() -> users.adapter.getCount() == 1 && users.listView.getChildCount() == 1));
        Shown.touch(users.listView.getChildAt(0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The publisher's id is passed as the string extra mCheckUserId.
        assertEquals(UserDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("502", opened.getStringExtra("mCheckUserId")); // 音乐台
    }
}
