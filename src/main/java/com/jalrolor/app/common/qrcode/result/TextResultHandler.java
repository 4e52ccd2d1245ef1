/*
 * Offers three actions for plain text. Index 0 returns to the scanner, 1 shares the display text
 * by email and 2 by SMS, matching the order of BUTTON_LABELS. Any other index does nothing.
 */
package com.jalrolor.app.common.qrcode.result;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.jalrolor.app.common.qrcode.ResultTypeLabel;
import com.jalrolor.library.scan.R;

/**
 * Handles plain text results.
 */
@ResultTypeLabel(type = "TEXT")
public final class TextResultHandler extends ResultHandler {
  
  private static final int[] BUTTON_LABELS = {
    R.string.button_ignore,
    R.string.button_share_by_email,
    R.string.button_share_by_sms,
  };

  public TextResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
    PreferenceManager.getDefaultSharedPreferences(activity);
  }

  @Override
  public int getButtonCount() {
    return BUTTON_LABELS.length;
  }

  @Override
  public int getButtonText(int index) {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0 to 2.
    return BUTTON_LABELS[index];
  }

  @Override
  public void handleButtonPress(int index) {
    String text = getResult().getDisplayText();
    switch (index) {
      case 0:
        returnToScanner();
        break;
      case 1:
        shareByEmail(text);
        break;
      case 2:
        shareBySms(text);
        break;
    }
  }
  
  @Override
  public int getDisplayTitleId() {
    return R.string.result_text;
  }

}
