/*
 * Builds pingback URLs and hands them to the shared TaskExecutor. setCommonParams formats device,
 * app and user fields from PingBackSettings into one encoded query string. The send helpers merge
 * that string, a fresh rn value and the p2, hu and window_disable fields into a URL.
 * sendPingbackDo then rewrites the host and submits the URL, optionally with a second copy to the
 * YH address.
 */
package com.velreren.video.qiyipingback2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import com.velreren.video.api.TaskExecutor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PingbackSender {
	
	public static final String MONKEY = "monkey.pingback.open";
	
	private static String newUserFlag = "";
	
	protected static void sendPingbackWithSuffix(String hu , String url , boolean b) {
		// The common and extra params go in through insertParams, so for a "/b?" URL they land at
		// the start of the query.
		sendPingbackDo(hu,PingbackUtils.insertParams(url, getCommonParams()+PingbackUtils.buildExtraParams(url)), b);
	}
	
	protected static String appendCommonParams(String url){
		return url + getCommonParams();
	}
	
	protected static void sendPingbackWithDeviceInfo(String phoneInfo , String url) {
		String commonParams = getCommonParams();
		StringBuilder mParamsBuilder = new StringBuilder(commonParams);
		// hu is taken as is, with no -2 override, and window_disable is always added; no YH copy
		// is sent.
		mParamsBuilder.append("&deviceid=").append(PingBackSettings.deviceId)
		.append("&chip=").append(PingBackSettings.chip).append("&mod=")
		.append(PingBackSettings.model).append("&memory=")
		.append(PingBackSettings.getMemory()).append("&hu=")
		.append(PingBackSettings.hu).append("&window_disable=")
		.append(PingBackSettings.windowDisable).append("&p2=")
		.append(PingBackSettings.p2);
		String newUrl = PingbackUtils.insertParams(url, mParamsBuilder.toString());
		sendPingbackDo(phoneInfo, newUrl, false);
	}
	
	private static String getCommonParams(){
		// Runs on every send, so each URL gets a new rn value after the cached common params.
		return PingBackSettings.commonParams + getRandomParam();
	}
	
	protected static String getRandomParam() {
		// rn joins macPrefix, epoch seconds and a random number from 0 to 9998 (seeded with the
		// current millis) as text; e.g. prefix P, 12 s and 34 give &rn=P1234.
		String rn = urlFormat("&rn=%s", PingBackSettings.macPrefix
				+ System.currentTimeMillis() / 1000
				+ new Random(System.currentTimeMillis()).nextInt(9999));
		return rn;
	}
	
	/**
	 * Each value is URL-encoded before formatting, String[] values are flattened into separate
	 * arguments, and null or empty values become ""; with no values the pattern is returned
	 * untouched.
	 */
	@SuppressLint("NewApi")
	public static String urlFormat(String url, Object... params) {
		if (params != null) {
			List<String> paramList = new ArrayList<String>();
			for (int i = 0; i < params.length; i++) {
				if (params[i] instanceof String[]) {
					String[] p = (String[]) params[i];
					if (p != null && p.length > 0) {
						for (String p1 : p) {
							paramList.add(urlEncode(p1));
						}
					}
				} else {
					paramList.add(urlEncode((String) params[i]));
				}
			}
			if (paramList.size() > 0) {
				String[] param = new String[paramList.size()];
				for (int k = 0; k < param.length; k++) {
					param[k] = paramList.get(k);
				}
				url = String.format(url, (Object[]) param);
			}
		}
		return url;
	}

	public static String urlEncode(String str) {
		try {
			// Returns "" for null, empty or unencodable input, so callers never get null.
			if (str != null && !str.equals("")) {
				return URLEncoder.encode(str, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("urlEncode", e.getMessage());
		}
		return "";
	}

	public static void setCommonParams() {
		// The new-user flag is fixed by the first call in this process; later changes to
		// PingBackSettings.newUser are not seen.
		newUserFlag = "".equals(newUserFlag) ? (PingBackSettings.newUser
				? "1"
				: "0") : newUserFlag;

		String version = PingBackSettings.version;
		String deviceType = PingBackSettings.deviceType;
		String publishDate = PingBackSettings.publisher;
		String firmwareVersion = Build.DISPLAY;
		String hardwareVersion = Build.MODEL.replace(" ", "-");
		int pid = android.os.Process.myPid();
		String osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		String resolution = PingbackUtils.getScreenResolution(PingBackSettings.appContext);
		String core = String.valueOf(PingBackSettings.getCoreCount());

		String vipact = PingBackSettings.vipActive;

		// Each of the 24 placeholders is filled from the numbered argument below; fewer arguments
		// would make String.format throw.
		PingBackSettings.commonParams = urlFormat(
			"&pf=%s&p=%s&p1=%s&u=%s&nu=%s&v=%s&dt=%s&pu=%s&firmver=%s&hwver=%s&deviceid=%s&chip=%s&mod=%s&memory=%s&processid=%s&daynight=%s&os=%s&re=%s&core=%s&isvipact=%s&rammode=%s&entermode=%s&channel=%s" + "&mac=%s",
			PingBackSettings.platform,// 0
			PingBackSettings.productId,// 1
			PingBackSettings.p1,// 2
			PingBackSettings.uid,// 3
			newUserFlag,// 4
			version,// 5
			deviceType,// 6
			publishDate,// 7
			firmwareVersion,// 8
			hardwareVersion,// 9
			PingBackSettings.deviceId,// 10
			PingBackSettings.chip,// 11
			PingBackSettings.model,// 12
			PingBackSettings.getMemory(),// 13
			String.valueOf(pid),// 14
			PingBackSettings.dayNight,// 15
			osVersion,// 16
			resolution,// 17
			core,// 18
			vipact,// 19
			PingBackSettings.ramMode,// 20
			PingBackSettings.enterMode,// 21
			PingBackSettings.channel,// 22
			PingBackSettings.macAddress // 23
		);
		// This second call returns the cached value whenever the first call computed one.
		PingBackSettings.screenResolution = PingbackUtils
				.getScreenResolution(PingBackSettings.appContext);
	}

	// 临时统计pingback
	public static void sendPingbackTemp(String phoneInfo, String url,
			boolean isQd) {
		// Appends to the end of url with no common params or rn, unlike the other send paths.
		StringBuilder parambuilder = new StringBuilder(url);
		parambuilder.append("&deviceid=").append(PingBackSettings.deviceId)
				.append("&chip=").append(PingBackSettings.chip).append("&mod=")
				.append(PingBackSettings.model).append("&memory=")
				.append(PingBackSettings.getMemory());
		// 这个类型跳过广告是特殊的
		if (parambuilder.toString().contains("tmpstats.gif")) {
			// Among tmpstats.gif URLs only the skipad131210 type gets hu and window_disable; other
			// tmpstats URLs get nothing more, and p2 "3400" omits window_disable.
			if (parambuilder.toString().contains("type=skipad131210")) {
				parambuilder.append("&hu=").append(PingBackSettings.hu)
						.append("&window_disable=")
						.append(PingBackSettings.windowDisable);
			}
		} else {
			if ("3400".equals(PingBackSettings.p2)) {
				parambuilder.append("&p2=").append(PingBackSettings.p2)
						.append("&hu=").append(PingBackSettings.hu);
			} else {
				parambuilder.append("&p2=").append(PingBackSettings.p2)
						.append("&hu=").append(PingBackSettings.hu)
						.append("&window_disable=")
						.append(PingBackSettings.windowDisable);
			}
		}
		sendPingbackDo(phoneInfo, parambuilder.toString(), isQd);
	}

	/**
	 * 把pingback请求交给任务线程发送
	 * 
	 * @param isQd
	 *            是否同时上报到YH
	 */
	public static void sendPingbackDo(final String type, String param,
			boolean isQd) {
		// When a custom host is configured, both default stats hosts in the URL are replaced with
		// it.
		if (!PingbackServerConfig.host.equals("video.example")
				&& !PingbackServerConfig.host.equals("ivideo.example")) {
			param = param.replaceAll("ivideo.example", PingbackServerConfig.host)
					.replaceAll("stats.example", PingbackServerConfig.host);
		}

		try {
			// If submitting throws, the exception is printed and the YH copy is not sent.
			TaskExecutor.getInstance().submit(new SendPingbackTask(param, type), param);
			if (isQd) {
				SendPingbackForYH(param, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 把消息地址换成YH统计地址后再上报一份
	public static void SendPingbackForYH(String url, String hu) {
		if (PingBackSettings.yhEnabled) {
			String yhUrl = null;
			// Only URLs on the msg stats host get a YH copy, sent to the partner_pb path; the type
			// passes through as hu.
			if (url.contains("msg.tvstats.example")) {
				yhUrl = url.replace("msg.tvstats.example", "pb.tvstats.example/partner_pb");
			}
			if (yhUrl != null) {
				TaskExecutor.getInstance().submit(new YhPingbackTask(yhUrl,hu),yhUrl);
			}
		}
	}
	
	
	public  static  void sendPingbackByDB(PingbackUtils utils){
		// monkey 模式下，不进行pingback提交
		if (!ActivityManager.isUserAMonkey()
				|| PingbackUtils.getSystemProperty(PingBackSettings.appContext, MONKEY).equals("open"))
			try {
				// Submitted with no URL or type; under monkey runs this happens only when the
				// monkey system property is "open".
				TaskExecutor.getInstance().submit(new DbPingbackTask(null,utils,null),null );
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static void logInChunks(String Tag, String string) {
		int maxLogSize = 4000;

		int strLength = string.length();

		if (strLength <= maxLogSize) {
			Log.d("PingbackLog", Tag + ":" + string);
		} else {
			int group = 0;

			// group is the ceiling of length/4000, e.g. 9000 chars give 3 and 8000 give 2.
			if (strLength % maxLogSize == 0) {
				group = strLength / maxLogSize;
			} else {
				group = strLength / maxLogSize + 1;
			}

			int index = 1;
			// Loops while more than 4000 chars remain, so the final piece of up to 4000 chars is
			// logged after the loop with index equal to group.
			while (string.length() > maxLogSize) {
				String logContent = string.substring(0, maxLogSize);
				string = string.substring(maxLogSize);
				Log.d("PingbackLog", Tag + "(" + index + "/" + group + ")"
						+ ":" + logContent);

				index++;
			}
			Log.d("PingbackLog", Tag + "(" + index + "/" + group + ")" + ":"
					+ string);
		}
	}
	
}
