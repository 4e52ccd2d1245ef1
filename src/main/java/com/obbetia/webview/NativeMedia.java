/*
 * Exposes media and WeChat payment actions to page JavaScript through the WebView bridge, and
 * turns their outcomes back into JavaScript calls. Recorders and pickers are launched as
 * activities for result. onActivityResult clears IS_RUNNING and, for successful audio, video or
 * picked-image results, shows a non-cancelable loading dialog and uploads the local file on a new
 * thread through UploadRunnable. Upload and payment outcomes return through the callback_ methods
 * and callBackWebPay, which post runnables to the WebView or load javascript URLs. Recording and
 * video playback first release the shared PlaybackManager.
 */
package com.obbetia.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obbetia.irredkey.activity.play.PlaybackManager;
import com.obbetia.irredkey.activity.play.RecordActivity;
import com.obbetia.irredkey.activity.play.VideoActivity;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.FileUtil;
import com.obbetia.utils.ImageUtil;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理文件的拍照，图库，录像(上传)，录音(上传)，播放操作视频
 */
public class NativeMedia extends NativePlugin {

    /**
     * These are request codes for startActivityForResult. onActivityResult acts only on the audio,
     * video and REQ_CODE_GET_IMG codes.
     */
    private static final int CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAPTURE_VIDEO_REQUEST_CODE = 101;
    private static final int CAPTURE_AUDIO_REQUEST_CODE = 102;
    private static final int REQ_CODE_GET_IMG           = 103;

    /**
     * Defaults used when the page passes exactly 0 for a limit. Both limits are scaled to bytes
     * and milliseconds before they reach a recorder.
     */
    private static final float MAX_SIZELIMIT    = 5.0f;   // Mb
    private static final float MAX_LENGTHLIMIT  = 60.0f;  // seconds

    private static final String YOU_TUBE = "youtube.com";
    private static final String ASSETS = "file:///android_asset/";

    // 上传文件类型
    private static final int UPLOAD_FILE_PHOTO = 1;
    /**
     * Together with UPLOAD_FILE_PHOTO, these type codes are handed to UploadRunnable to say which
     * kind of file is being uploaded.
     */
    private static final int UPLOAD_FILE_AUDIO = 2;
    private static final int UPLOAD_FILE_VIDEO = 3;

    /**
     * Created on the first upload and reused after that. The user cannot cancel it by back or by
     * touching outside, so it stays up until code dismisses it.
     */
    LoadingDialog mUpldDlg;

    /**
     * Set when a payment runnable is posted, and cleared by callBackWebPay or by any activity
     * result. While it is set, further wechatPay calls are ignored.
     */
    boolean IS_RUNNING = false;

