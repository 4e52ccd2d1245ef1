/*
 * Lets the caller get one image from the camera or the image picker, optionally square-cropped and
 * optionally uploaded, and returns a local file path, or after upload the server URL, in the
 * "path" extra. The extras "width", "height", "isUpload", "isCrop" and "from" set the crop size,
 * the two switches and the source; source 2 shows a dialog served by PickSourceListener and
 * DialogDismissListener. onActivityResult sends a picked or captured image to cropping or
 * compression, and both end in handleCropedUri, which sets the result and finishes or starts an
 * UploadTask on a new thread.
 */
package com.obbetia.irredkey.activity.photo;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.views.crop.ImageCrop;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.FileUtil;
import com.obbetia.utils.ImageUtil;
import com.obbetia.utils.Logger;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.File;

public class SelectPhotoActivity extends BaseSwipeBackActivity {
    
    /**
     * Read by DialogDismissListener: it stays true when the dialog closes without a choice, so the
     * activity finishes, and PickSourceListener clears it before opening a source.
     */
    boolean finishOnDismiss = true;
    /**
     * Target of the camera photo; the camera result falls back to it when no data URI comes back,
     * and it is deleted after a successful crop.
     */
    private Uri cameraUri;
    /**
     * Maximum crop size handed to the cropper; 480 by 480 when the caller sets no extra.
     */
    private int width = 480, height = 480;
    private boolean uploadAfterPick = false;
    private boolean cropAfterPick = false;
    // 0: cancel, 1: gallery, 2: choose camera or gallery
    private int source = 2;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        this.context = this;

        Intent intent = getIntent();
        if (intent != null) {
            width = intent.getIntExtra("width", 480);
            height = intent.getIntExtra("height", 480);
            uploadAfterPick = intent.getBooleanExtra("isUpload", false);
            cropAfterPick = intent.getBooleanExtra("isCrop", false);
            source = intent.getIntExtra("from", 2);
        }

        // A source other than 0, 1 or 2 matches no case and leaves the activity open with nothing
        // shown.
        switch (source) {
            case 1:
                openGallery();
                break;
            case 2:
                showSourceDialog();
                break;
            case 0:
            	setResult(RESULT_CANCELED);
            	finish();
            	break;
        }
    }

    private void showSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        CharSequence[] items = getResources().getStringArray(R.array.picture_source);
        builder.setItems(items, new PickSourceListener(this));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }
    
    final void openCamera() {
        String path = Environment.getExternalStorageDirectory() + "/zjdj";
        // Name is the time in whole seconds, e.g. 12345678 ms gives 12345.jpg; this file is used
        // only on Android N and later.
        String filename = System.currentTimeMillis() / 1000 + ".jpg";
        File dir = new File(path);
        if (!dir.exists()){
        	dir.mkdirs();
        }
        File file = new File(path, filename);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N a file URI cannot be passed to another app, so a MediaStore content URI
        // recording the target path is created instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        	ContentValues contentValues = new ContentValues(1);
        	contentValues.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        	cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
        	cameraUri = FileUtil.getOutputMediaFileUri(1);
        }
        Logger.e(TAG, cameraUri.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);  
		    // 1表示质量为高像素，0表示质量为低像素
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);   		
        Log.d(TAG, "fileUri: " + cameraUri.toString());  
        // Request code 100 marks the camera result in onActivityResult.
        startActivityForResult(intent, 100);
    }

    final void openGallery() {
        ImageCrop.pickImage(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        Log.d(TAG, "onActivityResult, requestCode: " + requestCode);

        // 9162: image picked, 6709: image cropped, 404: crop error
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // A picker result with no Intent is ignored and the activity stays open.
            if (result != null) {
                Uri uri = result.getData();
                handlePickedUri(uri);
            }
        } else if (requestCode == 6709 && result != null) {
            if (resultCode == RESULT_OK) {
                handleCropedUri(ImageCrop.getOutput(result));
                // The camera image was only the crop source, so it is removed through the content
                // resolver for a MediaStore URI, or as a file otherwise.
                if (cameraUri != null) {
                    if ("content".equals(cameraUri.getScheme())) {
                        getContentResolver().delete(cameraUri, null, null);
                    } else {
                        File tmp = new File(cameraUri.getPath());
                        if (tmp.exists()) {
                            tmp.delete();
                        }
                    }
                }
            } else if (resultCode == 404) {
                Throwable t = ImageCrop.getError(result);
                UIHelper.showMessage(this, t.getMessage());
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // cameraUri is the default; a data URI in the result, when present, replaces it.
            Uri data = cameraUri;
            if (result != null && result.getData() != null){
            	data = result.getData();
            }
            handlePickedUri(data);
        } else {
            // Other cases, such as a cancelled camera or picker, finish without setting a result.
            closeActivity();
        }
    }

    /**
     * A null URI does nothing; with cropping on the image goes to the cropper, otherwise it is
     * compressed and returned directly.
     */
    private void handlePickedUri(Uri uri) {
        if (uri != null) {
            Logger.e(TAG, uri.getPath());
            if (cropAfterPick) {
                Logger.e(TAG, "crop");
                startCrop(uri);
            } else {
                Logger.e(TAG, "compressPicture");
                compressAndReturn(uri);
            }
        }
    }

    /**
     * With upload off the local path is returned and the activity finishes here; with upload on,
     * UploadTask sets the result and finishes later.
     */
    private void handleCropedUri(Uri uri) {
        if (uri != null) {
            if (uploadAfterPick) {
                uploadImage(uri);
            } else {
                Intent data = new Intent();
                data.putExtra("path", uri.getPath());
                setResult(RESULT_OK, data);
                closeActivity();
            }
        }
    }

    private void startCrop(Uri uri) {
        Logger.e(TAG, "beginCrop");
        // The crop is written to a new millisecond-named file in the app cache directory.
        File imageFile = new File(getCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg");
        ImageCrop.of(uri, Uri.fromFile(imageFile)).asSquare().withMaxSize(width, height).start(this);
    }

    private void compressAndReturn(Uri uri) {
        if (uri == null) {
            ToastUtils.showGlobalShort("您选择的图片路径错误，请重新选择");
            return;
        }

        // An unresolvable URI gives an empty path, which shows the error toast and leaves the
        // activity open.
        String selectPicPath = FileUtil.getPath(this, uri);
        if (TextUtils.isEmpty(selectPicPath)) {
            ToastUtils.showGlobalShort("您选择的图片路径错误，请重新选择");
            return;
        }
        // The compressed file's path is wrapped as a URI so handleCropedUri can read it back with
        // getPath.
        uri = Uri.parse(ImageUtil.compressImageUri(Uri.parse(selectPicPath)).getPath());
        handleCropedUri(uri);
    }

    private void uploadImage(Uri uri) {
        new Thread(new UploadTask(this, uri)).start();
    }

    void showMessage(String s) {
        // UploadTask calls this from its worker thread, so the toast is posted to the UI thread.
        runOnUiThread(new ShowMessageTask(this, s));
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public boolean onBackClicked() {
    	closeActivity();
    	return true;
	}
}
