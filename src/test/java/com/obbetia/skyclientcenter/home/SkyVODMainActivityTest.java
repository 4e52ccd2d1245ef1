/*
 * Exercises SkyVODMainActivity's category pages, paging and filter panel against TvEndpoints data
 * served through StandInServer. Each test opens the activity with categoryId and categoryName
 * extras, waits through TvLinkAccess.until until the pager has its pages and the first fragment
 * has a view, then reads the film rows through films(). Two tests replace the film-list route: one
 * to return a reply whose data is an object instead of a list, the other to fail a single page
 * request once and then answer normally.
 */
package com.obbetia.skyclientcenter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.skyclientcenter.home.widget.VodGridAdapter;
import com.obbetia.deservice.TvLinkAccess;
import com.zcl.zredkey.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;
import server.TvEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** A VOD channel's pages come from its filters, its films load a page at a time, and the filter panel narrows them. */
@RunWith(RobolectricTestRunner.class)
public class SkyVODMainActivityTest {
  @After
  public void stop() {
    StandInServer.stop();
  }

  /**
   * Returns the VodGridAdapter behind a page's film list. The ListView's adapter is a
   * HeaderViewListAdapter wrapping it, so it is unwrapped. The fragment must already have a view;
   * callers wait for getView() to be non-null first.
   */
  private static VodGridAdapter films(SkyVODMainActivity a, int page) {
    PullToRefreshListView list = a.pagerAdapter.getOrCreateFragment(page).getView().findViewById(R.id.gvList);
    return (VodGridAdapter) ((android.widget.HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
  }

  @Test
  public void channelPagesPagingAndFilters() {
    StandInServer.start();
    TvEndpoints.VOD.clear();
    // Eleven dramas in category 3: even numbers (2, 4, 6, 8, 10) are UK and odd numbers are US, so
    // five UK and six US. With Laughs, category 3 holds 12 films, six of them UK.
    for (int i = 1; i <= 11; i++) TvEndpoints.addVod(3, "Movies", "Drama " + i, "Drama", i % 2 == 0 ? "UK" : "US", "2019");
    TvEndpoints.addVod(3, "Movies", "Laughs", "Comedy", "UK", "2020");
    TvEndpoints.addVod(4, "Series", "Long Road", "Drama", "US", "2018");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), SkyVODMainActivity.class)
        .putExtra("categoryId", 3).putExtra("categoryName", "Movies");
    SkyVODMainActivity a = Robolectric.buildActivity(SkyVODMainActivity.class, open).setup().get();

    // Three pages: one for all films plus one each for the two types in category 3.
    // filterCategories.get(1) is the first of those types.
    assertTrue("pages from the type filter", TvLinkAccess.until(() -> a.pagerAdapter.getCount() == 3, 20000));
    assertEquals("Drama", a.filterCategories.get(1).getFilterName());
    // Only 10 of the 12 films arrive in the first page.
    assertTrue("first page of all films", TvLinkAccess.until(() -> a.pagerAdapter.getOrCreateFragment(0).getView() != null && films(a, 0) != null && films(a, 0).getItems().size() == 10, 20000));

    // pulling up at the end loads the next page
    PullToRefreshListView list = a.pagerAdapter.getOrCreateFragment(0).getView().findViewById(R.id.gvList);
    ListView rows = list.getRefreshableView();
    // Selecting the last row puts the list at its end, and idling 200 ms lets that selection
    // settle before the drag.
    rows.setSelection(rows.getCount() - 1);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    long t = SystemClock.uptimeMillis();
    // A press at y 400 and a release at y 50 form a 350-pixel upward drag at the end of the list,
    // which the pull-to-refresh list treats as a pull-up.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50, 0));
    // 12 is the first 10 plus the remaining 2.
    assertTrue(TvLinkAccess.until(() -> films(a, 0).getItems().size() == 12, 20000));

    // filter panel: all types, area UK
    Shown.touch(a.findViewById(R.id.layoutFilterBtn));
    // After Done, the test expects six films: Dramas 2, 4, 6, 8, 10 and Laughs, the UK films of
    // the channel.
    RadioGroup areas = a.findViewById(R.id.rgCategory2);
    ((RadioButton) areas.getChildAt(areas.getChildCount() - 1)).setChecked(true);
    Shown.touch(a.findViewById(R.id.btnSortDone));
    assertTrue(TvLinkAccess.until(() -> films(a, 0).getItems().size() == 6, 20000));
    // Drama 2 is the first UK film in the order the films were added.
    assertEquals("Drama 2", films(a, 0).getItems().get(0).getVideoName());

    // a filter that nothing matches (comedies from the US) shows the empty view on the comedy page
    Shown.touch(a.findViewById(R.id.layoutFilterBtn));
    // Type button 2 is the comedy page's type and area button 1 the US area; only Laughs is a
    // comedy, and it is from the UK, so nothing matches.
    RadioGroup types = a.findViewById(R.id.rgCategory1);
    ((RadioButton) types.getChildAt(2)).setChecked(true);
    ((RadioButton) areas.getChildAt(1)).setChecked(true);
    Shown.touch(a.findViewById(R.id.btnSortDone));
    // Done with a type chosen switches the pager to that type's page, index 2.
    assertEquals(2, a.viewPager.getCurrentItem());
    assertTrue(TvLinkAccess.until(() -> a.pagerAdapter.getOrCreateFragment(2).getView() != null
        && a.pagerAdapter.getOrCreateFragment(2).getView().findViewById(R.id.ivNoSearchResult).getVisibility() == android.view.View.VISIBLE, 20000));
    assertEquals(0, films(a, 2).getItems().size());
  }

