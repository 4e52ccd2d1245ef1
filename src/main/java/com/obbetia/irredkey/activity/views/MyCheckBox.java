/*
 * A checkbox made of an inflated image and a text view, where the image's background shows the
 * state. Clicks on the image go to a MyCheckBoxClickListener built with this box. setChecked swaps
 * between the on and off background ids, and the change listener is stored for outside use.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class MyCheckBox extends RelativeLayout {

	public interface CheckedListener {
		public void onChanged(boolean isChecked);
	}

	CheckedListener listener;
	private TextView textView;

	/**
	 * The defaults are the platform checkbox drawables. Changing either id takes effect on the
	 * next setChecked call.
	 */
	int onBackground = android.R.drawable.checkbox_on_background;
	int offBackground = android.R.drawable.checkbox_off_background;
	ImageView imageView;
	/**
	 * checked and both background ids belong to this box, so each MyCheckBox keeps its own state.
	 */
	boolean checked = false;
	private Context context;

	public MyCheckBox(Context context) {
		super(context);
	}

	public MyCheckBox(Context context, AttributeSet set) {
		super(context, set);
		// Stored only here, for setCheckTextSize; the one-argument constructor leaves it and the
		// child views null.
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.mycheckbox_view, this);
		imageView = (ImageView) findViewById(R.id.imageView_checkbox);
		textView = (TextView) findViewById(R.id.textView_checkbox);

		imageView.setOnClickListener(new MyCheckBoxClickListener(this));
	}

	public void setCheckText(String checkText) {
		textView.setText(checkText);
	}

	/**
	 * The link movement method lets clickable spans in the text respond to taps.
	 */
	public void setCheckText(CharSequence checkText) {
		textView.setText(checkText);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setCheckTextSize(float textSize) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		// The pixel value is divided by density because TextView.setTextSize takes scaled units.
		// Example: 48 at density 3 gives 16.
		textView.setTextSize(textSize / dm.density);
	}

	public void setCheckBoxOnBG(int resid) {
		this.onBackground = resid;
	}

	public void setCheckBoxOffBG(int resid) {
		this.offBackground = resid;
	}

	public void setCheckTextColor(int color) {
		textView.setTextColor(color);
	}

	/**
	 * Only the image and this box's flag change; the listener is not called here.
	 */
	public void setChecked(boolean bl) {
		if (bl) {
			imageView.setBackgroundResource(onBackground);
			checked = true;
		} else {
			imageView.setBackgroundResource(offBackground);
			checked = false;
		}
	}

	public void setOnChangeListener(CheckedListener listener) {
		this.listener = listener;
	}

	public CheckedListener getOnChangeListener() {
		return listener;
	}
}
