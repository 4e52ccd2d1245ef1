/*
 * Starts API requests on a background RequestThread, optionally behind a LoadingDialog, with a
 * RequestHandler built on the calling thread so callback methods run back on that thread. The
 * cancelable, non-cancelable and silent entry points differ only in whether a dialog is shown and
 * whether back press may dismiss it. The dialog travels as the handler's tag and is passed to the
 * callback's finish.
 */
package com.obbetia.irredkey.base;

import android.content.Context;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.utils.BeanUtils;
import com.zcl.zredkey.R;

/**
 * Request帮助类，应用请求管理，包括启动请求,回调请求,请求进度屏
 */
public class RequestHelper {
	private Context context;

	public RequestHelper(Context ctx) {
		this.context = ctx;
	}

	/**
	 * 无法取消的请求
	 * 
	 * @param request
	 * @param callback
	 * @param requestId
	 */
	public void requestNonCancelable(ApiRequest request, RequestCallback callback, int requestId) {
		// The request's token text becomes the dialog title; createLoadingDialog handles the empty
		// case.
		LoadingDialog progressDialog = createLoadingDialog(request.getToken());
		requestNonCancelableWithDialog(request, callback, progressDialog, requestId);
	}

	/**
	 * 可以取消的请求
	 * 
	 * @param request
	 * @param callback
	 * @param requestId
	 */
	public void requestCancelable(ApiRequest request, RequestCallback callback, int requestId) {
		LoadingDialog progressDialog = createLoadingDialog(request.getToken());
		requestCancelableWithDialog(request, callback, progressDialog, requestId);
	}

	public void requestSilently(ApiRequest request, RequestCallback callback, int requestId) {
		// No dialog is created, so the handler's tag, and the value later passed to finish, is
		// null.
		requestNonCancelableWithDialog(request, callback, null, requestId);
	}

	/**
	 * 无法取消的请求
	 * 
	 * @param request
	 * @param callback
	 * @param progressDialog
	 * @param requestId
	 */
	public void requestNonCancelableWithDialog(ApiRequest request, RequestCallback callback, LoadingDialog progressDialog, int requestId) {
		if (progressDialog != null) {
			// With cancelable false, back press cannot dismiss the dialog while the request runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		RequestHandler handler = new RequestHandler(context, progressDialog, callback);
		RequestThread requestThread = new RequestThread(request, handler, requestId);
		requestThread.start();
	}

	/**
	 * 可以取消的请求
	 * 
	 * @param request
	 * @param callback
	 * @param progressDialog
	 * @param requestId
	 */
	public void requestCancelableWithDialog(ApiRequest request, RequestCallback callback, LoadingDialog progressDialog, int requestId) {
		if (progressDialog != null) {
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		RequestHandler handler = new RequestHandler(context, progressDialog, callback);
		RequestThread requestThread = new RequestThread(request, handler, requestId);
		requestThread.start();
	}

	/**
	 * 取得提示对话框
	 * 
	 * @param summary
	 * @return
	 */
	public LoadingDialog createLoadingDialog(String summary) {
		LoadingDialog progressDialog = new LoadingDialog(this.context);
		// An empty summary falls back to the loading_tip string; for example "" shows the default
		// text, while "Saving" shows "Saving".
		progressDialog.setTitle(BeanUtils.isEmpty(summary) ? this.context.getString(R.string.loading_tip) : summary);
		return progressDialog;
	}
}
