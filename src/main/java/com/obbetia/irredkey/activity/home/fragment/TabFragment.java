/*
 * Bottom navigation bar of five tabs: each clicked tab view is mapped to a number from 1 to 5,
 * that view (plus the red-packet icon for tab 3) is marked selected, the host activity is told
 * through OnTabSelectedListener, and an analytics event is logged. The host must implement the
 * listener or attaching throws. selectedTab keeps the chosen number, so a selectTab call made
 * before the views exist is applied when initViews runs. Two small tag views are shown or hidden
 * from RedPointManager when the view is created.
 */
package com.obbetia.irredkey.activity.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.base.BaseFragment;
import com.obbetia.irredkey.helper.RedPointManager;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

public class TabFragment extends BaseFragment implements View.OnClickListener {
	private View movieTab;
	private View tvPaiTab;
	private View redPacketTab;
	private View discoveryTab;
	private View myTab;
	public static boolean enabled = true;
	private int index = 0;
	private long timeout = Integer.MAX_VALUE;
	private String tag = "TabFragment";

	private ImageView redPacketIcon;
	private View myTag;
	private View serviceTag;

	/**
	 * Tab numbers run 1 to 5 in the order movie, TV, red packet, discovery, my; any other value
	 * still highlights the movie tab through the default branch of selectTab.
	 */
	private int selectedTab = 1; // 默认选中第一个

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab, container, false);
		initViews(view);
		return view;
	}

	/**
	 * Implemented by the host activity; it receives the same number selectTab got, including 0 for
	 * a click that matched no known id.
	 */
	public interface OnTabSelectedListener{
		void onTabSelected(int tab);
	}

	private OnTabSelectedListener tabCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast is checked at attach time, so a host without the listener fails here rather
		// than at the first click.
		if(activity instanceof OnTabSelectedListener){
			tabCallback = (OnTabSelectedListener) activity;
		}
		else{
			throw new IllegalThreadStateException("Activity \u5fc5\u987b\u5b9e\u73b0\u8be5Fragment\u7684TabCheckedCallback\u63a5\u53e3!");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to the activity after detaching.
		tabCallback = null;
	}

	private void initViews(View rootView) {
		movieTab = rootView.findViewById(R.id.ll_tab_movie);
		tvPaiTab = rootView.findViewById(R.id.rl_tab_tvpai);
		redPacketTab = rootView.findViewById(R.id.rl_tab_red_packet);
		redPacketIcon = (ImageView) rootView.findViewById(R.id.iv_tab_red_packet);
		discoveryTab = rootView.findViewById(R.id.rl_tab_discovery);
		myTab = rootView.findViewById(R.id.rl_tab_my);

		myTag = rootView.findViewById(R.id.tv_my_tag);
		serviceTag = rootView.findViewById(R.id.tv_service_tag);

		// Applies whatever tab was stored before the views existed, 1 by default.
		selectTab(selectedTab);

		// Tag visibility is read only here, so later changes in RedPointManager appear only when
		// the view is created again.
		updateTagVisibility();
		bindClickListeners();
	}

	private void bindClickListeners(){
		movieTab.setOnClickListener(this);
		tvPaiTab.setOnClickListener(this);
		redPacketTab.setOnClickListener(this);
		discoveryTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays 0 when the clicked view matches none of the five ids; selectTab(0) then highlights
		// the movie tab through its default branch, and the listener receives 0.
		int tab = 0;
		int id = v.getId();
		if(id == R.id.ll_tab_movie){
			tab = 1;
		}
		else if(id == R.id.rl_tab_tvpai){
			tab = 2;
		}
		else if(id == R.id.rl_tab_red_packet){
			tab = 3;
		}
		else if(id == R.id.rl_tab_discovery){
			tab = 4;
		}
		else if(id == R.id.rl_tab_my){
			tab = 5;
		}
		DebugLog.debug(tag, "onClick,tab:" + tab);
		selectTab(tab);
		// tabCallback is the activity stored in onAttach.
		tabCallback.onTabSelected(tab);

		// Example: a click on the red-packet tab sends the parameter tabIndex with the value "3".
		Map<String,String> params = new HashMap<String, String>();
		params.put("tabIndex", "" + tab);
		MobclickAgent.onEvent(getActivity(), "click_main_tab", params);
	}

	public void selectTab(int tab){
		// Stored before the null check so a call made before onCreateView is not lost; initViews
		// replays it.
		selectedTab = tab; // 记录选中项
		// All tab views are assigned together in initViews, so a null here means the views are not
		// created yet.
		if(movieTab == null || discoveryTab == null || myTab == null){
			return;
		}
		switch (tab){
			case 1:
				movieTab.setSelected(true);
				tvPaiTab.setSelected(false);
				redPacketTab.setSelected(false);
				redPacketIcon.setSelected(false);
				discoveryTab.setSelected(false);
				myTab.setSelected(false);
				break;
			case 2:
				movieTab.setSelected(false);
				tvPaiTab.setSelected(true);
				redPacketTab.setSelected(false);
				redPacketIcon.setSelected(false);
				discoveryTab.setSelected(false);
				myTab.setSelected(false);
				break;
			case 3:
				movieTab.setSelected(false);
				tvPaiTab.setSelected(false);
				redPacketTab.setSelected(true);
				redPacketIcon.setSelected(true);
				discoveryTab.setSelected(false);
				myTab.setSelected(false);
				break;
			case 4:
				movieTab.setSelected(false);
				tvPaiTab.setSelected(false);
				redPacketTab.setSelected(false);
				redPacketIcon.setSelected(false);
				discoveryTab.setSelected(true);
				myTab.setSelected(false);
				break;
			case 5:
				movieTab.setSelected(false);
				tvPaiTab.setSelected(false);
				redPacketTab.setSelected(false);
				redPacketIcon.setSelected(false);
				discoveryTab.setSelected(false);
				myTab.setSelected(true);
				break;
			// Any value outside 1 to 5, such as 0 from onClick, falls back to the movie tab, while
			// selectedTab keeps the raw value.
			default:
				movieTab.setSelected(true);
				tvPaiTab.setSelected(false);
				redPacketTab.setSelected(false);
				redPacketIcon.setSelected(false);
				discoveryTab.setSelected(false);
				myTab.setSelected(false);
				break;
		}
	}

	private void updateTagVisibility() {
		// TYPE_SECOND drives the my-tab tag and TYPE_FIRST the service tag; a hidden tag is GONE,
		// so it takes no layout space.
		if (RedPointManager.isShow(RedPointManager.TYPE_SECOND)) {
			myTag.setVisibility(View.VISIBLE);
		}
		else {
			myTag.setVisibility(View.GONE);
		}
		if (RedPointManager.isShow(RedPointManager.TYPE_FIRST)) {
			serviceTag.setVisibility(View.VISIBLE);
		}
		else {
			serviceTag.setVisibility(View.GONE);
		}
	}
}
