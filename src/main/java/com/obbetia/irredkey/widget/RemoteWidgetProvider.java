/*
 * Runs a home-screen app widget that shows a control panel for the current device remoter. The
 * placed widget ids are kept as a JSON integer set in a file: onUpdate adds to it, onDeleted
 * removes from it, and each change rereads and rewrites the whole file. Drawing happens only when
 * the custom update broadcast reaches onReceive. updateWidgets then reloads the ids, reads the
 * current remoter and rebuilds one RemoteViews per id. It shows one wrapper panel chosen by device
 * type and wires its buttons to PendingIntents that either start WidgetRemoteService with KEY_ID
 * and VIEW_ID extras or open HelloActivity. The filePath field is set by loadWidgetIds and then
 * read by saveWidgetIds, so each save must come after a load.
 */
package com.obbetia.irredkey.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.IACKeyCodeSet;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.HelloActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.service.WidgetRemoteService;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.FilesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zcl.zredkey.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class RemoteWidgetProvider extends AppWidgetProvider {

  private static Set widgetIds = new HashSet<>();
  /**
   * Wrapper panels of the widget layout. Every drawing path sets all seven of them, showing
   * exactly one and hiding the other six.
   */
  private static int[] wrapViewIds = {R.id.ll_ac_wrap, R.id.rl_tv_wrap,
    R.id.rl_stb_wrap,
    R.id.rl_fan_wrap, R.id.rl_dvd_wrap, R.id.ll_un_select, R.id.rl_add_wrap};
  /**
   * Path of the JSON id file. resolveFilePath assigns it on each loadWidgetIds call, and
   * saveWidgetIds reads it, so it is null in a fresh instance until a load has run.
   */
  private String filePath;

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
    for (int widgetId : appWidgetIds) {
      removeWidgetId(widgetId);
    }
  }

  /**
   * Runs when the first instance is placed. This broadcast renders the new widget; onUpdate below
   * requests the same redraw for later instances and periodic updates.
   */
  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);
    //tell the receiver to update
    context.sendBroadcast(new Intent("com.obbetia.irredkey.widget.appWidgetUpdate"));
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);
  }

  /**
   * Stores each id and counts one add event per id not yet stored. The view itself is built only in
   * updateWidgets.
   */
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    //register each widget id and count the add
    for (int widgetId : appWidgetIds) {
      // The file is reread for every id, so an id that appears twice in appWidgetIds is counted
      // only once, because the first pass has already saved it.
      Set<Integer> knownIds = loadWidgetIds();
      // A null set means the file was missing, empty, could not be opened or did not parse, so the
      // id is counted as newly added.
      if (knownIds == null || !knownIds.contains(widgetId)) {
	    ThirdStatistic.countEvent(StatID.AppWidgetAdd);
      }
      addWidgetId(widgetId);
    }
    // One broadcast is sent after all ids are stored, so the redraw reloads the complete set.
    sendUpdateBroadcast(context);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    // Only the custom action triggers a redraw here; super.onReceive has already dispatched the
    // standard widget actions to onUpdate, onDeleted and the other callbacks.
    if (intent.getAction().equals("com.obbetia.irredkey.widget.appWidgetUpdate")) {
      AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
      // The intent is passed on so that bindRemoter can read its optional BACK_KEY_ID extra.
      updateWidgets(context, widgetManager, intent, widgetIds);
    }
  }

  private void updateWidgets(Context context, AppWidgetManager widgetManager, Intent intent,
                             Set widgetIdList) {
    // The ids drawn are the ones in the file. A missing, empty or unparsable file leaves every
    // widget as it was.
    Set<Integer> widgetIds = loadWidgetIds();
    if (widgetIds == null || widgetIds.size() == 0) {
      return;
    }

    // A single current remoter is fetched for all widgets, so every placed widget shows the same
    // panel and title.
    DeviceRemoter deviceRemoter = LocalRemoterManager.getInstance().getCurRemoter();
    for (int id : widgetIds) {
      // A fresh RemoteViews from the layout is built for each id, so each update carries the
      // widget's full state instead of building on earlier changes.
      RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
        R.layout.widget_desktop_remote);
      //clicking the enter-app area opens the app
      remoteViews.setOnClickPendingIntent(R.id.ll_enter_app, createEnterAppIntent(context,
        R.id.ll_enter_app));
      if (deviceRemoter != null) {
        bindRemoter(context, remoteViews, intent, deviceRemoter);
      } else {//each widget will back to add mode
        remoteViews.setOnClickPendingIntent(R.id.iv_add, createEnterAppIntent(context,
          R.id.iv_add));
        remoteViews.setTextViewText(R.id.tv_title, "请添加遥控");
        remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.GONE);
        remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.GONE);
        remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.GONE);
        remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.GONE);
        remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.GONE);
        remoteViews.setViewVisibility(R.id.rl_add_wrap, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.ll_un_select, View.GONE);
      }
      widgetManager.updateAppWidget(id, remoteViews);
    }
  }

  /**
   * Sets the title from the remoter, then picks the panel by its numeric type id. Types 1 and 9
   * share the TV panel, and any other unlisted value falls through to the unsupported view, which
   * overwrites the title again.
   */
  private void bindRemoter(Context context, RemoteViews remoteViews, Intent intent,
                           DeviceRemoter deviceRemoter) {
    remoteViews.setTextViewText(R.id.tv_title, deviceRemoter.getShowName());
    int type = deviceRemoter.getTypeId();
    // Falls back to -1 when the intent has no BACK_KEY_ID extra, as with broadcasts from
    // sendUpdateBroadcast.
    int keyId = intent.getIntExtra("BACK_KEY_ID", -1);
    if (type == 3) {
      bindAcRemoter(context, remoteViews, keyId, deviceRemoter);
    } else if (type == 1 || type == 9) {
      bindTvRemoter(context, remoteViews);
    } else if (type == 2) {
      bindStbRemoter(context, remoteViews);
    } else if (type == 5) {
      bindFanRemoter(context, remoteViews);
    } else if (type == 4) {
      bindDvdRemoter(context, remoteViews);
    } else if (type == 6) {
      bindAudioRemoter(context, remoteViews);
    } else {
      bindUnsupportedRemoter(context, remoteViews);
    }
  }

  /**
   * bind diff remoter callback
   */
  private void bindAcRemoter(Context context, RemoteViews remoteViews, int keyId,
                             DeviceRemoter deviceRemoter) {
    // Shows only the AC panel; the other six wrappers are hidden.
    remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_add_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.ll_un_select, View.GONE);

    // These key ids reach WidgetRemoteService as KEY_ID.
    remoteViews.setOnClickPendingIntent(R.id.tv_ac_switch, createKeyIntent(context,
      R.id.tv_ac_switch, 3001));
    remoteViews.setOnClickPendingIntent(R.id.tv_ac_model, createKeyIntent(context,
      R.id.tv_ac_model, 3002));
    remoteViews.setOnClickPendingIntent(R.id.tv_ac_temp_up, createKeyIntent(context,
      R.id.tv_ac_temp_up, 888));
    remoteViews.setOnClickPendingIntent(R.id.tv_ac_temp_down, createKeyIntent(context,
      R.id.tv_ac_temp_down, 999));
    // The key code set is read fresh on each redraw, so the mode and temperature labels follow the
    // remoter's current state.
    IACKeyCodeSet acKeyCodeSet = deviceRemoter.getACKeyCodeSet();
    // Mode and temperature are both set on every pass, whichever key triggered it, since the view
    // is rebuilt from the layout each time.
    setAcModeText(context, acKeyCodeSet, remoteViews);
    remoteViews.setTextViewText(R.id.tv_ac_temp_val, String.valueOf(acKeyCodeSet.getTemp()));
  }

  /**
   * Shows the TV panel and binds nine buttons. Because each button's request code is its own view
   * id, each gets a separate PendingIntent.
   */
  private void bindTvRemoter(Context context, RemoteViews remoteViews) {
    remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_add_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.ll_un_select, View.GONE);

    // The same key id can go to several buttons across panels (1 here, on the set-top box, fan,
    // audio and DVD power buttons). Only the view id keeps their PendingIntents apart.
    remoteViews.setOnClickPendingIntent(R.id.tv_switch, createKeyIntent(context,
      R.id.tv_switch, 1));
    remoteViews.setOnClickPendingIntent(R.id.tv_signal, createKeyIntent(context,
      R.id.tv_signal, 25));
    remoteViews.setOnClickPendingIntent(R.id.tv_ok, createKeyIntent(context, R.id.tv_ok,
      45));
    remoteViews.setOnClickPendingIntent(R.id.imageView_up, createKeyIntent(context,
      R.id.imageView_up, 43));
    remoteViews.setOnClickPendingIntent(R.id.imageView_down, createKeyIntent(context,
      R.id.imageView_down, 46));
    remoteViews.setOnClickPendingIntent(R.id.imageView_left, createKeyIntent(context,
      R.id.imageView_left, 42));
    remoteViews.setOnClickPendingIntent(R.id.imageView_right, createKeyIntent(context,
      R.id.imageView_right, 44));
    remoteViews.setOnClickPendingIntent(R.id.tv_home, createKeyIntent(context, R.id.tv_home,
      76));
    remoteViews.setOnClickPendingIntent(R.id.tv_back, createKeyIntent(context, R.id.tv_back,
		55));
  }

  /**
   * Shows the set-top box panel, with the same navigation key ids as the TV panel plus volume and
   * channel keys.
   */
  private void bindStbRemoter(Context context, RemoteViews remoteViews) {
    remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_add_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.ll_un_select, View.GONE);

    remoteViews.setOnClickPendingIntent(R.id.tv_stb_switch, createKeyIntent(context,
        R.id.tv_stb_switch, 1));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_ok, createKeyIntent(context,
        R.id.tv_stb_ok, 45));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_up, createKeyIntent(context,
        R.id.tv_stb_up, 43));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_down, createKeyIntent(context,
        R.id.tv_stb_down, 46));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_left, createKeyIntent(context,
        R.id.tv_stb_left, 42));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_right, createKeyIntent(context,
        R.id.tv_stb_right, 44));
    // This button and the back button below pass the TV panel's view ids. They therefore share a
    // request code and VIEW_ID with the TV home and back buttons, and FLAG_UPDATE_CURRENT keeps
    // the one PendingIntent's extras current.
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_home, createKeyIntent(context,
        R.id.tv_home, 76));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_back, createKeyIntent(context,
            R.id.tv_back, 55));
    // Volume up/down use key ids 5/4 and channel up/down use 3/2; the audio and DVD panels reuse 5
    // and 4 for volume.
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_vol_up, createKeyIntent(context,
        R.id.tv_stb_vol_up, 5));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_vol_down, createKeyIntent(context,
        R.id.tv_stb_vol_down, 4));

    remoteViews.setOnClickPendingIntent(R.id.tv_stb_ch_up, createKeyIntent(context,
        R.id.tv_stb_ch_up, 3));
    remoteViews.setOnClickPendingIntent(R.id.tv_stb_ch_down, createKeyIntent(context,
        R.id.tv_stb_ch_down, 2));
  }

  /**
   * Shows the fan panel and sets its three labels explicitly, because bindAudioRemoter writes
   * other labels into these same views.
   */
  private void bindFanRemoter(Context context, RemoteViews remoteViews) {
    remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_add_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.ll_un_select, View.GONE);

    remoteViews.setTextViewText(R.id.tv_fan_shake, context.getString(R.string.str_fan_shake));
    remoteViews.setTextViewText(R.id.tv_fan_windkind, context.getString(R.string
      .str_fan_windkind));
    remoteViews.setTextViewText(R.id.tv_fan_windspeed, context.getString(R.string
      .str_fan_windspeed));
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_switch, createKeyIntent(context,
      R.id.tv_fan_switch, 1));
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_shake, createKeyIntent(context,
      R.id.tv_fan_shake, 2012));
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_windkind, createKeyIntent(context,
      R.id.tv_fan_windkind, 2022));
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_windspeed, createKeyIntent(context,
      R.id.tv_fan_windspeed, 2027));
  }

  /**
   * Reuses the fan wrapper and its view ids for audio devices, changing the three labels and key
   * ids.
   */
  private void bindAudioRemoter(Context context, RemoteViews remoteViews) {
    remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_add_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.ll_un_select, View.GONE);

    remoteViews.setTextViewText(R.id.tv_fan_shake, context.getString(R.string.dvd_mute));
    remoteViews.setTextViewText(R.id.tv_fan_windkind, context.getString(R.string.dvd_vol_up));
    remoteViews.setTextViewText(R.id.tv_fan_windspeed, context.getString(R.string.dvd_vol_down));
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_switch, createKeyIntent(context,
      R.id.tv_fan_switch, 1));
    // Same view ids as the fan buttons but different keys, for example 6 here against 2012 for the
    // fan. Since the request codes match, FLAG_UPDATE_CURRENT replaces the extras on the existing
    // PendingIntents when the device type changes.
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_shake, createKeyIntent(context,
        R.id.tv_fan_shake, 6));
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_windkind, createKeyIntent(context,
        R.id.tv_fan_windkind, 5));
    remoteViews.setOnClickPendingIntent(R.id.tv_fan_windspeed, createKeyIntent(context,
        R.id.tv_fan_windspeed, 4));
  }

  /**
   * Shows the DVD panel with power, mute, volume, track and seek buttons.
   */
  private void bindDvdRemoter(Context context, RemoteViews remoteViews) {
    remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.rl_add_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.ll_un_select, View.GONE);
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_silence, createKeyIntent(context,
      R.id.tv_dvd_silence, 2012));
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_switch, createKeyIntent(context,
      R.id.tv_dvd_switch, 1));
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_vol_down, createKeyIntent(context,
      R.id.tv_dvd_vol_down, 4));
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_vol_up, createKeyIntent(context,
      R.id.tv_dvd_vol_up, 5));
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_prev_song, createKeyIntent(context,
      R.id.tv_dvd_prev_song, 28));
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_next_song, createKeyIntent(context,
      R.id.tv_dvd_next_song, 29));
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_fast, createKeyIntent(context,
      R.id.tv_dvd_fast, 9));
    remoteViews.setOnClickPendingIntent(R.id.tv_dvd_back, createKeyIntent(context,
      R.id.tv_dvd_back, 7));
  }

  /**
   * Used for any type id that bindRemoter does not list. It shows the unselected panel and
   * replaces the device name title with a prompt to choose a supported remoter.
   */
  private void bindUnsupportedRemoter(Context context, RemoteViews remoteViews) {
    remoteViews.setViewVisibility(R.id.ll_ac_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_tv_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_stb_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_fan_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_dvd_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.rl_add_wrap, View.GONE);
    remoteViews.setViewVisibility(R.id.ll_un_select, View.VISIBLE);
    remoteViews.setTextViewText(R.id.tv_title, "请选择支持的遥控");
    // The request code is this view's id, so this button's PendingIntent stays separate from the
    // enter-app and add buttons even though all three launch identical intents.
    remoteViews.setOnClickPendingIntent(R.id.iv_add_select, createEnterAppIntent(context,
      R.id.iv_add_select));
  }

  /**
   * Maps the mode to a label: 0 cool, 3 heat, 1 dry, 2 fan, 4 auto. Any other value, for example
   * 7, keeps the auto default set first.
   */
  private void setAcModeText(Context context, IACKeyCodeSet model, RemoteViews remoteViews) {
    int mode = model.getMode();
    String text = context.getString(R.string.ac_model_auto);
    if (mode == 0) {
      text = context.getString(R.string.ac_model_cool);
    } else if (mode == 3) {
      text = context.getString(R.string.ac_model_heat);
    } else if (mode == 1) {
      text = context.getString(R.string.ac_model_dry);
    } else if (mode == 2) {
      text = context.getString(R.string.ac_model_fan);
    } else if (mode == 4) {
      text = context.getString(R.string.ac_model_auto);
    }
    remoteViews.setTextViewText(R.id.tv_ac_model_val, text);
  }

  /**
   * Opens HelloActivity with a flag marking a widget launch. The view id serves as the request
   * code so that each button owns its own PendingIntent.
   */
  private PendingIntent createEnterAppIntent(Context context, int whichKey) {
    Intent intent = new Intent(context, HelloActivity.class);
    //mark the launch as coming from the widget
    intent.putExtra("IS_WIDGET_ENTER", true);
    // NEW_TASK is required because the activity is started from outside any activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, whichKey, intent,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    return pendingIntent;
  }

  /**
   * Builds a click intent aimed at WidgetRemoteService. Extras do not count toward PendingIntent
   * identity, so the view id as request code is what separates buttons. FLAG_UPDATE_CURRENT
   * rewrites KEY_ID and VIEW_ID when a view is bound again with another key.
   */
  private PendingIntent createKeyIntent(Context context, int whichKey, int keyId) {
    Intent intent = new Intent(context, WidgetRemoteService.class);
    intent.setAction("android.appwidget.action.EXAMPLE_APP_WIDGET_SERVICE");
    intent.putExtra("KEY_ID", keyId);
    intent.putExtra("VIEW_ID", whichKey);
    PendingIntent pendingIntent = PendingIntent.getService(context, whichKey, intent,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    return pendingIntent;
  }

  /**
   * Public entry point for asking all placed widgets to redraw. The action must match the string
   * that onReceive checks.
   */
  public static void sendUpdateBroadcast(Context context) {
    context.sendBroadcast(new Intent("com.obbetia.irredkey.widget.appWidgetUpdate"));
  }

  /**
   * A read-modify-write of the whole file. A repeated id is absorbed by the set, and a null load
   * starts a new set that then replaces the file's contents.
   */
  private void addWidgetId(int id) {
    Set<Integer> ids = loadWidgetIds();
    if (ids == null) {
      ids = new HashSet<>();
    }
    ids.add(id);
    // Relies on the loadWidgetIds call above having set filePath.
    saveWidgetIds(ids);
  }

  private void removeWidgetId(int id) {
    // When the load yields null nothing is written, so the file is left as it was.
    Set<Integer> ids = loadWidgetIds();
    if (ids != null) {
      ids.remove(id);
      saveWidgetIds(ids);
    }
  }

  /**
   * Overwrites the file with the set as a JSON array, for example [3,7] for ids 3 and 7. Errors
   * are only printed, and the caller is not told whether the write succeeded.
   */
  private void saveWidgetIds(Set<Integer> ids) {
    BufferedOutputStream out = null;
    try {
      File file = new File(filePath);
      FilesUtils.createFile(file);
      Gson gson = new Gson();
      String json = gson.toJson(ids);
      out = new BufferedOutputStream(new FileOutputStream(file));
      out.write(json.getBytes());
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          // Flushing before close pushes the buffered JSON to the file.
          out.flush();
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Resolves the path, then parses the file as a Set<Integer>. It returns null if the file did not
   * exist (after trying to create it), could not be opened, is empty, or holds JSON that does not
   * parse.
   */
  private Set<Integer> loadWidgetIds() {
    filePath = resolveFilePath();
    File file = new File(filePath);
    if (file == null || !file.exists()) {
      try {
        FilesUtils.createFile(file);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return null;
    }

    Set<Integer> ids = null;
    Reader reader = null;
    try {
      reader = new FileReader(file);
      // The TypeToken subclass carries the generic Set<Integer> type, which a plain class literal
      // cannot express; without it Gson would not know the element type.
      Type type = new IntegerSetTypeToken(this).getType();
      Gson gson = new Gson();
      ids = gson.fromJson(reader, type);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (JsonParseException e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return ids;
  }

  /**
   * When external storage is mounted the path is always widget/widget.json under the storage root.
   * Otherwise any path already held in filePath is kept, including an external path stored by an
   * earlier call.
   */
  private String resolveFilePath() {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      filePath = Environment.getExternalStorageDirectory().toString()
          + "/widget/widget.json";
    } else {
      Context context = MyApplication.getAppContext();
      // The cache path is chosen only when filePath is still empty. If the external cache directory
      // cannot be used, the internal cache directory is used instead.
      if (TextUtils.isEmpty(filePath)) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null && (cacheDir.exists() || cacheDir.mkdirs())) {
          filePath = cacheDir.getAbsolutePath() + "/widget/widget.json";
        } else {
          filePath = context.getCacheDir().getAbsolutePath() + "/widget/widget.json";
        }
      }
    }
    return filePath;
  }


}
