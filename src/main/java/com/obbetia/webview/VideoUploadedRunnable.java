package com.obbetia.webview;

/**
 * Tells the page how an video upload ended: callback_videoDidUploaded(result, url), result 1 for
 * success; runs on the web view's thread and closes the upload dialog.
 */
class VideoUploadedRunnable implements Runnable {
    final NativeMedia media;
    final int result;
    final String url;

    VideoUploadedRunnable(NativeMedia media, int result, String url) {
        this.media = media;
        this.result = result;
        this.url = url;
    }

    @Override
    public void run() {
        if (media.mUpldDlg != null && media.mUpldDlg.isShowing()) {
            media.mUpldDlg.dismiss();
        }
        media.mWebView.loadUrl("javascript:callback_videoDidUploaded(" + result + ",'" + (url == null ? "" : url) + "')");
    }
}
