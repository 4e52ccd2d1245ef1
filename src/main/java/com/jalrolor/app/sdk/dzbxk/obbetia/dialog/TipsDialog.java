/*
 * Base dialog with a title, a scrollable info text and yes/no buttons from R.layout.dialog_tips.
 * The constructor inflates the layout and looks up the views, so every setter works straight after
 * construction. Subclasses supply onYes and onNo; onClick sends a click on button_yes to onYes and
 * a click on any other view to onNo.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolor.app.sdk.dzbxk.R;

public abstract class TipsDialog extends Dialog implements View.OnClickListener {
	private TextView titleView, infoView;
	private Button yesButton, noButton;
	private LinearLayout buttonLayout;

	public TipsDialog(Context context, int themeResId) {
		super(context, themeResId);
		initViews();
	}

	private void initViews() {
		this.setContentView(R.layout.dialog_tips);
		titleView = (TextView) findViewById(R.id.textView_title);
		infoView = (TextView) findViewById(R.id.textView_info);
		// ScrollingMovementMethod lets long info text scroll inside the TextView instead of being
		// clipped.
		infoView.setMovementMethod(ScrollingMovementMethod.getInstance());
		yesButton = (Button) findViewById(R.id.button_yes);
		noButton = (Button) findViewById(R.id.button_no);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		buttonLayout = (LinearLayout) findViewById(R.id.linearlayout_button);
	}
	/**
	 * Width is in pixels or a LayoutParams constant such as MATCH_PARENT. Alpha sets the opacity
	 * of the whole window, from 0 (transparent) to 1 (opaque). Height always wraps content.
	 */
	public void setWindowLayout(int width, float alpha) {
		final Window window = getWindow();
		final WindowManager.LayoutParams attributes = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		attributes.width = width;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.alpha = alpha;
		window.setAttributes(attributes);
	}

	/**
	 * Overloads Dialog.setTitle rather than overriding it, so this sets the layout's title view. A
	 * CharSequence or resource-id argument goes to Dialog's own setTitle instead.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setInfo(String info) {
		infoView.setText(info);
	}

	public void setTitleSize(float size) {
		titleView.setTextSize(size);
	}

	public void setInfoSize(float size) {
		infoView.setTextSize(size);
	}

	public void setYesSize(float size) {
		yesButton.setTextSize(size);
	}

	public void setNoSize(float size) {
		noButton.setTextSize(size);
	}

	public void setNoText(String text) {
		noButton.setText(text);
	}

	public void setYesText(String text) {
		yesButton.setText(text);
	}

	public void setInfoVisibility(int visibility) {
		infoView.setVisibility(visibility);
	}

	public void setYesVisibility(int visibility) {
		yesButton.setVisibility(visibility);
	}

	public void setNoVisibility(int visibility) {
		noButton.setVisibility(visibility);
	}

	public void setInfoColor(int color) {
		infoView.setTextColor(color);
	}

	abstract public void onYes();

	abstract public void onNo();

	@Override
	public void onClick(View view) {
		// Only the yes button is checked, so a click on any other view with this listener counts
		// as "no".
		if (view.getId() == R.id.button_yes)
			onYes();
		else
			onNo();
	}

}
