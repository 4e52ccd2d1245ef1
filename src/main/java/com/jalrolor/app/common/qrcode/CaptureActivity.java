package com.jalrolor.app.common.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.jalrolor.app.common.qrcode.result.ResultHandler;
import com.zcl.zredkey.R;

import java.io.IOException;

/**
 * The QR scanner screen. It is started by the host's action "<package>.ACTION_SCAN_QRCODE", so
 * the host's manifest names the scanner (a subclass) that answers; with returnResult the scanner
 * hands the code back to its caller instead of acting on it.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    public static final String EXTRA_RETURN_RESULT = "returnResult";

    protected Activity activity;
    protected Context context;
    protected boolean returnResult;
    /** Started for a result from an add page (the same flag as returnResult). */
    protected boolean isFromAddPage;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;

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
        setContentView(R.layout.capture);
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            Log.w("CaptureActivity", "camera not opened", e);
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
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
        if (handler != null) {
            handler.sendEmptyMessage(com.jalrolor.library.scan.R.id.restart_preview);
        }
    }

    public void resumeScan() {
        restartScan();
    }
}
