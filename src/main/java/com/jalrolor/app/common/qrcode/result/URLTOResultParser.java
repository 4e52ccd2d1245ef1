package com.jalrolor.app.common.qrcode.result;

import com.google.zxing.Result;

/**
 * Parses "URLTO:" results into a URI with an optional title.
 */
public final class URLTOResultParser extends ResultParser {

  @Override
  public ParsedResult parse(Result result) {
    return parseUrlto(result);
  }

  public URIParsedResult parseUrlto(Result result) {
	    String rawText = result.getText();
	    // Only an all-lowercase or all-uppercase prefix is accepted.
	    if (rawText == null || (!rawText.startsWith("urlto:") && !rawText.startsWith("URLTO:"))) {
	      return null;
	    }
	    // Find the colon that ends the title
	    int firstColon = rawText.indexOf(':', 6);
	    // Without a second colon there is no title separator.
	    if (firstColon < 0) {
	      return null;
	    }
	    String title = firstColon > 6 ? rawText.substring(6, firstColon) : null;
	    String uri = rawText.substring(firstColon + 1);
	    return new URIParsedResult(uri, title);
	  }
}
