/*
 * Keeps one ongoing status-bar notification, under id 0, that mirrors the current device remoter.
 * Type 3 gets an air-conditioner layout, type 5 a fan layout, and any other type removes the
 * notification. Both refresh methods first check a preference that defaults to true. Each button
 * gets a broadcast PendingIntent carrying a key code under NOTIFICATION_KEY_ID, so presses go to
 * whatever receiver handles ACTION_NAME, while tapping the icon opens RemoteMainActivity. A single
 * Notification object is reused, and its content view is replaced on every redraw.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.IACKeyCodeSet;
import com.quaritra.iot.data.LocalRemoterManager;
import com.quaritra.iot.util.Logger;
import com.obbetia.irredkey.activity.remoter.RemoteMainActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.zcl.zredkey.R;

/**
 * 在Remote下表的通知栏添加管理空调的开关/制冷模式切换/调节温度的view
 *
 */
public class RemoteNotification {
	/**
	 * Created lazily by getInstance and then shared for the life of the process.
	 */
	private static RemoteNotification instance;
	private NotificationManager notificationManager;
	private Notification notification;
	private Context context;
	public static String ACTION_NAME = "com.obbetia.irredkey.ACTION_REMOTE_NOTIFICATION_BROADCAST";
	/**
	 * Holds the last value read from the preference; each refresh call reads it again.
	 */
	private boolean notifyEnabled;
		
