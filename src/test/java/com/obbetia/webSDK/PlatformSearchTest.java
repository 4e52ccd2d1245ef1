/*
 * Builds the webSDK OldSearch client through WebComplexFactory for the platform host, seeds three
 * titles with TvEndpoints.add, and checks first-character hints, keyword search, hot words and a
 * rejected call. A plain Application is set through @Config. The server is started inside the
 * test, and the @After stops it.
 */
package com.obbetia.webSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.search.OldSearch;
import com.obbetia.webSDK.webservice.search.SearchFirstcharsList;
import com.obbetia.webSDK.webservice.search.SearchHotWords;
import com.obbetia.webSDK.webservice.search.SearchObject;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import server.TvEndpoints;

/** The webSDK's JSON-RPC client, built by the factory as the search screen builds it, against the stand-in platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlatformSearchTest {
  @After
  public void stop() {
    StandInServer.stop();
  }

  @Test
  public void typeAheadSearchAndHotWords() throws Exception {
    StandInServer.start();
    TvEndpoints.add("The Long Road");
    TvEndpoints.add("The Last River");
    TvEndpoints.add("Morning Tide");
    @SuppressWarnings("unchecked")
    OldSearch<SearchObject> search = WebComplexFactory.getInstance("tvos.tvplatform.example")
        .getClassInstance(OldSearch.class, SearchObject.class);

    // Two of the three seeded titles match tl, and The Long Road is the first result.
    ResultList<SearchFirstcharsList> hints = search.getFirstchars("tl", 0, 10);
    assertEquals(2, hints.total);
    assertEquals("The Long Road", hints.result.get(0).title);

    // A search for tide finds exactly one title.
    assertEquals(1, search.search("tide", 0, 10, "").total);
    // tide is searched twice more and road once, so tide has the most searches when one hot word
    // is asked for.
    search.search("tide", 0, 10, "");
    search.search("road", 0, 10, "");
    List<SearchHotWords> hot = search.getHotWords(0, 1, (String) null);
    assertEquals("tide", hot.get(0).key);

    // a call the platform rejects reads as no result
    assertNull(new com.obbetia.webSDK.webservice.base.BaseService("tvos.tvplatform.example/Framework/tvos/",
        "aggregation", "search").callFunc("nope", new java.util.HashMap<>()).toObject(Object.class));
  }
}
