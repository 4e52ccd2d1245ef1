/*
 * Runs a title bar with a left image button, a right text button and a two-tab bar. Two ints,
 * titleBarType and remoteDisplayType, are read from SharedPrefs in onCreateView and written back
 * whenever they change. titleBarType selects the mode: in mode 0 the left button opens the add
 * screen and the right button toggles remoteDisplayType and shows its icon; in mode 1 the left
 * button is hidden and the right button shows the connection state and opens the monitor or
 * connect screen. setTitleBarType needs the views to be bound first, and onResume calls it again
 * to refresh the buttons.
 */
package com.obbetia.irredkey.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.prefs.SharedPrefs;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.activity.add.AddActivity;
import com.obbetia.irredkey.statistics.ScpgStat;
import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.skyclientcenter.monitor.MonitorActivity;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:界面头部fragment
 */
public class ControlTitleFragment extends Fragment{
    private static final String TAG = ControlTitleFragment.class.getSimpleName();
    public ImageView leftButton;

    public TextView rightButton;
    public SkyTabsBar tabsBar;
    /**
     * Mode 0 or 1, persisted under "titleBarType". Any other value leaves button visibility
     * unchanged but is still stored and reported.
     */
    private int titleBarType;

    /**
     * Package-private. It is notified only when non-null and is cleared in onDetach.
     */
    TitleModeListener listener;

    /**
     * 0 加号
     * 1 完成模式
     * 2 取消模式
     */
    private int remoteDisplayType ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.control_fragment_title, container, false);
        // Both values default to 0 and are stored as ints by put, so the Integer casts match.
        titleBarType = (Integer) SharedPrefs.get(getActivity(), "titleBarType", 0);
        remoteDisplayType = (Integer) SharedPrefs.get(getActivity(), "remoteDisplayType", 0);

        // Views must be bound before setTitleBarType, which uses leftButton and rightButton.
        bindViews(view);
        setupTabs();
        setTitleBarType(titleBarType);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Stops callbacks from reaching a host that has detached.
        listener = null;
    }

    private void bindViews(View cView) {
        leftButton = (ImageView) cView.findViewById(R.id.title_btn_left);
        rightButton = (TextView) cView.findViewById(R.id.title_btn_right);
        tabsBar = (SkyTabsBar) cView.findViewById(R.id.controlTabsBar);

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        tabsBar.setTabListener(tabClickListener);
    }

    private void setupTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add(getActivity().getString(R.string.str_tab_remote));
        tabs.add(getActivity().getString(R.string.mode_gesture));
        tabsBar.initTabs(tabs);
        // Hides the filter button and centers the tab row at its wrap-content size.
        tabsBar.layoutFilterBtn.setVisibility(View.GONE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        tabsBar.rlTabs.setLayoutParams(layoutParams);
    }

    /**
     * Applies the visibility and right-button content for the mode, reports the mode to
     * onRemoteDisplayChanged, then persists it. getActivity() must be non-null for the prefs
     * write.
     */
    public void setTitleBarType(int type) {
        titleBarType = type;

        switch (titleBarType) {
            case 0:
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                updateRightButton();
                break;
            case 1:
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                refreshConnectionState();
                break;
        }

        if (listener != null){
            listener.onRemoteDisplayChanged(titleBarType);
        }

        SharedPrefs.put(getActivity(), "titleBarType", titleBarType);
    }

    /**
     * Dispatches by view id; the actions themselves depend on titleBarType.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_btn_right:onRightButtonClick();
                    break;
                case R.id.title_btn_left:
                    openAddActivity();
                    break;
            }
        }
    };

    /**
     * Tab clicks are handled by TabClickListener, which is given this fragment.
     */
    private SkyTabsBar.TabOnclickListener tabClickListener = new TabClickListener(this);

    /**
     * Only mode 0 opens AddActivity; mode 1 does nothing.
     */
    final void openAddActivity() {
        switch (titleBarType){
            case 0:
                startActivity(new Intent(getActivity(), AddActivity.class));
                break;
            case 1:
                break;
        }

    }

    /**
     * Mode 0 toggles the right-button icon; mode 1 opens the monitor or connect screen.
     */
    final void onRightButtonClick() {
        switch (titleBarType){
            case 0:
                toggleRemoteDisplay();
                break;
            case 1:
                openMonitorOrConnect();
                break;
        }
    }

    /**
     * Picks the icon for remoteDisplayType, clears any text, and resets the width to wrap_content.
     * This undoes the fixed width set in refreshConnectionState.
     */
    public void updateRightButton(){
        switch (remoteDisplayType){
            case 0:
                rightButton.setBackgroundResource(R.drawable.device_add);
                break;
            case 1:
                rightButton.setBackgroundResource(R.drawable.crop__ic_done);
                break;
            case 2:
                rightButton.setBackgroundResource(R.drawable.crop__ic_cancel);
                break;
        }

        rightButton.setText("");
        rightButton.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    public void refreshConnectionState() {
        // Connected shows the edit tip on dark gray. Not connected shows a gray "not connected"
        // label at a fixed width.
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            rightButton.setText(getString(R.string.control_edition_tip));
            rightButton.setBackgroundResource(R.drawable.btn_bg_darkgray);
            rightButton.setPadding(0, 0, 0, 0);
        }else {
            rightButton.setText(getString(R.string.no_connected));
            rightButton.setBackgroundResource(R.drawable.btn_bg_gray);
            rightButton.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
            // A raw pixel width, not density-scaled.
            layoutParams.width = 150;
        }
    }

    /**
     * 0 <-> 1
     */
    public void toggleRemoteDisplay(){
        // Maps 0 to 1, 1 to 0, and 2 to 0, so value 2 is never produced here. The listener is then
        // notified, the value persisted, and the icon redrawn.
        switch (remoteDisplayType){
            case 0:
                remoteDisplayType = 1;
                break;
            case 1:
                remoteDisplayType = 0;
                break;
            case 2:
                remoteDisplayType = 0;
                break;
        }

        if (listener != null){
            listener.onTitleBarTypeChanged(remoteDisplayType);
        }

        SharedPrefs.put(getActivity(), "remoteDisplayType", remoteDisplayType);
        updateRightButton();
    }

    /**
     * Connection state decides the target: MonitorActivity when connected, ConnectActivity
     * otherwise.
     */
    public void openMonitorOrConnect() {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            UIHelper.forwardTargetActivity(getActivity(), MonitorActivity.class, null, false);
        } else {
            UIHelper.forwardTargetActivity(getActivity(), ConnectActivity.class, null, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the mode so the connection label and button state are current after returning
        // to the screen.
        setTitleBarType(titleBarType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and drops the statistics object if one exists.
        if (statistics != null) {
            statistics.cancel();
            statistics = null;
        }
    }

    private ScpgStat statistics;

    /**
     * Host-side callbacks for mode and display changes.
     */
    public interface TitleModeListener{
        void onTitleBarTypeChanged(int type);
        void onRemoteDisplayChanged(int remoteDisplayType);
    }


}
