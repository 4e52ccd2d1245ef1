/*
 * Tab bar of three radio buttons whose selected state follows a tab index. The hosting activity
 * must implement TabCheckedListener; this is checked in onAttach, and the reference is released in
 * onDetach. selectTab stores the index in currentTab and, once onCreateView has found the buttons,
 * marks exactly one of them selected. An index set before the views exist is applied when
 * onCreateView calls selectTab. A long press on the first tab shows the infrared head model.
 */
package com.obbetia.irredkey.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.obbetia.irredkey.base.BaseFragment;
import com.zcl.zredkey.R;

/**
 * 标签导航条（TAB）
 */
public class NewTabFragment extends BaseFragment
        implements View.OnClickListener {
    public RadioButton zhikongTab;
    public RadioButton homeTab;
    public RadioButton mycenterTab;

    private int initialTab = 0;
    private long timeout = Integer.MAX_VALUE;
    private String tag = "TabFragment";
    /**
     * Starts at 2, so the home tab is selected when the view is first created.
     */
    private int currentTab = 2;

    private TabCheckedListener tabCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.maintab, container, false);
        initViews(rootView);
        selectTab(currentTab);
        return rootView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other activity gets an exception here, so the fragment cannot attach without the
        // callback.
        if (activity instanceof TabCheckedListener) {
            this.tabCallback = ((TabCheckedListener) activity);
        } else {
            throw new IllegalThreadStateException(
                    "Activity 必须实现该Fragment的TabCheckedCallback接口!");
        }
    }

    public void onDetach() {
        super.onDetach();
        tabCallback = null;
    }

    private void initViews(View rootView) {
        zhikongTab = (RadioButton) rootView.findViewById(R.id.maintab_zhikong);
        homeTab = (RadioButton) rootView.findViewById(R.id.maintab_home);
        mycenterTab = (RadioButton) rootView.findViewById(R.id.maintab_mycenter);

        zhikongTab.setOnClickListener(this);
        homeTab.setOnClickListener(this);
        mycenterTab.setOnClickListener(this);

        zhikongTab.setOnLongClickListener(new IrTypeLongClickListener(this));
    }

    public void onClick(View v) {

    }

    /**
     * The layout IDs serve only as keys choosing which of the three buttons is marked selected.
     * Before initViews runs, the buttons are null and nothing changes.
     */
    private void updateSelection(int id) {
        if (zhikongTab == null) {
            return;
        }
        if (id == R.id.ll_tab_movie) {
            zhikongTab.setSelected(true);
            homeTab.setSelected(false);
            mycenterTab.setSelected(false);
        } else if (id == R.id.rl_tab_tvpai) {
            zhikongTab.setSelected(false);
            homeTab.setSelected(true);
            mycenterTab.setSelected(false);
        } else if (id == R.id.rl_tab_my) {
            zhikongTab.setSelected(false);
            homeTab.setSelected(false);
            mycenterTab.setSelected(true);
        }
    }

    /**
     * Maps 1 to the zhikong tab, 2 to home and 5 to mycenter. Any other index, e.g. 3, selects
     * zhikong, while currentTab still holds 3.
     */
    public void selectTab(int tabIndex) {
        this.currentTab = tabIndex;
        switch (tabIndex) {
            case 1:
                updateSelection(R.id.ll_tab_movie);
                break;
            case 2:
                updateSelection(R.id.rl_tab_tvpai);
                break;
            case 5:
                updateSelection(R.id.rl_tab_my);
                break;
            default:
                updateSelection(R.id.ll_tab_movie);
                break;
        }
    }

    public static boolean enabled = true;

    /**
     * Declares no methods, so an activity only has to implement it to attach.
     */
    public static abstract interface TabCheckedListener {
    }
}
