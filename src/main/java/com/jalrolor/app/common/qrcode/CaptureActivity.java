package com.jalrolor.app.common.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.Result;
import com.jalrolor.app.common.qrcode.result.ResultHandler;

/**
 * The QR scanner screen. It is started by the host's action "<package>.ACTION_SCAN_QRCODE", so
 * the host's manifest names the scanner (a subclass) that answers; with returnResult the scanner
 * hands the code back to its caller instead of acting on it.
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_RETURN_RESULT = "returnResult";

    protected Activity activity;
    protected Context context;
    protected boolean returnResult;
    /** Started for a result from an add page (the same flag as returnResult). */
    protected boolean isFromAddPage;

    public static Intent createIntent(Context context, boolean returnResult) {
        Intent intent = new Intent(context.getPackageName() + ".ACTION_SCAN_QRCODE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_RETURN_RESULT, returnResult);
        return intent;
    }

    public static void start(Context context, boolean returnResult) {
        Intent intent = createIntent(context, returnResult);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activity = this;
        context = this;
        returnResult = getIntent().getBooleanExtra(EXTRA_RETURN_RESULT, false);
        isFromAddPage = returnResult;
    }

    /** A code was decoded from a frame: its handler is made and the result acted on. */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        handleDecode(rawResult, barcode, QrResultDecoder.decode(this, rawResult));
    }

    protected void handleDecode(Result rawResult, Bitmap barcode, ResultHandler resultHandler) {
        handleResult(rawResult, barcode, resultHandler);
    }

    /**
     * The default action: with returnResult the text goes back to the caller; otherwise the
     * handler's main action (button 1, or button 0 when it has one button) runs.
     */
    protected void handleResult(Result rawResult, Bitmap barcode, ResultHandler resultHandler) {
        if (returnResult) {
            Intent intent = new Intent();
            intent.putExtra("result", rawResult.getText());
            setResult(RESULT_OK, intent);
            finish();
        } else if (resultHandler.getButtonCount() > 0) {
            resultHandler.handleButtonPress(resultHandler.getButtonCount() > 1 ? 1 : 0);
        }
    }

    /** Scanning goes on after a result that was not taken. */
    public void restartScan() {
    }

    public void resumeScan() {
        restartScan();
    }
}
