package com.jalrolor.app.common.qrcode.result;

import android.text.TextUtils;

import com.google.zxing.Result;
import com.shwy.jalrolor.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses warranty card QR codes that carry a card number in their URL.
 */
public class BxkParser extends ResultParser {

    public static final Pattern PATTERN = Pattern.compile("http://qr\\.scan-vendor\\.example/\\?g=(.*)");
    
	@Override
	public ParsedResult parse(Result result) {
		ParsedResult res = null;
		String rawText = result.getText().trim();
		// Interior spaces are removed too, so a URL broken up by spaces can still match.
		rawText = rawText.replaceAll(" ", "");
		if (!TextUtils.isEmpty(rawText)) {
			if (rawText.startsWith("http://")) {//我们的短网址类型
				Matcher matcher = PATTERN.matcher(rawText);
				if (matcher.find()) {
					// Group 1 is everything after the g= parameter and may be empty.
					String number = matcher.group(1);
	    			LogUtils.debug("BxkParser", "find ExampleBrand qrcode " + number);
	    			res = new WarrantyParsedTesult(rawText, number, result.getBarcodeFormat(), WarrantyParsedTesult.ResultBaoxiuCardType.OBBETIA);
				}
			} 
		}
		return res;
	}
}