    /**
     * Bound to the looper of the thread that constructs the plugin. wechatPay posts its work here
     * instead of running it on the JavaScript bridge thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Sets the WebView only; unlike attachTo, it neither registers the JavaScript interface nor
     * adds the fragment.
     */
    public void setHostWebView(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logs whether the fragment is being recreated from saved state.
        Log.d(TAG, "onCreate." + ((savedInstanceState==null)?"null":"state"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated." + ((savedInstanceState==null)?"null":"state"));
        super.onActivityCreated(savedInstanceState);
    }

    // 打开图片
    @JavascriptInterface
    public void startAlbumPickerView() {

        Log.d(TAG, "startAlbumPickerView");
        // Type 1 opens the gallery, without cropping.
        selectPicture(1, false);

    }

    //启动相机
    @JavascriptInterface
    public void startCameraPickerView() {

        Log.d(TAG, "startCameraPickerView");
        // Type 0 opens the camera, without cropping.
        selectPicture(0, false);

    }

    //启动视频录制（上传）
    @JavascriptInterface
    public void startVideoRecordView(float sizeLimit, float lengthlimit) {

        Log.d(TAG, "startVideoRecordView");
        // sizeLimit 源值单位MB
        float aSizeLimit = sizeLimit==0f?MAX_SIZELIMIT:sizeLimit;
        // MB值改为字节
        aSizeLimit = aSizeLimit * 1024 * 1024;
        // lengthlimit 源值单位seconds
        float aLengthlimit = lengthlimit==0f?MAX_LENGTHLIMIT:lengthlimit;
        // 修改成毫秒
        aLengthlimit = aLengthlimit * 1000;

        // Example: sizeLimit 0 and lengthlimit 30 give 5 * 1024 * 1024 = 5242880 bytes and 30000
        // ms. Only exactly 0 falls back to a default; other values, including negative ones, pass
        // through scaled.
        captureVideo(aSizeLimit, aLengthlimit);

    }

    //启动录音（上传）
    @JavascriptInterface
    public void startAudioRecordView(float sizeLimit, float lengthlimit) {
        Log.d(TAG, "startAudioRecordView");
        // sizeLimit 源值单位MB
        float aSizeLimit = sizeLimit==0f?MAX_SIZELIMIT:sizeLimit;
        // MB值改为字节
        aSizeLimit = aSizeLimit * 1024 * 1024;
        // lengthlimit 源值单位seconds
        float aLengthlimit = lengthlimit==0f?MAX_LENGTHLIMIT:lengthlimit;
        // 修改成毫秒
        aLengthlimit = aLengthlimit * 1000;

        // Uses the same conversion as video: for example, 2 MB and 0 s become 2097152 bytes and
        // 60000 ms.
        captureAudio(aSizeLimit, aLengthlimit);

    }

    //播放视频
    @JavascriptInterface
    public void playVideoWithUrl(String url) {
        Log.d(TAG, "playVideoWithUrl,url:" + url);
        // A null or empty URL only produces a toast.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showGlobalLong("播放地址为空");
        } else {
            startPlayingVideo(url);
        }
    }

    //播放声音
    @JavascriptInterface
    public void playAudioWithUrl(String url) {
        Log.d(TAG, "playAudioWithUrl,url :"+url);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showGlobalLong("播放地址为空");
        } else {
            startPlayingAudio(url);
        }
    }

    @JavascriptInterface
    public void startPickerView(boolean imgCut) {
        // Type 2 opens the generic picker; imgCut asks for the image to be cropped.
        selectPicture(2, imgCut);
    }

