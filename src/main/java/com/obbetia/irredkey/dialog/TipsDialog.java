/*
 * Abstract confirmation dialog with a title, a scrollable message and yes and no buttons;
 * subclasses supply Yesclick and Noclick. The themed constructor inflates dialog_tips, after which
 * the setters adjust text, size, colour, visibility and the button row's placement. Window width
 * and transparency are set through setdialog, which centres the window and wraps its height.
 */
package com.obbetia.irredkey.dialog;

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

import com.zcl.zredkey.R;

public abstract class TipsDialog extends Dialog implements View.OnClickListener {

	private TextView mTvTitle, mTvInfo;
	private Button mBtnYes, mBtnNo;
	private LinearLayout mLLBtn;

	/**
	 * Only this constructor inflates the layout and binds the views the setters rely on.
	 */
	public TipsDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public TipsDialog(Context context) {
		super(context);
	}

	/**
	 * 初始化内容
	 */
	private void initView() {
		setContentView(R.layout.dialog_tips); 
		mTvTitle = (TextView) findViewById(R.id.textView_title); 
		mTvInfo = (TextView) findViewById(R.id.textView_info);
		// Long message text scrolls inside the view.
		mTvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
		mBtnYes = (Button) findViewById(R.id.button_yes); 
		mBtnNo = (Button) findViewById(R.id.button_no);
		mBtnYes.setOnClickListener(this);
		mBtnNo.setOnClickListener(this);
		mLLBtn = (LinearLayout) findViewById(R.id.linearlayout_button);
	}

	/**
	 * 设置对话框的宽度和透明度
	 * 
	 * @param width
	 *            宽度
	 * @param alpha
	 *            透明度
	 */
	public void setdialog(int width, float alpha) {
		final Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Width is in pixels; for example setdialog(600, 0.9f) gives a centred window 600 px wide
		// at 90 percent opacity.
		layoutParams.width = width;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = alpha;
		window.setAttributes(layoutParams);
	}

	/**
	 * 设置标题内容
	 * 
	 * @param text
	 *            标题内容
	 */
	public void setTitleText(String text) {
		mTvTitle.setText(text);
	}

	/**
	 * 设置信息内容
	 * 
	 * @param text
	 *            信息内容
	 */
	public void setInfoText(String text) {
		mTvInfo.setText(text);
	}

	/**
	 * 设置标题字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setTitleSize(float size) {
		mTvTitle.setTextSize(size);
	}

	/**
	 * 设置信息字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setInfoSize(float size) {
		mTvInfo.setTextSize(size);
	}

	/**
	 * 设置是按钮字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setBtnYesSize(float size) {
		mBtnYes.setTextSize(size);
	}

	/**
	 * 设置否按钮字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setBtnNoSize(float size) {
		mBtnNo.setTextSize(size);
	}

	/**
	 * 设置否按钮文本显示
	 */
	public void setBtnNoText(String msg) {
		mBtnNo.setText(msg);
	}

	/**
	 * 设置是按钮文本显示
	 */
	public void setBtnYesText(String msg) {
		mBtnYes.setText(msg);
	}

	/**
	 * 设置按钮位置大小
	 */
	public void setLLButton(int width, int height, int left, int top,
			int right, int bottom) {
		// The button row gets fresh LinearLayout parameters, so any weight or gravity from the
		// layout file is dropped; width and height take pixel sizes or MATCH_PARENT and
		// WRAP_CONTENT, and margins are in pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(left, top, right, bottom);
		mLLBtn.setLayoutParams(params);
	}

	/**
	 * 设置标题的显示与隐藏
	 */
	public void setTitleVisible(int visable) {
		// Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE also frees the space the title
		// took.
		mTvTitle.setVisibility(visable);
	}

	/**
	 * 设置信息的显示与隐藏
	 */
	public void setInfoVisible(int visable) {
		mTvInfo.setVisibility(visable);
	}

	/**
	 * 设置是按钮的显示与隐藏
	 */
	public void setBtnYesVisible(int visable) {
		mBtnYes.setVisibility(visable);
	}

	/**
	 * 设置否按钮的显示与隐藏
	 */
	public void setBtnNoVisible(int visable) {
		mBtnNo.setVisibility(visable);
	}

	/**
	 * 设置标题字的颜色
	 */
	public void setTitleColor(int color) {
		// The colour is a packed ARGB int, such as 0xFFFF0000 for opaque red, not a resource id.
		mTvTitle.setTextColor(color);
	}

	public void setInfoColor(int color) {
		mTvInfo.setTextColor(color);
	}

	public void setBtnYesColor(int color) {
		mBtnYes.setTextColor(color);
	}

	public void setBtnNoColor(int color) {
		mBtnNo.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		// Neither button closes the dialog here; the abstract handlers decide.
		switch (v.getId()) {
		case R.id.button_yes:
			Yesclick();
			break;
		case R.id.button_no:
			Noclick();
			break;
		}
	}

	/**
	 * 点击确定的虚拟接口
	 */
	public abstract void Yesclick();

	/**
	 * 点击取消的虚拟接口
	 */
	public abstract void Noclick();

}
