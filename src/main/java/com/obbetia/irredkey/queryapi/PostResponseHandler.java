/*
 * Handles the reply to AsyncHttpRequest.sendPost in the same way as the GET handler, with extra
 * logging. Bad status codes and empty bodies become QueryErrors, and other replies are parsed by a
 * ResponseTask.
 */
package com.obbetia.irredkey.queryapi;

import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.utils.Logger;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class PostResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] resp) {
        Logger.d(owner.logTag, "onSuccess");
         // As with GET, 2626 means a non-200 status and 3 means a 200 reply with no body.
         if (statusCode != HttpStatus.SC_OK) {
            owner.notifyError(new QueryError(2626, statusCode));
            return;
        } else if (resp == null) {
            owner.notifyError(new QueryError(3, statusCode));
            return;
        }

        // If the weakly held callback is already collected, no parsing happens and nothing is
        // reported.
        Object mCallBack=owner.callbackRef.get();
        //mCallBack运气不好被回收出现空指针

        Logger.d(owner.logTag, "mCallBack.get()："+mCallBack);
        if(mCallBack !=null)
        {
            owner.new ResponseTask(resp,statusCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);//正常流程

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] resp, java.lang.Throwable error) {
        // Failure replies are reported with 2626, the status, and the throwable's text.
        QueryError queryError=new QueryError(2626,statusCode,error.toString());
        owner.notifyError(queryError);
    }

    final AsyncHttpRequest owner;

    PostResponseHandler(AsyncHttpRequest owner) {
        this.owner = owner;
    }

}
