/*
 * Drives the nearby-messages screen against StandInServer, which setUp starts and tearDown stops
 * around each test. Each test first seeds a shop and its messages through StoresEndpoints. It then
 * builds the screen with the extras the stores page passes and waits for the list to hold its
 * message rows before it reads the top row. The first test taps the second of three thumbnails,
 * builds the gallery from the intent that tap started and follows its "n/total" counter. The
 * second test posts a further message and pulls the list down so the new message shows on top.
 */
package com.obbetia.irredkey.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.NearMessageActivity;
import com.obbetia.irredkey.activity.Shown;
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
import server.StoresEndpoints;

/** Gallery: a nearby message's pictures open in the swipeable gallery at the one tapped, with its "n/total" counter. */
@RunWith(RobolectricTestRunner.class)
public class MessagePhotoGalleryTest {
    @Before
    public void setUp() {
        // The messages that each test seeds are served from here to the screens it builds.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void messagePicturesOpenInGallery() {
        Idle.images(RuntimeEnvironment.getApplication());
        StoresEndpoints.addShop("S2", "Near Store", "1 Near Road", 22.541, 113.951, "im-s2");
        // Three picture addresses should give the row three grid cells and the gallery three
        // pages.
        StoresEndpoints.postMessage("S2", "New TVs in stock", "http://pictures.example/a.png",
                "http://pictures.example/b.png", "http://pictures.example/c.png");

        // As the stores page's "nearby messages" opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NearMessageActivity.class)
                .putExtra("addrStr", "科技园路").putExtra("latitude", 22.54).putExtra("longitude", 113.95);
        // setup() takes the screen through create, start and resume, so it sends its first load
        // with the given address and coordinates.
        NearMessageActivity messages = Robolectric.buildActivity(NearMessageActivity.class, open).setup().get();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.nearmessage_list_view)).getRefreshableView();
        // The pull-to-refresh list counts its header views in getCount, so subtracting
        // getHeaderViewsCount leaves only the message rows. The wait ends once there is exactly
        // one row.
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 1));
        View row = Rows.shown(list, 0);
        assertEquals("New TVs in stock", ((TextView) row.findViewById(R.id.tv_store_content)).getText().toString());
        GridView pictures = (GridView) row.findViewById(R.id.gv_listView_main_gridView);
        // The adapter knows its count at once, but the cells exist only after layout, so the next
        // line waits for three children before touching one.
        assertEquals(3, pictures.getAdapter().getCount());
        assertTrue(Idle.until(() -> pictures.getChildCount() == 3));
        // Child 1 is the second picture, so the gallery should open at position 2 of 3, which is
        // why the counter reads "2/3".
        Shown.touch(pictures.getChildAt(1).findViewById(R.id.iv_gridview_img));

        // Robolectric records started activities instead of launching them, so the gallery is
        // built from this intent by hand.
        Intent gallery = shadowOf(messages).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        PhotoGalleryActivity page = Robolectric.buildActivity(PhotoGalleryActivity.class, gallery).setup().get();
        TextView counter = (TextView) page.findViewById(R.id.tv_num);
        assertEquals("2/3", counter.getText().toString());
        ViewPager pager = (ViewPager) page.findViewById(R.id.vpf_gallery);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third page, and the counter shows index plus one over the total: "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void aNewMessageShowsItsTextAfterAPullToRefresh() {
        Idle.images(RuntimeEnvironment.getApplication());
        StoresEndpoints.addShop("S2", "Near Store", "1 Near Road", 22.541, 113.951, "im-s2");
        // The first message has empty text and a single picture.
        StoresEndpoints.postMessage("S2", "", "http://pictures.example/a.png");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NearMessageActivity.class)
                .putExtra("addrStr", "科技园路").putExtra("latitude", 22.54).putExtra("longitude", 113.95);
        NearMessageActivity messages = Robolectric.buildActivity(NearMessageActivity.class, open).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) messages.findViewById(R.id.nearmessage_list_view);
        ListView list = pull.getRefreshableView();
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 1));
        Rows.shown(list, 0);

        // The store posts a message with text; the list, pulled down, shows it on top.
        StoresEndpoints.postMessage("S2", "New TVs in stock");
        // Drags the list down 400 px to trigger the refresh that fetches the message posted just
        // above.
        Shown.drag(pull, 400);
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 2));
        // Row 0 is the newest message, so the text post should now come before the earlier
        // picture-only one.
        TextView content = (TextView) Rows.shown(list, 0).findViewById(R.id.tv_store_content);
        assertEquals("New TVs in stock", content.getText().toString());
        // isShown also needs every ancestor to be visible, so this fails if the view holds the
        // text but stays hidden.
        assertTrue(content.isShown());
    }
}
