/*
 * Downloads a URL to a file path on the AsyncTask background thread by pumping an
 * HttpFileDownloader, and relays progress and the outcome to a DownloadCallback on the main
 * thread. doInBackground publishes cumulative byte counts, and onProgressUpdate turns them into
 * the length and percent fields and into start or progress callbacks. onPostExecute maps the
 * returned code to onComplete or onFail. The callback must be non-null, since each of these paths
 * calls it directly.
 */
package com.obbetia.utils.android;

import android.os.AsyncTask;
import android.util.Log;

import com.obbetia.utils.HttpFileDownloader;

public class FileDownloadTask extends AsyncTask<Void, Integer, Integer> {

    private static final String TAG = "FileDownloadTask";

    private static final int ERROR = 0;
    private static final int SUCCUSS = 1;
    private static final int CANCELED = 2;
    private static final int CONTENT_TYPE_INVALID = 3;

    private String mUrl;
    private String mPath;
    /**
     * Written on the background thread and read on the main thread in onProgressUpdate and
     * getContentLength, hence volatile.
     */
    private volatile int mContentLen;
    private int mDownloadedLen;
    private int mPercent;
    private String[] mMimeTypesAllowed;
    private DownloadCallback mCallback;

    /**
     * Every hook has an empty body, so callers override only the events they need.
     */
    public static abstract class DownloadCallback {
        public void onStart(String url, String path, int contentLen) {
        }

        public void onDownloaded(String url, String path, int downloadedLen, int percent) {
        }

        public void onFail(String url, String path, int resultCode, String message) {
        }

        public void onComplete(String url, String path, int downloadedLen, int contentLen) {
        }
    }

    public FileDownloadTask(String url, String path, DownloadCallback callback) {
        mUrl = url;
        mPath = path;
        mPercent = 0;
        mContentLen = 0;
        mDownloadedLen = 0;
        mCallback = callback;
        Log.d(TAG, "FileDownloadTask.url: " + url + ", path: " + path);
    }

    public void setContentTypesAllowed(String[] mimeTypes) {
        mMimeTypesAllowed = mimeTypes;
    }

    public int getDownloadPercent() {
        return mPercent;
    }

    public int getContentLength() {
        return mContentLen;
    }

    public int getDownloadedLength() {
        return mDownloadedLen;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Log.d(TAG, "doInBackground");
        HttpFileDownloader downloader = new HttpFileDownloader(mUrl, mPath, 0);
        if (downloader.init()) {
            mContentLen = (int) downloader.getContentLenth();
            Log.d(TAG, "ContentType: " + downloader.getContentType());
            // A progress value of 0 is what makes onProgressUpdate fire onStart with the content
            // length.
            publishProgress(0);
            int downloadedLen = 0;
            int result = ERROR;
            while (true) {
                // Cancellation is checked before and after each pumpData, so data read after a
                // cancel is neither counted nor reported.
                if (isCancelled()) {
                    result = CANCELED;
                    break;
                }
                int len = downloader.pumpData();
                if (isCancelled()) {
                    result = CANCELED;
                    break;
                }
                // A negative read ends with ERROR and a zero read with SUCCUSS; positive counts
                // accumulate.
                if (len < 0) {
                    break;
                }
                if (len == 0) {
                    Log.d(TAG, mDownloadedLen + "/" + mContentLen);
                    result = SUCCUSS;
                    break;
                }
                downloadedLen += len;
                publishProgress(downloadedLen);
            }
            downloader.close();
            return result;
        }
        downloader.close();
        return ERROR;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // After cancel the platform runs onCancelled instead of onPostExecute, so failure is
        // reported here with the CANCELED code.
        mCallback.onFail(mUrl, mPath, CANCELED, "任务被取消!");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mDownloadedLen = values[0];
        // Percent of bytes so far over content length, truncated: 512 of 2048 bytes gives 25.
        mPercent = (int) ((double) mDownloadedLen / (double) mContentLen * 100);
        if (mDownloadedLen == 0) {
            mCallback.onStart(mUrl, mPath, mContentLen);
        } else {
            mCallback.onDownloaded(mUrl, mPath, mDownloadedLen, mPercent);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == SUCCUSS) {
            mCallback.onComplete(mUrl, mPath, mDownloadedLen, mContentLen);
        } else if (result == CANCELED) {
            mCallback.onFail(mUrl, mPath, result, "任务被取消!");
        } else if (result == CONTENT_TYPE_INVALID) {
            mCallback.onFail(mUrl, mPath, result, "类型非法!");
        } else {
            mCallback.onFail(mUrl, mPath, result, "下载失败!");
        }
    }

}
