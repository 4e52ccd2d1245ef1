/*
 * Drives the TV API through TVApiHelper, the album sets and UserHelper against StandInServer.
 * Before each test the store is cleared and given three albums under resource res1 and two
 * channels, ch1 labelled RESOURCE and ch2 labelled COLLECTION, both pointing at res1; afterwards
 * the product is reset to null and the server stopped. Callback adapters put either the result or
 * the ApiException into one future, and each test casts what it gets.
 */
package com.velreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.base.IAlbumSetCallback;
import com.velreren.albumprovider.logic.set.AlbumHotSet;
import com.velreren.albumprovider.logic.set.AlbumPlayHistorySet;
import com.velreren.albumprovider.logic.set.MyMovieSet;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.data.TVApiHelper;
import com.velreren.tvapi.product.member.MemberOpenIdProduct;
import com.velreren.tvapi.tv2.TVApi;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.tv2.result.ApiResultAlbumList;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.UserHelper;
import com.velreren.tvapi.vrs.model.VrsAlbum;
import com.velreren.tvapi.vrs.result.ApiResultHistoryListForUser;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;
import server.VelrerenEndpoints;

/** The TV API through TVApiHelper and the album sets, answered by the stand-in vendor hosts. */
@RunWith(RobolectricTestRunner.class)
public class TVApiTest {
  @Before public void up() {
    StandInServer.start();
    VelrerenEndpoints.clear();
    // With i from 1 to 3 this seeds q1/t1 "film 1" through q3/t3 "film 3".
    for (int i = 1; i <= 3; i++) VelrerenEndpoints.putAlbum("res1", "q" + i, "t" + i, "film " + i, 2, 4);
    VelrerenEndpoints.putLabel("ch1", "推荐", true, "RESOURCE", "res1");
    VelrerenEndpoints.putLabel("ch2", "推荐", true, "COLLECTION", "res1");
  }

  @After public void down() {
    TVApi.setProduct(null);
    StandInServer.stop();
  }

  /**
   * Success and exception share one Object future, so the test's cast states which outcome it
   * expects; the other one fails with a ClassCastException.
   */
  static <T> IApiCallback<T> into(CompletableFuture<Object> f) {
    return new IApiCallback<T>() {
      @Override public void onSuccess(T r) { f.complete(r); }
      @Override public void onException(ApiException e) { f.complete(e); }
    };
  }

  @Test public void vipChannelPagesResourcesOnTheClientAndCollectionsOnTheServer() throws Exception {
    // The product is set before the call because the product code sent is checked through
    // VelrerenEndpoints.PRODUCTS; down() sets it back to null.
    TVApi.setProduct(new MemberOpenIdProduct());
    CompletableFuture<Object> res = new CompletableFuture<>();
    // Page 2 of size 2 over the three albums holds only the third, t3.
    TVApiHelper.get().vipChannelData(into(res), "ch1", 2, 2);
    List<Album> page2 = ((ApiResultAlbumList) res.get(10, TimeUnit.SECONDS)).getAlbumList();
    assertEquals(1, page2.size());
    assertEquals("t3", page2.get(0).tvQid);
    assertEquals("day", ((VrsAlbum) page2.get(0)).vipInfo.lengthType);
    assertEquals("04025502012000000000", VelrerenEndpoints.PRODUCTS.get(0));

    CompletableFuture<Object> col = new CompletableFuture<>();
    TVApiHelper.get().vipChannelData(into(col), "ch2", 1, 2);
    List<Album> first = ((ApiResultAlbumList) col.get(10, TimeUnit.SECONDS)).getAlbumList();
    assertEquals(2, first.size());
    // On the COLLECTION channel the second album's lengthType is expected to be its qid, q2,
    // unlike the "day" seen on the RESOURCE channel.
    assertEquals("q2", ((VrsAlbum) first.get(1)).vipInfo.lengthType);

    CompletableFuture<Object> missing = new CompletableFuture<>();
    TVApiHelper.get().vipChannelData(into(missing), "nochannel", 1, 2);
    // A channel with no label ends in onException with code E000012, not in an empty list.
    assertEquals("E000012", ((ApiException) missing.get(10, TimeUnit.SECONDS)).getCode());
  }

  /**
   * The page number is ignored; only the list or the exception goes into the future.
   */
  static IAlbumCallback albums(CompletableFuture<Object> f) {
    return new IAlbumCallback() {
      @Override public void onSuccess(int page, List<Album> list) { f.complete(list); }
      @Override public void onFailure(int page, ApiException e) { f.complete(e); }
    };
  }

