/*
 * Opens the short-video detail for video 101, with a token set in startServer, and checks the
 * screen against StandInServer's routes. Most tests read the DetailListFragment in
 * fragment_detail_list_frame and wait on its items and comments lists. A comment counts as shown
 * when it is in both lists, because items holds every row of the list view. Some tests seed
 * comments by calling postComment straight over HTTP before the screen opens. Others replace a
 * route so that its reply fails, is held by a latch, or carries chosen data. keyboardUp is shared
 * with CommentRulesTest.
 */
package com.obbetia.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.views.ShareDialog;
import com.zcl.zredkey.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

import java.util.concurrent.CountDownLatch;

import server.StandInServer;

/** The short-video screen opened by id: the player gets the video, related videos load, a comment is posted and listed (also when related videos fail), a pull-up under ten recommended videos lists the next comment page; no bar over it, its date shown, collect and share touched on screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        // Every test in this class runs signed in, and stopServer clears the token.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void loadsVideoIntoPlayerAndPostsComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", 101);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertTrue(Idle.until(() -> activity.player != null));
        // The player's url is expected to be built from the media host and the video id, 101.
        assertEquals("http://media.example/101.mp4", activity.player.url);
        ListView list = (ListView) activity.findViewById(R.id.detail_list_view);
        DetailListFragment detail = (DetailListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_detail_list_frame);
        assertNotNull(detail);
        assertTrue(Idle.until(() -> detail.items.size() > 1));

        // The keyboard is raised before typing, as it would be when the user reaches the box.
        keyboardUp(detail);
        detail.commentInput.setText("好看");
        Shown.touch(detail.sendButton);
        assertTrue(Idle.until(() -> !detail.comments.isEmpty()));
        assertEquals("好看", detail.comments.get(0).comments);
        // The new comment lands in comments and also in items, the rows the list view shows.
        assertTrue(detail.items.contains(detail.comments.get(0)));
    }

    @Test
    public void listsCommentsWhenRelatedVideosFail() throws Exception {
        // The base address returned by start() is used to post a comment directly, so that comment
        // is already on the server when the screen loads.
        String base = StandInServer.start();
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/videoapi.example/users/postComment.jss?videoId=101&comments="
                + URLEncoder.encode("好看", "UTF-8")).openConnection();
        assertEquals(200, post.getResponseCode());
        // Related long videos answer 500, and the comments must still load and be listed.
        StandInServer.route("videoapi.example", "/video/relateLongVideo.jss", c -> StandInServer.Reply.status(500, "down"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", 101);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        DetailListFragment detail = (DetailListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_detail_list_frame);
        assertTrue(Idle.until(() -> !detail.comments.isEmpty()));
        assertEquals("好看", detail.comments.get(0).comments);
        assertTrue(detail.items.contains(detail.comments.get(0)));
    }

    @Test
    public void pullUpBelowRecommendedVideosListsTheNextCommentPage() throws Exception {
        String base = StandInServer.start();
        // Eleven comments, c1 to c11, are posted. After the pull-up, index 10 must hold c1, so the
        // first page is expected to hold the other ten.
        for (int i = 1; i <= 11; i++) {
            assertEquals(200, ((HttpURLConnection) new URL(base + "/videoapi.example/users/postComment.jss?videoId=101&comments=c" + i).openConnection()).getResponseCode());
        }
        // Builds ten recommended rows with ids 301 to 310: 301 is written first and 302 to 310 are
        // appended, each as an object {"videoId":n}.
        StringBuilder rows = new StringBuilder("{\"videoId\":301}");
        for (int i = 302; i <= 310; i++) rows.append(",{\"videoId\":").append(i).append('}');
        StandInServer.route("videoapi.example", "/video/getRecommendVideoList.jss", c -> "{\"returnCode\":\"200\",\"data\":{\"list\":[" + rows + "]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", 101);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        DetailListFragment detail = (DetailListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_detail_list_frame);
        // Once the first page of ten comments is in, the list is scrolled to its last row so the
        // drag starts from the bottom.
        assertTrue(Idle.until(() -> detail.comments.size() == 10));
        detail.listView.setSelection(detail.listView.getCount() - 1);
        Idle.settle();
        // A drag of -300 moves upward on the spring view, the pull-up that should bring the next
        // comment page.
        Shown.drag(detail.springView, -300);
        assertTrue(Idle.until(() -> detail.comments.size() == 11));
        assertEquals("c1", detail.comments.get(10).comments);
    }

    /**
     * A touch on the comment box, then the keyboard it asks for comes up over the lower half: Robolectric shows
     * none and takes the display for the window's visible part, so the display is halved; the screen hears it on
     * its next layout.
     */
    static void keyboardUp(DetailListFragment detail) {
        Shown.touch(detail.commentInput);
        // The touch must have asked for the soft keyboard. Without that, the resize below would
        // test a layout no user reaches.
        assertTrue(shadowOf(detail.getActivity().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        View window = detail.getActivity().getWindow().getDecorView();
        // The display is set to half the window's height: a window 1000 pixels tall leaves a
        // display of 500.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(window.getHeight() / 2);
        window.requestLayout();
        Idle.settle();
    }

    @Test
    public void showsNoBarAndCollectsAndSharesByTouch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", 101);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        DetailListFragment detail = (DetailListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_detail_list_frame);
        assertTrue(Idle.until(() -> detail.video != null && detail.items.size() > 1));
        // This screen is expected to have no action bar.
        assertNull(activity.getSupportActionBar());
        ListView list = (ListView) activity.findViewById(R.id.detail_list_view);
        TextView date = (TextView) Rows.shown(list, 0).findViewById(R.id.video_info_release_tv);
        // The info row shows the release date as year, month and day with Chinese unit characters,
        // for example 2017年01月01日.
        assertEquals("2017年01月01日", date.getText().toString());

        // Collect is confirmed through detail.video.collectState turning to 1, not through the
        // icon.
        Shown.touch(activity.findViewById(R.id.detail_collect_iv));
        assertTrue(Idle.until(() -> detail.video.collectState == 1));
        Shown.touch(activity.findViewById(R.id.detail_share_iv));
        // The share touch must leave a ShareDialog showing as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void approvalTheServerDoesNotGrantIsTakenBack() {
        // The latch holds the server's answer, so the count of 1 that the screen shows at once can
        // be read before the reply arrives.
        CountDownLatch answer = new CountDownLatch(1);
        StandInServer.route("videoapi.example", "/users/approvalVideo.jss", c -> {
            answer.await();
            // The reply succeeds with returnCode 200 but carries isApproval false, and the screen
            // is expected to take the approval back to a count of 0 and an approvalState of 0.
            return "{\"returnCode\":\"200\",\"data\":{\"isApproval\":false}}";
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", 101);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        DetailListFragment detail = (DetailListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_detail_list_frame);
        assertTrue(Idle.until(() -> detail.video != null && detail.items.size() > 1));
        View info = Rows.shown((ListView) activity.findViewById(R.id.detail_list_view), 0);
        TextView approvals = (TextView) info.findViewById(R.id.video_info_approval_tv);
        assertEquals("0", approvals.getText().toString());

        Shown.touch(info.findViewById(R.id.video_info_approval_iv));
        assertEquals("1", approvals.getText().toString());
        answer.countDown();
        Idle.settle();
        assertEquals("0", approvals.getText().toString());
        assertEquals(0, detail.video.approvalState);
    }
}
