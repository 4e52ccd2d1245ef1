/*
 * Fetches product details for a scanned code and merges them into the card being created.
 * computeResult builds a JSON request from the SDK user key and activity.scannedBill.fullGcode, so
 * scannedBill must be set before the task starts. onStart shows dialog 10008, and onResult or
 * onCancelled removes it. onResult turns a successful reply into a new card that replaces both
 * scannedBill and bill, then redraws the form.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.text.TextUtils;

import com.jalrolor.app.common.utils.ToastUtils;
import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.ApiUrls;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.model.ServiceResult;
import com.jalrolor.app.sdk.dzbxk.obbetia.util.DateUtils;
import com.shwy.jalrolor.utils.StreamUtils;
import com.shwy.jalrolor.utils.TaskRunner;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class BxkSubmitCallback implements TaskRunner.TaskCallback {
	final ObbetiaCreateBxkActivity activity;
	BxkSubmitCallback(ObbetiaCreateBxkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		activity.removeDialog(10008);
		ServiceResult sr = (ServiceResult) result;
		if (sr.isSuccess()) {
			try {
				activity.scannedBill = BaoxiuCard.fromJson(sr.dataObject);
				
				// The fetched card carries no local id, so the id of the card being edited is
				// copied over before bill is replaced.
				activity.scannedBill.bxkId = activity.bill.bxkId;
				activity.scannedBill.isQrcode = "1";
				activity.scannedBill.devVuid = activity.getImei();
				
				activity.scannedBill.recordTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
				
				activity.bill = activity.scannedBill;
				if (TextUtils.isEmpty(activity.bill.model)) {
					ToastUtils.showConfirm(activity.activityContext, activity.activityContext.getString(R.string.msg_unknown_xinghao), activity.activityContext.getString(R.string.OK), null, new UnknownModelDialogListener(this));
				}
				
				activity.initViews();
				
			} catch (JSONException e) {
				// A parse failure leaves scannedBill and bill unchanged, and the form is not
				// redrawn.
				e.printStackTrace();
			}
		}else {
			ToastUtils.show(activity.activityContext, sr.msg);
		}
	}

	@Override
	public void onStart() {
		activity.showDialog(10008);
	}

	@Override
	public void onCancelled() {
		activity.removeDialog(10008);
	}

	@Override
	public Object computeResult() {
		ServiceResult result = new ServiceResult();
		InputStream is = null;
		try {
			JSONObject json = new JSONObject();
			json.put("token", DzbxkSdk.getInstance().userKey);
			json.put("fullgcode", activity.scannedBill.fullGcode);
			
			String url = ApiUrls.getProductInfoUrl("para", json.toString());
			
			is = StreamUtils.open(url, null);
			// The finally block closes the stream even on this return. Any JSON or I/O error
			// instead yields a result with code -1 and the exception message.
			return ServiceResult.parseObject(StreamUtils.readString(is));
		}catch (JSONException e) {
			e.printStackTrace();
			result.code = -1;
			result.msg = e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			result.code = -1;
			result.msg = e.getMessage();
		}finally {
			StreamUtils.close(is);
		}
		return result;
	}

	
}
