/*
 * Runs a Looper thread that decodes camera preview frames with ZXing's MultiFormatReader. The
 * constructor builds the reader's hints. run prepares the looper, creates the handler and then
 * releases callers of getHandler through a one-count latch. Each decode message carries the frame
 * bytes, with the width in arg1 and the height in arg2. The outcome goes back to the activity's
 * handler as decode_succeeded, with a thumbnail in the bundle, or as decode_failed. A quit message
 * stops the looper and so ends the thread.
 */
package com.jalrolor.app.common.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.jalrolor.library.scan.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames: each "decode" message holds a frame, and the scanner's
 * handler gets decode_succeeded (the Result, with the frame's thumbnail) or decode_failed back.
 */
final class DecodeThread extends Thread {
    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Counted down once, only after the handler field is set, so getHandler does not read the
     * field before run has assigned it.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.activity = activity;
        // When no formats are given, the reader looks only for QR codes.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Lets the reader report candidate points to the given callback while it works on a frame.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Blocks until run has created the handler. An interrupt ends the wait early, and the result
     * may then still be null.
     */
    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must come before the Handler is built so that the Handler binds to this thread's
        // queue, since a Handler cannot be created on a thread with no looper.
        Looper.prepare();
        // The reader is confined to this thread and reused for every frame.
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        handlerInitLatch.countDown();
        // Blocks here, handling messages, until a quit message stops the looper.
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // reset runs whether or not decoding succeeded, so state from one frame does not carry
            // into the next.
            reader.reset();
        }
        // CaptureActivity sets its handler to null in onPause, so any result that arrives after
        // that is dropped.
        Handler captureHandler = activity.getHandler();
        if (captureHandler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // The thumbnail rendered from the luminance source goes along under "barcode_bitmap"
            // as an ARGB_8888 bitmap.
            bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // Every frame gets an answer, and a frame with no readable code is answered with
            // decode_failed.
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
