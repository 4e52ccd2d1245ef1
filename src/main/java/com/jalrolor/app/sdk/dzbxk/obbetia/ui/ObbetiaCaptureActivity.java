/*
 * Scans warranty QR codes and turns an Obbetia card into a remote-create request. The scanned card
 * number goes into a new BaoxiuCard.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.qrcode.result.BxkResultHandler;
import com.jalrolor.app.common.qrcode.result.ResultHandler;
import com.jalrolor.app.common.qrcode.result.WarrantyParsedTesult;
import com.jalrolor.app.common.utils.ToastUtils;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;

/**
 * 扫描保修卡二维码，识别后打开或返回保修卡
 */
public class ObbetiaCaptureActivity extends CaptureActivity{
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}
	
	/**
	 * Only Obbetia warranty results are handled here. Other warranty types go to the superclass,
	 * and non-warranty codes show an unknown-code dialog.
	 */
	@Override
	protected void handleResult(com.google.zxing.Result rawResult,
			Bitmap barcodeBitmap, ResultHandler resultHandler) {
		if (resultHandler instanceof BxkResultHandler) {
			BxkResultHandler bxkResultHandler = (BxkResultHandler)resultHandler;
			BaoxiuCard baoxiuCard = new BaoxiuCard();
			if (bxkResultHandler.warrantyResult.getCardType() == WarrantyParsedTesult.ResultBaoxiuCardType.OBBETIA) {
				// Only the scanned number is set on the card.
				baoxiuCard.fullGcode = bxkResultHandler.warrantyResult.getCardNumber();
				// With returnResult the caller receives a URI built by BxkHelper.buildUrl and
				// RESULT_OK; otherwise the card screen opens directly. Either way the scanner
				// finishes.
				if (returnResult) {
					Intent resultIntent = new Intent();
					resultIntent.setData(Uri.parse(BxkHelper.buildUrl(BxkHelper.TYPE_CREATE_REMOTE, baoxiuCard)));
					setResult(RESULT_OK, resultIntent);
					this.finish();
				} else {
					BxkHelper.openBxk(activity, BxkHelper.TYPE_CREATE_REMOTE, baoxiuCard);
					this.finish();
				}
				
			} else {
				super.handleResult(rawResult, barcodeBitmap, resultHandler);
			}
		} else {
			ToastUtils.showDialog(activity, activity.getString(R.string.msg_unknown_qrcode), activity.getString(R.string.OK), null, new UnknownQrcodeListener(this));
		}
	}
	
	
}
