/*
 * Funnels the app's analytics reports through one shared object. Most methods either call a static
 * sender such as PagePingBack or PingBackEventSender on the caller's thread, or wrap that call in
 * a Runnable for a single-thread executor, so the report is built and sent off the caller's
 * thread. Queued reports run one at a time in submission order. Synchronous overloads skip that
 * queue, so their reports can go out before reports queued earlier. Shared state lives in static
 * Frame fields, several mirrored into PingBackConfig; the init overloads fill Frame before
 * PingBackHelper.initialize(), which some player reports re-run while Frame.initState is empty.
 */
package com.velreren.video.qiyipingback;

import android.content.Context;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.api.DelaySendManager;
import com.velreren.video.qiyipingback2.PingBackConfig;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide facade. The constructor is private, so callers reach the one instance through
 * get(). It holds four reporter objects and one worker thread that every queued method in this
 * class shares.
 */
public class QiyiPingBack
{
  /**
   * Created eagerly when the class is loaded, so the first call to get() already finds a ready
   * instance with its reporters and executor in place.
   */
  private static QiyiPingBack instance = new QiyiPingBack();
  /**
   * The four reporter fields are package-private and filled once by the constructor. A queued task
   * reads them through QiyiPingBack.this when the worker runs it, not when it is submitted, so
   * reassigning a field in between changes which object receives the report.
   */
  PingBackSession startupPingBack = null;
  ModulePingBack clickPingBack = null;
  PagePingBack pagePingBack = null;
  PingBackEventSender playerPingBack = null;
  /**
   * One worker thread runs the submitted tasks strictly one after another in submission order. An
   * exception thrown inside a task goes to that worker's uncaught-exception handler, never back to
   * the method that queued it, and the executor starts a new worker for the tasks that follow.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Builds each reporter exactly once. Being private, it is only reached through the static field
   * initializer and the fallback branch in get().
   */
  private QiyiPingBack()
  {
    this.startupPingBack = new PingBackSession();
    this.clickPingBack = new ModulePingBack();
    this.pagePingBack = new PagePingBack();
    this.playerPingBack = new PingBackEventSender();
  }

  /**
   * Returns the instance made at class load. The null branch builds a replacement, with its own
   * reporters and executor, only if the static field has become null.
   */
  public static QiyiPingBack get()
  {
    if (instance == null)
    {
      instance = new QiyiPingBack();
    }
    return instance;
  }

  /**
   * Stores a fresh 32-character hex id in Frame.playerEventId. A random UUID such as
   * 123e4567-e89b-12d3-a456-426614174000 loses its four hyphens and becomes
   * 123e4567e89b12d3a456426614174000. Later reads of Frame.playerEventId, including
   * getPlayerEventId and setSeIdByPlayerEventId, see this value until the next call replaces it.
   */
  public void setPlayerEventId()
  {
    Frame.playerEventId = UUID.randomUUID().toString().replaceAll("-", "");
  }

  /**
   * Produces an id in the same 32-character hyphen-free format as setPlayerEventId, but only
   * returns it. Frame.playerEventId and the seId are left untouched, so the caller must carry the
   * value itself.
   */
  public String creatPlayerEventId()
  {
    return UUID.randomUUID().toString().replaceAll("-", "");
  }

