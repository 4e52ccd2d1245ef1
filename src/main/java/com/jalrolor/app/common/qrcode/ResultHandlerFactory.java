package com.jalrolor.app.common.qrcode;

import android.app.Activity;
import android.content.Context;

import com.google.zxing.Result;
import com.jalrolor.app.common.qrcode.result.BxkParser;
import com.jalrolor.app.common.qrcode.result.BxkResultHandler;
import com.jalrolor.app.common.qrcode.result.ParsedResult;
import com.jalrolor.app.common.qrcode.result.ResultHandler;
import com.jalrolor.app.common.qrcode.result.ResultParser;
import com.jalrolor.app.common.qrcode.result.TextParsedResult;
import com.jalrolor.app.common.qrcode.result.TextResultHandler;
import com.jalrolor.app.common.qrcode.result.URIParsedResult;
import com.jalrolor.app.common.qrcode.result.URIResultHandler;
import com.jalrolor.app.common.qrcode.result.URLTOResultParser;

/**
 * Turns a decoded code into a handler: the parsers are asked in turn (warranty card, URLTO);
 * failing them an http(s) address is a URI and anything else is text.
 */
public class ResultHandlerFactory {
    private static final ResultHandlerFactory instance = new ResultHandlerFactory();
    private ResultParser[] parsers = new ResultParser[0];

    public static ResultHandlerFactory getInstance() {
        return instance;
    }

    public void init(Context context) {
        parsers = new ResultParser[] {new BxkParser(), new URLTOResultParser()};
    }

    public ResultHandler makeResultHandler(Activity activity, Result rawResult) {
        ParsedResult parsed = null;
        for (ResultParser parser : parsers) {
            parsed = parser.parse(rawResult);
            if (parsed != null) {
                break;
            }
        }
        if (parsed == null) {
            String text = rawResult.getText().trim();
            parsed = text.matches("(?i)https?://\\S+") ? new URIParsedResult(text, null) : new TextParsedResult(rawResult.getText(), null);
        }
        switch (parsed.getType()) {
            case BXK:
                return new BxkResultHandler(activity, parsed);
            case URI:
                return new URIResultHandler(activity, parsed);
            default:
                return new TextResultHandler(activity, parsed);
        }
    }
}