  @Test
  public void aGarbledFilmsReplyShowsTheEmptyView() {
    StandInServer.start();
    TvEndpoints.VOD.clear();
    TvEndpoints.addVod(3, "Movies", "Drama 1", "Drama", "US", "2019");
    // Here data is a single object instead of a list.
    StandInServer.route("video.tc.tvplatform.example", "/c/getVideoListByFilterId", c -> "{\"result\":1,\"data\":{\"videoName\":\"Drama 1\"}}");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), SkyVODMainActivity.class)
        .putExtra("categoryId", 3).putExtra("categoryName", "Movies");
    SkyVODMainActivity a = Robolectric.buildActivity(SkyVODMainActivity.class, open).setup().get();

    // Two pages: all films plus the single type, Drama.
    assertTrue(TvLinkAccess.until(() -> a.pagerAdapter.getCount() == 2 && a.pagerAdapter.getOrCreateFragment(0).getView() != null, 20000));
    View page = a.pagerAdapter.getOrCreateFragment(0).getView();
    assertTrue(TvLinkAccess.until(() -> page.findViewById(R.id.ivNoSearchResult).isShown(), 20000));
    // The loading mask must be hidden once the bad reply has been handled.
    assertFalse(page.findViewById(R.id.loadding_mask).isShown());
  }

  @Test
  public void aPullUpThatFailsAsksForTheSamePageAgain() {
    StandInServer.start();
    TvEndpoints.VOD.clear();
    TvEndpoints.addVod(3, "Movies", "Drama 1", "Drama", "US", "2019");
    // An array so the route lambda can count calls.
    int[] failed = {0};
    StandInServer.route("video.tc.tvplatform.example", "/c/getVideoListByFilterId", c -> {
      int page = Integer.parseInt(c.param("page"));
      // Only the first page-2 request fails: failed[0]++ is 0 only on that call, so later requests
      // fall through to a normal reply.
      if (page == 2 && failed[0]++ == 0) return StandInServer.Reply.status(500, "down");
      StringBuilder films = new StringBuilder();
      // Page 1 answers with 10 films and any other page with 1, named "Film page-index".
      for (int i = 0; i < (page == 1 ? 10 : 1); i++) {
        films.append(i == 0 ? "" : ",").append("{\"videoName\":\"Film ").append(page).append('-').append(i).append("\"}");
      }
      return "{\"result\":1,\"data\":[" + films + "]}";
    });
    Intent open = new Intent(RuntimeEnvironment.getApplication(), SkyVODMainActivity.class)
        .putExtra("categoryId", 3).putExtra("categoryName", "Movies");
    SkyVODMainActivity a = Robolectric.buildActivity(SkyVODMainActivity.class, open).setup().get();

    assertTrue(TvLinkAccess.until(() -> a.pagerAdapter.getCount() == 2 && a.pagerAdapter.getOrCreateFragment(0).getView() != null
        && films(a, 0) != null && films(a, 0).getItems().size() == 10, 20000));
    PullToRefreshListView list = a.pagerAdapter.getOrCreateFragment(0).getView().findViewById(R.id.gvList);
    Shown.pullUp(list); // page 2 fails
    // Wait until the server has seen the failed request and the list has finished refreshing
    // before pulling again.
    assertTrue(TvLinkAccess.until(() -> failed[0] == 1 && !list.isRefreshing(), 20000));
    Shown.pullUp(list);
    assertTrue(TvLinkAccess.until(() -> films(a, 0).getItems().size() == 11, 20000));
    // Index 10 is "Film 2-0", which shows that the second pull asked for page 2 again and not page
    // 3, whose first film would be "Film 3-0".
    assertEquals("Film 2-0", films(a, 0).getItems().get(10).getVideoName());
  }
}
