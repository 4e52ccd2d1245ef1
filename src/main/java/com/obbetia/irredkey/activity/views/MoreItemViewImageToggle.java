/*
 * A settings row that inflates an icon, a title, a secondary title and a WiperSwitch into itself,
 * and offers setters for each of them. The switch's change callback is a
 * MoreItemImageToggleListener built with this row, and setAdapter stores the listener the row
 * keeps.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class MoreItemViewImageToggle extends RelativeLayout {

	public interface ImageToggleListener {
		public void onChanged(boolean isChecked);
	}

	/**
	 * Package-private, so classes in this package can read it; it is null until setAdapter is
	 * called.
	 */
	ImageToggleListener listener;
	private ImageView icon;
	private TextView title;
	private TextView titleExp;
	private WiperSwitch toggleSwitch;

	public void setAdapter(ImageToggleListener listener) {
		this.listener = listener;
	}

	/**
	 * Inflates nothing, so the child fields stay null; the setters need the two-argument
	 * constructor, which XML inflation uses.
	 */
	public MoreItemViewImageToggle(Context context) {
		super(context);
	}

	public MoreItemViewImageToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_more_view_image, this);
		icon = (ImageView) findViewById(R.id.more_itemimage_image);
		title = (TextView) findViewById(R.id.more_itemimage_title);
		titleExp = (TextView) findViewById(R.id.more_itemimage_title_exp);
		toggleSwitch = (WiperSwitch) findViewById(R.id.more_itemimage_switch);
		toggleSwitch.setOnChangedListener(new MoreItemImageToggleListener(this));
		setBackgroundResource(R.drawable.item_enter_bg_sl);
	}

	public void setIcoImageResource(int resid) {
		icon.setImageResource(resid);
	}

	public void setTitleText(String text) {
		title.setText(text);
	}

	public void setTitleExpText(String text) {
		titleExp.setText(text);
	}
	
	public void setTitleExpTextColor (int color) {
		titleExp.setTextColor(color);
	}

	public void setSwitchChecked(boolean flag) {
		toggleSwitch.setChecked(flag);
	}
}
