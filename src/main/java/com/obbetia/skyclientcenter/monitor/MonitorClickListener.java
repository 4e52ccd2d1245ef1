/*
 * Dispatches clicks from most monitor-screen controls through one switch on the view id. Menu tabs
 * call onMenuSelected, and option rows such as display mode and quality highlight their choice and
 * send it to the device. Mode buttons set optionMode and apply it. Power, sleep, wake and stop
 * send remote commands through rcManager, and each then updates the activity's local UI state to
 * match. Ids not listed do nothing.
 */
package com.obbetia.skyclientcenter.monitor;

import android.view.View;

import com.obbetia.deservice.api.def.ObbetiaKeyMap;
import com.obbetia.utils.Logger;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import org.json.JSONException;
import org.json.JSONObject;

class MonitorClickListener implements View.OnClickListener {
    final MonitorActivity activity;

    MonitorClickListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            // Menu tabs only switch the visible submenu; no command is sent.
            case R.id.menu_resolution:
                // 清晰度
                activity.onMenuSelected(view.getId());
                Logger.d(MonitorActivity.TAG, "清晰度");
                break;

            case R.id.menu_mode:// ==========模式菜单===
                activity.onMenuSelected(view.getId());
                break;

            case R.id.menu_sleep: // ===休眠===
            case R.id.pic_shut_down: // ===休眠===
                // The sleep command is sent on every tap, but the stand-by overlay, title,
                // animation and button lock change only when the overlay is hidden, so repeated
                // taps do not restart them.
                activity.rcManager.skyShutDown();
                if (activity.findViewById(R.id.stand_by_layout).getVisibility() == View.GONE) {
                    activity.findViewById(R.id.stand_by_layout)
                            .setVisibility(View.VISIBLE);
                    activity.setTitle(activity.getResources().getString(
                            R.string.stand_by_text_ing));
                    activity.updateStandByAnimation();
                    activity.lockStandByButton();
                }
                break;

            case R.id.menu_shutdown:
                Logger.d(MonitorActivity.TAG, "menu_shutdown");
                // 弹出确认框
                UIHelper.confirmMyDialog(
                        activity.appContext,
                        activity.appContext.getString(R.string.to_power_off),
                        activity.appContext.getString(R.string.cancel),
                        activity.appContext.getString(R.string.shut_down),
                        new ShutdownDialogCallback(this));
                break;

            case R.id.menu_mute: // ===静音===
                activity.toggleMute();
                break;

            case R.id.volume_img: // ===静音===
                activity.toggleMute();

                break;

            case R.id.menu_volume: // ===音量===
                activity.onMenuSelected(view.getId());
                break;

            // With no segments, or a media id of 0 or less, the resource URL opens as a web page.
            // Otherwise the segment picker opens on the current URL.
            case R.id.menu_source: // ===源===
                if (activity.segmentView.getCount() <= 0
                        || activity.mediaId <= 0) {
                    activity.openWebPage(activity.resourceUrl);
                } else {
                    activity.onMenuSelected(view.getId());
                    activity.segmentView.setCurUrl(activity.resourceUrl);
                    activity.segmentView.showSegments();
                }
                break;

            case R.id.menu_control_stop: // ===终止===
            case R.id.picture_control_stop: // ===终止===
                // Media type 5 needs its own stop command. Afterwards the type is set to -1 so
                // refreshUi draws the screen with nothing playing.
                if (activity.mediaType == 5) {
                    activity.rcManager.setA55AppStop();
                } else {
                    activity.rcManager.setStop();
                }
                activity.mediaType = -1;
                activity.refreshUi();
                Logger.d(MonitorActivity.TAG, "终止推送");
                break;

            case R.id.play_control: // ===暂停播放===
                activity.togglePlayPause();
                Logger.d(MonitorActivity.TAG, "播放暂停");
                break;

