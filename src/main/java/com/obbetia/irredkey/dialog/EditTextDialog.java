/*
 * Abstract dialog with a title, one editable text field and yes and no buttons, which subclasses
 * complete by implementing onYesClick and onNoClick. The layout is inflated in the constructor, so
 * every setter can be called before show. Showing it focuses the field and posts
 * ShowSoftInputRunnable, which reads contentEdit directly, to raise the keyboard once the view is
 * attached.
 */
package com.obbetia.irredkey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * 修改或编辑输入框对话框
 */
public abstract class EditTextDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	/**
	 * Package-visible so ShowSoftInputRunnable can target this field for the soft keyboard.
	 */
	EditText contentEdit;
	private Button yesButton;
	private Button noButton;
	private LinearLayout buttonLayout;

	public EditTextDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	/**
	 * 初始化内容
	 */
	private void initView() {
		setContentView(R.layout.dialog_text); 
		titleView = (TextView) findViewById(R.id.textView_title); 
		contentEdit = (EditText) findViewById(R.id.et_content);
		// Lets long content scroll inside the field.
		contentEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
		yesButton = (Button) findViewById(R.id.button_yes); 
		noButton = (Button) findViewById(R.id.button_no);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		buttonLayout = (LinearLayout) findViewById(R.id.linearlayout_button);
	}

	/**
	 * 设置对话框的宽度和透明度
	 * 
	 * @param width
	 *            宽度
	 * @param alpha
	 *            透明度
	 */
	public void setWindowLayout(int width, float alpha) {
		final Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Width is in pixels; height always wraps the content, and alpha runs from 1.0 for opaque
		// to 0.0 for transparent.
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
		titleView.setText(text);
	}
	
	public View getTitleView() {
		return titleView;
	}

	/**
	 * 设置输入内容
	 * 
	 * @param text
	 *            输入内容
	 */
	public void setContentText(String text) {
		contentEdit.setText(text);
		// The cursor goes to the end of the new text; for example "abc" leaves it at index 3.
		contentEdit.setSelection(contentEdit.getText().length());
	}
	
	public String getContentText() {
		return contentEdit.getText().toString();
	}

	/**
	 * 设置标题字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setTitleSize(float size) {
		titleView.setTextSize(size);
	}

	/**
	 * 设置确定按钮字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setYesButtonSize(float size) {
		yesButton.setTextSize(size);
	}

	/**
	 * 设置取消按钮字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setNoButtonSize(float size) {
		noButton.setTextSize(size);
	}

	/**
	 * 设置可输入的最大长度
	 * 
	 * @param maxLength
	 *            最大可输入长度
	 */
	public void setMaxLength(int maxLength) {
		// Drops any existing input filters and keeps only a length limit, so typing beyond
		// maxLength characters is rejected.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
	
	@Override
	public void show(){
		super.show();
		contentEdit.requestFocus();
		// Posting defers the keyboard request until the field is attached to the shown window,
		// where showSoftInput can act.
		contentEdit.post(new ShowSoftInputRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// Neither button dismisses the dialog here; subclasses decide that in their handlers.
		switch (v.getId()) {
		case R.id.button_yes:
			onYesClick();
			break;
		case R.id.button_no:
			onNoClick();
			break;
		}
	}

	/**
	 * 点击确定的虚拟接口
	 */
	public abstract void onYesClick();
	
	/**
	 * 点击取消的虚拟接口
	 */
	public abstract void onNoClick();
	
}
