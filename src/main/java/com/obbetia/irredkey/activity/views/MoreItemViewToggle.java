/*
 * A settings row holding a title and a WiperSwitch, inflated from a layout in the two-argument
 * constructor. The switch's change callback is a MoreItemToggleListener built with this row.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class MoreItemViewToggle extends RelativeLayout {
	
	public interface ToggleListener {
		public void onChanged(boolean isChecked);
	}
	
	/**
	 * Package-private and null until setAdapter is called.
	 */
	ToggleListener listener;
	private TextView title;
	private WiperSwitch toggleSwitch;
	
	public void setAdapter(ToggleListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Inflates nothing, so title and toggleSwitch stay null with this constructor.
	 */
	public MoreItemViewToggle(Context context) {
		super(context);
	}
	
	public MoreItemViewToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_more_viewtoggle, this);
		title = (TextView) findViewById(R.id.more_itemtoggle_title);
		toggleSwitch = (WiperSwitch) findViewById(R.id.more_itemtoggle_switch);
		
		toggleSwitch.setOnChangedListener(new MoreItemToggleListener(this));
		setBackgroundResource(R.drawable.item_enter_bg_sl);
	}
	
	public void setTitleText(String text) {
		title.setText(text);
	}
	
	public void setSwitchChecked(boolean flag) {
		toggleSwitch.setChecked(flag);
	}
}