  /**
   * authCode is captured when this method is called and handed to the startup session when the
   * worker reaches the task. The caller returns at once, with no result or error from the send.
   */
  public void authAPP(final String authCode)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAuthentication(authCode);
      }
    });
  }

  /**
   * Same as startupAPP(duration2, true): both queue sendAppActive with a null third argument and
   * differ only in the flag passed.
   */
  public void startupAPP(final long duration2)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppActive(duration2, true, null);
      }
    });
  }

  /**
   * needStart is forwarded unchanged. The one-argument overload above fixes it to true.
   */
  public void startupAPP(final long duration2, final boolean needStart)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppActive(duration2, needStart, null);
      }
    });
  }

  /**
   * The queued task keeps a reference to the given Context until it runs, and uses that same
   * object on the worker thread.
   */
  public void environmentAPP(final Context value)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppEnv(value);
      }
    });
  }

  /**
   * Queued behind every report already submitted to the executor, so it goes out after them. A
   * synchronous report made after this call may still be sent before it.
   */
  public void exitAPP()
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppExit();
      }
    });
  }

  public String getStartupEventId()
  {
    return "";
  }

  /**
   * Both errorApp overloads queue a startup-session error report. This one also passes a category;
   * the two-argument form below leaves it out and calls the matching two-argument sendAppError.
   */
  public void errorApp(final String currPage, final String category, final String errorType)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppError(currPage, category, errorType);
      }
    });
  }

  public void errorApp(final String currPage, final String errorType)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppError(currPage, errorType);
      }
    });
  }

  /**
   * Queued phone-connection report. The connected flag itself is stored separately by
   * setPhoneContectFlag and is not changed here.
   */
  public void phoneConnection()
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppPhoneConnection();
      }
    });
  }

  /**
   * The no-argument and one-argument phoneControl overloads reach the matching sendAppPhoneControl
   * variant by argument count. Both run on the worker.
   */
  public void phoneControl()
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppPhoneControl();
      }
    });
  }

  public void phoneControl(final String object)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.startupPingBack.sendAppPhoneControl(object);
      }
    });
  }

  public String getPhoneEventId()
  {
    return "";
  }

  /**
   * Writes the same flag to Frame and PingBackConfig so that both copies agree.
   * getPhoneContectFlag reads only the Frame copy, so a direct write to
   * PingBackConfig.phoneConnected elsewhere is not seen there.
   */
  public void setPhoneContectFlag(boolean value)
  {
    Frame.phoneConnected = value;
    PingBackConfig.phoneConnected = value;
  }

  /**
   * Reads the flag last stored by setPhoneContectFlag, or whatever Frame was given otherwise. No
   * report is sent.
   */
  public boolean getPhoneContectFlag()
  {
    return Frame.phoneConnected;
  }

  /**
   * Queued on the module reporter, clickPingBack. The three values are captured at call time, so
   * later changes by the caller do not alter this report.
   */
  public void recommend(final String sourceType, final int sourceCategory, final int operation)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendRecommendOperationInfo(sourceType, sourceCategory, operation);
      }
    });
  }

  /**
   * Queued module report for a watching-focus action; both strings reach
   * sendWatchingFocusOperationInfo unchanged.
   */
  public void watchingFocus(final String focusType, final String focusTitle)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendWatchingFocusOperationInfo(focusType, focusTitle);
      }
    });
  }

  /**
   * Queued module report. pageType and argId keep their order in the call to sendSearchRecommand.
   */
  public void searchRecommand(final String pageType, final String argId)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendSearchRecommand(pageType, argId);
      }
    });
  }

  /**
   * The argument-free searchActor and searchMovie reports are both queued on clickPingBack and
   * differ only in the sender method they reach.
   */
  public void searchActor()
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendSearchActor();
      }
    });
  }

  public void searchMovie()
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendSearchMovie();
      }
    });
  }

  /**
   * The three Tag overloads reach different ModulePingBack methods, chosen by parameter types. For
   * example, Tag("x", 5) reaches sendHorTagOperationInfo, Tag("x", "5") reaches
   * sendTagOperationInfo, and Tag(1, "id", 30) reaches sendMulChoiceTagOperationInfo.
   */
  public void Tag(final int tag, final String id, final int duration2)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendMulChoiceTagOperationInfo(tag, id, duration2);
      }
    });
  }

  public void Tag(final String eventType, final int tagID)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendHorTagOperationInfo(eventType, tagID);
      }
    });
  }

  public void Tag(final String eventType, final String eventTitle)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendTagOperationInfo(eventType, eventTitle);
      }
    });
  }

  /**
   * favoriteTag, hotTag, searchTag and new7DaysTag each take only a tag id and queue it on
   * clickPingBack, each to its own sender method.
   */
  public void favoriteTag(final int tagID)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendFavoriteTagOperationInfo(tagID);
      }
    });
  }

  public void hotTag(final int tagID)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendHotTagOperation(tagID);
      }
    });
  }

  public void searchTag(final int tagID)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendSearchTagOperationInfo(tagID);
      }
    });
  }

  public void new7DaysTag(final int tagID)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendNew7DaysTagOperationInfo(tagID);
      }
    });
  }

  /**
   * The one-argument and two-argument episodeSingle overloads both call
   * sendEpisodeSingleOpertaionInfo. The Java overload is chosen by argument count, and the work
   * runs on the worker.
   */
  public void episodeSingle(final int index)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendEpisodeSingleOpertaionInfo(index);
      }
    });
  }

  public void episodeSingle(final int value, final int index)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendEpisodeSingleOpertaionInfo(value, index);
      }
    });
  }

  /**
   * turningPage and the three variants below all pass direction first. This form also carries
   * pageType and argId, and the others pass one string describing the list being paged.
   */
  public void turningPage(final int direction, final String pageType, final String argId)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendPageTurningOperationInfo(direction, pageType, argId);
      }
    });
  }

  public void turningPageOfSuggest(final int direction, final String pageType)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendPageTurningOperationOfSuggest(direction, pageType);
      }
    });
  }

  public void turingPageOfSearch(final int direction, final String item)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendPageTurningOperationOfSearch(direction, item);
      }
    });
  }

  public void turningPageOf7Days(final int direction, final String liveType)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendPageTurningOperationOf7Days(direction, liveType);
      }
    });
  }

  /**
   * itemCount is an int captured at call time and queued on clickPingBack.
   */
  public void feedBack(final int itemCount)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendFeedBackInfo(itemCount);
      }
    });
  }

  /**
   * targetVersion is passed as an int to sendUpdateClickBack on the worker.
   */
  public void update(final int targetVersion)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.clickPingBack.sendUpdateClickBack(targetVersion);
      }
    });
  }

  /**
   * Unlike the other queued calls, this one uses no reporter field. The worker creates a new
   * PBSetPropertiesBuilder, adds the passport id, builds and sends it in one chain, so each call
   * yields its own builder.
   */
  public void setPassportId(final String id)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        new PBSetPropertiesBuilder().addPassportId(id).build().send();
      }
    });
  }

  /**
   * Returns whatever setPlayerEventId or authPlayer last stored. No id is created here.
   */
  public String getPlayerEventId()
  {
    return Frame.playerEventId;
  }

  /**
   * The stored value is used once. Every nosmoothPlayer overload reads Frame.userIp and then
   * resets it, so it has to be set again before each report that should carry it.
   */
  public void setUserIp(String userIp)
  {
    Frame.userIp = userIp;
  }

  /**
   * Reads the current Frame.userIp, which is empty again after any nosmoothPlayer call.
   */
  public String getUserIp()
  {
    return Frame.userIp;
  }

  /**
   * Same one-shot rule as setUserIp: each nosmoothPlayer overload reads Frame.dispip and then
   * resets it.
   */
  public void setDispip(String dispip)
  {
    Frame.dispip = dispip;
  }

  public String getDispip()
  {
    return Frame.dispip;
  }

  /**
   * Queued on the page reporter. The method name on PagePingBack is spelled suggetsClickFirst.
   */
  public void suggestClickFirst()
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.suggetsClickFirst();
      }
    });
  }

  /**
   * Runs on the caller's thread through the static PagePingBack.send, outside the executor queue.
   * It can therefore be sent before reports that were queued earlier.
   */
  public void Suggest(String page, String block, int rseat, String query, String content)
  {
    PagePingBack.send(page, block, rseat, query, content);
  }

  /**
   * Queued. An empty string is passed in the second position of suggestSearchInfo, between page
   * and block; the remaining values keep their order.
   */
  public void Suggest(final String page, final String block, final int rseat, final String query, final String content, final int exposePos, final long duration2, final String intent)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.suggestSearchInfo(page, "", block, rseat, query, content, exposePos, duration2, intent);
      }
    });
  }

  /**
   * The List is captured by reference, not copied. Elements the caller adds or removes before the
   * worker reaches this task are what gets reported. The call also reorders arguments: content
   * comes before data.
   */
  public void requestSuggestSearch(final List<Album> data, final String content, final String query, final long duration2, final String block, final int rseat, final int exposePos, final String intent)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendRequestSuggestSearch(content, data, query, duration2, block, rseat, exposePos, intent);
      }
    });
  }

  /**
   * Same shape as requestSuggestSearch with a block: content goes first and the shared list second
   * when the worker calls sendRequestHotSearch.
   */
  public void requestHotSearch(final List<Album> data, final String content, final String query, final long duration2, final String block, final int rseat, final int exposePos, final String intent)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendRequestHotSearch(content, data, query, duration2, block, rseat, exposePos, intent);
      }
    });
  }

  /**
   * This overload has no block argument and reaches the seven-argument sendRequestSuggestSearch.
   * It follows the same list-by-reference rule as above.
   */
  public void requestSuggestSearch(final List<Album> data, final String content, final String query, final long duration2, final int rseat, final int exposePos, final String intent)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendRequestSuggestSearch(content, data, query, duration2, rseat, exposePos, intent);
      }
    });
  }

  /**
   * Block-less counterpart of requestHotSearch; the queued call passes content before data.
   */
  public void requestHotSearch(final List<Album> data, final String content, final String query, final long duration2, final int rseat, final int exposePos, final String intent)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendRequestHotSearch(content, data, query, duration2, rseat, exposePos, intent);
      }
    });
  }

  /**
   * Queued search-request report. page moves to the front, ahead of data, in the call to
   * sendSearchRequest.
   */
  public void requestSearch(final List<Album> data, final String page, final String query, final String block, final long duration2, final int rseat, final int mseat, final String intent)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchRequest(page, data, query, block, duration2, rseat, mseat, intent);
      }
    });
  }

  /**
   * The (Album, String, String) and (Album, String, String, String) forms reach different
   * sendSearchResultSelected variants, chosen by argument count. The Album is shared with the
   * worker by reference.
   */
  public void searchResultSelected(final Album albumInfo, final String eventId, final String resultNum)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelected(albumInfo, eventId, resultNum);
      }
    });
  }

  public void searchResultSelected(final Album albumInfo, final String resultCnt, final String mseat, final String rseat)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelected(albumInfo, resultCnt, mseat, rseat);
      }
    });
  }

  /**
   * The Suggest and Hot overloads are told apart by the type of the fourth argument.
   * searchResultSelectedSuggest(a, "3", "r", 2) reaches the orderInList variant, while passing "2"
   * as a String reaches the previous variant.
   */
  public void searchResultSelectedSuggest(final Album albumInfo, final String resultCnt, final String rseat)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedSuggest(albumInfo, resultCnt, rseat);
      }
    });
  }

  public void searchResultSelectedSuggest(final Album albumInfo, final String resultCnt, final String rseat, final int orderInList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedSuggest(albumInfo, resultCnt, rseat, orderInList);
      }
    });
  }

  /**
   * Hot result selection, queued on pagePingBack. Its overloads mirror the Suggest ones, with an
   * int orderInList or a String previous.
   */
  public void searchResultSelectedHot(final Album albumInfo, final String resultCnt, final String rseat)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedHot(albumInfo, resultCnt, rseat);
      }
    });
  }

  public void searchResultSelectedHot(final Album albumInfo, final String resultCnt, final String rseat, final int orderInList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedHot(albumInfo, resultCnt, rseat, orderInList);
      }
    });
  }

  /**
   * String previous variant. An int here would select the orderInList overload instead.
   */
  public void searchResultSelectedSuggest(final Album albumInfo, final String resultCnt, final String rseat, final String previous)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedSuggest(albumInfo, resultCnt, rseat, previous);
      }
    });
  }

  public void searchResultSelectedHot(final Album albumInfo, final String resultCnt, final String rseat, final String previous)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedHot(albumInfo, resultCnt, rseat, previous);
      }
    });
  }

  /**
   * Carries both previous and orderInList, so it reaches the five-argument
   * sendSearchResultSelectedSuggest.
   */
  public void searchResultSelectedSuggest(final Album albumInfo, final String resultCnt, final String rseat, final String previous, final int orderInList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedSuggest(albumInfo, resultCnt, rseat, previous, orderInList);
      }
    });
  }

  public void searchResultSelectedHot(final Album albumInfo, final String resultCnt, final String rseat, final String previous, final int orderInList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedHot(albumInfo, resultCnt, rseat, previous, orderInList);
      }
    });
  }

  /**
   * History has only this five-argument form, queued like the Suggest and Hot variants.
   */
  public void searchResultSelectedHistory(final Album albumInfo, final String resultCnt, final String rseat, final String previous, final int orderInList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSearchResultSelectedHistory(albumInfo, resultCnt, rseat, previous, orderInList);
      }
    });
  }

  /**
   * The guessYourLike methods without a blurryPreference run on the caller's thread through static
   * PagePingBack methods. The forms that take one are queued on pagePingBack.
   */
  public void guessYourLikeClick(int order, Album announcer, Album selectedItem)
  {
    PagePingBack.send(order, announcer, selectedItem);
  }

  /**
   * Queued. selectedItem is one Album; the overload below takes a List of recommendations instead.
   */
  public void guessYourLikeClick(final String blurryPreference, final int order, final Album announcer, final Album selectedItem)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendClickGuessYourLike(blurryPreference, order, announcer, selectedItem);
      }
    });
  }

  /**
   * Synchronous list form. The list is used immediately on this thread.
   */
  public void guessYourLikeClick(int order, Album announcer, List<Album> recList)
  {
    PagePingBack.send(order, announcer, recList);
  }

  /**
   * Queued list form. The worker reads the same List object later, so changes made before it runs
   * are included.
   */
  public void guessYourLikeClick(final String blurryPreference, final int order, final Album announcer, final List<Album> recommendList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendClickGuessYourLike(blurryPreference, order, announcer, recommendList);
      }
    });
  }

  /**
   * Both synchronous Continue overloads call PagePingBack.sendBatch, not send, choosing the
   * variant by whether the last argument is an Album or a List.
   */
  public void guessYourLikeContinue(int order, Album announcer, Album selectedItem)
  {
    PagePingBack.sendBatch(order, announcer, selectedItem);
  }

  public void guessYourLikeContinue(int order, Album announcer, List<Album> recommendList)
  {
    PagePingBack.sendBatch(order, announcer, recommendList);
  }

  /**
   * Queued Continue report with a single recommended item.
   */
  public void guessYourLikeContinue(final String blurryPreference, final int orderInList, final Album originalItem, final Album recommendItem)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendContinueGuessYourLike(blurryPreference, orderInList, originalItem, recommendItem);
      }
    });
  }

  /**
   * Queued Continue report. The recommendation list is shared by reference with the worker.
   */
  public void guessYourLikeContinue(final String blurryPreference, final int orderInList, final Album originalItem, final List<Album> recommendList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendContinueGuessYourLike(blurryPreference, orderInList, originalItem, recommendList);
      }
    });
  }

  /**
   * Synchronous show report with one Album. The list form below also calls PagePingBack.send, and
   * Java picks between them by the second argument's type.
   */
  public void guessYourLikeShow(Album reference, Album albumList1)
  {
    PagePingBack.send(reference, albumList1);
  }

  /**
   * Queued show report, reaching sendShowGuessYourLike with the preference first.
   */
  public void guessYourLikeShow(final String blurryPreference, final Album referenceItem, final Album recommendItem)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendShowGuessYourLike(blurryPreference, referenceItem, recommendItem);
      }
    });
  }

  public void guessYourLikeShow(Album reference, List<Album> recommendList)
  {
    PagePingBack.send(reference, recommendList);
  }

  /**
   * Queued show report for a list; same by-reference rule as the other queued list methods.
   */
  public void guessYourLikeShow(final String blurryPreference, final Album referenceItem, final List<Album> recommendList)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendShowGuessYourLike(blurryPreference, referenceItem, recommendList);
      }
    });
  }

  /**
   * The four-argument form sends at once through static PagePingBack.send. Adding bitstreamType
   * selects the queued form below.
   */
  public void initMovie(String ap, String cTypeLevel2, String cTypeLevel3, String cType)
  {
    PagePingBack.send(ap, cTypeLevel2, cTypeLevel3, cType);
  }

  /**
   * Queued movie-init report. The five values keep their order in sendInitMovie.
   */
  public void initMovie(final String ap, final String cTypeLevel2, final String cTypeLevel3, final String cType, final String bitstreamType)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendInitMovie(ap, cTypeLevel2, cTypeLevel3, cType, bitstreamType);
      }
    });
  }

  /**
   * Synchronous seven-argument display report. The eleven-argument overload below is queued
   * instead.
   */
  public void displayMovie(String ap, String block, String rseat, String arg, int index, String atcTitle, String tvId)
  {
    PagePingBack.send(ap, block, rseat, arg, index, atcTitle, tvId);
  }

  /**
   * Queued display report. All eleven values are captured at call time and passed in the same
   * order.
   */
  public void displayMovie(final String ap, final String block, final String rseat, final String arg, final int index, final String atcTitle, final String tvId, final String cTypeLevel2, final String cTypelevel3, final String bitstreamType, final String firstBlock)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendDisplayMovie(ap, block, rseat, arg, index, atcTitle, tvId, cTypeLevel2, cTypelevel3, bitstreamType, firstBlock);
      }
    });
  }

  /**
   * Synchronous click report through static PagePingBack.send. The eleven-argument form with
   * cornerMark is queued.
   */
  public void clickMovie(String ap, String block, String rseat, int exposePos, int orderInList, String atcId, String content, String buttonStyle)
  {
    PagePingBack.send(ap, block, rseat, exposePos, orderInList, atcId, content, buttonStyle);
  }

  /**
   * Queued click report. The boolean cornerMark is passed last.
   */
  public void clickMovie(final String ap, final String block, final String rseat, final int exposePos, final int orderInList, final String atcId, final String content, final String cTypeLevel2, final String cTypeLevel3, final String bitstreamType, final boolean cornerMark)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendClickMovie(ap, block, rseat, exposePos, orderInList, atcId, content, cTypeLevel2, cTypeLevel3, bitstreamType, cornerMark);
      }
    });
  }

  /**
   * Copies Frame.savedPlayerEventId, which only the three-argument authPlayer sets, into
   * Frame.prePlayerEventId. For example, once authPlayer saves id A, calling this makes A the
   * previous id. A later authPlayer saves B, but prePlayerEventId stays A until this is called
   * again.
   */
  public void savePrePlayerEventId()
  {
    Frame.prePlayerEventId = Frame.savedPlayerEventId;
  }

  /**
   * The multistage methods are all queued on pagePingBack and differ only in the sender method
   * reached and the fields carried.
   */
  public void multistageClick(final String mseat, final String targetTitle, final String ext)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendMultistage(mseat, targetTitle, ext);
      }
    });
  }

  public void multistageResultClick(final String mseat, final String rseat, final String rorder, final String resultCnt)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendMultistageResultClick(mseat, rseat, rorder, resultCnt);
      }
    });
  }

  /**
   * orderInList is a String here, unlike the int orderInList of the search-result methods, and is
   * passed second.
   */
  public void multistageResultClickByPos(final String mseat, final String orderInList, final String rseat, final String rorder, final String resultCnt, final String extra)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendMultistageResultClickByPos(mseat, orderInList, rseat, rorder, resultCnt, extra);
      }
    });
  }

  /**
   * The Album is captured by reference and read when the worker runs the task.
   */
  public void multistageQuest(final Album item, final String oda, final String mseat)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendMultistageQuest(item, oda, mseat);
      }
    });
  }

  /**
   * Six pageClick overloads run on the caller's thread, choosing static PagePingBack.sendBatch
   * (five or six strings) or PagePingBack.send (seven to ten strings) by argument count. Only the
   * ten-string form with an int duration is queued.
   */
  public void pageClick(String ad, String arg, String category, String countryRegion, String argType)
  {
    PagePingBack.sendBatch(ad, arg, category, countryRegion, argType);
  }

  public void pageClick(String ad, String arg, String category, String countryRegion, String argType, String alg)
  {
    PagePingBack.sendBatch(ad, arg, category, countryRegion, argType, alg);
  }

  /**
   * Seven-string form: the first overload that uses PagePingBack.send rather than sendBatch.
   */
  public void pageClick(String ap, String block, String mcnt, String rseat, String string, String blurryPreference, String rcnt)
  {
    PagePingBack.send(ap, block, mcnt, rseat, string, blurryPreference, rcnt);
  }

  /**
   * Eight to ten strings: each extra argument selects the next larger PagePingBack.send variant,
   * still on the caller's thread.
   */
  public void pageClick(String ap, String block, String rseat, String id, String extra, String alg, String algSrc, String srcId)
  {
    PagePingBack.send(ap, block, rseat, id, extra, alg, algSrc, srcId);
  }

  public void pageClick(String ap, String block, String rseat, String id, String extra, String alg, String algSrc, String srcId, String cTypeLevel2)
  {
    PagePingBack.send(ap, block, rseat, id, extra, alg, algSrc, srcId, cTypeLevel2);
  }

  public void pageClick(String ap, String block, String rseat, String id, String extra, String alg, String algSrc, String srcId, String cTypeLevel2, String cTypeLevel3)
  {
    PagePingBack.send(ap, block, rseat, id, extra, alg, algSrc, srcId, cTypeLevel2, cTypeLevel3);
  }

  /**
   * The only queued pageClick. The ten strings and the duration keep their order in sendPageClick.
   */
  public void pageClick(final String str1, final String str2, final String str3, final String str4, final String str5, final String str6, final String str7, final String str8, final String str9, final String str10, final int duration2)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendPageClick(str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, duration2);
      }
    });
  }

  /**
   * The pageShow overloads: four strings go to sendShow, eight to sendBatch and ten plus a
   * timestamp to send, all synchronous. The two forms taking a duration are queued.
   */
  public void pageShow(String ap, String pageT, String html, String httpRequest)
  {
    PagePingBack.sendShow(ap, pageT, html, httpRequest);
  }

  public void pageShow(String ap, String block, String rseat, String mseat, String cnt, String blurryPreference, String rcntt, String currentRcnt)
  {
    PagePingBack.sendBatch(ap, block, rseat, mseat, cnt, blurryPreference, rcntt, currentRcnt);
  }

  /**
   * The long here is a timestamp passed to the synchronous sender. The queued forms below take a
   * long duration in a different position.
   */
  public void pageShow(String pageT, String id, String blockType, String extraInfo, String rcnt, String qidType, String algSrc, String currentRcnt, String baseCurrentPage, long timestamp)
  {
    PagePingBack.send(pageT, id, blockType, extraInfo, rcnt, qidType, algSrc, currentRcnt, baseCurrentPage, timestamp);
  }

  /**
   * Queued. A long duration in the ninth position selects this form over the synchronous timestamp
   * form above.
   */
  public void pageShow(final String ap, final String pageT, final String id, final String blockType, final String extraInfo, final String rcnt, final String qidType, final String algSrc, final long duration2, final String baseCurrentPage)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendPageShow(ap, pageT, id, blockType, extraInfo, rcnt, qidType, algSrc, duration2, baseCurrentPage);
      }
    });
  }

  /**
   * Adds currentRcnt to the queued page-show report and puts rseat where the form above has
   * extraInfo.
   */
  public void pageShow(final String ap, final String pageT, final String id, final String blockType, final String rseat, final String rcnt, final String qidType, final String algSrc, final long duration2, final String baseCurrentPage, final String currentRcnt)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendPageShow(ap, pageT, id, blockType, rseat, rcnt, qidType, algSrc, duration2, baseCurrentPage, currentRcnt);
      }
    });
  }

  /**
   * Three-string changeStream goes through PagePingBack.sendBatch on the caller's thread. The
   * four-string form uses sendChangeStream, and the six- and seven-argument forms use send.
   */
  public void changeStream(String pageT, String id, String rt)
  {
    PagePingBack.sendBatch(pageT, id, rt);
  }

  public void changeStream(String id, String extra, String baseCurrentPage, String currentRcnt)
  {
    PagePingBack.sendChangeStream(id, extra, baseCurrentPage, currentRcnt);
  }

  /**
   * The boolean frontback argument selects this send variant. The seven-argument form adds
   * currentRcnt.
   */
  public void changeStream(String channelID, String albumID, String bitstream, String sytle, String rt, boolean frontback)
  {
    PagePingBack.send(channelID, albumID, bitstream, sytle, rt, frontback);
  }

  public void changeStream(String channelID, String albumID, String bitstream, String sytle, String rt, boolean frontback, String currentRcnt)
  {
    PagePingBack.send(channelID, albumID, bitstream, sytle, rt, frontback, currentRcnt);
  }

  /**
   * Only changeStream form that is queued, and it calls the instance method on pagePingBack rather
   * than a static sender.
   */
  public void changeStream(final String channelID, final String albumID, final String bitstream, final String sytle, final String rt, final boolean frontback, final String eventID, final String playingSource, final String buffered, final String screenProportions, final String mcnt, final String rcnt, final String rseat, final String mseat, final String baseCurrentPage)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendChangeStream(channelID, albumID, bitstream, sytle, rt, frontback, eventID, playingSource, buffered, screenProportions, mcnt, rcnt, rseat, mseat, baseCurrentPage);
      }
    });
  }

  /**
   * newEvent is only forwarded. Frame.playerEventId is not changed here; setPlayerEventId or
   * authPlayer do that.
   */
  public void switchPlayerEvent(final boolean newEvent)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendSwitchPlayerEvent(newEvent);
      }
    });
  }

  /**
   * Queued login report for the given page.
   */
  public void loginEvent(final String baseCurrentPage)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.pagePingBack.sendLoginEvent(baseCurrentPage);
      }
    });
  }

  /**
   * When Frame.initState is empty, PingBackHelper.initialize() runs first, so the player report
   * below follows initialization on the same thread. The queued overload below does not make this
   * check.
   */
  public void buildPlayer(String loadingType, String albumID, String cType, String pageF, String pageF_sub, boolean isFirstValued, String seConf, String mseat, String videoStream, String v3, String v4, String tvid)
  {
    if (Frame.initState.equals(""))
      PingBackHelper.initialize();
    PingBackEventSender.send(loadingType, albumID, cType, pageF, pageF_sub, isFirstValued, seConf, mseat, videoStream, v3, v4, tvid);
  }

  /**
   * Queued on playerPingBack, the fourth reporter field. No initState check is made before the
   * worker sends.
   */
  public void buildPlayer(final String loadingType, final String albumID, final String cType, final String pageF, final String pageF_sub, final boolean isFirstVideo, final String seConf, final String mseat, final String videoStream, final String v3, final String v4, final String tvid, final String extendInfo, final String vStampTime, final String t, final String spm4, final String data3, final String s3, final String isDtshd)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.playerPingBack.sendBuildPlayer(loadingType, albumID, cType, pageF, pageF_sub, isFirstVideo, seConf, mseat, videoStream, v3, v4, tvid, extendInfo, vStampTime, t, spm4, data3, s3, isDtshd);
      }
    });
  }

  /**
   * Makes a new player event id, records that auth has happened, and saves the id for
   * savePrePlayerEventId before sending. The next initPlayer overload that checks
   * Frame.playerAuthed then keeps this id instead of making another.
   */
  public void authPlayer(Album albumInfo, String pageF, String pageF_sub)
  {
    // Must precede the copy two steps below, or savedPlayerEventId would hold the previous
    // playback's id.
    setPlayerEventId();
    Frame.playerAuthed = true;
    Frame.savedPlayerEventId = Frame.playerEventId;
    if (Frame.initState.equals(""))
      PingBackHelper.initialize();
    PingBackEventSender.send(albumInfo, pageF, pageF_sub);
  }

  /**
   * Unlike the three-argument form, this overload neither makes nor saves an event id and leaves
   * playerAuthed alone. Only the initialization check runs before the send.
   */
  public void authPlayer(Album albumInfo, String pageF, String pageF_sub, String header)
  {
    if (Frame.initState.equals(""))
      PingBackHelper.initialize();
    PingBackEventSender.send(albumInfo, pageF, pageF_sub, header);
  }

  /**
   * Same initialization check, then a synchronous send; the event-id state is not touched.
   */
  public void authPlayer(Album albumInfo, String loadingType, String albumWhere, String vStampTime, String resolutionAccess, boolean isEncryption)
  {
    if (Frame.initState.equals(""))
      PingBackHelper.initialize();
    PingBackEventSender.send(albumInfo, loadingType, albumWhere, vStampTime, resolutionAccess, isEncryption);
  }

  /**
   * Carries an explicit eventID chosen by the caller instead of reading the Frame id here.
   */
  public void authPlayer(String eventID, String loadingType, String albumID, String bitStream, String authRequested, String vRequestedStreamCode, String vAllowedStreamCode, boolean frontBack)
  {
    if (Frame.initState.equals(""))
      PingBackHelper.initialize();
    PingBackEventSender.send(eventID, loadingType, albumID, bitStream, authRequested, vRequestedStreamCode, vAllowedStreamCode, frontBack);
  }

  /**
   * Queued on playerPingBack without the initialization check the synchronous authPlayer forms
   * make.
   */
  public void authPlayer(final String eventID, final String loadingType, final String albumID, final String bitStream, final String authRequested, final String vRequestedStreamCode, final String vAllowedStreamCode, final boolean frontBack, final String vip, final String isDownLoad, final String dwdecodetype, final String s3, final String data3, final String tvid, final String mcnt, final String re)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.playerPingBack.sendAuthPlayer(eventID, loadingType, albumID, bitStream, authRequested, vRequestedStreamCode, vAllowedStreamCode, frontBack, vip, isDownLoad, dwdecodetype, s3, data3, tvid, mcnt, re);
      }
    });
  }

  /**
   * Pairs with the three-argument authPlayer. If authPlayer ran since the last initPlayer,
   * Frame.playerAuthed is true and its id is kept; otherwise a fresh id is made. Clearing the flag
   * afterwards means authPlayer followed by two initPlayer calls gives the first the auth id and
   * the second a new one.
   */
  public void initPlayer(Album albumInfo, String loadingType, String albumWhere, long loadTime)
  {
    if (!Frame.playerAuthed)
      setPlayerEventId();
    PingBackEventSender.send(albumInfo, loadingType, loadTime);
    Frame.playerAuthed = false;
  }

  /**
   * Same authed-flag rule as the overload above: reuse the id after authPlayer, otherwise make a
   * new one, then clear the flag.
   */
  public void initPlayer(Album albumInfo, String loadingType, long loadTime)
  {
    if (!Frame.playerAuthed)
      setPlayerEventId();
    String eventID = Frame.seId;
    PingBackEventSender.send(albumInfo, loadingType, loadTime);
    Frame.playerAuthed = false;
  }

  /**
   * Adds prevue to the send. The event-id handling matches the other flag-checking initPlayer
   * overloads.
   */
  public void initPlayer(Album albumInfo, String loadingType, String albumWhere, long loadTime, String prevue)
  {
    if (!Frame.playerAuthed)
      setPlayerEventId();
    PingBackEventSender.send(albumInfo, loadingType, loadTime, prevue);
    Frame.playerAuthed = false;
  }

  /**
   * Fourth flag-checking overload. These four are the only initPlayer forms that read or clear
   * Frame.playerAuthed.
   */
  public void initPlayer(Album albumInfo, String loadingType, long loadTime, String prevue)
  {
    if (!Frame.playerAuthed)
      setPlayerEventId();
    String eventID = Frame.seId;
    PingBackEventSender.send(albumInfo, loadingType, loadTime, prevue);
    Frame.playerAuthed = false;
  }

  /**
   * From here on the initPlayer overloads neither read the playerAuthed flag nor make an event id.
   * They pass seId and vid straight to the sender.
   */
  public void initPlayer(Album albumInfo, String loadingType, String eventID, long loadTime, String seId, String vid)
  {
    PingBackEventSender.send(albumInfo, loadingType, loadTime, seId, vid);
  }

  public void initPlayer(Album albumInfo, String loadingType, String eventID, long loadTime, String seId, String vid, String tvid, boolean frontBack)
  {
    PingBackEventSender.send(albumInfo, loadingType, loadTime, seId, vid, tvid, frontBack);
  }

  /**
   * The String-led initPlayer forms pass pageF but not pageF_sub to the sender, on the caller's
   * thread.
   */
  public void initPlayer(String loadingType, String albumID, String cType, String pageF, String pageF_sub, long v1, String seId, String vid, String tvid, boolean frontBack)
  {
    PingBackEventSender.send(loadingType, albumID, cType, pageF, v1, seId, vid, tvid, frontBack);
  }

  public void initPlayer(String loadingType, String albumID, String cType, String pageF, String pageF_sub, long v1, String seId, String vid, String tvid, boolean frontBack, String vip)
  {
    PingBackEventSender.send(loadingType, albumID, cType, pageF, v1, seId, vid, tvid, frontBack, vip);
  }

  public void initPlayer(String loadingType, String albumID, String cType, String pageF, String pageF_sub, long v1, String seId, String vid, String tvid, boolean frontBack, String vip, String s3, String diskFreeSize, String videoLocation, String internalSDcard, String spm2)
  {
    PingBackEventSender.send(loadingType, albumID, cType, pageF, v1, seId, vid, tvid, frontBack, vip, s3, diskFreeSize, videoLocation, internalSDcard, spm2);
  }

  /**
   * Queued on playerPingBack. All twenty-three values, pageF_sub included, go to sendInitPlayer in
   * order.
   */
  public void initPlayer(final String loadingType, final String albumID, final String cType, final String pageF, final String pageF_sub, final long v1, final String seId, final String vid, final String tvid, final boolean frontBack, final String vip, final String s3, final String diskFreeSize, final String videoLocation, final String internalSDcard, final String spm2, final String t, final String bLayerType, final String bittype, final String isWebp, final String isHls265, final String isDtshd, final String t2)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.playerPingBack.sendInitPlayer(loadingType, albumID, cType, pageF, pageF_sub, v1, seId, vid, tvid, frontBack, vip, s3, diskFreeSize, videoLocation, internalSDcard, spm2, t, bLayerType, bittype, isWebp, isHls265, isDtshd, t2);
      }
    });
  }

  /**
   * Same as the overload above plus qc264MultiBitstream, passed last.
   */
  public void initPlayer(final String loadingType, final String albumID, final String cType, final String pageF, final String pageF_sub, final long v1, final String seId, final String vid, final String tvid, final boolean frontBack, final String vip, final String s3, final String diskFreeSize, final String videoLocation, final String internalSDcard, final String spm2, final String t, final String bLayerType, final String bittype, final String isWebp, final String isHls265, final String isDtshd, final String t2, final String qc264MultiBitstream)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.playerPingBack.sendInitPlayer(loadingType, albumID, cType, pageF, pageF_sub, v1, seId, vid, tvid, frontBack, vip, s3, diskFreeSize, videoLocation, internalSDcard, spm2, t, bLayerType, bittype, isWebp, isHls265, isDtshd, t2, qc264MultiBitstream);
      }
    });
  }

  /**
   * Synchronous load report. The four-argument overload below is queued.
   */
  public void loadPlayer(Album albumInfo, long loadTime, String tvid)
  {
    PingBackEventSender.send(albumInfo, loadTime, tvid);
  }

  /**
   * The queued task calls the static sender directly, not through a reporter field, so only the
   * sending moves to the worker thread.
   */
  public void loadPlayer(final Album albumInfo, final long loadTime, final String tvid, final String seId)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(albumInfo, loadTime, tvid, seId);
      }
    });
  }

  /**
   * Passes the caller's eventID to PingBackEventSender.sendStart on this thread.
   */
  public void startPlayer(Album albumInfo, String loadingType, String eventID)
  {
    String seId = Frame.seId;
    PingBackEventSender.sendStart(albumInfo, loadingType, eventID);
  }

  /**
   * bitStream is passed third to sendStart; albumID does not reach the sender.
   */
  public void startPlayer(Album albumInfo, String loadingType, String albumID, String bitStream)
  {
    PingBackEventSender.sendStart(albumInfo, loadingType, bitStream);
  }

  /**
   * Forwards albumID and the long value to the synchronous send variant chosen by these types.
   */
  public void startPlayerTime(Album albumInfo, String loadingType, String albumID, long bitStream)
  {
    String seId = Frame.seId;
    PingBackEventSender.send(albumInfo, loadingType, albumID, bitStream);
  }

  /**
   * Queued start-time report; the long loadTime is passed last.
   */
  public void startPlayerTime(final Album albumInfo, final String loadingType, final String eventID, final String s2s, final long loadTime)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(albumInfo, loadingType, eventID, s2s, loadTime);
      }
    });
  }

  /**
   * The three synchronous startPlayerPrv forms are told apart by argument count and types; each
   * calls PingBackEventSender.send on the caller's thread.
   */
  public void startPlayerPrv(Album albumInfo, String loadingType, String albumID, long loadTime, String s2s)
  {
    String seId = Frame.seId;
    PingBackEventSender.send(albumInfo, loadingType, albumID, loadTime, s2s);
  }

  public void startPlayerPrv(Album albumInfo, String loadingType, String vid, String s2s, long loadTime, String s2sPrv)
  {
    PingBackEventSender.send(albumInfo, loadingType, s2s, loadTime, s2sPrv);
  }

  public void startPlayerPrv(Album albumInfo, String loadingType, String s2s, String s2sPrv, long loadTime, String prevue, String vid)
  {
    PingBackEventSender.send(albumInfo, loadingType, s2sPrv, loadTime, prevue, vid);
  }

  /**
   * The two queued startPlayerPrv forms call the static sender from the worker. The ten-argument
   * form adds vip.
   */
  public void startPlayerPrv(final Album albumInfo, final String loadingType, final String albumId, final String s2s, final long loadTime, final String preStartTime, final String cid, final String vid, final boolean frontBack)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(albumInfo, loadingType, albumId, s2s, loadTime, preStartTime, cid, vid, frontBack);
      }
    });
  }

  public void startPlayerPrv(final Album albumInfo, final String loadingType, final String albumID, final String s2s, final long loadTime, final String preStart, final String cid, final String tvid, final boolean fb, final String vip)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(albumInfo, loadingType, albumID, s2s, loadTime, preStart, cid, tvid, fb, vip);
      }
    });
  }

  /**
   * Only the first startPlayerIChn form uses sendStart. The longer synchronous forms call send.
   */
  public void startPlayerIChn(Album albumInfo, String loadingType, String albumID, long startTimeForLoad, String startTimeForPlay, String s2sPlay)
  {
    String seId = Frame.seId;
    PingBackEventSender.sendStart(albumInfo, loadingType, albumID, startTimeForLoad, startTimeForPlay, s2sPlay);
  }

  public void startPlayerIChn(Album albumInfo, String loadingType, String albumID, String startTimeForLoad, long startTimeForPlay, String s2sPlay, String cid)
  {
    PingBackEventSender.sendStart(albumInfo, loadingType, startTimeForLoad, startTimeForPlay, s2sPlay, cid);
  }

  public void startPlayerIChn(Album albumInfo, String loadingType, String albumID, String startTimeForLoad, long startTimeForPlay, String s2sPlay, String cid, String tvid)
  {
    PingBackEventSender.send(albumInfo, loadingType, startTimeForLoad, startTimeForPlay, s2sPlay, cid, tvid);
  }

  public void startPlayerIChn(Album albumInfo, String loadingType, String albumID, String startTimeForLoad, long startTimeForPlay, String s2sPlay, String cid, String tvid, String vip, String data3)
  {
    PingBackEventSender.send(albumInfo, loadingType, startTimeForLoad, startTimeForPlay, s2sPlay, cid, tvid, vip, data3);
  }

  /**
   * Queued startPlayerIChn. cid comes before the long startTimeForLoad here, unlike the
   * synchronous forms.
   */
  public void startPlayerIChn(final Album albumInfo, final String loadingType, final String albumID, final String cid, final long startTimeForLoad, final String startTimeForPlay, final String s2sPlay, final String str1, final String str2, final String str3, final String vip, final boolean frontBack)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(albumInfo, loadingType, albumID, cid, startTimeForLoad, startTimeForPlay, s2sPlay, str1, str2, str3, vip, frontBack);
      }
    });
  }

  /**
   * Synchronous playlist report. albumID does not reach the sender, and cid is passed third.
   */
  public void startPlayerPlayList(Album albumInfo, String loadingType, String albumID, String cid, long startTimeForPlay, String str1, String screen_res, String DTS, String str2)
  {
    PingBackEventSender.send(albumInfo, loadingType, cid, startTimeForPlay, str1, screen_res, DTS, str2);
  }

  /**
   * Queued playlist report. All eleven values are forwarded in order.
   */
  public void startPlayerPlayList(final Album albumInfo, final String loadingType, final String resultcnt, final String albumID, final long startTimeForPlay, final String cid, final String tvid, final String str1, final String str2, final String req_otaids, final boolean pre_charger_flag)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(albumInfo, loadingType, resultcnt, albumID, startTimeForPlay, cid, tvid, str1, str2, req_otaids, pre_charger_flag);
      }
    });
  }

  /**
   * The four synchronous String-led startPlayer overloads call sendStart with thirteen to sixteen
   * values, chosen by argument count.
   */
  public void startPlayer(String s2s, String eventID, String seId, String albumID, String loadingType, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean frontBack)
  {
    PingBackEventSender.sendStart(s2s, eventID, seId, albumID, bitStream, loadTime, vid, tvid, mcnt, str1, vip, s3, frontBack);
  }

  public void startPlayer(String s2s, String eventID, String seId, String albumID, String loadingType, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean frontBack, String intent)
  {
    PingBackEventSender.sendStart(s2s, eventID, seId, albumID, bitStream, loadTime, vid, tvid, mcnt, str1, vip, s3, frontBack, intent);
  }

  public void startPlayer(String s2s, String eventID, String seId, String albumID, String loadingType, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean frontBack, String s2sPlay, String re)
  {
    PingBackEventSender.sendStart(s2s, eventID, seId, albumID, bitStream, loadTime, vid, tvid, mcnt, str1, vip, s3, frontBack, s2sPlay, re);
  }

  public void startPlayer(String s2s, String eventID, String seId, String albumID, String loadingType, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean isAutoBitstreamFirstVideo, String str2, String s5, boolean isFastPlay)
  {
    PingBackEventSender.sendStart(s2s, eventID, seId, albumID, bitStream, loadTime, vid, tvid, mcnt, str1, vip, s3, isAutoBitstreamFirstVideo, str2, s5, isFastPlay);
  }

  /**
   * Queued twenty-four-argument start report, sent through the static sendStart on the worker.
   */
  public void startPlayer(final String s2s, final String pageF, final String pageF_sub, final String s2sPrv, final String pagef, final String albumID, final long loadTime, final String str1, final String str2, final String str3, final String str4, final String str5, final String str6, final boolean frontBack, final String str7, final String str8, final boolean isFirstUploading, final String str9, final String str10, final String r, final String videoSize, final String str11, final String jumpurl, final String strName)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendStart(s2s, pageF, pageF_sub, s2sPrv, pagef, albumID, loadTime, str1, str2, str3, str4, str5, str6, frontBack, str7, str8, isFirstUploading, str9, str10, r, videoSize, str11, jumpurl, strName);
      }
    });
  }

  /**
   * The first three playingPlayer overloads use sendPlaying. The longer synchronous forms use
   * send, chosen by argument count.
   */
  public void playingPlayer(Album albumInfo, int loadTime, String loadingType)
  {
    PingBackEventSender.sendPlaying(albumInfo, loadTime, loadingType);
  }

  public void playingPlayer(Album albumInfo, int loadTime, String loadingType, String albumID)
  {
    PingBackEventSender.sendPlaying(albumInfo, loadTime, loadingType, albumID);
  }

  public void playingPlayer(Album albumInfo, int loadTime, String loadingType, String albumID, String s2s)
  {
    PingBackEventSender.sendPlaying(albumInfo, loadTime, loadingType, albumID, s2s);
  }

  public void playingPlayer(Album albumInfo, int loadTime, String loadingType, String albumID, String bitStream, String loadTimeStr, String tvid)
  {
    PingBackEventSender.send(albumInfo, loadTime, loadingType, albumID, bitStream, loadTimeStr, tvid);
  }

  public void playingPlayer(Album albumInfo, int loadTime, String loadingType, String albumID, String bitStream, String loadTimeStr, String tvid, String str1, String str2, String str3, boolean frontBack)
  {
    PingBackEventSender.send(albumInfo, loadTime, loadingType, albumID, bitStream, loadTimeStr, tvid, str1, str2, str3, frontBack);
  }

  /**
   * String-led synchronous playing reports. loadTime is an int, and the forms grow by intent and
   * re.
   */
  public void playingPlayer(String s2s, String eventID, String seId, int loadTime, String bitStream, String cnt, String loadingType, String albumID, String loadTimeStr, String tvid, String bufferlength, String vip, boolean frontBack)
  {
    PingBackEventSender.send(s2s, eventID, seId, loadTime, bitStream, cnt, loadingType, albumID, loadTimeStr, tvid, bufferlength, vip, frontBack);
  }

  public void playingPlayer(String s2s, String eventID, String seId, int loadTime, String nosmoothTime, String s2sPlay, String bufferlength, String loadingType, String albumID, String loadTimeStr, String tvid, String vip, boolean frontBack, String intent)
  {
    PingBackEventSender.send(s2s, eventID, seId, loadTime, nosmoothTime, s2sPlay, bufferlength, loadingType, albumID, loadTimeStr, tvid, vip, frontBack, intent);
  }

  public void playingPlayer(String s2s, String eventID, String seId, int loadTime, String nosmoothTime, String s2sPlay, String bufferlength, String loadingType, String albumID, String loadTimeStr, String tvid, String vip, boolean frontBack, String intent, String re)
  {
    PingBackEventSender.send(s2s, eventID, seId, loadTime, nosmoothTime, s2sPlay, bufferlength, loadingType, albumID, loadTimeStr, tvid, vip, frontBack, intent, re);
  }

  /**
   * Queued playing report. The boolean cloudIn is the thirteenth argument.
   */
  public void playingPlayer(final String s2s, final String eventID, final String ct, final int duration, final String autoBitstream, final String userUdBitstream, final String firstVideoLoadTime, final String rbtime, final String vipType, final String pageT, final String data3, final String cid, final boolean cloudIn, final String dataType, final String authType, final String hlsStream, final String operator, final String areaCode, final String cdnCode, final String speedCode, final String hasOtherBitstream, final String hasWebpBitstream)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendPlaying(s2s, eventID, ct, duration, autoBitstream, userUdBitstream, firstVideoLoadTime, rbtime, vipType, pageT, data3, cid, cloudIn, dataType, authType, hlsStream, operator, areaCode, cdnCode, speedCode, hasOtherBitstream, hasWebpBitstream);
      }
    });
  }

  /**
   * Same as above plus pid. The thirteenth boolean is named fbPlayer here.
   */
  public void playingPlayer(final String s2s, final String eventID, final String ct, final int duration, final String autoBitstream, final String userUdBitstream, final String firstVideoLoadTime, final String rbtime, final String vipType, final String pageT, final String data3, final String cid, final boolean fbPlayer, final String dataType, final String authType, final String hlsStream, final String operator, final String areaCode, final String cdnCode, final String speedCode, final String hasOtherBitstream, final String hasWebpBitstream, final String pid)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendPlaying(s2s, eventID, ct, duration, autoBitstream, userUdBitstream, firstVideoLoadTime, rbtime, vipType, pageT, data3, cid, fbPlayer, dataType, authType, hlsStream, operator, areaCode, cdnCode, speedCode, hasOtherBitstream, hasWebpBitstream, pid);
      }
    });
  }

  /**
   * Takes the one-shot userIp and dispip set by setUserIp and setDispip, sends them with this
   * report on the caller's thread, then resets both. For example, setUserIp("a") followed by two
   * nosmoothPlayer calls sends "a" with the first report and the reset value with the second.
   */
  public void nosmoothPlayer(Album albumInfo, String loadingType)
  {
    PingBackEventSender.sendNoSmooth(albumInfo, loadingType, Frame.userIp, Frame.dispip);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  /**
   * Uses Frame.currentVideo, set by setCurrentVideo, in place of an Album argument.
   */
  public void nosmoothPlayer(String str1)
  {
    PingBackEventSender.sendNoSmooth(Frame.currentVideo, str1, Frame.userIp, Frame.dispip);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  /**
   * The synchronous nosmoothPlayer overloads all pass Frame.userIp and Frame.dispip to the sender
   * before clearing them, so the values leave with this report and no later one.
   */
  public void nosmoothPlayer(Album albumInfo, String loadingType, String albumID)
  {
    PingBackEventSender.send(albumInfo, loadingType, Frame.userIp, Frame.dispip, albumID);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  public void nosmoothPlayer(Album albumInfo, String loadingType, String albumId, String tvId)
  {
    PingBackEventSender.send(albumInfo, loadingType, Frame.userIp, Frame.dispip, albumId, tvId);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  /**
   * Also reports on Frame.currentVideo, here with an explicit eventID.
   */
  public void nosmoothPlayer(String loadingType, String eventID)
  {
    PingBackEventSender.send(Frame.currentVideo, loadingType, Frame.userIp, Frame.dispip, eventID);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  public void nosmoothPlayer(Album albumInfo, String loadingType, String albumId, String s2s, String tvId, boolean frontBack)
  {
    PingBackEventSender.send(albumInfo, loadingType, Frame.userIp, Frame.dispip, albumId, s2s, tvId, frontBack);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  /**
   * String-led form. userIp and dispip are inserted after tvId in the sender call.
   */
  public void nosmoothPlayer(String loadingType, String albumId, String s2s, String tvId, String loadTime, String eventID, String dateEvent, boolean frontBack)
  {
    PingBackEventSender.send(loadingType, albumId, s2s, tvId, Frame.userIp, Frame.dispip, loadTime, eventID, dateEvent, frontBack);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  public void nosmoothPlayer(String loadingType, String albumId, String s2s, String tvId, String loadTime, String eventID, String dateEvent, boolean frontBack, String vip)
  {
    PingBackEventSender.send(loadingType, albumId, s2s, tvId, Frame.userIp, Frame.dispip, loadTime, eventID, dateEvent, frontBack, vip);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  /**
   * Longest synchronous form. The same read-then-clear happens after the send returns.
   */
  public void nosmoothPlayer(String loadingType, String albumId, String s2s, String tvId, String loadTime, String eventID, String dateEvent, boolean frontBack, String vip, String s2sPlay, String height, String width, String buffered, String loadPercent)
  {
    PingBackEventSender.send(loadingType, albumId, s2s, tvId, Frame.userIp, Frame.dispip, loadTime, eventID, dateEvent, frontBack, vip, s2sPlay, height, width, buffered, loadPercent);
    Frame.userIp = "";
    Frame.dispip = "";
  }

  public void nosmoothPlayer(final String loadingType, final String albumId, final String s2s, final String tvId, final String eventID, final String vipType, final String loadTime, final boolean frontBack, final String vip, final String intent, final String height, final String width, final String buffered, final String loadPercent, final String fake, final String re, final String bufferStartTime, final String bufferEndTime, final String t, final String pre, final String rate)
  {
    // Frame.userIp and Frame.dispip are read and cleared when this method is called, on the
    // caller's thread, so a later setUserIp or setDispip goes out with the next report.
    final String userIp = Frame.userIp;
    final String dispip = Frame.dispip;
    Frame.userIp = "";
    Frame.dispip = "";
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(loadingType, albumId, s2s, tvId, userIp, dispip, eventID, vipType, loadTime, frontBack, vip, intent, height, width, buffered, loadPercent, fake, re, bufferStartTime, bufferEndTime, t, pre, rate);
      }
    });
  }

  public void nosmoothPlayer(final String loadingType, final String albumId, final String s2s, final String tvId, final String eventID, final String vipType, final String loadTime, final boolean frontBack, final String vip, final String intent, final String height, final String width, final String buffered, final String loadPercent, final String fake, final String re, final String bufferStartTime, final String bufferEndTime, final String t, final String pre, final String rate, final String mseat)
  {
    // Same read-then-clear of userIp and dispip as the overload above, done on the caller's
    // thread.
    final String userIp = Frame.userIp;
    final String dispip = Frame.dispip;
    Frame.userIp = "";
    Frame.dispip = "";
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(loadingType, albumId, s2s, tvId, userIp, dispip, eventID, vipType, loadTime, frontBack, vip, intent, height, width, buffered, loadPercent, fake, re, bufferStartTime, bufferEndTime, t, pre, rate, mseat);
      }
    });
  }

  /**
   * The getNoSmoothUrl overloads only return the URL string built by PingBackEventSender. Nothing
   * is queued, and these methods do not clear Frame.userIp or Frame.dispip.
   */
  public String getNoSmoothUrl(Album albumInfo, String loadingType)
  {
    return PingBackEventSender.buildNoSmoothUrl(albumInfo, loadingType);
  }

  public String getNoSmoothUrl(Album albumInfo, String loadingType, String extension)
  {
    return PingBackEventSender.buildNoSmoothUrlWithExtra(albumInfo, loadingType, extension);
  }

  public String getNoSmoothUrl(Album albumInfo, String loadingType, String extension, String str2)
  {
    return PingBackEventSender.buildNoSmoothUrlWithFlag(albumInfo, loadingType, extension, str2);
  }

  /**
   * Here userIp and sourceIP come from the caller, not from Frame.
   */
  public String getNoSmoothUrl(Album albumInfo, String loadingType, String userIp, String sourceIP, String destRegion, boolean flag)
  {
    return PingBackEventSender.buildNoSmoothUrlForAlbum(albumInfo, loadingType, userIp, sourceIP, destRegion, flag);
  }

  public String getNoSmoothUrl(String s2s, String eventID, String loadingType, String albumID, String bitstream, String tvid, String mcnt, boolean ab)
  {
    return PingBackEventSender.buildNoSmoothUrlFromStrings(s2s, eventID, loadingType, albumID, bitstream, tvid, mcnt, ab);
  }

  public String getNoSmoothUrl(String s2s, String eventID, String loadingType, String albumID, String bitstream, String tvid, String mcnt, boolean ab, String vip)
  {
    return PingBackEventSender.buildNoSmoothUrl(s2s, eventID, loadingType, albumID, bitstream, tvid, mcnt, ab, vip);
  }

  /**
   * Read by the nosmoothPlayer overloads that take no Album. The reference is stored, not copied.
   */
  public void setCurrentVideo(Album albumInfo)
  {
    Frame.currentVideo = albumInfo;
  }

  public Album getCurrentVideo()
  {
    return Frame.currentVideo;
  }

  /**
   * The synchronous endPlayer overloads reach sendEndPlayer, sendNoSmooth, sendStart,
   * sendEndPlayerWithFlag or send, chosen by argument list. Which sender each uses is fixed here,
   * not by the method name.
   */
  public void endPlayer(Album albumInfo, String playVideo)
  {
    PingBackEventSender.sendEndPlayer(albumInfo, playVideo);
  }

  public void endPlayer(Album albumInfo, String endTime, String beginTime)
  {
    PingBackEventSender.sendNoSmooth(albumInfo, endTime, beginTime);
  }

  public void endPlayer(Album albumInfo, String endTime, String beginTime, String playVideo)
  {
    PingBackEventSender.sendStart(albumInfo, endTime, beginTime, playVideo);
  }

  public void endPlayer(Album albumInfo, String endTime, String beginTime, String playVideo, String s, boolean isFirst)
  {
    PingBackEventSender.sendStart(albumInfo, endTime, beginTime, playVideo, s, isFirst);
  }

  /**
   * Calls sendStart with the String-led end fields on the caller's thread.
   */
  public void endPlayer(String s2s, String eventID, String seId, String albumID, String endTime, String beginTime, String playVideo, boolean frontBack)
  {
    PingBackEventSender.sendStart(s2s, eventID, seId, albumID, endTime, beginTime, playVideo, frontBack);
  }

  /**
   * Adding intent selects sendEndPlayerWithFlag.
   */
  public void endPlayer(String s2s, String eventID, String seId, String albumID, String endTime, String beginTime, String playVideo, boolean frontBack, String intent)
  {
    PingBackEventSender.sendEndPlayerWithFlag(s2s, eventID, seId, albumID, endTime, beginTime, playVideo, frontBack, intent);
  }

  public void endPlayer(String s2s, String eventID, String seId, String albumID, String endTime, String beginTime, String playVideo, boolean frontBack, String intent, String s3, String bittype, String name, String channelName, String downloadViewTime)
  {
    PingBackEventSender.send(s2s, eventID, seId, albumID, endTime, beginTime, playVideo, frontBack, intent, s3, bittype, name, channelName, downloadViewTime);
  }

  /**
   * Queued end report. The two queued forms differ only by the trailing t.
   */
  public void endPlayer(final String s2s, final String eventID, final String seId, final String albumID, final String cid, final String tvid, final String beginTime, final boolean fb, final String vipType, final String endTime, final String firsttime, final String startTime, final String lasttime, final String speedLimit, final String speed, final String averageSpeed, final String jumpTime, final String loopTime, final String pt, final String pl, final String re)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(s2s, eventID, seId, albumID, cid, tvid, beginTime, fb, vipType, endTime, firsttime, startTime, lasttime, speedLimit, speed, averageSpeed, jumpTime, loopTime, pt, pl, re);
      }
    });
  }

  public void endPlayer(final String s2s, final String eventID, final String seId, final String albumID, final String cid, final String tvid, final String beginTime, final boolean fb, final String vipType, final String endTime, final String firsttime, final String startTime, final String lasttime, final String speedLimit, final String speed, final String averageSpeed, final String jumpTime, final String loopTime, final String pt, final String pl, final String re, final String t)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(s2s, eventID, seId, albumID, cid, tvid, beginTime, fb, vipType, endTime, firsttime, startTime, lasttime, speedLimit, speed, averageSpeed, jumpTime, loopTime, pt, pl, re, t);
      }
    });
  }

  /**
   * The synchronous stopPlayer overloads all reach sendStop; the variant is chosen by argument
   * count.
   */
  public void stopPlayer(Album albumInfo, int loadTime, String str)
  {
    PingBackEventSender.sendStop(albumInfo, loadTime, str);
  }

  public void stopPlayer(Album albumInfo, int loadTime, String str, String param)
  {
    PingBackEventSender.sendStop(albumInfo, loadTime, str, param);
  }

  public void stopPlayer(Album albumInfo, int loadTime, String str, String str1, String param)
  {
    PingBackEventSender.sendStop(albumInfo, loadTime, str, str1, param);
  }

  public void stopPlayer(Album albumInfo, int loadTime, String str, String str1, String param, String str2, boolean b2)
  {
    PingBackEventSender.sendStop(albumInfo, loadTime, str, str1, param, str2, b2);
  }

  /**
   * String-led stop reports carry the caller's eventID and seId rather than Frame's.
   */
  public void stopPlayer(String s2s, String eventID, String seId, int loadTime, String albumID, String type, String duration, String s2sPlay, boolean b2)
  {
    PingBackEventSender.sendStop(s2s, eventID, seId, loadTime, albumID, type, duration, s2sPlay, b2);
  }

  public void stopPlayer(String s2s, String eventID, String seId, int loadTime, String albumID, String type, String duration, String s2sPlay, boolean b2, String vip)
  {
    PingBackEventSender.sendStop(s2s, eventID, seId, loadTime, albumID, type, duration, s2sPlay, b2, vip);
  }

  public void stopPlayer(String s2s, String eventID, String seId, int loadTime, String albumID, String type, String duration, String s2sPlay, boolean b2, String vip, String s3, String bittype, String name, String movieviptype, String re)
  {
    PingBackEventSender.sendStop(s2s, eventID, seId, loadTime, albumID, type, duration, s2sPlay, b2, vip, s3, bittype, name, movieviptype, re);
  }

  /**
   * Queued stop report; the form below adds from as the last value.
   */
  public void stopPlayer(final String s2s, final String eventID, final String seId, final int loadTime, final String playView, final String tvId, final String mcnt, final String time, final boolean frontBack, final String intent, final String buffered, final String stopNum, final String totalPlayTime, final String re, final String t, final String mseat, final String vip, final String s3, final String bittype, final String name, final String movieviptype, final String rate)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendStop(s2s, eventID, seId, loadTime, playView, tvId, mcnt, time, frontBack, intent, buffered, stopNum, totalPlayTime, re, t, mseat, vip, s3, bittype, name, movieviptype, rate);
      }
    });
  }

  public void stopPlayer(final String s2s, final String eventID, final String seId, final int loadTime, final String playView, final String tvId, final String mcnt, final String time, final boolean frontBack, final String intent, final String buffered, final String stopNum, final String totalPlayTime, final String re, final String t, final String mseat, final String vip, final String s3, final String bittype, final String name, final String movieviptype, final String rate, final String from)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendStop(s2s, eventID, seId, loadTime, playView, tvId, mcnt, time, frontBack, intent, buffered, stopNum, totalPlayTime, re, t, mseat, vip, s3, bittype, name, movieviptype, rate, from);
      }
    });
  }

  /**
   * Looks up errond through Frame.resolveErrorCode and sends only when the lookup returns a
   * non-null, non-empty string. Otherwise the report is dropped with no signal to the caller.
   */
  public void errorPlaying(String pageT, String pageT_sub, String errond, String errorType)
  {
    String errss = Frame.resolveErrorCode(errond);
    if ((errss != null) && (!errss.equals("")))
      PingBackEventSender.sendStart(pageT, pageT_sub, errss, errond, errorType);
  }

  /**
   * Same lookup and filter as above. albumID is forwarded after the error type.
   */
  public void errorPlaying(String pageT, String pageT_sub, String errond, String errorType, String albumID)
  {
    String errss = Frame.resolveErrorCode(errond);
    if ((errss != null) && (!errss.equals("")))
      PingBackEventSender.send(pageT, pageT_sub, errss, errond, errorType, albumID);
  }

  /**
   * This overload sends errond as given, with no lookup or filter, so it always reaches the
   * sender.
   */
  public void errorPlaying(String pageT, String pageT_sub, String errond, String type, String argType, String albumID)
  {
    PingBackEventSender.send(pageT, pageT_sub, errond, type, argType, albumID);
  }

  /**
   * Synchronous detailed error report with no code lookup.
   */
  public void errorPlaying(String s2s, String eventID, String seId, String loadingType, String bitStream, String error_type, String duration, boolean b2, String s2sPlay, String vip, String avgCacheSize, String loopCnt, String pre, String playSpeed, String errorNo, String errorCode, String reason)
  {
    PingBackEventSender.send(s2s, eventID, seId, loadingType, bitStream, error_type, duration, b2, s2sPlay, vip, avgCacheSize, loopCnt, pre, playSpeed, errorNo, errorCode, reason);
  }

  public void errorPlaying(String s2s, String eventID, String seId, String loadingType, String bitStream, String error_type, String duration, boolean b2, String s2sPlay, String vip, String errorNo, String buf, String errorCode, String reason, String duration2, String from, String si, String re, String mseat)
  {
    PingBackEventSender.send(s2s, eventID, seId, loadingType, bitStream, error_type, duration, b2, s2sPlay, vip, errorNo, buf, errorCode, reason, duration2, from, si, re, mseat);
  }

  /**
   * Queued error report. loaded_video_amount comes fourth, and b2 comes before duration here.
   */
  public void errorPlaying(final String s2s, final String eventID, final String seId, final String loaded_video_amount, final String loadingType, final String bitStream, final String error_type, final boolean b2, final String duration, final String s2sPlay, final String vip, final String errorNo, final String buf, final String errorCode, final String reason, final String duration2, final String intent, final String from, final String si, final String re)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(s2s, eventID, seId, loaded_video_amount, loadingType, bitStream, error_type, b2, duration, s2sPlay, vip, errorNo, buf, errorCode, reason, duration2, intent, from, si, re);
      }
    });
  }

  /**
   * Queued episode-error report through the static sendErrorEvent.
   */
  public void errorEpisoid(final String ar, final String r, final String eventID, final String re, final String errorNo, final String mseat)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendErrorEvent(ar, r, eventID, re, errorNo, mseat);
      }
    });
  }

  /**
   * Int arguments become decimal strings before the send. For example, loadTime 1500 and tag 2 go
   * out as "1500" and "2".
   */
  public void seekPlaying(Album albumInfo, String loadingType, int loadTime, int tag)
  {
    PingBackEventSender.sendSeek(albumInfo, loadingType, String.valueOf(loadTime), String.valueOf(tag));
  }

  /**
   * autoBitstream and userUdBitstream are converted with String.valueOf, e.g. 3 becomes "3",
   * before the synchronous sendStart.
   */
  public void seekPlaying(Album albumInfo, String loadingType, int autoBitstream, int userUdBitstream, String firstVideoLoadTime)
  {
    PingBackEventSender.sendStart(albumInfo, loadingType, String.valueOf(autoBitstream), String.valueOf(userUdBitstream), firstVideoLoadTime);
  }

  public void seekPlaying(Album albumInfo, String loadingType, int autoBitstream, int userUdBitstream, String firstVideoLoadTime, String detail, boolean isTime)
  {
    PingBackEventSender.send(albumInfo, loadingType, String.valueOf(autoBitstream), String.valueOf(userUdBitstream), firstVideoLoadTime, detail, isTime);
  }

  /**
   * seekcnt and seektime are converted to strings, e.g. 4 seeks over 90 become "4" and "90".
   */
  public void seekPlaying(String payer, String eventID, String seID, String vip, int seekcnt, int seektime, String type, String from, boolean frontBack)
  {
    PingBackEventSender.send(payer, eventID, seID, vip, String.valueOf(seekcnt), String.valueOf(seektime), type, from, frontBack);
  }

  public void seekPlaying(String payer, String eventID, String seID, String vip, int seekcnt, int seektime, String type, String from, boolean frontBack, String seekFlag)
  {
    PingBackEventSender.send(payer, eventID, seID, vip, String.valueOf(seekcnt), String.valueOf(seektime), type, from, frontBack, seekFlag);
  }

  /**
   * Queued. The int-to-string conversion happens on the worker, from the values captured at call
   * time.
   */
  public void seekPlaying(final String payer, final String eventID, final String seID, final String vip, final int seekcnt, final int seektime, final String type, final String from, final boolean frontBack, final String vip2, final String seekFlag, final String data3, final String mcnt, final String re, final String cloudTime, final String first, final String buffered)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(payer, eventID, seID, vip, String.valueOf(seekcnt), String.valueOf(seektime), type, from, frontBack, vip2, seekFlag, data3, mcnt, re, cloudTime, first, buffered);
      }
    });
  }

  /**
   * Adds s2s before buffered; otherwise the same as the queued form above.
   */
  public void seekPlaying(final String payer, final String eventID, final String seID, final String vip, final int seekcnt, final int seektime, final String type, final String from, final boolean frontBack, final String vip2, final String seekFlag, final String data3, final String mcnt, final String re, final String cloudTime, final String first, final String s2s, final String buffered)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(payer, eventID, seID, vip, String.valueOf(seekcnt), String.valueOf(seektime), type, from, frontBack, vip2, seekFlag, data3, mcnt, re, cloudTime, first, s2s, buffered);
      }
    });
  }

  /**
   * Synchronous pause reports. The boolean screenOF selects the send variant, and the
   * seven-argument form adds BitStream.
   */
  public void pausePlayer(String pageType, String same, String eventID, String content, String currentTagType, boolean screenOF)
  {
    PingBackEventSender.send(pageType, same, eventID, content, currentTagType, screenOF);
  }

  public void pausePlayer(String pageType, String same, String eventID, String content, String currentTagType, boolean screenOF, String BitStream)
  {
    PingBackEventSender.send(pageType, same, eventID, content, currentTagType, screenOF, BitStream);
  }

  /**
   * Queued pause report. The boolean fb sits sixth here.
   */
  public void pausePlayer(final String pageType, final String same, final String eventID, final String ct, final String dur, final boolean fb, final String eventType, final String type, final String userType, final String fakeId, final String rbtime, final String s3, final String re, final String t)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(pageType, same, eventID, ct, dur, fb, eventType, type, userType, fakeId, rbtime, s3, re, t);
      }
    });
  }

  /**
   * Synchronous resume reports use sendStart. The queued form below uses sendResume.
   */
  public void resumePlayer(String pageType, String same, String eventID, String jumpway, String object, boolean fb)
  {
    PingBackEventSender.sendStart(pageType, same, eventID, jumpway, object, fb);
  }

  public void resumePlayer(String pageType, String same, String eventID, String jumpway, String object, boolean fb, String browser)
  {
    PingBackEventSender.sendStart(pageType, same, eventID, jumpway, object, fb, browser);
  }

  /**
   * Queued resume report, with the same field layout as the queued pausePlayer.
   */
  public void resumePlayer(final String pageType, final String same, final String eventID, final String jumpway, final String object, final boolean fb, final String eventType, final String type, final String userType, final String fakeId, final String rbtime, final String s3, final String re, final String t)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendResume(pageType, same, eventID, jumpway, object, fb, eventType, type, userType, fakeId, rbtime, s3, re, t);
      }
    });
  }

  /**
   * Queued break report. Two long values are carried, startTimeForLoad and sectionNumber.
   */
  public void breakPlayer(final String s2s, final String eventID, final String seId, final String vip, final String albumID, final String type, final long startTimeForLoad, final String jumpway, final String user, final String screen, final String intent, final boolean b2, final String s2sPrv, final String breakType, final String sectTime, final String sectBytes, final String sectTyp, final String net, final String sectTimeApp, final String dnsAnalyze, final long sectionNumber, final String cmd)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(s2s, eventID, seId, vip, albumID, type, startTimeForLoad, jumpway, user, screen, intent, b2, s2sPrv, breakType, sectTime, sectBytes, sectTyp, net, sectTimeApp, dnsAnalyze, sectionNumber, cmd);
      }
    });
  }

  /**
   * Synchronous ad-start forms: the three- and four-argument forms use sendStart, the longer ones
   * use send.
   */
  public void startAd(Album albumInfo, String tvId, long clickTime)
  {
    PingBackEventSender.sendStart(albumInfo, tvId, clickTime);
  }

  public void startAd(Album albumInfo, String tvId, long clickTime, String mod)
  {
    PingBackEventSender.sendStart(albumInfo, tvId, clickTime, mod);
  }

  public void startAd(Album albumInfo, String tvId, long clickTime, String mod, String userOperation, boolean b)
  {
    PingBackEventSender.send(albumInfo, tvId, clickTime, mod, userOperation, b);
  }

  public void startAd(Album albumInfo, String tvId, long clickTime, String mod, String userOperation, boolean b, String blockType)
  {
    PingBackEventSender.send(albumInfo, tvId, clickTime, mod, userOperation, b, blockType);
  }

  public void startAd(Album loadTime, String eventID, long seId, String albumID, String bitStream, boolean frontBack, String tvid, String mcnt, String jumpway, String user, String screen, String intent, String t)
  {
    PingBackEventSender.send(loadTime, eventID, seId, albumID, bitStream, frontBack, tvid, mcnt, jumpway, user, screen, intent, t);
  }

  /**
   * String-led synchronous ad report. The boolean secondaryFlag is last.
   */
  public void startAd(String re, String ad_tv_id, String loopCnt, long startTimeForLoad, String bitstream, String tvid, boolean frontBack, String pause, String resume, String skip, String pageT, String cpl, String ct, String cloudTime, boolean secondaryFlag)
  {
    PingBackEventSender.send(re, ad_tv_id, loopCnt, startTimeForLoad, bitstream, tvid, frontBack, pause, resume, skip, pageT, cpl, ct, cloudTime, secondaryFlag);
  }

  /**
   * Queued ad-start report, extending the fifteen-argument form with seven trailing fields.
   */
  public void startAd(final String re, final String ad_tv_id, final String loopCnt, final long startTimeForLoad, final String bitstream, final String tvid, final boolean frontBack, final String pause, final String resume, final String skip, final String pageT, final String cpl, final String ct, final String cloudTime, final boolean secondaryFlag, final String jumpway, final String dnsTime, final String brt, final String ra, final String from, final String si, final String t)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(re, ad_tv_id, loopCnt, startTimeForLoad, bitstream, tvid, frontBack, pause, resume, skip, pageT, cpl, ct, cloudTime, secondaryFlag, jumpway, dnsTime, brt, ra, from, si, t);
      }
    });
  }

  /**
   * endAd overloads reach sendNoSmooth for three or four arguments and sendStart for the longer
   * forms, on the caller's thread except the last one.
   */
  public void endAd(Album albumInfo, String tvId, long duration2)
  {
    PingBackEventSender.sendNoSmooth(albumInfo, tvId, duration2);
  }

  public void endAd(Album albumInfo, String tvId, long duration2, String re)
  {
    PingBackEventSender.sendNoSmooth(albumInfo, tvId, duration2, re);
  }

  public void endAd(Album albumInfo, String tvId, long duration2, String re, String userOperation, boolean b)
  {
    PingBackEventSender.sendStart(albumInfo, tvId, duration2, re, userOperation, b);
  }

  public void endAd(Album albumInfo, String tvId, long duration2, String re, String userOperation, boolean b, String blockType)
  {
    PingBackEventSender.sendStart(albumInfo, tvId, duration2, re, userOperation, b, blockType);
  }

  public void endAd(Album loadTime, String eventID, long seId, String albumID, String srclnk, boolean frontBack, String tvId, String tactic_id, String bitstream, String def, String resume, String intent, String t)
  {
    PingBackEventSender.sendStart(loadTime, eventID, seId, albumID, srclnk, frontBack, tvId, tactic_id, bitstream, def, resume, intent, t);
  }

  public void endAd(String re, String ad_tv_id, String loopCnt, long startTimeForLoad, String bitstream, String tvid, boolean frontBack, String pause, String resume, String skip, String pageT, String cpl, String ct, String cloudTime, boolean secondaryFlag)
  {
    PingBackEventSender.sendStart(re, ad_tv_id, loopCnt, startTimeForLoad, bitstream, tvid, frontBack, pause, resume, skip, pageT, cpl, ct, cloudTime, secondaryFlag);
  }

  /**
   * Queued ad-end report through sendStart, with the same fields as the queued startAd.
   */
  public void endAd(final String re, final String ad_tv_id, final String loopCnt, final long startTimeForLoad, final String bitstream, final String tvid, final boolean frontBack, final String pause, final String resume, final String skip, final String pageT, final String cpl, final String ct, final String cloudTime, final boolean secondaryFlag, final String jumpway, final String dnsTime, final String brt, final String ra, final String from, final String si, final String t)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendStart(re, ad_tv_id, loopCnt, startTimeForLoad, bitstream, tvid, frontBack, pause, resume, skip, pageT, cpl, ct, cloudTime, secondaryFlag, jumpway, dnsTime, brt, ra, from, si, t);
      }
    });
  }

  /**
   * Queued skip-ad report through the two-string send.
   */
  public void jumpAd(final String ad_tv_id, final String tvid)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(ad_tv_id, tvid);
      }
    });
  }

  /**
   * The three-string and two-string error forms both queue a static send.
   */
  public void error(final String Arg, final String interFace, final String Error)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(Arg, interFace, Error);
      }
    });
  }

  public void error(final String str1, final String str2)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(str1, str2);
      }
    });
  }

  /**
   * Frame.seId is shared by every caller that reads it. This sets it directly; the methods below
   * clear it or copy the player event id into it.
   */
  public void setSeId(String seId)
  {
    Frame.seId = seId;
  }

  /**
   * Has the same effect as clearSeId and setSeIdByPhoneEventId.
   */
  public void setSeIdByStartEventId()
  {
    Frame.seId = "";
  }

  /**
   * Copies the id current at call time. It must follow setPlayerEventId or authPlayer to match the
   * playback being reported, and later id changes are not tracked.
   */
  public void setSeIdByPlayerEventId()
  {
    Frame.seId = Frame.playerEventId;
  }

  public void setSeIdByPhoneEventId()
  {
    Frame.seId = "";
  }

  /**
   * Returns the seId last set, copied or cleared by the methods above.
   */
  public String getSeId()
  {
    return Frame.seId;
  }

  public void clearSeId()
  {
    Frame.seId = "";
  }

  /**
   * Queued on playerPingBack. The Album is shared by reference with the worker.
   */
  public void offlineClick(final Album albumInfo, final String Ar)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        QiyiPingBack.this.playerPingBack.sendOfflineClick(albumInfo, Ar);
      }
    });
  }

  /**
   * Synchronous offline-task report.
   */
  public void addOfflineTask(Album path, String fileSystemInt, int artist, String albumArtist)
  {
    PingBackEventSender.send(path, fileSystemInt, artist, albumArtist);
  }

  /**
   * Queued offline-task report; the int or is passed fifth.
   */
  public void addOfflineTask(final String token, final String long_token, final String bitStream, final String albumId, final int or, final String mcnt)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(token, long_token, bitStream, albumId, or, mcnt);
      }
    });
  }

  /**
   * Stored as a decimal string, e.g. 7 becomes "7" and -1 becomes "-1".
   */
  public void setAlbumVidCode(int albumVidCode)
  {
    Frame.albumVidCode = String.valueOf(albumVidCode);
  }

  /**
   * The messaging reports below are all queued and call static PingBackEventSender methods, chosen
   * by argument types.
   */
  public void pushIMsg(final String Pi, final int interFace)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(Pi, interFace);
      }
    });
  }

  public void receiveIMsg(final String tvid, final String T)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(tvid, T);
      }
    });
  }

  public void displayIMsg(final int interFace)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(interFace);
      }
    });
  }

  /**
   * Goes through sendIR rather than send, which is what separates it from receiveIMsg's identical
   * argument types.
   */
  public void readIMsg(final String tvid, final String T)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendIR(tvid, T);
      }
    });
  }

  /**
   * Queued two-string send, the same sender signature that the two-string error and receiveIMsg
   * use.
   */
  public void downloadPicTimeout(final String url, final String Pi)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(url, Pi);
      }
    });
  }

  /**
   * Queued eight-string failure report.
   */
  public void downloadPicFail(final String imgUrl, final String dataSize, final String timeOut, final String Ar, final String stream, final String fps, final String color, final String volume)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(imgUrl, dataSize, timeOut, Ar, stream, fps, color, volume);
      }
    });
  }

  /**
   * Daily-info reports are queued. getCategoryListDailyInfo and exitDailyInfo both call
   * sendBL(String), so with the same argument the two produce the same sender call.
   */
  public void getCategoryListDailyInfo(final String numOfFiles)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendBL(numOfFiles);
      }
    });
  }

  /**
   * The long sampleRate selects the two-argument sendBL.
   */
  public void getCategoryListSuccessDailyInfo(final String numOfFiles, final long sampleRate)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendBL(numOfFiles, sampleRate);
      }
    });
  }

  /**
   * Routed to sendIR with three arguments.
   */
  public void getFirstDataDailyInfo(final String numOfFiles, final String subIndex, final long sampleRate)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendIR(numOfFiles, subIndex, sampleRate);
      }
    });
  }

  public void exitDailyInfo(final String numOfFiles)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendBL(numOfFiles);
      }
    });
  }

  /**
   * Queued three-string send.
   */
  public void getDataErrorDailyInfo(final String numOfFiles, final String subIndex, final String infoErrorCode)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(numOfFiles, subIndex, infoErrorCode);
      }
    });
  }

  /**
   * Queued show report through sendDailyInfoShow.
   */
  public void dailyInfoShow(final String numOfFiles, final String subIndex, final String read_interface_code_suffix, final String URL, final String dates, final String date)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendDailyInfoShow(numOfFiles, subIndex, read_interface_code_suffix, URL, dates, date);
      }
    });
  }

  /**
   * The int timeOut is passed in seventh position.
   */
  public void dailyInfoClick(final String channelId, final String subIndex, final String ap, final String argQuery, final String argInUrl, final String argInEpg, final int timeOut, final String blockType, final String color)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(channelId, subIndex, ap, argQuery, argInUrl, argInEpg, timeOut, blockType, color);
      }
    });
  }

  /**
   * Queued result report with a long bit_rate.
   */
  public void netDocResult(final String str1, final long bit_rate)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendNetDocResult(str1, bit_rate);
      }
    });
  }

  /**
   * Writes the same value to Frame and PingBackConfig so that both copies agree.
   */
  public void setAccountType(String type)
  {
    Frame.accountType = type;
    PingBackConfig.accountType = type;
  }

  /**
   * Queued report with a long timeSection.
   */
  public void ugcMirror(final String argStr, final long timeSection, final String bitstreamType, final String str2)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendUgcMirror(argStr, timeSection, bitstreamType, str2);
      }
    });
  }

  /**
   * Queued pay-code report.
   */
  public void payCode(final String str1, final String block, final String paycode, final String vipTypeName)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendPayCode(str1, block, paycode, vipTypeName);
      }
    });
  }

  /**
   * The two synchronous dataRequest forms use static PagePingBack.send. The twelve-argument form
   * is queued on PingBackEventSender.
   */
  public void dataRequest(String uuid, String str2, String str3, long time)
  {
    PagePingBack.send(uuid, str2, str3, time);
  }

  public void dataRequest(String uuid, String str2, String str3, long time, String str4, String epg, String timeIp, String canary, String classicVideo, String f, String str5)
  {
    PagePingBack.send(uuid, str2, str3, time, str4, epg, timeIp, canary, classicVideo, f, str5);
  }

  /**
   * Queued. The long t sits fourth among the strings.
   */
  public void dataRequest(final String ar, final String pre_project, final String pro_box, final long t, final String isFullEpg, final String version, final String rate, final String channelNum, final String machine, final String pro_tv, final String lan, final String area)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.send(ar, pre_project, pro_box, t, isFullEpg, version, rate, channelNum, machine, pro_tv, lan, area);
      }
    });
  }

  /**
   * Maps the flag to an int in both places: true gives 1, false gives 0.
   */
  public void setWindowDisableFlag(boolean flag)
  {
    Frame.windowDisableFlag = flag ? 1 : 0;
    PingBackConfig.windowDisable = flag ? 1 : 0;
  }

  /**
   * Queued page-init report.
   */
  public void initPage(final String pagef, final String pageF_sub, final long loadTime, final String tvid)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendInitPage(pagef, pageF_sub, loadTime, tvid);
      }
    });
  }

  /**
   * Queued exit report. The long ra and the int re_playerEventId are passed as given.
   */
  public void exitPage(final String pagef, final String pageF_sub, final long ra, final String ad_tv_id, final String re, final String tvid, final String eventID, final int re_playerEventId)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendExitPage(pagef, pageF_sub, ra, ad_tv_id, re, tvid, eventID, re_playerEventId);
      }
    });
  }

  /**
   * Queued page-load report through sendLoadPage.
   */
  public void loadPage(final String pagef, final String other, final long loadTime, final String datatype)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendLoadPage(pagef, other, loadTime, datatype);
      }
    });
  }

  /**
   * Queued speed report. rIsAutoDef is the only boolean.
   */
  public void playerLoading(final String url, final String rEventId, final long rTime, final String rCnt, final String bl, final String bt, final boolean rIsAutoDef, final String rUstime, final String rSectionCnt, final String rAreaId)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendSpeedPingBack(url, rEventId, rTime, rCnt, bl, bt, rIsAutoDef, rUstime, rSectionCnt, rAreaId);
      }
    });
  }

  /**
   * Queued feedback report.
   */
  public void uploadFeedback(final boolean hasPic, final String from, final String fromsub)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendUploadFeedBackPingBack(hasPic, from, fromsub);
      }
    });
  }

  /**
   * Synchronous prepare report; the queued overload below adds seven more fields.
   */
  public void prepareMovie(String loadingType, String albumID, String cType, String pageF, String pageF_sub, String albumWhere, String tvId, boolean isFirstValued, String bt, String icon, String intro, String abAndLogic, String mType, String seleComprSize)
  {
    PingBackEventSender.sendPrepare(loadingType, albumID, cType, pageF, pageF_sub, albumWhere, tvId, isFirstValued, bt, icon, intro, abAndLogic, mType, seleComprSize);
  }

  /**
   * Queued prepare report through the same static sendPrepare.
   */
  public void prepareMovie(final String loadingType, final String albumID, final String cType, final String pageF, final String pageF_sub, final String albumWhere, final String tvId, final boolean isFirstValued, final String bt, final String icon, final String intro, final String abAndLogic, final String mType, final String seleUntil, final String bu, final String isDl, final String mcnt, final String s3, final String f, final String dat, final String p)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackEventSender.sendPrepare(loadingType, albumID, cType, pageF, pageF_sub, albumWhere, tvId, isFirstValued, bt, icon, intro, abAndLogic, mType, seleUntil, bu, isDl, mcnt, s3, f, dat, p);
      }
    });
  }

  /**
   * Frame fields are filled first and PingBackHelper.initialize() runs last, so initialization
   * sees the new context, debug flag, app id and secret. versionName is stored as Frame.appId and
   * key as Frame.appSecret.
   */
  public void init(Context context, boolean flag, String versionName, String key)
  {
    Frame.appContext = context;
    Frame.debugEnabled = flag;
    Frame.appId = versionName;
    Frame.appSecret = key;
    PingBackHelper.initialize();
  }

  /**
   * Same setup as the four-argument init, with the channel chosen from Frame.channelIds by two
   * flags.
   */
  public void init(Context context, boolean flag, String versionName, String key, boolean fromQiyi, boolean isAuth)
  {
    Frame.appContext = context;
    Frame.debugEnabled = flag;
    Frame.appId = versionName;
    Frame.appSecret = key;
    // fromQiyi is checked first, so when both flags are true channelIds[1] wins. When both are
    // false, channelId keeps its earlier value.
    if (fromQiyi)
      Frame.channelId = Frame.channelIds[1];
    else if (isAuth)
      Frame.channelId = Frame.channelIds[2];
    PingBackHelper.initialize();
  }

  /**
   * Takes the channel id from the caller instead of from Frame.channelIds.
   */
  public void init(Context context, boolean flag, String versionName, String key, String channelId)
  {
    Frame.appContext = context;
    Frame.debugEnabled = flag;
    Frame.appId = versionName;
    Frame.appSecret = key;
    Frame.channelId = channelId;
    PingBackHelper.initialize();
  }

  /**
   * Also stores brand, cdn and model before initializing.
   */
  public void init(Context context, boolean flag, String versionName, String key, String channelId, String brand, String cdn, String model)
  {
    Frame.appContext = context;
    Frame.debugEnabled = flag;
    Frame.appId = versionName;
    Frame.appSecret = key;
    Frame.channelId = channelId;
    Frame.brand = brand;
    Frame.cdn = cdn;
    Frame.model = model;
    PingBackHelper.initialize();
  }

  /**
   * Same setup as init, but with a fixed channel id literal instead of one from the caller or
   * Frame.channelIds.
   */
  public void initPhonePingback(Context context, boolean flag, String versionName, String key)
  {
    Frame.appContext = context;
    Frame.debugEnabled = flag;
    Frame.appId = versionName;
    Frame.appSecret = key;
    Frame.channelId = "2223";
    PingBackHelper.initialize();
  }

  /**
   * The JSON string is forwarded unparsed to PingBackHelper on the worker.
   */
  public void sendPhonePingback(final String pingbackJson)
  {
    this.executor.execute(new Runnable()
    {
      public void run()
      {
        PingBackHelper.sendPhonePingBack(pingbackJson);
      }
    });
  }

  /**
   * Writes the same flag to Frame.yinheEnabled and PingBackConfig.yhEnabled.
   */
  public void isSupportYinHePingback(boolean bool)
  {
    Frame.yinheEnabled = bool;
    PingBackConfig.yhEnabled = bool;
  }

  /**
   * Runs on the caller's thread and changes the DelaySendManager singleton right away, not through
   * the queue.
   */
  public void setDelaySendDuration(long milli)
  {
    DelaySendManager.getInstance().setDelayDuration(milli);
  }

  /**
   * Kept in Frame and PingBackConfig alike so that both copies carry the same id.
   */
  public void setAnonymityId(String anonymityId)
  {
    Frame.anonymityId = anonymityId;
    PingBackConfig.anonymityId = anonymityId;
  }

  /**
   * Same dual write as setAnonymityId, for the device id.
   */
  public void setDeviceId(String deviceId)
  {
    Frame.deviceId = deviceId;
    PingBackConfig.deviceId = deviceId;
  }
}
