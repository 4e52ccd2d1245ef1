/*
 * Base for the actions offered on a parsed scan. Subclasses report a button count, a label
 * resource id per button and what each index does. They reuse shared helpers that share text by
 * email or SMS. Every share builds an intent and hands it to launchIntent, which shows an alert
 * instead of failing when no app can handle it. Returning to the scanner casts the activity to
 * CaptureActivity, so handlers that call it must be built with that activity.
 */
package com.jalrolor.app.common.qrcode.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.library.scan.R;
import com.google.zxing.Result;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * A base class for the Android-specific barcode handlers. These allow the app
 * to polymorphically suggest the appropriate actions for each data type.
 */
public abstract class ResultHandler {
  
  
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
  private static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
  
  protected final Activity activity;
  private final ParsedResult result;
  private final Result rawResult;
  private final DialogInterface.OnClickListener clickListener = new ReturnToScannerListener(this);
  
  public ResultHandler(Activity activity, ParsedResult result) {
    this(activity, result, null);
  }

  /**
   * rawResult may be null; the two-argument constructor always passes null.
   */
  public ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    this.result = result;
    this.activity = activity;
    this.rawResult = rawResult;
  }
  
  public ParsedResult getResult() {
    return result;
  }

  
  public abstract int getButtonCount();
  
  /**
   * Returns a string resource id for the button at index, valid from 0 to getButtonCount() minus
   * one.
   */
  public abstract int getButtonText(int index);

  /**
   * Execute the action which corresponds to the nth button for the given result type.
   * 
   * @param index 0-based index of which button was pressed
   */
  public abstract void handleButtonPress(int index);

  /**
   * Strips carriage returns so CRLF line breaks become single newlines; throws if the result is
   * null.
   */
  public CharSequence getDisplayContents() {
    return result.getDisplayText().replace("\r", "");
  }
  
  public abstract int getDisplayTitleId();
  
  public final ParsedResultType getType() {
	    return result.getType();
  }

  final void shareByEmail(String contents) {
    // Uses a bare mailto: URI, so no recipient is set; the subject comes from
    // msg_share_subject_line.
    sendShareIntent("mailto:", activity.getString(R.string.msg_share_subject_line), contents);
  }

  final void sendShareIntent(String urlPrefix, String subject, String text) {
    Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(urlPrefix));
    // Empty or null subject and text are left out of the intent rather than set to empty strings.
    putExtraIfPresent(intent, Intent.EXTRA_SUBJECT, subject);
    putExtraIfPresent(intent, Intent.EXTRA_TEXT, text);
    intent.setType("text/plain");
    launchIntent(intent);
  }

  final void shareBySms(String contents) {
    // The body is the subject line, a colon and a newline, then the contents.
    composeSms("smsto:", activity.getString(R.string.msg_share_subject_line) + ":\n" + contents);
  }
  
  final void composeSms(String urlPrefix, String text) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlPrefix));
    putExtraIfPresent(intent, "sms_body", text);
    intent.putExtra("compose_mode", true);
    launchIntent(intent);
  }
  
  /** Starts the intent, showing an error dialog if no activity can handle it. */
  void launchIntent(Intent intent) {
    // A null intent is ignored without any feedback.
    if (intent != null) {
      try {
        activity.startActivity(intent);
      } catch (ActivityNotFoundException anfe) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.msg_intent_failed);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
      }
    }
  }

  /**
   * Returns to the scanning screen.
   */
  public final void returnToScanner() {
    ((CaptureActivity) activity).restartScan();
  }

  
  /**
   * Skips null and empty values so the receiving app sees the key as absent.
   */
  public static void putExtraIfPresent(Intent intent, String key, String value) {
    if (value != null && value.length() > 0) {
      intent.putExtra(key, value);
    }
  }

  /**
   * Handler with no activity and no result: it has no buttons, returns zero ids, and presses do
   * nothing.
   */
  private static final class EmptyResultHandler extends ResultHandler {
    public int getButtonCount() {
      return 0;
    }
    public int getButtonText(int arg0) {
      return 0;
    }
    public int getDisplayTitleId() {
      return 0;
    }
    public void handleButtonPress(int arg0) {
    }

    protected EmptyResultHandler() {
      super(null, null);
    }
  };
}
