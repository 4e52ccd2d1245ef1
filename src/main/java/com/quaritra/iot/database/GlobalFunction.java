/*
 * Static UI helpers shared across screens, plus app-wide constants. One helper scales a size
 * against a 320x480 reference screen. Two helpers show centered toasts, and each reuses a single
 * instance so new text replaces the old toast. One helper sizes a ListView to the full height of
 * its content.
 */
package com.quaritra.iot.database;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

public class GlobalFunction {
	public static String APPLICATION_NAME = "kiwikDeviceSDKTest";
	
	public static String []DEVICE_TYPE_NAME = new String[] {
			"kc1",
			"ks1",
			"ks1",
			"ks1",
			"ks1",
			"ks1",
			"kt1",
			"ks1",
			"kcurtain1",
	};
	
	/**
	 * Scales dpValue by screen width over 320, or by height over 480 when bWidth is false, then
	 * rounds to the nearest pixel. Example: a 1080-pixel-wide screen gives f = 3.375, so 10
	 * becomes 34.
	 */
	public static int dip2px(Context context, float dpValue, boolean bWidth) {
		final float scale = context.getResources().getDisplayMetrics().density;

		int h = context.getResources().getDisplayMetrics().heightPixels;
		int w = context.getResources().getDisplayMetrics().widthPixels;
		float f = w / 320.0F;
		if (!bWidth) {
			f = h / 480.0F;
		}

		return (int) (dpValue * f + 0.5F);
	}
	
	/**
	 * sToast uses this one toast for every call, so each new message replaces the text of the last
	 * toast.
	 */
	private static Toast toast = null;

	public static void sToast(Context context, String msg) {
		if (msg == null) {
			return;
		}

		String text = msg;
		// Messages under eight characters get five spaces on each side, which widens the toast.
		if (msg.length() < 8) {
			text = "     " + msg + "     ";
		}

		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}

		// An empty string hides the current toast. A null message returned earlier and left the
		// toast alone.
		if (msg.equals("")) {
			toast.cancel();
		} else {
			toast.show();
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
	}
	
	static Toast ptoast = null;
	/**
	 * The toast is built on the first call, with a ProgressBar placed before the text in its
	 * layout. A null msg cancels it; any other text replaces the old text and shows it.
	 */
	public static void pToast(Context context, String msg) {
		if (ptoast == null) {
			ptoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			ptoast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout toastView = (LinearLayout) ptoast.getView();
			ProgressBar pBar = new ProgressBar(context);
			toastView.addView(pBar, 0);
		}

		if (msg != null) {
			ptoast.setText(msg);
			ptoast.show();
			ptoast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			ptoast.cancel();
			ptoast.setGravity(Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Measures every adapter item, adds one divider per gap and the extra nHeight, sets the result
	 * as the ListView's height and returns it. With no adapter it returns 0 and leaves the view
	 * unchanged. Example: three 40-pixel rows with 2-pixel dividers and nHeight 10 give 120 + 4 +
	 * 10 = 134.
	 */
	public static int setListViewHeightBasedOnChildren(ListView listView,
			int nHeight) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		params.height += nHeight;

		listView.setLayoutParams(params);

		return params.height;
	}
}