	private RemoteNotification(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.redkey_logo, "指尖到家遥控", System.currentTimeMillis());
        // The ongoing flag stops the user's clear-all from removing the notification; in this
        // class it goes away only through cancel(0).
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        Logger.e("RemoteNotification", "getInstance");
	}

    /**
     * Builds the instance on first use with the application context, so no activity is held; later
     * calls return the same object.
     */
    public static RemoteNotification getInstance() {
        if (instance == null) {
            instance = new RemoteNotification(MyApplication.getAppContext());
        }

        return instance;
    }
	
	/**
	 * Uses id 0, the same id that every notify call here posts under.
	 */
	public void cancelNotification(){
		if(notificationManager != null)
			notificationManager.cancel(0);
	}
	
	/**
	 * If the flag is on, redraws according to remoter type. If it is off, nothing is posted or
	 * cancelled, so a notification already shown stays as it was.
	 */
	public void refreshNotification(){
		notifyEnabled = LogPreferences.getInstance().getBoolean("obbetia.log_is_open_notify", true);
		if(notifyEnabled)
			updateByRemoteType();
	}
	

	/**
     * 根据Remote类型判断是创建空调的通知栏还是风扇的通知栏
     */
    private void updateByRemoteType() {
    	DeviceRemoter curRemoter = LocalRemoterManager.getInstance().getCurRemoter();
    	
    	// With no current remoter nothing changes: the existing notification is neither updated
    	// nor removed.
    	if(curRemoter != null){
    		int type = curRemoter.getTypeId();
    		
        	switch(type){
        	case 3:
        		showAcNotification();
        		break;
        		
        	case 5:
        		showFanNotification();
        		break;
        		
        	// Any type other than 3 or 5 removes the notification instead of leaving a stale
        	// layout showing.
        	default:
        		if(notificationManager != null)
            		notificationManager.cancel(0);
        		break;
        	}
    	}
    	
    }
    
    
	/**
	 * 创建空调的通知栏样式
	 */
	@SuppressWarnings("deprecation")
	private void showAcNotification() {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.remote_acnotification_layout);
		Intent pendingIntent = new Intent(context, RemoteMainActivity.class);
		remoteViews.setOnClickPendingIntent(R.id.imageview_notification_ac_icon, PendingIntent.getActivity(context, 0, pendingIntent, PendingIntent.FLAG_IMMUTABLE));
		// Must be assigned before updateAcViews, which reads its views from
		// notification.contentView.
		notification.contentView = remoteViews;//通过自定义的Contentview来实现
		
		updateAcViews();

		// The key code travels in the broadcast extra, so a press reaches the ACTION_NAME receiver
		// and never this class directly.
		remoteViews.setOnClickPendingIntent(R.id.button_notification_ac_switch, createActionIntent(context, R.id.button_notification_ac_switch, 3001));
		remoteViews.setOnClickPendingIntent(R.id.button_notification_ac_mode_bg, createActionIntent(context, R.id.button_notification_ac_mode_bg, 3002));
		remoteViews.setOnClickPendingIntent(R.id.button_notification_ac_subtem, createActionIntent(context, R.id.button_notification_ac_subtem, 667));
		remoteViews.setOnClickPendingIntent(R.id.button_notification_ac_addtem, createActionIntent(context, R.id.button_notification_ac_addtem, 668));

		// Posting again under id 0 replaces any AC or fan notification already shown.
		notificationManager.notify(0, notification);
	}
	
	
	/**
	 * 创建风扇的通知栏样式
	 */
	@SuppressWarnings("deprecation")
	private void showFanNotification() {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.remote_fannotification_layout);
		Intent pendingIntent = new Intent(context, RemoteMainActivity.class);
		remoteViews.setOnClickPendingIntent(R.id.imageview_notification_fan_icon, PendingIntent.getActivity(context, 0, pendingIntent, PendingIntent.FLAG_IMMUTABLE));
		notification.contentView = remoteViews;

		remoteViews.setOnClickPendingIntent(R.id.button_notification_fan_switch, createActionIntent(context, R.id.button_notification_fan_switch, 1));
		remoteViews.setOnClickPendingIntent(R.id.button_notification_fan_fengdan, createActionIntent(context, R.id.button_notification_fan_fengdan, 2027));
		remoteViews.setOnClickPendingIntent(R.id.button_notification_fan_shakehead, createActionIntent(context, R.id.button_notification_fan_shakehead, 2012));
		
		notificationManager.notify(0, notification);
	}
	
	/**
	 * The view id doubles as the request code so each button gets its own PendingIntent. Intents
	 * that differ only in extras match the same PendingIntent, so with one shared request code
	 * FLAG_UPDATE_CURRENT would leave every button carrying the last key code set.
	 */
	private PendingIntent createActionIntent(Context context, int viewId, int keycode){
		/**
		 * PendingIntent，结合Button的响应事件为每个view添加监听事件
		 */
		Intent intent = new Intent(ACTION_NAME);
		intent.putExtra("NOTIFICATION_KEY_ID", keycode);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}
	
	/**
	 * Writes the mode icon, power icon and temperature into the current content view, so callers
	 * must set notification.contentView first.
	 */
	private void updateAcViews(){
		DeviceRemoter curRemoter = LocalRemoterManager.getInstance().getCurRemoter();
		
		if(curRemoter != null){
			IACKeyCodeSet keyCodeSet = curRemoter.getACKeyCodeSet();
			RemoteViews remoteViews = notification.contentView;
			
			// Mode values outside 0 to 4 leave the mode icon as the layout defines it.
			switch(keyCodeSet.getMode()){
        		case 0:          //制冷
        			remoteViews.setImageViewResource(R.id.imageview_notification_ac_mode, R.drawable.ac_zhileng);
        			break;
        			
        		case 4:          //自动
        			remoteViews.setImageViewResource(R.id.imageview_notification_ac_mode, R.drawable.ac_auto);
        			break;
        			
        		case 2:          //通风
        			remoteViews.setImageViewResource(R.id.imageview_notification_ac_mode, R.drawable.ac_tongfen);
        			break;
        			
        		case 3:          //制热
        			remoteViews.setImageViewResource(R.id.imageview_notification_ac_mode, R.drawable.ac_zhire);
        			break;
        			
        		case 1:          //除湿
        			remoteViews.setImageViewResource(R.id.imageview_notification_ac_mode, R.drawable.ac_chushi);
        			break;
			}
			
			// Only power value 1 counts as on. For example, power 1 with temp 26 shows the open
			// switch and the text 26℃; any other power value hides the temperature block.
			if(keyCodeSet.getPower() == 1){
				remoteViews.setImageViewResource(R.id.imageview_notification_ac_switch, R.drawable.btn_notify_switch_open);
				remoteViews.setViewVisibility(R.id.linearlayout_notification_ac_tem, View.VISIBLE);
				remoteViews.setTextViewText(R.id.textview_notification_ac_tem, String.valueOf(keyCodeSet.getTemp()) + "℃");
			}else{
				remoteViews.setImageViewResource(R.id.imageview_notification_ac_switch, R.drawable.btn_notify_switch_close);
				// INVISIBLE rather than GONE keeps the block's space, so the rest of the row does
				// not shift.
				remoteViews.setViewVisibility(R.id.linearlayout_notification_ac_tem, View.INVISIBLE);
			}

		}
	}
	
	/**
	 * Does the same preference check as refreshNotification but skips the type lookup, always
	 * drawing the AC layout whatever the remoter type.
	 */
	public void refreshAcNotification(){
		notifyEnabled = LogPreferences.getInstance().getBoolean("obbetia.log_is_open_notify", true);
		if(notifyEnabled)
			showAcNotification();
	}
}
