package com.jalrolor.app.common.qrcode.result;

import com.google.zxing.Result;

/** Reads one kind of content from a decoded code; parse returns null when the code is not of its kind. */
public abstract class ResultParser {
    public abstract ParsedResult parse(Result result);
}
