/*
 * Forwards each tab click index to the fragment's setTitleBarType; the two filter-button callbacks
 * do nothing.
 */
package com.obbetia.irredkey.activity.fragment;

import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;

class TabClickListener implements SkyTabsBar.TabOnclickListener {
	final ControlTitleFragment fragment;

	TabClickListener(ControlTitleFragment fragment) {
		this.fragment = fragment;
	}

	public void clickTab(int index) {
		this.fragment.setTitleBarType(index);
	}

	public void clickFilterBtn() {}

	public void clickFilterOkBtn() {}
}
