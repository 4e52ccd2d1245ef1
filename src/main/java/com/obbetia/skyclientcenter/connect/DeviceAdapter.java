/*
 * Backs a list of TV devices, dongle devices, access points reported by dongles, and three kinds
 * of title row. Each row's layout is chosen by the ordinal of its item's flag. Row icons reflect
 * the connecting and current devices read from the shared SKYDeviceController, plus the SSID
 * passed to setConnectingAP. notifyDataSetChanged re-reads those values before the list redraws.
 * Access point rows sit in a RightSlip whose revealed button reports a clear request through
 * OnWifiClear. Rows fade in once each, tracked by position counters that resetAnimPos rewinds.
 */
package com.obbetia.skyclientcenter.connect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.deservice.Device;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.skyclientcenter.base.data.DeviceItem;
import com.obbetia.skyclientcenter.base.data.DongleData;
import com.obbetia.skyclientcenter.base.utils.AdaptateUtil;
import com.obbetia.skyclientcenter.base.view.RightSlip;
import com.zcl.zredkey.R;

import java.util.List;

public class DeviceAdapter extends BaseAdapter{
	private Context mContext;
	private List<DeviceItem> mDevices;
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;
	OnWifiClear mOnWifiClear;
	AlphaAnimation anim;
	private SKYDeviceController mSkyDeviceController;
	private Device mConnectingDevice;//正在连接的设备
	private Device mConnectDevice; //已经连接的设备
	/**
	 * Compared against device names and access point SSIDs to choose which row shows the loading
	 * animation.
	 */
	private String mConnectingAPssid = "";
	RightSlip.OnRightShow myOnRightShow;	
	/**
	 * Rows are bound once to this fixed object, which forwards to whatever listener setOnRightShow
	 * has stored when the event arrives.
	 */
	private RightSlip.OnRightShow defineOnRightShow = new RightSlip.OnRightShow() {
		
		@Override
		public void rightShow(RightSlip rightView) {
			if (myOnRightShow != null){
				myOnRightShow.rightShow(rightView);
			}
		}

		@Override
		public void onSingleTapUp(RightSlip rightSlip) {
			if (myOnRightShow != null){
				myOnRightShow.onSingleTapUp(rightSlip);
			}
		}
	};
	
