/*
 * Scan result of type BXK holding the cleaned scanned text, the parameter captured by BxkParser,
 * the barcode format and a card type; the display text is the full scanned text.
 */
package com.obbetia.irredkey.activity.warranty.code;

import com.jalrolor.app.common.qrcode.result.ParsedResult;
import com.jalrolor.app.common.qrcode.result.ParsedResultType;
import com.google.zxing.BarcodeFormat;
import com.obbetia.irredkey.app.DebugLog;

public class BxkParsedResult extends ParsedResult {

    private final String text;
    private BarcodeFormat barcodeFormat = null;
    private final String param;
    /**
     * The initializer 7 is always replaced by the constructor's argument; BxkParser passes 6.
     */
    private int cardType = 7;

    public BxkParsedResult(String text, String param, BarcodeFormat barcodeFormat, int cardType) {
        super(ParsedResultType.BXK);
        this.text = text;
        this.param = param;
        this.barcodeFormat = barcodeFormat;
        this.cardType = cardType;
        DebugLog.debug("bxk", "text"+text);
        DebugLog.debug("bxk", "param"+param);
        DebugLog.debug("bxk", "barcodeFormat"+barcodeFormat);
        DebugLog.debug("bxk", "mResultBaoxiuCardType"+this.cardType);
    }

    /**
     * Returns only the part captured after g=, not the whole link.
     */
    public String getParam() {
        return param;
    }
    @Override
    public String getDisplayText() {
        return text;
    }

    public int getCardType() {
        return cardType;
    }
}
