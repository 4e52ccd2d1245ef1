/*
 * Handles the brand-list HTTP reply for an IrdbUpdateQuery. A 200 reply with a body goes to a
 * BrandListTask on the thread pool for decryption and parsing. Any other reply reports -1 to the
 * owner's listener. A null brandListRequest on the owner means cancelBrandListQuery ran first, so
 * the reply is only counted as cancelled and dropped.
 */
package com.obbetia.irredkey.queryapi;

import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;

import org.apache.http.Header;

class BrandListCallback extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        Log.d(owner.logTag, "queryBrandList.onSuccess.i: " + statusCode);
        if (owner.brandListRequest == null) {
            ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "被取消" });
            return;
        }
        // Clearing the handle lets queryBrandList accept a new request, since it throws while this
        // field is set.
        owner.brandListRequest = null;
        if (statusCode != 200 || data == null) {
            ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "数据为空: " + statusCode });
            owner.listener.onBrandListResult(-1, null);
            return;
        }
        // BrandListTask is an inner class of IrdbUpdateQuery, so it is created through the owner
        // and reads the owner's listener and decrypt key.
        owner.brandListTask = owner.new BrandListTask(data);
        owner.brandListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.d(owner.logTag, "queryBrandList.onFailure.i: " + statusCode);
        if (owner.brandListRequest == null) {
            ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "被取消" });
            return;
        }
        ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "失败: " + statusCode });
        // Cleared before notifying, so a listener can start a new brand-list query from inside
        // onBrandListResult.
        owner.brandListRequest = null;
        owner.listener.onBrandListResult(-1, null);
    }

    final IrdbUpdateQuery owner;

    BrandListCallback(IrdbUpdateQuery owner) {
        this.owner = owner;
    }
}
