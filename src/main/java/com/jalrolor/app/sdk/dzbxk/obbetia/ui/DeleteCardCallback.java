/*
 * Deletes a card on the server and then locally, as the task started from DeleteCardDialog.
 * onStart shows dialog 10008 on the fragment's activity, and onResult or onCancelled removes it.
 * computeResult sends the SDK user key and the card's bxkId. Only when the server reports success
 * is the local row with the card's rowId removed through the content resolver. onResult shows the
 * resulting message as a toast in every case.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.model.ApiUrls;
import com.jalrolor.app.sdk.dzbxk.model.ServiceResult;
import com.jalrolor.app.sdk.dzbxk.obbetia.database.CardDatabase;
import com.shwy.jalrolor.utils.LogUtils;
import com.shwy.jalrolor.utils.StreamUtils;
import com.shwy.jalrolor.utils.TaskRunner;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCardCallback implements TaskRunner.TaskCallback {
	final DeleteCardDialog owner;
	DeleteCardCallback(DeleteCardDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		owner.fragment.getActivity().removeDialog(10008);
		ServiceResult sr = (ServiceResult) result;
		DzbxkSdk.getInstance().showToast(sr.msg);
	}

	@Override
	public void onStart() {
		owner.fragment.getActivity().showDialog(10008);
	}

	@Override
	public void onCancelled() {
		owner.fragment.getActivity().removeDialog(10008);
	}

	@Override
	public Object computeResult() {
		ServiceResult result = new ServiceResult();
		InputStream is = null;
		try {
			JSONObject json = new JSONObject();
			json.put("token", DzbxkSdk.getInstance().userKey);
			json.put("bxkid", owner.bxkRecord.bxkId);
			
			String url = ApiUrls.getDeleteBxkUrl("para", json.toString());
			
			is = StreamUtils.open(url, null);
			String jsonStr = StreamUtils.readString(is);
			result = ServiceResult.parseObject(jsonStr);
			if (result.isSuccess()) {
				// Local deletion happens only after the server confirms, so a failed request
				// leaves the local row in place. The row is matched by rowId, not bxkId.
				int deleted = CardDatabase.delete(owner.fragment.getActivity().getContentResolver(), CardDatabase.Table.CONTENT_URI, "_id =?", new String[]{String.valueOf(owner.bxkRecord.rowId)});
				LogUtils.debug("HomeBaoxiuCardFragment", "delete local bxk#" + owner.bxkRecord.rowId + ", deleted=" + deleted);
			}
		}catch (JSONException e) {
			e.printStackTrace();
			// JSON and I/O errors both become code -1 with the exception message, which onResult
			// then shows as the toast.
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
