/*
 * Handles the code-set download reply for an IrdbUpdateQuery. A 200 reply with a body goes to a
 * CodeSetTask on the thread pool. A failure, or a missing body, reports -1 to the listener. When
 * codeSetRequest is already null, the query was cancelled, so the reply is only counted and
 * ignored.
 */
package com.obbetia.irredkey.queryapi;

import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;

import org.apache.http.Header;

class CodeSetCallback extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        Log.d(owner.logTag, "queryCodeSet.onSuccess: " + statusCode);
        if (owner.codeSetRequest == null) {
            ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "结果", "被取消" });
            return;
        }
        // Freeing the slot here lets queryCodeSet be called again without throwing.
        owner.codeSetRequest = null;
        if (statusCode != 200 || data == null) {
            ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "结果", "数据为空: " + statusCode });
            owner.listener.onCodeSetResult(-1, null);
            return;
        }
        // The task is kept on the owner so cancelCodeSetQuery can stop it before it delivers.
        owner.codeSetTask = owner.new CodeSetTask(data);
        owner.codeSetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.d(owner.logTag, "queryCodeSet.onFailure.i: " + statusCode);
        if (owner.codeSetRequest == null) {
            ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "结果", "被取消" });
            return;
        }
        owner.codeSetRequest = null;
        ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "结果", "失败: " + statusCode });
        // Runs after the slot is cleared, so the listener may start another code-set query right
        // away.
        owner.listener.onCodeSetResult(-1, null);
    }

    final IrdbUpdateQuery owner;

    CodeSetCallback(IrdbUpdateQuery owner) {
        this.owner = owner;
    }
}
