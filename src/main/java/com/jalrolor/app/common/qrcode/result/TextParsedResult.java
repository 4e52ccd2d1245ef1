/*
 * Plain-text parsed result of type TEXT whose display text is the given text unchanged; the
 * language is stored alongside it.
 */
package com.jalrolor.app.common.qrcode.result;

import com.jalrolor.app.common.qrcode.ResultTypeLabel;

/**
 * A simple result type encapsulating plain text.
 */
@ResultTypeLabel(type = "TEXT")
public final class TextParsedResult extends ParsedResult {
  
  private final String text;
  private final String language;

  public TextParsedResult(String text, String language) {
    super(ParsedResultType.TEXT);
    this.text = text;
    this.language = language;
  }
  
  public String getDisplayText() {
    return text;
  }
  
}
