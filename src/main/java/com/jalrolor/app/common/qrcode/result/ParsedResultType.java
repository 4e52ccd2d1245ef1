package com.jalrolor.app.common.qrcode.result;

/** The kinds of scanned content the scanner tells apart. */
public enum ParsedResultType {
    TEXT,
    URI,
    BXK
}