    //启动支付(type:0微信)
    @JavascriptInterface
    public void payOrder(int type, String strOrderInfo) {

        Log.d(TAG, "payOrder,type :" + type + ", strOrderInfo = " + strOrderInfo);
        // Any type other than 0 is ignored.
        if (type == 0) {// 微信
            wechatPay(strOrderInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(TAG, "onActivityResult, requestCode: " + requestCode);
        // Cleared for every result, including cancelled ones and unrelated request codes, so any
        // activity result also releases the payment guard.
        IS_RUNNING = false;

        // Recorder results carry the local file path in the URL extra. Results other than
        // RESULT_OK upload nothing.
        if (requestCode == CAPTURE_AUDIO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String url = intent.getStringExtra("URL");
            uploadFile(UPLOAD_FILE_AUDIO, url);
        } else if (requestCode == CAPTURE_VIDEO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            String url = intent.getStringExtra("URL");
            uploadFile(UPLOAD_FILE_VIDEO, url);
        }else if (requestCode == REQ_CODE_GET_IMG && resultCode == Activity.RESULT_OK) {
            // The picker returns its path in the path extra. A missing intent or an empty path
            // uploads nothing.
            String url = "";
            if (intent != null) {
                url = intent.getStringExtra("path");
            }
            if (!TextUtils.isEmpty(url)) {
                uploadFile(UPLOAD_FILE_PHOTO, url);
            }

        }

    }

    /**
     * 处理上传视频的结果，结果返回长传视频的url，js根据注册监听来传入方法
     */
    public void callback_videoDidUploaded(int result, String strUrl) {
        Log.d(TAG, "callback_videoDidUploaded,result :" + result + " ,url " + strUrl);
        // Posted to the WebView because WebView calls must run on its UI thread, whichever thread
        // reports the upload.
        Runnable action = new VideoUploadedRunnable(this,result, strUrl) ;
        mWebView.post(action);
    }

    /**
     * 处理上传图片的结果，结果返回长传图片的url，js根据注册监听来传入方法
     */
    public void callback_imageDidUploaded(int result, String strUrl) {
        Runnable action = new ImageUploadedRunnable(this, result, strUrl);
        mWebView.post(action);
    }

    /**
     * 处理上传声音的结果，结果返回长传声音的url，js根据注册监听来传入方法
     */
    public void callback_audioDidUploaded(int result, String strUrl) {
        Log.d(TAG, "callback_audioDidUploaded,result :" + result + " ,url " + strUrl);
        mWebView.post(new AudioUploadedRunnable(this, result, strUrl));
    }

    //录制声音
    private void captureAudio(float sizeLimit, float lengthlimit) {

        stopUPlayer();
        // 录音界面未打开时才启动
        if (!AppManager.isActivityOpen(getActivity(), RecordActivity.class)) {
            Intent intent =
                    new Intent(getActivity(),
                            RecordActivity.class);
            // The limits travel as floats under the standard MediaStore size and duration extra
            // names, in bytes and milliseconds.
            intent.putExtra("android.intent.extra.sizeLimit", sizeLimit);
            intent.putExtra("android.intent.extra.durationLimit", lengthlimit);
            startActivityForResult(intent, CAPTURE_AUDIO_REQUEST_CODE);
        }


    }

    //录制视频
    private void captureVideo(float sizeLimit, float lengthlimit) {
        stopUPlayer();
        Intent intent =
                new Intent(getActivity(),
                        VideoActivity.class);
        intent.putExtra("android.intent.extra.sizeLimit", sizeLimit);
        intent.putExtra("android.intent.extra.durationLimit", lengthlimit);
        startActivityForResult(intent, CAPTURE_VIDEO_REQUEST_CODE);
    }

    //播放声音
    public void startPlayingAudio(String path) {

        // Unlike recording and video playback, this does not release the previous player first.
        PlaybackManager playbackManager = PlaybackManager.getInstance(getActivity());
        playbackManager.play(path);
    }

    /**
     * 播放视频
     */
    public void startPlayingVideo(String url) {

        // A failed short-link lookup ends in a toast and no playback.
        try {

            stopUPlayer();
            // 短链接先解析出真实地址
            if (url.contains("bit.ly/") || url.contains("goo.gl/") || url.contains("tinyurl.com/") || url.contains("youtu.be/")) {
                // Connecting follows same-protocol redirects, and getURL then reports the final
                // address. The stream is only opened so the request completes, and it is closed
                // unread.
                URLConnection urlConnection = new URL(url).openConnection();
                urlConnection.connect();
                InputStream in = urlConnection.getInputStream();
                url = urlConnection.getURL().toString();
                in.close();
            }
            Uri uri = Uri.parse(url);
            Intent intent;
            if (url.contains(YOU_TUBE)) {
                Uri youtube = Uri.parse("vnd.youtube:" + uri.getQueryParameter("v"));
                intent = new Intent(Intent.ACTION_VIEW, youtube);
            } else if (url.contains(ASSETS)) {
                String assetsVideo = url.replace(ASSETS, "");
                int index = assetsVideo.lastIndexOf("/");
                int len = assetsVideo.length();
                String videoName = assetsVideo.substring(index + 1, len);
                String appVideoPath = getActivity().getFilesDir() + "/" + videoName;
                File videoFile = new File(appVideoPath);
                if (!videoFile.exists()) {
                    FileUtil.copyFilePath(getActivity(), assetsVideo, videoName);
                }
                Uri assetsUri = Uri.parse("file://" + getActivity().getFilesDir() + "/" + videoName);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(assetsUri, "video/*");
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/*");
            }

            getActivity().startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showGlobalLong("视频播放失败");
        }
    }


    /**
     * 微信支付指令
     */
    public void wechatPay(final String strOrderInfo) {

        // Empty order info only produces a toast.
        if (BeanUtils.isEmpty(strOrderInfo)) {
            ToastUtils.showGlobalShort("订单参数为空!");
        } else {
            try {
                JSONObject strOrderInfoJsonObject = new JSONObject(strOrderInfo);
                // optString turns missing fields into empty strings rather than errors.
                final String totalPayment = strOrderInfoJsonObject.optString("totalPayment");
                final String orderNo = strOrderInfoJsonObject.optString("orderNo");
                // The product name defaults to the cleaning string and is switched by the simple
                // class name of the hosting activity.
                String productName = getString(R.string.appliance_cleaning);
                if ("ApplianceRepairActivity".equals(getActivity().getClass().getSimpleName())) {
                    productName = getString(R.string.appliance_repair);
                } else if ("ApplianceInstallActivity".equals(getActivity().getClass().getSimpleName())) {
                    productName = getString(R.string.appliance_install);
                }

                // While a payment is in flight this call does nothing, and shows no message.
                if (!IS_RUNNING) {
                    mHandler.post(new WebPayRunnable(this, totalPayment, orderNo, productName));
                    IS_RUNNING = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 微信支付返回结果回调
     */
    public void callBackWebPay(int result) {
        Log.d(TAG, "支付返回 1成功 0失败：" + ",result :" + result);
        IS_RUNNING = false;

        if (mWebView != null) {
            // Only the repair and install activities receive the JavaScript call, with the result
            // quoted, for example callback_payOrder('1'). Other hosts only get the flag cleared.
            if ("ApplianceRepairActivity".equals(getActivity().getClass().getSimpleName()) ||
                    "ApplianceInstallActivity".equals(getActivity().getClass().getSimpleName())) {
                mWebView.loadUrl("javascript:callback_payOrder('" + result + "')");
            }
        }
    }

    // 压缩图片
    private void compressPicture(Uri uriImg) {

        // Uploads the path of the compressed copy rather than the original image.
        uploadFile(UPLOAD_FILE_PHOTO, ImageUtil.compressImageUri(uriImg).getPath());

    }

    /**
     * 上传文件（视频，图片，声音）
     *
     * @param type
     *            上传文件类型
     * @param lwcPath
     *            手机本地url
     */
    private void uploadFile(int type, String lwcPath) {
        Log.d(TAG, "uploadFile");

        if (mUpldDlg == null) {
            mUpldDlg = new LoadingDialog(getActivity());
            mUpldDlg.setCancelable(false);
            mUpldDlg.setCanceledOnTouchOutside(false);
        }
        mUpldDlg.show();

        // Each upload runs on its own new thread, started after the dialog is shown.
        new Thread(new UploadRunnable(this, lwcPath, type)).start();
    }

    final void toastMesg(String mesg) {
        // Lets code running off the UI thread show a toast, by moving the toast onto the
        // activity's UI thread.
        getActivity().runOnUiThread(new ToastRunnable(this, mesg));
    }

    /**
     * @param type 0:相机，1:图库，2:选择图片
     * @param imgCut false:默认 ，true：裁剪图片
     */
    public void selectPicture(int type, boolean imgCut) {

        // Moved onto the UI thread because the JavaScript bridge methods that call this run on a
        // WebView background thread.
        getActivity().runOnUiThread(new PickerRunnable(this, imgCut, type));

    }

    private void stopUPlayer() {
        PlaybackManager playbackManager = PlaybackManager.getInstance(getActivity());
        // Releases the per-activity player that startPlayingAudio also uses.
        playbackManager.release();
    }

}
