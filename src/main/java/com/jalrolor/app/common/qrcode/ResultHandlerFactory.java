/*
 * Picks a ResultHandler for a decoded code. init loads parser classes and their paired handler
 * classes by name from two string arrays, and it instantiates each parser. makeResultHandler asks
 * the parsers in order and builds, by reflection, the handler paired with the first parser that
 * returns non-null. When no parser matches, trimmed text that is a single http or https address
 * gets a URI handler, and anything else gets a text handler. Until init succeeds the arrays are
 * empty, so only the fallback applies.
 */
package com.jalrolor.app.common.qrcode;

import android.app.Activity;
import android.content.Context;

import com.google.zxing.Result;
import com.jalrolor.app.common.qrcode.result.ParsedResult;
import com.jalrolor.app.common.qrcode.result.ResultHandler;
import com.jalrolor.app.common.qrcode.result.ResultParser;
import com.jalrolor.app.common.qrcode.result.TextParsedResult;
import com.jalrolor.app.common.qrcode.result.TextResultHandler;
import com.jalrolor.app.common.qrcode.result.URIParsedResult;
import com.jalrolor.app.common.qrcode.result.URIResultHandler;
import com.zcl.zredkey.R;

/**
 * Turns a decoded code into a handler. The host names its parsers and, at the same index, the
 * handler of each (string arrays "parser" and "parser_handler"); they are asked in turn, and
 * failing them an http(s) address is a URI and anything else is text.
 */
public class ResultHandlerFactory {
    private static final ResultHandlerFactory instance = new ResultHandlerFactory();
    private ResultParser[] parsers = new ResultParser[0];
    private Class<?>[] handlers = new Class<?>[0];

    public static ResultHandlerFactory getInstance() {
        return instance;
    }

    public void init(Context context) {
        String[] parserNames = context.getResources().getStringArray(R.array.parser);
        String[] handlerNames = context.getResources().getStringArray(R.array.parser_handler);
        ResultParser[] parsers = new ResultParser[parserNames.length];
        // Both arrays are sized by the parser names, so parser_handler needs at least that many
        // entries. Any extra handler names are ignored, and too few throws
        // ArrayIndexOutOfBoundsException.
        Class<?>[] handlers = new Class<?>[parserNames.length];
        try {
            for (int i = 0; i < parserNames.length; i++) {
                // Each parser class needs a public no-argument constructor.
                parsers[i] = (ResultParser) Class.forName(parserNames[i]).newInstance();
                handlers[i] = Class.forName(handlerNames[i]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("scanner parsers", e);
        }
        // The fields are replaced only after every class has loaded, so a failed init leaves the
        // previous arrays in place.
        this.parsers = parsers;
        this.handlers = handlers;
    }

    public ResultHandler makeResultHandler(Activity activity, Result rawResult) {
        for (int i = 0; i < parsers.length; i++) {
            ParsedResult parsed = parsers[i].parse(rawResult);
            if (parsed != null) {
                try {
                    // Each handler class needs a public constructor taking (Activity,
                    // ParsedResult).
                    return (ResultHandler) handlers[i].getConstructor(Activity.class, ParsedResult.class).newInstance(activity, parsed);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(handlers[i].getName(), e);
                }
            }
        }
        String text = rawResult.getText().trim();
        if (text.matches("(?i)https?://\\S+")) {
            return new URIResultHandler(activity, new URIParsedResult(text, null));
        }
        // The text handler gets the untrimmed text, while the URI check above uses the trimmed
        // text.
        return new TextResultHandler(activity, new TextParsedResult(rawResult.getText(), null));
    }
}
