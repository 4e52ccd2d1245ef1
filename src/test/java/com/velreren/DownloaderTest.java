/*
 * Runs OfflineDownloader and WeekendCinema against StandInServer, using album entries registered
 * in VelrerenEndpoints and Robolectric's external storage. Every DownloadResponse the downloader
 * publishes is collected by an observer into responses. The tests then poll with Idle.until for a
 * status, a written .ts file or a returned album. Each test waits until mDatabase is set before it
 * calls start or add. The downloader instance comes from getInstance, so state carries over from
 * one test to the next.
 */
package com.velreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.obbetia.video.Idle;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.downloader.AlbumDatabase;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.DownloadResponse;
import com.velreren.video.downloader.Downloader;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.TaskInfo;
import com.velreren.video.downloader.type.OfflineDownloader;
import com.velreren.video.downloader.type.WeekendCinema;
import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.logic.set.AlbumWeekendSet;
import com.velreren.albumprovider.private_.DownloadHelper;
import com.velreren.video.api.ApiException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import server.StandInServer;
import server.VelrerenEndpoints;

/** An offline download through the local download service, with the task kept in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
  /**
   * Observer callbacks add to this list from downloader threads while saw iterates over it on the
   * test thread. A copy-on-write list lets both happen without a ConcurrentModificationException.
   */
  final List<DownloadResponse> responses = new CopyOnWriteArrayList<>();

  @Before public void up() {
    StandInServer.start();
    VelrerenEndpoints.clear();
    // The trailing 2 is the value that later appears in the vt1_2.ts file name and as getDefinite
    // "2".
    VelrerenEndpoints.putAlbum("hot", "q1", "t1", "film", 2, 4);
  }

  @After public void down() {
    // This stops the process-wide loader service after every test, so a later test that reuses the
    // downloader must start that service again.
    NativeMediaPlayer.StopQSVLoaderServer();
    StandInServer.stop();
  }

  /**
   * Looks through every response received so far, not just the latest one, so a status seen
   * earlier still counts.
   */
  boolean saw(TaskInfo.TaskStatus status) {
    for (DownloadResponse r : responses) if (r.getStatus() == status) return true;
    return false;
  }

  @Test public void addedAlbumIsStoredAndDownloadedByTheLocalService() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Marks external storage as mounted so the offline root can be created under
    // getExternalStorageDirectory.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    String root = new File(Environment.getExternalStorageDirectory(), "offline").getPath();
    new File(root).mkdirs();
    // The download server is chosen before getInstance, and all four tests use the same choice.
    Downloader.setDownloadServer(Constants.DownloadServer.QSV);
    OfflineDownloader d = OfflineDownloader.getInstance(app, "uid1", "cookie", root, "");
    d.addObserver((o, arg) -> responses.add((DownloadResponse) arg));
    assertTrue(Idle.until(() -> d.mDatabase != null));
    d.start();
    Album album = new Album();
    album.qpId = "q1";
    album.tvQid = "t1";
    album.vid = "vt1";
    album.name = "film";
    d.add(album, "t1", root);
    // ADDING is the first sign that the task was accepted; the file check after it waits for the
    // data itself.
    assertTrue(Idle.until(() -> saw(TaskInfo.TaskStatus.ADDING)));
    File file = new File(root + "/iqiyi", "vt1_2.ts");
    assertTrue(Idle.until(file::exists));
    // A second AlbumDatabase on the same root reads back what the downloader stored.
    List<OfflineAlbum> stored = new AlbumDatabase(app, root, true).queryAlbums(Constants.SelectType.SELECT_ALL, 1, "");
    assertEquals(1, stored.size());
    assertEquals("t1", stored.get(0).tvQid);
    // The stored auth vid is the album vid, an underscore, then the definition: "vt1" plus "_2".
    assertEquals("vt1_2", stored.get(0).getAuthVrsVid());
    assertEquals("2", stored.get(0).getDefinite());
  }

  @Test public void albumInfoAskedByAlbumAndOrderComesBackFromTheLocalService() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    String root = new File(Environment.getExternalStorageDirectory(), "offline").getPath();
    new File(root).mkdirs();
    VelrerenEndpoints.putAlbum("hot", "q3", "t3", "episode", 2);
    Downloader.setDownloadServer(Constants.DownloadServer.QSV);
    OfflineDownloader d = OfflineDownloader.getInstance(app, "uid1", "cookie", root, "");
    d.startQSVLoaderServer("cookie", 1); // the downloader is shared with the tests before, whose end stops its service
    d.addObserver((o, arg) -> responses.add((DownloadResponse) arg));
    assertTrue(Idle.until(() -> d.mDatabase != null));
    Album album = new Album();
    album.qpId = "q3";
    album.tvQid = "t3";
    album.vid = "vt3";
    album.name = "episode";
    d.add(album, "t3", root);
    assertTrue(Idle.until(() -> saw(TaskInfo.TaskStatus.ADDING)));
    // The order taken from the tvQid lookup is passed back together with the qpId, which checks
    // that the second lookup finds the same album.
    int order = d.getAlbumInfo("t3").order;
    CompletableFuture<OfflineAlbum> info = new CompletableFuture<>();
    d.getAlbumInfo("q3", order, info::complete);
    assertTrue(Idle.until(info::isDone));
    assertEquals("t3", info.get().tvQid);
  }

  @Test public void albumSoldForAPriceIsRefusedPlayAuthAndNotDownloaded() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    String root = new File(Environment.getExternalStorageDirectory(), "offline").getPath();
    new File(root).mkdirs();
    VelrerenEndpoints.putAlbum("hot", "q2", "t2", "paid film", 2);
    // Marking t2 as sold makes the play-auth request fail, so the task ends in ERROR instead of
    // ADDING.
    VelrerenEndpoints.sell("t2");
    Downloader.setDownloadServer(Constants.DownloadServer.QSV);
    OfflineDownloader d = OfflineDownloader.getInstance(app, "uid1", "cookie", root, "");
    d.addObserver((o, arg) -> responses.add((DownloadResponse) arg));
    assertTrue(Idle.until(() -> d.mDatabase != null));
    d.start();
    Album album = new Album();
    album.qpId = "q2";
    album.tvQid = "t2";
    album.vid = "vt2";
    album.name = "paid film";
    album.isPurchase = 1;
    d.add(album, "t2", root);
    assertTrue(Idle.until(() -> saw(TaskInfo.TaskStatus.ERROR)));
    // Every ERROR response must carry PLAY_AUTH, not just the first one.
    for (DownloadResponse r : responses)
      if (r.getStatus() == TaskInfo.TaskStatus.ERROR) assertEquals(TaskInfo.TaskError.PLAY_AUTH, r.getError());
    assertTrue(!saw(TaskInfo.TaskStatus.ADDING));
    assertTrue(!new File(root + "/iqiyi", "vt2_2.ts").exists());
  }

  @Test public void weekendCinemaDownloadsAndItsAlbumSetListsThem() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    String root = new File(Environment.getExternalStorageDirectory(), "weekend").getPath();
    // Registers 1 << 20 (1,048,576) total, free and available blocks for both paths, so space
    // queries on either one report room.
    ShadowStatFs.registerStats(root, 1 << 20, 1 << 20, 1 << 20);
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
    new File(root).mkdirs();
    Downloader.setDownloadServer(Constants.DownloadServer.QSV);
    WeekendCinema w = WeekendCinema.getInstance(app, "uid1", "cookie", root, "tv");
    assertTrue(Idle.until(() -> w.mDatabase != null));
    w.start();
    Album album = new Album();
    album.qpId = "q1";
    album.tvQid = "t1";
    album.vid = "vt1";
    album.name = "film";
    w.addObserver((o, arg) -> responses.add((DownloadResponse) arg));
    // WeekendCinema.add takes a list of albums.
    w.add(Collections.singletonList(album), "t1", root);
    assertTrue(Idle.until(() -> saw(TaskInfo.TaskStatus.ADDING)));
    w.start();
    // Unlike OfflineDownloader, WeekendCinema writes the file directly under root, with no
    // subfolder.
    File file = new File(root, "vt1_2.ts");
    assertTrue(Idle.until(file::exists));

    // AlbumWeekendSet lists albums through DownloadHelper, so it has to be given this
    // WeekendCinema first.
    DownloadHelper.getInstance().setWeekendCinema(w);
    CompletableFuture<List<Album>> listed = new CompletableFuture<>();
    new AlbumWeekendSet().loadDataAsync(1, 10, new IAlbumCallback() {
      @Override public void onSuccess(int page, List<Album> albums) { listed.complete(albums); }
      @Override public void onFailure(int page, ApiException e) { listed.completeExceptionally(e); }
    });
    assertTrue(Idle.until(listed::isDone));
    // The future is already done at this point, so the one-second timeout only guards against a
    // failed completion.
    assertEquals("t1", listed.get(1, TimeUnit.SECONDS).get(0).tvQid);
  }
}
