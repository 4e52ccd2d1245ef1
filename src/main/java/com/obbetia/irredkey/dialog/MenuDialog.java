/*
 * Abstract menu dialog in the TipsDialog style with delete and rename entries; clicks go to
 * onDelete and onRename, which subclasses implement and which must close the dialog themselves if
 * needed.
 */
package com.obbetia.irredkey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zcl.zredkey.R;

public abstract class MenuDialog extends Dialog implements View.OnClickListener {
	
	private TextView deleteView;
	private TextView renameView;

	public MenuDialog(Context context) {
		super(context, R.style.TipsDialog);
		initView();
	}
	
	/**
	 * 初始化内容
	 */
	private void initView() {
		setContentView(R.layout.dialog_menu); 
		deleteView = (TextView) findViewById(R.id.iv_delete); 
		renameView = (TextView) findViewById(R.id.tv_update_name);
		deleteView.setOnClickListener(this);
		renameView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored.
		switch (v.getId())
		{
		case R.id.iv_delete:
			onDelete();
			break;
		case R.id.tv_update_name:
			onRename();
			break;
		}
	}
	
	public abstract void onDelete();

	public abstract void onRename();
	
}
