/*
 * Bridges the decoding library's point callback to a ViewfinderView: each reported point goes
 * straight to addPossibleResultPoint on the view given at construction.
 */
package com.jalrolor.app.common.qrcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 用于处理预览画面上可能的二维码，标明可能是二维码的位置
 */
final class ViewfinderResultCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	ViewfinderResultCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}
}