  @Test public void hotHistoryAndMyMovieSetsLoadTheirAlbums() throws Exception {
    AlbumHotSet hot = new AlbumHotSet("1", "hot", new Tag("res1", "hot", "hot"));
    CompletableFuture<Object> h = new CompletableFuture<>();
    hot.loadDataAsync(0, 2, albums(h));
    assertEquals(2, ((List<?>) h.get(10, TimeUnit.SECONDS)).size());
    // getAlbumCount gives the set's total, 3, though the page asked for held two.
    assertEquals(3, hot.getAlbumCount());

    VelrerenEndpoints.putHistory("user1", "t1");
    VelrerenEndpoints.putHistory("user1", "t2");
    AlbumPlayHistorySet history = new AlbumPlayHistorySet(false);
    CompletableFuture<Object> u = new CompletableFuture<>();
    // t1 was put before t2, yet t2 comes first, so the list runs newest first; page 1 of size 10
    // holds both.
    history.loadDataNewAsync("user1", 1, 10, "", 0, albums(u));
    List<?> played = (List<?>) u.get(10, TimeUnit.SECONDS);
    assertEquals("t2", ((Album) played.get(0)).tvQid);
    assertEquals(2, history.getAlbumCount());
    CompletableFuture<Object> bad = new CompletableFuture<>();
    // Page 0 fails with an ApiException here, while the hot set above took 0 as its first page.
    history.loadDataNewAsync("user1", 0, 10, "", 0, albums(bad));
    assertTrue(bad.get(10, TimeUnit.SECONDS) instanceof ApiException);

    VelrerenEndpoints.putTheme("user1", "th1", "action", "res1");
    MyMovieSet mine = new MyMovieSet("-113");
    CompletableFuture<Map<String, List<Album>>> m = new CompletableFuture<>();
    IAlbumSetCallback cb = new IAlbumSetCallback() {
      @Override public void onSuccess(int code, Map<String, List<Album>> map) { m.complete(map); }
      @Override public void onFailure(int code, ApiException e) { m.completeExceptionally(e); }
    };
    mine.loadDataAsync("", "user1", "", 10, "", cb);
    // With no tag asked for, theme th1 gets all three albums of res1, and the first tag's ids are
    // the tvQids joined by commas in order.
    assertEquals(3, m.get(10, TimeUnit.SECONDS).get("th1").size());
    assertEquals("t1,t2,t3", mine.getTagList().get(0).getAlbumIds());
    CompletableFuture<Map<String, List<Album>>> again = new CompletableFuture<>();
    mine.loadDataAsync("", "user1", "th1", 10, "th1", new IAlbumSetCallback() {
      @Override public void onSuccess(int code, Map<String, List<Album>> map) { again.complete(map); }
      @Override public void onFailure(int code, ApiException e) { again.completeExceptionally(e); }
    });
    assertEquals("rec", again.get(10, TimeUnit.SECONDS).get("th1").get(0).area);
  }

  /**
   * t1 is a prefix of t12, yet th1 over resource a must hold one album and th2 must start with t1,
   * so ids are matched whole, not as substrings.
   */
  @Test public void myMovieThemesGroupAlbumsByWholeIds() throws Exception {
    VelrerenEndpoints.putAlbum("a", "q12", "t12", "film 12", 2);
    VelrerenEndpoints.putAlbum("b", "q1", "t1", "film 1", 2);
    VelrerenEndpoints.putTheme("user1", "th1", "action", "a");
    VelrerenEndpoints.putTheme("user1", "th2", "drama", "b");
    MyMovieSet mine = new MyMovieSet("-113");
    CompletableFuture<Map<String, List<Album>>> tags = new CompletableFuture<>();
    CompletableFuture<Map<String, List<Album>>> grouped = new CompletableFuture<>();
    mine.loadDataAsync("", "user1", "", 10, "", sets(tags));
    // The first load is awaited before the grouped one starts, so the two never run at once.
    tags.get(10, TimeUnit.SECONDS);
    mine.loadDataAsync("", "user1", "th1,th2", 10, "th1,th2", sets(grouped));
    Map<String, List<Album>> map = grouped.get(10, TimeUnit.SECONDS);
    assertEquals(1, map.get("th1").size());
    assertEquals("t1", map.get("th2").get(0).tvQid);
  }

  /**
   * Unlike albums, a failure completes exceptionally, so get throws an ExecutionException wrapping
   * the ApiException.
   */
  static IAlbumSetCallback sets(CompletableFuture<Map<String, List<Album>>> f) {
    return new IAlbumSetCallback() {
      @Override public void onSuccess(int code, Map<String, List<Album>> map) { f.complete(map); }
      @Override public void onFailure(int code, ApiException e) { f.completeExceptionally(e); }
    };
  }

  /**
   * The assertion runs right after call returns, so the test needs onSuccess to have run by then
   * and the IllegalStateException it throws not to reach the test; a "failure" entry would mean
   * the throw was reported as an API error.
   */
  @Test public void aCallerWhoseOnSuccessThrowsIsNotAlsoToldOfAFailure() {
    VelrerenEndpoints.putHistory("user1", "t1");
    List<String> told = new ArrayList<>();
    UserHelper.historyListForUser.call(new IVrsCallback<ApiResultHistoryListForUser>() {
      @Override public void onSuccess(ApiResultHistoryListForUser r) { told.add("success"); throw new IllegalStateException("caller"); }
      @Override public void onException(ApiException e) { told.add("failure"); }
    }, "user1", "1", "10", "", "0");
    assertEquals(List.of("success"), told);
  }
}
