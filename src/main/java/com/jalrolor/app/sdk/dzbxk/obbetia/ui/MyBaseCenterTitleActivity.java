/*
 * Puts the activity title in a centered TextView inside a custom action bar view. Both setTitle
 * overloads write to that view while custom display is enabled and fall back to the standard title
 * otherwise.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.jalrolor.app.sdk.dzbxk.R;

public class MyBaseCenterTitleActivity extends BaseActionbarActivity{
	
	protected TextView centerTitleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.activity_center_title_base);
		
		View v = actionBar.getCustomView();
		centerTitleView = (TextView)v.findViewById(R.id.center_title);
		// Re-applies the current title now that centerTitleView exists, so it moves into the
		// centered view.
		setTitle(this.getTitle());
	}
	
	@Override
	public void setTitle(int titleId) {
		// A nonzero result means DISPLAY_SHOW_CUSTOM is on; while centerTitleView is still null
		// the standard title is used.
		int optionFlag= getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM;
		if (centerTitleView != null && optionFlag > 0) {
			centerTitleView.setText(titleId);
		} else {
			super.setTitle(titleId);
		}
	}
	
	
	@Override
	public void setTitle(CharSequence title) {
		int optionFlag= getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM;
		if (centerTitleView != null && optionFlag > 0) {
			centerTitleView.setText(title);
		} else {
			super.setTitle(title);
		}
	}

	@Override
	protected boolean checkIntent(Intent intent) {
		return false;
	}
	

}
