/*
 * Turns a scanned code into a BxkParsedResult when its text is an http link matching QR_PATTERN,
 * and returns null for anything else.
 */
package com.obbetia.irredkey.activity.warranty.code;

import android.text.TextUtils;

import com.jalrolor.app.common.qrcode.result.ParsedResult;
import com.jalrolor.app.common.qrcode.result.ResultParser;
import com.google.zxing.Result;
import com.obbetia.irredkey.app.DebugLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BxkParser extends ResultParser {
    @Override
    public ParsedResult parse(Result rawResult) {
        String rawText = rawResult.getText();

        rawText = rawText.trim();
        rawText = rawText.replaceAll(" ", "");
        BxkParsedResult result = null;
        if (!TextUtils.isEmpty(rawText) && rawText.startsWith("http://")) {
            Matcher matcher = QR_PATTERN.matcher(rawText);
            if (matcher.find()) {
                String param = matcher.group(1);
                DebugLog.debug("bxk", "find VENDOR qrcode " + param);
                result = new BxkParsedResult(rawText, param, rawResult.getBarcodeFormat(), 6);
            }

        }

        return result;
    }

    /**
     * Group 1 takes everything after g= to the end of the text.
     */
    public static final Pattern QR_PATTERN = Pattern.compile("http://qr\\.remote\\.example/\\?g=(.*)");

}
