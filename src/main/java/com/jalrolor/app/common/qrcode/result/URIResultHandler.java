/*
 * Actions for URI results: ignore, open in a browser through BrowserLauncher, or share the
 * normalized URI by email or SMS. A fifth label, book-contents search, is counted only when the
 * URI starts with the books prefix checked in isGoogleBooksUri. Labels and indexes share one
 * order.
 */
package com.jalrolor.app.common.qrcode.result;

import android.app.Activity;

import com.jalrolor.app.common.qrcode.BrowserLauncher;
import com.jalrolor.app.common.qrcode.ResultTypeLabel;
import com.jalrolor.library.scan.R;

/**
 * Handles generic URI results of all sorts.
 */
@ResultTypeLabel(type = "URI")
public final class URIResultHandler extends ResultHandler {

  private static final int[] BUTTON_LABELS = {
    R.string.button_ignore,
    R.string.button_open_browser,
    R.string.button_share_by_email,
    R.string.button_share_by_sms,
    R.string.button_search_book_contents,

  };

  public URIResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public int getButtonCount() {
    // Gives five buttons for a URI with the books prefix and four otherwise, hiding the last
    // label.
    return isGoogleBooksUri() ? BUTTON_LABELS.length : BUTTON_LABELS.length - 1;
  }

  @Override
  public int getButtonText(int index) {
    return BUTTON_LABELS[index];
  }

  @Override
  public void handleButtonPress(int index) {
    String uri = ((URIParsedResult) getResult()).getUri();
    switch (index) {
      case 0:
        returnToScanner();
        break;
      case 1:
        BrowserLauncher.openUri(activity, uri);
        break;
      case 2:
        shareByEmail(uri);
        break;
      case 3:
        shareBySms(uri);
        break;
    }
  }
  
  @Override
  public int getDisplayTitleId() {
    return R.string.result_uri;
  }
  
  private boolean isGoogleBooksUri() {
    String uri = ((URIParsedResult) getResult()).getUri();
    // Exact, case-sensitive prefix test on the normalized URI, so an https or www form of the same
    // address does not count.
    return uri.startsWith("http://google.com/books?id=");
  }
	  
}
