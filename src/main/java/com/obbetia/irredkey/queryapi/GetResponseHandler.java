/*
 * Handles the reply to AsyncHttpRequest.sendGet. It reports a bad status or an empty body as an
 * error, and otherwise starts a ResponseTask to parse the bytes.
 */
package com.obbetia.irredkey.queryapi;

import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class GetResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] resp) {

        // Non-200 replies give code 2626 and a null body gives 3, both carrying the HTTP status.
        if (statusCode != HttpStatus.SC_OK) {
            owner.notifyError(new QueryError(2626, statusCode));
            return;
        } else if (resp == null) {
            owner.notifyError(new QueryError(3, statusCode));
            return;
        }

        // The parsing task is started only while the callback is still reachable; otherwise the
        // reply is dropped with no notification.
        Object mCallBack=owner.callbackRef.get();
        //mCallBack运气不好被回收出现空指针
        if(mCallBack !=null)
        {
            owner.new ResponseTask(resp, statusCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);//正常流程
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] resp, java.lang.Throwable error) {
        // Transport failures also use 2626, with the throwable's text attached.
        QueryError queryError=new QueryError(2626,statusCode,error.toString());
        owner.notifyError(queryError);
    }

    final AsyncHttpRequest owner;

    GetResponseHandler(AsyncHttpRequest owner) {
        this.owner = owner;
    }

}
