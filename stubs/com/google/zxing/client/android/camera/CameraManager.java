/*
 * Stand-in, not app code: the camera manager of the zxing Android client (not served as a library),
 * with the members the scanner calls. It drives android.hardware.Camera (Robolectric's under tests):
 * preview frames and auto-focus results are handed to the caller's Handler as messages.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public final class CameraManager {
  private static CameraManager cameraManager;

  private final Context context;
  private Camera camera;
  private Camera.Size previewSize;
  private boolean previewing;

  public static void init(Context context) {
    if (cameraManager == null) {
      cameraManager = new CameraManager(context.getApplicationContext());
    }
  }

  public static CameraManager get() {
    return cameraManager;
  }

  private CameraManager(Context context) {
    this.context = context;
  }

  /** Opens the camera and shows its preview in the holder; the preview size is the screen's unless the camera names its sizes. */
  public void openDriver(SurfaceHolder holder) throws IOException {
    if (camera == null) {
      camera = Camera.open();
      if (camera == null) {
        throw new IOException("no camera");
      }
      Camera.Parameters parameters = camera.getParameters();
      if (parameters.getSupportedPreviewSizes() == null || parameters.getPreviewSize() == null) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        parameters.setPreviewSize(metrics.widthPixels, metrics.heightPixels);
        camera.setParameters(parameters);
      }
      previewSize = camera.getParameters().getPreviewSize();
    }
    camera.setPreviewDisplay(holder);
  }

  public void closeDriver() {
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }

  public void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public void stopPreview() {
    if (camera != null && previewing) {
      camera.setPreviewCallback(null);
      camera.stopPreview();
      previewing = false;
    }
  }

  /** The next preview frame goes to handler as message what, with width, height and the frame's bytes. */
  public void requestPreviewFrame(final Handler handler, final int what) {
    if (camera != null && previewing) {
      camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera c) {
          handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
        }
      });
    }
  }

  /** When focusing is done, message what (obj: whether it focused) goes to handler. */
  public void requestAutoFocus(final Handler handler, final int what) {
    if (camera != null && previewing) {
      camera.autoFocus(new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera c) {
          handler.sendMessageDelayed(handler.obtainMessage(what, success), 1500L);
        }
      });
    }
  }

  /** The square on screen where the code is looked for: the middle three quarters of the shorter side. */
  public Rect getFramingRect() {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return centered(metrics.widthPixels, metrics.heightPixels);
  }

  private static Rect centered(int width, int height) {
    int side = Math.min(width, height) * 3 / 4;
    int left = (width - side) / 2, top = (height - side) / 2;
    return new Rect(left, top, left + side, top + side);
  }

  /** The framing square of a preview frame, as luminance (the Y plane of the camera's NV21 frame). */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    Rect rect = centered(width, height);
    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
  }
}
