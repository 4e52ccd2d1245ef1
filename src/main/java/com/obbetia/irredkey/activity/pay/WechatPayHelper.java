/*
 * Runs an app payment through the WeChat SDK. pay first checks that merchant settings are present;
 * if not, it fetches and decrypts them from the server, and handleConfigResult then calls pay
 * again. Next it checks that the WeChat client is installed, asks the unified order endpoint for a
 * prepay id on a background task, signs a pay request from that id and hands it to the SDK. The
 * outcome arrives in the static onPayResult, and results go to the web page through notifyWebPay
 * as 1 for success or 0 otherwise. The context is static, so the most recently constructed helper
 * decides where results go.
 */
package com.obbetia.irredkey.activity.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.mob.tools.c.i;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.common.WXPayConstants;
import com.obbetia.irredkey.activity.SimpleWebViewActivity;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.MD5Util;
import com.obbetia.utils.SignUtil;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.Util;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.webview.NativeMedia;
import com.obbetia.webview.NativePlugin;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcl.zredkey.R;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WechatPayHelper {

	/**
	 * Response handler for the config request; it calls back into handleConfigResult on this
	 * instance.
	 */
	private RequestCallback resultCallback = new PayResultCallback(this);

	/**
	 * Decimal amount as text; buildUnifiedOrder multiplies it by 100 and rounds to get the integer
	 * total_fee.
	 */
	public String totalFee = "0.0";
	public String outTradeNo;
	public String body;
	/**
	 * Static so that the static onPayResult and notifyWebPay can reach it; each new helper
	 * replaces it for all instances.
	 */
	static Context context;
	PayReq payReq;
	IWXAPI wxApi;
	/**
	 * Set from the prepay response just before buildAppPayRequest reads prepay_id from it.
	 */
	Map<String, String> prepayResult;
	/**
	 * Collects signing strings and results; created in pay right before the prepay task starts,
	 * and signPayParams needs it non-null.
	 */
	StringBuffer debugLog;

	public WechatPayHelper(Context context, String notifyUrl) {
		WechatPayHelper.context = context;
		// The given notify url overwrites the shared constant, and an empty one falls back to the
		// general url; the shared value stays changed for every later payment.
		WXPayConstants.notify_url= notifyUrl;
		if(TextUtils.isEmpty(WXPayConstants.notify_url)){
			WXPayConstants.notify_url = WXPayConstants.general_notify_url;
		}
		Log.d("WechatPayApplocation", "WXPayConstants.notify_url: " + WXPayConstants.notify_url);
	}

	public void pay(String totalFee, String outTradeNo, String body) {
		// The arguments are stored first so that a config fetch can replay the same payment from
		// handleConfigResult.
		this.totalFee = totalFee;
		this.outTradeNo = outTradeNo;
		this.body = body;
		int result = 0;
		// If the notify url, app id or merchant id is missing, the payment waits on the config
		// request instead. fetchPayConfig sends that request only when the app id is empty, so if
		// the app id is set but another value is missing, nothing further happens.
		if (TextUtils.isEmpty(WXPayConstants.notify_url)
				|| TextUtils.isEmpty(WXPayConstants.PAY_APP_ID)
				|| TextUtils.isEmpty(WXPayConstants.MCH_ID)) {
			fetchPayConfig();
			Log.d("WechatPayApplocation", "wechatPay.getWechatConfig");
		}else{
			result = UIHelper.isInstallByread(context, "com.tencent.mm");
			// A result of 0 from isInstallByread is treated as the client being unavailable: the
			// id from i.b is shown as the message and the web page gets 0.
			if (result == 0) {
				int id = i.b(context, "wechat_client_inavailable");
				UIHelper.showMessage(context, id);
				notifyWebPay(0);
			} else {
				// The API object, request and debug log are created before the task starts because
				// its completion path writes into all three.
				wxApi = WXAPIFactory.createWXAPI(context, WXPayConstants.PAY_APP_ID);
				payReq = new PayReq();
				debugLog = new StringBuffer();
				wxApi.registerApp(WXPayConstants.PAY_APP_ID);
				new PrepayTask().execute();
			}
		}
		
	}

	/**
	 * Joins the pairs as name=value in list order, and each pair, the last included, is followed
	 * by '&'. The API key goes last, as in a=1&b=2&key=K. The upper-case MD5 of that text is the
	 * sign.
	 */
	private String signOrderParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			if (i < params.size()) {
				sb.append('&');
			}
		}
		sb.append("key=");
		sb.append(WXPayConstants.API_KEY);
		String sign = MD5Util.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("WechatPayApplocation", sign);
		return sign;
	}

	/**
	 * Builds the same name=value&...&key=API_KEY string as signOrderParams for the pay request
	 * pairs, also writes it to debugLog, and returns its upper-case MD5.
	 */
	private String signPayParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(WXPayConstants.API_KEY);
		debugLog.append("sign str\n" + sb.toString() + "\n\n");
		String sign = MD5Util.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("WechatPayApplocation", sign);
		return sign;
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread around the network call in
	 * doInBackground; the loading dialog shown first is dismissed once the result arrives.
	 */
	private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
		private LoadingDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new LoadingDialog(context);
			progressDialog.setTitle(R.string.getting_prepayid);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			handlePrepayResult(result);
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			String entity = buildUnifiedOrder();
			// A null order body, from any exception while building it such as an unparsable
			// totalFee, or a null HTTP reply ends the task with null, which the main thread
			// reports as a pay error.
			if (entity == null) {
				return null;
			}
			Log.d("WechatPayApplocation", "url: " + url);
			Log.e("WechatPayApplocation", "entity:\n" + entity);
			byte[] buf = Util.httpPost(url, entity);
			if (buf == null) {
				return null;
			}
			// The reply bytes are decoded with the platform default charset before XML parsing.
			String content = new String(buf);
			Log.e("WechatPayApplocation", "content:\n" + content);
			return parseXmlResponse(content);
		}
		protected void handlePrepayResult(Map<String, String> result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (null == result) {
				ToastUtils.showGlobalShort(R.string.pay_result_error);
				notifyWebPay(0);
			} else {
				// A FAIL in either result_code or return_code ends the flow. return_msg is shown
				// if present, else err_code_des. No toast appears when both are empty, but the
				// page is still told 0.
				if ("FAIL".equals(result.get("result_code")) || "FAIL".equals(result.get("return_code"))) {
					String tip = result.get("return_msg");
					if(TextUtils.isEmpty(tip)){
						tip = result.get("err_code_des");
					}
					if(!TextUtils.isEmpty(tip)){
						ToastUtils.showGlobalShort(tip);
					}
					notifyWebPay(0);
				} else {
					// Only this branch stores the response and goes on to build and send the app
					// pay request.
					debugLog.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
					prepayResult = result;
					buildAppPayRequest();
				}
			}
		}

	}

	/**
	 * Walks the flat reply: every start tag other than the xml root becomes a key with its text as
	 * the value, and nextText moves the parser to the matching end tag. A repeated tag keeps its
	 * last value. Any parse error returns null instead of a partial map.
	 */
	public Map<String, String> parseXmlResponse(String body) {
		Map<String, String> resp = null;
		try {
			resp = new HashMap<String, String>();
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new StringReader(body));
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (!"xml".equals(nodeName)) {
						resp.put(nodeName, xpp.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xpp.next();
			}

		} catch (Exception e) {
			Log.e("WechatPayApplocation", e.toString());
			resp = null;
		}
		return resp;
	}

	private String randomNonce() {
		Random random = new Random();
		// The nonce is the MD5 hex of a random integer from 0 to 9999.
		return MD5Util.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	private long currentTimestamp() {
		// Seconds since the epoch, the unit put into the pay request timestamp.
		return System.currentTimeMillis() / 1000;
	}

	private String buildUnifiedOrder() {
		String xmlstring = null;

		try {
			String nonceStr = randomNonce();
			// Pairs are added in ascending order of name, which is the order they are joined in
			// for signing; sign is appended only afterwards, so it is not part of its own input.
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", WXPayConstants.PAY_APP_ID));
			packageParams.add(new BasicNameValuePair("body", body));
			packageParams.add(new BasicNameValuePair("mch_id", WXPayConstants.MCH_ID));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", WXPayConstants.notify_url));
			packageParams.add(new BasicNameValuePair("out_trade_no", outTradeNo));
			packageParams.add(new BasicNameValuePair("spbill_create_ip", WXPayConstants.spbill_create_ip));
			// The amount becomes whole hundredths, rounded to absorb floating error: "12.34" gives
			// 1234, and "0.1" times 100 is 10.000000000000002, which rounds to 10.
			int price = (int) Math.round(Double.parseDouble(totalFee) * 100);
			packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(price)));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));
			String sign = signOrderParams(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			xmlstring = toXmlString(packageParams);
		} catch (Exception e) {
			Log.e("WechatPayApplocation", "genProductArgs fail, ex = " + e.getMessage());
		}
		return xmlstring;
	}

	/**
	 * Wraps each pair as <name>value</name> inside <xml>, inserting values as given.
	 */
	private String toXmlString(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");

		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}

		sb.append("</xml>");
		return sb.toString();
	}

	/**
	 * The pay request signature covers appid, noncestr, package, partnerid, prepayid and
	 * timestamp, again in ascending name order. It uses a fresh nonce and the current time in
	 * seconds, not those of the order.
	 */
	private void buildAppPayRequest() {
		payReq.appId = WXPayConstants.PAY_APP_ID;
		payReq.partnerId = WXPayConstants.MCH_ID;
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = randomNonce();
		payReq.timeStamp = String.valueOf(currentTimestamp());
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		payReq.sign = signPayParams(signParams);
		debugLog.append("sign\n" + payReq.sign + "\n\n");
		sendRequest();
	}

	private void sendRequest() {
		wxApi.sendReq(payReq);
	}

	/**
	 * Static entry point for the SDK result; it does nothing when no helper has set a context.
	 * Success reports 1 to the web page and every other code reports 0, with a toast from a string
	 * resource or from errStr.
	 */
	public static void onPayResult(BaseResp resp) {
		Log.d("WechatPayApplocation", "onPayFinish, errCode = " + resp.errCode);
		if(context != null){
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: // 支付成功
				Toast.makeText(context, R.string.pay_result_ok, Toast.LENGTH_LONG).show();
				notifyWebPay(1);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
				Toast.makeText(context, R.string.pay_result_cancel, Toast.LENGTH_LONG).show();
				notifyWebPay(0);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED: // 认证被否决
				Toast.makeText(context, resp.errStr, Toast.LENGTH_LONG).show();
				notifyWebPay(0);
				break;
			case BaseResp.ErrCode.ERR_COMM: // 普通错误
				Toast.makeText(context, R.string.pay_result_error, Toast.LENGTH_LONG).show();
				notifyWebPay(0);
				break;
			default: // 其它未明确定义的错误
				Toast.makeText(context, resp.errStr, Toast.LENGTH_LONG).show();
				notifyWebPay(0);
				break;
			}
		}
	}

	/**
	 * Sends the merchant config request with tag 1004, which PayResultCallback routes to
	 * handleConfigResult; the request goes out only when the app id is empty.
	 */
	private void fetchPayConfig(){
		if(TextUtils.isEmpty(WXPayConstants.PAY_APP_ID)){
			final RequestHelper requester = new RequestHelper(context);
			ApiRequest apiRequest = ApiRequestFactory.mchInfoRequest(context, "JDXG2015");
			apiRequest.setToken(context.getString(R.string.system_load_message));
			requester.requestNonCancelable(apiRequest, resultCallback, 1004);
		}
	}

	/**
	 * The content field is decrypted and read as JSON into the shared settings. The notify url is
	 * then reset to the general url, replacing any url given to the constructor, and pay is
	 * replayed with the stored arguments. A JSON error only prints the trace, so the payment stops
	 * there and the page gets no result.
	 */
	void handleConfigResult(ResultItem mchinfo){
		String data = mchinfo.getString("content");
		String resultDecrypt = SignUtil.decrypt(data);
		try {
			JSONObject info = new JSONObject(resultDecrypt);
			WXPayConstants.updateInfo(info);
			WXPayConstants.notify_url = WXPayConstants.general_notify_url;
			pay(totalFee, outTradeNo, body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A SimpleWebViewActivity context is told the payment finished. Then, for a FragmentActivity,
	 * the fragment found under the NativeMedia plugin tag gets the result, and if there is no such
	 * fragment nothing is delivered. Any other context type makes this throw a RuntimeException,
	 * including on the failure paths in pay and the prepay task.
	 */
	private static void notifyWebPay(int result){
		if(context instanceof SimpleWebViewActivity){
			((SimpleWebViewActivity)context).onPayFinished();
		}

		if(context instanceof FragmentActivity){
			FragmentActivity activity = (FragmentActivity)context;
			String tag = NativePlugin.getPluginTag(NativeMedia.class);
			Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
			if(f instanceof NativeMedia){
				NativeMedia media = (NativeMedia)f;
				media.callBackWebPay(result);
			}
		}else{
			throw new RuntimeException("不支持非FragmentActivity的Context.");
		}
	}
}
