/*
 * Parsed result of type BXK that carries a card number, the raw text used as display text, the
 * barcode format and a card type.
 */
package com.jalrolor.app.common.qrcode.result;

import com.google.zxing.BarcodeFormat;

public class WarrantyParsedTesult extends ParsedResult {

	private final String cardNumber;
	private BarcodeFormat format;
	private final String rawText;
	/**
	 * The constructor always replaces this GENERAL default with its argument, which may be null.
	 */
	private ResultBaoxiuCardType cardType = ResultBaoxiuCardType.GENERAL;//默认为我们自己的二维码
	
	public enum ResultBaoxiuCardType {
		GENERAL,//非表格式的默认二维码
		OBBETIA,
	}
	
	public WarrantyParsedTesult(String rawText, String cardNumber, BarcodeFormat format, ResultBaoxiuCardType cardType) {
		// BXK is the type, so getType separates warranty results from TEXT and URI ones.
		super(ParsedResultType.BXK);

		this.rawText = rawText;
		this.cardNumber = cardNumber;
		this.format = format;
		this.cardType = cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}
	
	public String getDisplayText() {
		return rawText;
	}
	
	public ResultBaoxiuCardType getCardType() {
		return cardType;
	}
}
