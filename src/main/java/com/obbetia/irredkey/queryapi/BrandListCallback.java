package com.obbetia.irredkey.queryapi;

import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;

import org.apache.http.Header;

/**
 * Response handler for queryBrandList. If owner.brandListRequest is null, the query was cancelled
 * and the listener is not called.
 */
class BrandListCallback extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] data) {
        Log.d(owner.logTag, "queryBrandList.onSuccess.i: " + arg0);
        if (owner.brandListRequest == null) {
            ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "被取消" });
            return;
        }
        // Cleared before the listener runs, so a new queryBrandList may be started from inside
        // onBrandListResult.
        owner.brandListRequest = null;
        // A non-200 status or a missing body reports -1 without starting a parse task.
        if (arg0 != 200 || data == null) {
            ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "数据为空: " + arg0 });
            owner.listener.onBrandListResult(-1, null);
            return;
        }
        // The task is stored so cancelBrandListQuery can stop decryption and delivery.
        owner.brandListTask = owner.new BrandListTask(data);
        owner.brandListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        Log.d(owner.logTag, "queryBrandList.onFailure.i: " + arg0);
        if (owner.brandListRequest == null) {
            ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "被取消" });
            return;
        }
        ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "失败: " + arg0 });
        owner.brandListRequest = null;
        owner.listener.onBrandListResult(-1, null);
    }

    final IrdbUpdateQuery owner;

    BrandListCallback(IrdbUpdateQuery owner) {
        this.owner = owner;
    }
}