	GestureDetector detector;
	MyOnGestureListener myOnGestureListener;
	private View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// One gesture listener serves every row, so the touched view is recorded before the
			// event is fed to the detector. Returning true claims the whole gesture for that view.
			myOnGestureListener.setView(v);
			detector.onTouchEvent(event);
			return true;
		}
	};
	
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.right:
				DongleData dongleData = (DongleData) v.getTag();
				RightSlip parent = (RightSlip) v.getParent();
				parent.hideRightView();
				if (mOnWifiClear != null){
					mOnWifiClear.clear(dongleData);
				}
				break;
			default:break;
			}
		}
	};
	
	
	public void setOnWifiClear(OnWifiClear listener) {  
		mOnWifiClear = listener;  
	}  
	public void setOnRightShow(RightSlip.OnRightShow listener) {  
		myOnRightShow = listener;  
	}  
	
	private void init(){
		// Takes a snapshot of the controller's state; getView reads these fields rather than
		// asking the controller for each row.
		mConnectingDevice = mSkyDeviceController.getConnectingDevice();
    	mConnectDevice = mSkyDeviceController.getCurrentDevice();
	}
	
	public void setConnectingAP(String ssid){
		mConnectingAPssid = ssid;
		notifyDataSetChanged();
	}
	
	public DeviceAdapter(Context context,List<DeviceItem> list){
		mContext = context;
		mDevices = list;
		
		myOnGestureListener = new MyOnGestureListener();
		detector = new GestureDetector(mContext,myOnGestureListener);
		
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
		mSkyDeviceController = SKYDeviceController.sharedDevicesController();
		
		init();
	}
	
	public int getCount() {
		// A null list counts as empty.
		return mDevices == null ? 0 : mDevices.size();
	}

	public Object getItem(int position) {
		return mDevices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public int getViewTypeCount(){
		// Android requires getItemViewType to return a value from 0 up to this count minus one.
		// The flag ordinals used in getView cover six cases.
		return 6;
	}
	
	public void notifyDataSetChanged(){
		mConnectingDevice = mSkyDeviceController.getConnectingDevice();
    	mConnectDevice = mSkyDeviceController.getCurrentDevice();
		mWifiInfo = mWifiManager.getConnectionInfo();
		// The snapshots are refreshed first so the redraw triggered by the superclass uses current
		// state.
		super.notifyDataSetChanged();
	}
	
	public int getItemViewType(int position){
		DeviceItem model = (DeviceItem) getItem(position);
		return model.getFlag().ordinal();
	}

	public View getView(int position, View v, ViewGroup parent) {
		DeviceItem item = (DeviceItem) getItem(position);
		
		View localView = v;
		if (item == null)
		{
			return localView;
		}
		
		int itemViewType = getItemViewType(position);
		
		// The view type is a flag ordinal, so values() maps it back to the constant.
		switch(DeviceItem.FalgEnum.values()[itemViewType]){
		case FLAG_TV_DE:
			localView = getTVDEItem(position, v, parent);
			createAndStartAnim(localView, position, parent);
			break;
		case FLAG_DG_DE:
			localView = getDongleDEItem(position, v, parent);
			createAndStartAnim(localView, position, parent);
			break;
		case FLAG_AP:
			localView = getDongleAPItem(position, v, parent);
			createAndStartAnimForAp(localView, position, parent);
			break;
		case FLAG_TV_TITLE:
			// Title rows are inflated fresh each time and ignore the recycled view.
			localView = View.inflate(mContext, R.layout.de_tittle_item, null);
			break;
		case FLAG_HISTORY_TITLE:
			localView = View.inflate(mContext, R.layout.history_tittle_item, null);
			break;
		case FLAG_AP_TITLE:
			// Records where the access point section begins; createAndStartAnimForAp measures its
			// stagger from here.
			startPosOfAp = position;
			localView = View.inflate(mContext, R.layout.wifi_tittle_item, null);
			createAndStartAnimForAp(localView, position, parent);
			break;
		default:break;
		}
		
		return localView;
	}
	
	class TVDEItemHole{
		ImageView ivIcon;
		TextView tvName;
		TextView tvIp;		
	}
	
	private View getTVDEItem(int position, View v, ViewGroup parent){
		View localView = null;
		
		if (v == null){
			localView = View.inflate(mContext, R.layout.tv_de_item, null);
			
			TVDEItemHole hole = new TVDEItemHole();
			hole.tvName = (TextView)localView.findViewById(R.id.device_text);
			hole.tvIp = (TextView)localView.findViewById(R.id.device_ip);
			hole.ivIcon = (ImageView)localView.findViewById(R.id.device_icon);			
			
			localView.setTag(hole);
		}else{
			localView = v;
		}
		
		TVDEItemHole hole = (TVDEItemHole) localView.getTag();
		
		DeviceItem model = (DeviceItem) getItem(position);
		Device device = model.getmDevice();
		
		// A row without a name is drawn as a blank placeholder with the plain TV icon and no
		// state.
		if(TextUtils.isEmpty(model.getName())){
			hole.tvName.setText("");
			hole.tvIp.setText("");
			hole.ivIcon.setImageResource(R.drawable.search_tv);
			return localView;
		}
		hole.tvName.setText(model.getName());
		hole.tvIp.setText(model.getmDevice().getIp());
		
		// A connecting device takes precedence over a connected one, and both take precedence over
		// a connecting SSID. A device matches the connecting one only when both name and IP are
		// equal.
		if(mConnectingDevice != null){
			if (mConnectingDevice.getName().equals(device.getName()) && mConnectingDevice.getIp().equals(device.getIp()))
			{
				AnimationDrawable ad = getLoading();
				hole.ivIcon.setImageDrawable(ad);
				ad.start();
			}else{
				hole.ivIcon.setImageResource(R.drawable.search_tv);
			}
		}else if(mConnectDevice != null){
			String deviceName = mConnectDevice.getName();
			
			// For names accepted by AdaptateUtil.isTianCiWifi, a matching name alone marks the row
			// as connected. Other names must also match on IP.
			if(AdaptateUtil.isTianCiWifi(deviceName) && deviceName.equals(model.getmDevice().getName())){
				hole.ivIcon.setImageResource(R.drawable.search_connected);
			}else if(deviceName.equals(model.getmDevice().getName()) &&(mConnectDevice.getIp().equals(model.getmDevice().getIp()))){
				hole.ivIcon.setImageResource(R.drawable.search_connected);
			}else{
				hole.ivIcon.setImageResource(R.drawable.search_tv);
			}
		}else{
			if (device.getName().equals(mConnectingAPssid)){
				AnimationDrawable ad = getLoading();
				hole.ivIcon.setImageDrawable(ad);
				ad.start();
			} else {
				hole.ivIcon.setImageResource(R.drawable.search_tv);
			}
		}
		return localView;
	}
	
	class DongleDeItemHole{
		public ImageView ivIcon;
		public TextView tvName;
		public TextView tvIp;
	}
	
	private View getDongleDEItem(int position, View v, ViewGroup parent){
		
		View localView = null;
		if (v == null){
			localView = View.inflate(mContext, R.layout.dongle_de_item, null);
			
			DongleDeItemHole item = new DongleDeItemHole();
			item.tvName = (TextView)localView.findViewById(R.id.device_text);
			item.tvIp = (TextView)localView.findViewById(R.id.device_ip);
			item.ivIcon = (ImageView)localView.findViewById(R.id.device_icon);
			
			localView.setTag(item);
		}else{
			localView = v;
		}
		
		DongleDeItemHole item = (DongleDeItemHole) localView.getTag();
		DeviceItem model = (DeviceItem) getItem(position);
		Device device = model.getmDevice();
		
		item.tvName.setText(model.getName());
		item.tvIp = (TextView)localView.findViewById(R.id.device_ip);
		item.tvIp.setText(model.getmDevice().getIp());
		
		if (mConnectingDevice != null){
			if (mConnectingDevice.getName().equals(device.getName()) && mConnectingDevice.getIp().equals(device.getIp()))
			{
				AnimationDrawable ad = getLoading();
				item.ivIcon.setImageDrawable(ad);
				ad.start();
			}else{
				item.ivIcon.setImageResource(R.drawable.search_dongle);
			}
		}else if(mConnectDevice != null){
			String deviceName = mConnectDevice.getName();
			
			// For dongles, all three conditions must hold. A connected dongle whose name
			// isTianCiWifi rejects keeps the plain dongle icon.
			if(AdaptateUtil.isTianCiWifi(deviceName) && deviceName.equals(device.getName()) && (mConnectDevice.getIp().equals(device.getIp()))){
				item.ivIcon.setImageResource(R.drawable.search_connected);
			}else{
				item.ivIcon.setImageResource(R.drawable.search_dongle);
			}
		}else{
			if (device.getName().equals(mConnectingAPssid)){
				AnimationDrawable ad = getLoading();
				item.ivIcon.setImageDrawable(ad);
				ad.start();
			} else {
				item.ivIcon.setImageResource(R.drawable.search_dongle);
			}
		}
		
		return localView;
	}
	
	
	class DongleApItemHole{
		public ImageView ivIcon;
		public TextView tvName;
		public ImageView ivFlag;	
		public ImageView ivLock;

		
		public RightSlip rightSlip;
	}
	
	
	class MyOnGestureListener implements GestureDetector.OnGestureListener{
		private View mView;

		private MyOnGestureListener(){
		}

		public void setView(View v){
			mView = v;
		}
		
		public boolean onDown(MotionEvent e){
			// onDown fires when the touch starts, so the clear request goes out on press, not on
			// tap. The button's parent's parent is taken to be the RightSlip.
			DongleData dongleData = (DongleData) mView.getTag();
			RightSlip parent = (RightSlip) mView.getParent().getParent();
			parent.hideRightView();
			if (mOnWifiClear != null){
				mOnWifiClear.clear(dongleData);
			}
			// The touch listener ignores this return value and always returns true.
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		public void onLongPress(MotionEvent e) {
			
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		public void onShowPress(MotionEvent e) {
			
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}		
	}
	
	private View getDongleAPItem(int position, View v, ViewGroup parent){
		View localView = null;
		DeviceItem model = (DeviceItem) getItem(position);
		DongleData dongleData = model.getDongleData();
		
		if (v == null){
			localView = View.inflate(mContext, R.layout.dongle_wifi_item, null);
			
			DongleApItemHole hole = new DongleApItemHole();
			hole.tvName = (TextView)localView.findViewById(R.id.device_text);
			hole.ivIcon = (ImageView)localView.findViewById(R.id.device_icon);
			hole.ivFlag = (ImageView)localView.findViewById(R.id.wifi_flag);
			hole.ivLock = (ImageView)localView.findViewById(R.id.wifi_lock);
			hole.rightSlip = (RightSlip)localView.findViewById(R.id.layoutRightSlip);
			
			localView.setTag(hole);
		}else{
			localView = v;
		}
		
		final DongleApItemHole hole = (DongleApItemHole) localView.getTag();
		
		// Rows are recycled, so listeners and colors are bound again on every call.
		hole.rightSlip.setOnRightShow(defineOnRightShow);
		hole.rightSlip.setPressColor(R.color.common_item_not_pressed_bg, R.color.common_item_pressed_bg);
		
		View imageView = localView.findViewById(R.id.vLine);
		imageView.setVisibility(View.VISIBLE);
		
		hole.tvName.setText(dongleData.ssid);
		
		// Levels 0, 1 and 2 each get their own icon. Level 3 shares level 2's icon. Level 4, 5,
		// any higher level and any negative level fall through to the full-strength icon.
		switch(dongleData.getLevel()){
		case 0: hole.ivFlag.setImageResource(R.drawable.wifi0);break;
		case 1: hole.ivFlag.setImageResource(R.drawable.wifi1);break;
		case 2: hole.ivFlag.setImageResource(R.drawable.wifi2);break;
		case 3: hole.ivFlag.setImageResource(R.drawable.wifi2);break;
		case 4: 
		case 5: hole.ivFlag.setImageResource(R.drawable.wifi3);break;
		default : hole.ivFlag.setImageResource(R.drawable.wifi3);break;
		}
		
		// 0 means no password
		if (dongleData.security == 0 ){
			hole.ivLock.setVisibility(View.GONE);
		}else{
			hole.ivLock.setVisibility(View.VISIBLE);
		}
		
		// The button carries this row's network, so the gesture listener's onDown clears the
		// network the user actually touched.
		hole.rightSlip.getRightView().setTag(dongleData);
		hole.rightSlip.setData(model);
		// The plain icon is set before the SSID check so a recycled row does not keep a previous
		// row's animation.
		hole.ivIcon.setImageResource(R.drawable.search_dongle);
		
		if(mConnectingAPssid.equals(dongleData.ssid)){
			AnimationDrawable ad = getLoading();
			hole.ivIcon.setImageDrawable(ad);
			ad.start();
		}
		
		Button btnDel =(Button) hole.rightSlip.getRightView();
		btnDel.setOnTouchListener(myOnTouchListener);
		// isConfig only changes how the button looks. The touch listener is attached either way,
		// so a clear request is still reported.
		if(dongleData.isConfig){
			btnDel.setBackgroundResource(R.drawable.delete_bg);
			btnDel.setTextColor(Color.WHITE);
		}else{
			btnDel.setBackgroundColor(0xffd5d5d5);
			btnDel.setTextColor(0xffbcbcbc);
		}
		
		return localView;
	}
	
	private AnimationDrawable getLoading(){
		// The drawable is looked up on each call, and callers start it right after setting it on
		// the icon.
		AnimationDrawable loading = (AnimationDrawable) mContext.getResources()
				.getDrawable(R.drawable.loading_3_anim);
		return loading;
	}
	
	public interface OnWifiClear {  
		public void clear(DongleData dongleData);
	}
	
	
	/************** 设备列表项第一次出现时的淡入动画 *******************/
	int curPosOfDeviceFinishedAnim = -1;
	
	int startPosOfAp = 0;
	/**
	 * Separate counter for the access point title and rows.
	 */
	int curPosOfAPFinishedAnim = -1;
	/**
	 * 重置当前ListView 项动画的初始序号，不重置的话，下次打开activity时就不会产生动画效果
	 */
	public void resetAnimPos(){
		curPosOfDeviceFinishedAnim = -1;
		curPosOfAPFinishedAnim = -1;
		startPosOfAp = 0;
	}
	
	private void createAndStartAnim(View localView,int position,ViewGroup parent) {
		// Only positions past the last animated one fade in. For example, after positions 0 to 4
		// have animated, a redraw of position 3 shows no animation.
		if(position > curPosOfDeviceFinishedAnim){
			AlphaAnimation animation = new AlphaAnimation(0f, 1f);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setDuration(500);
			int childNum = 0 ;
			if (parent != null){
				childNum = parent.getChildCount();
				if(position < childNum ){
					// The delay is 100 ms per position; for example, position 3 waits 300 ms.
					// Positions at or beyond the current child count appear with no delay.
					animation.setStartOffset(position*100);
				}
			}
			localView.startAnimation(animation);
			
			curPosOfDeviceFinishedAnim = position;
		}
	}
	private void createAndStartAnimForAp(View localView,int position,ViewGroup parent) {
		if(position > curPosOfAPFinishedAnim){
			AlphaAnimation animation = new AlphaAnimation(0f, 1f);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setDuration(500);
			int childNum = 0 ;
			if (parent != null){
				childNum = parent.getChildCount();
				if(position <= childNum ){
					// The delay is counted from the access point title. With the title at position
					// 5, the title waits 100 ms and position 6 waits 200 ms.
					animation.setStartOffset((position - startPosOfAp + 1) * 100);
				}
			}
			localView.startAnimation(animation);
			
			curPosOfAPFinishedAnim = position;
		}
	}
	
}