            case R.id.menu_display_scale: // ===显示比例===
                activity.onMenuSelected(view.getId());
                break;
            // Each display option highlights its view among displayModeViews and sends a JSON body
            // such as {"displayMode":"DISPLAY_ORIGIN"}.
            case R.id.display_origin:
                activity.setSelectedView(R.id.display_origin, activity.displayModeViews);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("displayMode", "DISPLAY_ORIGIN");
                    activity.rcManager.setDisplayMode(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.display_169:
                activity.setSelectedView(R.id.display_169, activity.displayModeViews);
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("displayMode", "DISPLAY_169");
                    activity.rcManager.setDisplayMode(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.display_43:
                activity.setSelectedView(R.id.display_43, activity.displayModeViews);
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("displayMode", "DISPLAY_43");
                    activity.rcManager.setDisplayMode(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.menu_display: // ===显示===
                activity.onMenuSelected(R.id.menu_display);

                break;

            // The three quality options match DongleDefinitionClickListener but send fixed values:
            // SOURCE_SD, SOURCE_HD or SOURCE_UD.
            case R.id.biaoqing_text://标清
                activity.setSelectedView(R.id.biaoqing_text, activity.qualityViews);
                activity.mediaManager
                        .setDongleDefinition("SOURCE_SD");
                Logger.d(MonitorActivity.TAG, "标清");
                activity.qualityLayout.setVisibility(View.GONE);
                activity.updateMenuItems(activity.menuResolution.getId(), false);
                break;
            case R.id.gaoqing_text://高清
                activity.setSelectedView(R.id.gaoqing_text, activity.qualityViews);
                activity.mediaManager
                        .setDongleDefinition("SOURCE_HD");
                Logger.d(MonitorActivity.TAG, "高清");
                activity.qualityLayout.setVisibility(View.GONE);
                activity.updateMenuItems(activity.menuResolution.getId(), false);
                break;
            case R.id.chaoqing_text://超清
                activity.setSelectedView(R.id.chaoqing_text, activity.qualityViews);
                activity.mediaManager
                        .setDongleDefinition("SOURCE_UD");
                Logger.d(MonitorActivity.TAG, "超清");
                activity.qualityLayout.setVisibility(View.GONE);
                activity.updateMenuItems(activity.menuResolution.getId(), false);
                break;

            case R.id.slide:
                // restoreOriginal is read before setSlide to toggle the state, then read again so
                // the label and tip 0 show the new state.
                activity.pictureList.setSlide(!activity.pictureList.restoreOriginal());
                activity.setAutoPlayText(activity.pictureList.restoreOriginal());
                activity.showTips(0, activity.pictureList.restoreOriginal());
                break;

            case R.id.auto_push:
                // Works like slide: initScroller gives the state that is inverted, and its new
                // value selects the icon and tip 1. Pressed-down icon means on.
                activity.pictureList.setAutoPush(!activity.pictureList.initScroller());
                if (activity.pictureList.initScroller()) {
                    activity.autoPushButton.setImageResource(R.drawable.remote_player_icon5_off_down);
                } else {
                    activity.autoPushButton.setImageResource(R.drawable.remote_player_icon5_off_up);
                }
                activity.showTips(1, activity.pictureList.initScroller());
                break;

            case R.id.mode_mouse: {
                // Tapping the mode that is already active only closes the submenus. A new mode is
                // applied first, and gesture and monitor modes then show their guide.
                if (activity.optionMode == MonitorActivity.OptionMode.MOUSE) {
                    activity.hideAllSubMenus();
                } else {
                    activity.optionMode = MonitorActivity.OptionMode.MOUSE;
                    activity.applyOptionMode();
                }
            }
            break;

            case R.id.mode_gesture: {
                if (activity.optionMode == MonitorActivity.OptionMode.GESTURE) {
                    activity.hideAllSubMenus();
                } else {
                    activity.optionMode = MonitorActivity.OptionMode.GESTURE;
                    activity.applyOptionMode();
                    activity.showTvGuideFilm();
                }
            }
            break;

            case R.id.mode_monitor: {
                if (activity.optionMode == MonitorActivity.OptionMode.MONITOR) {
                    activity.hideAllSubMenus();
                } else {
                    activity.optionMode = MonitorActivity.OptionMode.MONITOR;
                    activity.applyOptionMode();
                    activity.showTvGuideUniversal();
                }
            }
            break;

            case R.id.mode_gravity_sensor:
                activity.registerGravitySensor();
                break;

            case R.id.app_mode_back: // 应用控制条的返回键
            {
                // Back from the app control bar goes to the device as the remote back key.
                activity.rcManager
                        .inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_BACK);
            }
            break;

            case R.id.rotate:

                activity.pictureList.notifyListener();
                Logger.d(MonitorActivity.TAG, "图片旋转");
                break;

            case R.id.stand_by_button:
                // Wake is sent on every tap. The overlay is hidden and the title restored only if
                // the overlay is still visible.
                activity.hideAllControls();

                activity.rcManager.skyWake();// 唤醒
                if (activity.findViewById(R.id.stand_by_layout).getVisibility() != View.GONE) {
                    activity.findViewById(R.id.stand_by_layout).setVisibility(
                            View.GONE);
                    activity.setTitle(activity.getResources().getString(
                            R.string.remote_text));
                    activity.updateStandByAnimation();
                }
                break;
        }
    }
}
