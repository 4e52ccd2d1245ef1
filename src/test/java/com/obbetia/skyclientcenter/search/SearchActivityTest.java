/*
 * Drives SearchActivity under Robolectric against StandInServer, whose three TvEndpoints titles
 * feed both the hot-word chips and the type-ahead list. The first test follows one session: it
 * taps a hot word, types for suggestions and submits a padded query, then opens a second activity
 * that reads the stored history and clears it. The second test fills the history past its limit
 * and then submits a blank query. Each test starts the server itself, and the @After method stops
 * it.
 */
package com.obbetia.skyclientcenter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;
import com.obbetia.skyclientcenter.web.PushWebViewActivity;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.irredkey.activity.Shown;
import com.zcl.zredkey.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import server.TvEndpoints;

/** Hot words from the video backend, type-ahead from the tvos platform, results page and the kept history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
  /**
   * JUnit runs this after every test, failing ones included, so a server started inside a test
   * never outlives it.
   */
  @After
  public void stop() {
    StandInServer.stop();
  }

  @Test
  public void hotWordsTypeAheadResultsAndHistory() {
    StandInServer.start();
    TvEndpoints.add("The Long Road");
    TvEndpoints.add("The Last River");
    TvEndpoints.add("Morning Tide");
    SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
    ViewGroup hot = a.findViewById(R.id.hot_content);
    // Hot words arrive asynchronously, so the test polls with a limit of 20000 until at least
    // three chips exist before it touches the third.
    assertTrue("hot words shown", TvLinkAccess.until(() -> hot.getChildCount() >= 3, 20000));

    TextView chip = (TextView) hot.getChildAt(2);
    Shown.touch(chip);
    // The tapped chip must start PushWebViewActivity with the chip text as its title and as the
    // tail of its url.
    Intent result = shadowOf(a).getNextStartedActivity();
    assertEquals(PushWebViewActivity.class.getName(), result.getComponent().getClassName());
    assertEquals(chip.getText().toString(), result.getStringExtra("title"));
    assertTrue(result.getStringExtra("url").endsWith(chip.getText().toString()));

    a.searchEditText.setText("tl");
    // Header rows are left out of the count. For "tl", only the two titles whose words begin with
    // T and L match, and Morning Tide does not.
    assertTrue("type-ahead shown", TvLinkAccess.until(() -> a.mindList.getCount() - a.mindList.getHeaderViewsCount() == 2, 20000));
    assertEquals("The Long Road", a.mindList.getItemAtPosition(a.mindList.getHeaderViewsCount()));
    assertEquals(View.VISIBLE, a.findViewById(R.id.search_mind_list).getVisibility());

    // The padded query reaches the started activity as "road", so it is trimmed before it is
    // searched and stored.
    a.searchEditText.setText("  road ");
    a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals("road", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
    GridView history = a.findViewById(R.id.gridview_grid);
    // History now holds two entries, with the latest search, "road", at index 0.
    assertEquals(2, history.getAdapter().getCount());
    assertEquals("road", history.getAdapter().getItem(0));

    // a new screen reads the kept history; clearing it empties and hides it
    SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
    GridView kept = again.findViewById(R.id.gridview_grid);
    assertEquals(2, kept.getAdapter().getCount());
    Shown.touch(again.findViewById(R.id.tv_clear_history));
    View keptLayout = again.findViewById(R.id.layout_search_history);
    // Clearing hides the history layout asynchronously, so the visibility is polled before the
    // adapter is checked for emptiness.
    assertTrue(TvLinkAccess.until(() -> keptLayout.getVisibility() == View.GONE, 20000));
    assertEquals(0, kept.getAdapter().getCount());
  }

  @Test
  public void historyKeepsTheTwentyNewestOnceEachAndBlankIsNotSearched() {
    StandInServer.start();
    SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
    // This makes twenty-five distinct searches and then repeats "word 10". The stored list then
    // reads 10, 25, 24 … 11, 9, 8, 7, 6. The repeat moves to the front instead of being stored
    // twice, and words 1 to 5 fall off the end.
    for (int i = 1; i <= 25; i++) search(a, "word " + i);
    search(a, "word 10");
    // History is read straight from the "clientcenter" preferences, where it is a single string
    // with its entries joined by ";".
    String[] kept = a.getSharedPreferences("clientcenter", 0).getString("clientcenter_search_history", "").split(";");
    assertEquals(20, kept.length);
    assertEquals("word 10", kept[0]);
    assertEquals("word 25", kept[1]);
    assertEquals("word 6", kept[19]);
    // The grid shows only ten of the twenty stored entries.
    assertEquals(10, ((GridView) a.findViewById(R.id.gridview_grid)).getAdapter().getCount());

    // Earlier intents are cleared so that a null next intent proves the blank query started
    // nothing; the search_list_hint toast appears instead.
    shadowOf(a).clearNextStartedActivities();
    search(a, "   ");
    assertEquals(null, shadowOf(a).getNextStartedActivity());
    assertEquals(a.getString(R.string.search_list_hint), ShadowToast.getTextOfLatestToast());
  }

  private static void search(SearchActivity a, String words) {
    a.searchEditText.setText(words);
    a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }
}
