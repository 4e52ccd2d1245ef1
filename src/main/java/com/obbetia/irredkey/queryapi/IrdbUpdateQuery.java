/*
 * Downloads brand lists and code sets for infrared devices, decrypts them with a fixed key and
 * parses them into BrandListResp or CodeSetResp for a QueryListener. Each kind of query is a
 * pipeline. First a query method stores a RequestHandle. Then its callback class clears the handle
 * and starts a background task. Last, the task's onPostExecute calls the listener. At most one
 * request of each kind may be in flight, because a second query throws while the handle is set.
 * The cancel methods null the handle and cancel the task, and after that the callbacks and tasks
 * skip the listener.
 */
package com.obbetia.irredkey.queryapi;

import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import com.quaritra.iot.data.IRDB;
import com.quaritra.iot.util.Util;
import com.loopj.android.http.RequestHandle;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.BrandListResp;
import com.obbetia.irredkey.data.CodeSetResp;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.StringUtils;
import com.zcl.zredkey.R;

public class IrdbUpdateQuery {

    /**
     * errno is 0 on success, -1 for HTTP failure, bad decryption, cancellation or a failed save,
     * and -2 when the decrypted JSON could not be parsed.
     */
    public interface QueryListener {
        void onCodeSetResult(int errno, CodeSetResp resp );

        void onBrandListResult(int errno, BrandListResp resp );
    }

    /** 存下载到数据库 */
    private boolean saveToDb = false;

    /**
     * 指定解密密钥
     * 
     * @return null表示错误
     */
    private String decrypt(byte[] data) {
        // Util.decode2 yields null for data it cannot decode with decryptKey, and that null
        // becomes the -1 "wrong data" outcome in both tasks.
        byte[] source = Util.decode2(data, decryptKey);
        if (source == null) {
            return null;
        }
        return new String(source);
    }

    // device type code -> category name used in the update URL
    private static SparseArray<String> typeNames = new SparseArray<String>();
    static {
        // queryBrandList returns false for any type code not listed here, for example 12.
        typeNames.put(3, "ac");
        typeNames.put(6, "amp");
        typeNames.put(7, "aud");
        typeNames.put(11, "car_media");
        typeNames.put(4, "dvd");
        typeNames.put(5, "fan");
        typeNames.put(0, "others");
        typeNames.put(9, "proj");
        typeNames.put(2, "stb");
        typeNames.put(1, "tv");
        typeNames.put(10, "vcr");
        typeNames.put(8, "w_ac");
    }
    /**
     * Used by decrypt for every response body of both query kinds.
     */
    private String decryptKey = "123CDEF2312CDEFABC817381DEAB7CE1";

    public IrdbUpdateQuery(QueryListener lis) {
        listener = lis;
    }

    public IrdbUpdateQuery(QueryListener lis, boolean storeResult) {
        listener = lis;
        this.saveToDb = storeResult;
    }

    String logTag = "IRDBUpdateQuery";
    QueryListener listener;

    /**
     * 后台获取品牌列表
     * 
     * @param type
     * @param localKey
     * @return 返回false表示type错误
     */
    public boolean queryBrandList(int type, int localKey) {
        String typeName = typeNames.get(type);
        if (typeName == null) {
            return false;
        }
        // The handle is cleared only by BrandListCallback or cancelBrandListQuery, so a second
        // call before either of these throws.
        if (brandListRequest != null) {
            throw new RuntimeException("一次只能允许一个请求。除非你把上一个请求取消掉。");
        }

        String urlTemplate = MyApplication.getAppContext().getString(R.string.url_update_brand_list);

        // The template is filled with the category name and the local version, for example "tv"
        // and 5. A millisecond timestamp is then appended, so each request URL differs.
        String url = String.format(urlTemplate, typeName, localKey) + "&t=" + System.currentTimeMillis();
        Log.d(logTag, "queryBrandList: " + url);
        ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "类型", typeName, "本地版本",
                String.valueOf(localKey), "类型-本地版本", StringUtils.buildString(typeName, "_", String.valueOf(localKey)) });
        // Storing the handle is what BrandListCallback later checks to tell a live query from a
        // cancelled one.
        brandListRequest = ApiRequestFactory.getClient().get(url, new BrandListCallback(this));
        return true;
    }

    /**
     * 后台获取码值集合
     * 
     * @param codeSetKey
     * @return 总是返回true
     */
    public boolean queryCodeSet(String codeSetKey) {
        // queryCodeSet has the same one-at-a-time rule as brand lists.
        if (codeSetRequest != null) {
            throw new RuntimeException("一次只能有一个queryCodeSet请求，除非你先取消!!!");
        }
        String urlTemplate = MyApplication.getAppContext().getString(R.string.url_dld_codeset);
        String url = String.format(urlTemplate, codeSetKey);
        Log.d(logTag, "queryCodeSet: " + url);
        ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "码值ID", codeSetKey });

        codeSetRequest = ApiRequestFactory.getClient().get(url, new CodeSetCallback(this));
        return true;
    }

    /**
     * Cancels both pipelines independently, so it is harmless when either or both are idle.
     */
    public void cancelAll() {
        cancelCodeSetQuery();
        cancelBrandListQuery();
    }

    public void cancelCodeSetQuery() {
        // Nulling the handle makes CodeSetCallback treat a late reply as cancelled.
        if (codeSetRequest != null) {
            codeSetRequest.cancel(true);
            codeSetRequest = null;
        }
        if (codeSetTask != null) {
            // A cancelled AsyncTask does not deliver through deliverCodeSet, so the listener gets
            // no call at all.
            codeSetTask.cancel(true);
            codeSetTask = null;
        }
    }

    public void cancelBrandListQuery() {
        if (brandListRequest != null) {
            brandListRequest.cancel(true);
            brandListRequest = null;
        }
        if (brandListTask != null) {
            brandListTask.cancel(true);
            brandListTask = null;
        }
    }

    RequestHandle codeSetRequest;
    CodeSetTask codeSetTask;

    class CodeSetTask extends AsyncTask<Void, Void, CodeSetResp> {
        public CodeSetTask(byte[] data) {
            this.data = data;
        }

        @Override
        protected CodeSetResp doInBackground(Void... params) {
            CodeSetResp resp = parseCodeSet(params);
            return resp;
        }

        private byte[] data;
        private int errorCode = 0;

        /**
         * Sets errorCode before returning null so deliverCodeSet can report it: -1 for
         * undecryptable data or cancellation, and -2 when BaseResp.load returns null.
         */
        protected CodeSetResp parseCodeSet(Void... params) {
            CodeSetResp resp = null;
            String json = decrypt(data);
            if (json == null) {
                ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "结果", "错误数据" });
                errorCode = -1;
                resp = null;
            } else if (isCancelled()) { // 如果要取消的话，错误码都要返回-1
                errorCode = -1;
                resp = null;
            } else {
                resp = BaseResp.load(json, CodeSetResp.class);
                if (resp == null) {
                    ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "结果", "数据解析失败" });
                    errorCode = -2;
                    resp = null;
                }
            }

            if (resp != null) {
                // When saving was requested, a parsed result counts only if IRDB stores it. A
                // failed insert is reported as -1 with no response.
                if (saveToDb) {
                    IRDB.RowKeyValue v = resp.toRowKeyValue();
                    if (IRDB.getInstance().insertRowKeyValue(v)) {

                    } else {
                        resp = null; // 保存失败，就当没有下载成功吧。
                        errorCode = -1;
                    }
                }
            }
            return resp;
        }

        protected void deliverCodeSet(CodeSetResp resp) {
            // Skipping cancelled tasks keeps the listener silent after cancelCodeSetQuery.
            if (!isCancelled()) {
                if (resp != null) {
                    ThirdStatistic.countEvent(StatID.CodeSetDownLoad, new String[] { "结果", "成功" });
                    listener.onCodeSetResult(0, resp);
                } else {
                    listener.onCodeSetResult(errorCode, null);
                }
            }
        }

        @Override
        protected void onPostExecute(CodeSetResp result) {
            deliverCodeSet(result);
        }
    }

    RequestHandle brandListRequest;
    BrandListTask brandListTask;

    class BrandListTask extends AsyncTask<Void, Void, BrandListResp> {
        public BrandListTask(byte[] data) {
            this.data = data;
        }

        @Override
        protected BrandListResp doInBackground(Void... params) {
            return parseBrandList(params);
        }

        private byte[] data;
        private int errorCode = 0;

        protected BrandListResp parseBrandList(Void... params) {
            BrandListResp resp = null;
            String json = decrypt(data);
            if (json == null) {
                ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "错误数据" });
                errorCode = -1;
                return null;
            }
            // Unlike the code-set task, cancellation here leaves errorCode at 0. deliverBrandList
            // never reports it, because it checks isCancelled first.
            if (isCancelled()) {
                return null;
            }
            resp = BaseResp.load(json, BrandListResp.class);
            if (resp == null) {
                ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "数据解析失败" });
                errorCode = -2;
                return null;
            }
            return resp;
        }

        protected void deliverBrandList(BrandListResp resp) {
            // A null result is reported with errorCode, either -1 for undecryptable data or -2 for
            // a parse failure.
            if (!isCancelled()) {
                if (resp != null) {
                    ThirdStatistic.countEvent(StatID.BrandListUpdate, new String[] { "结果", "成功" });
                    listener.onBrandListResult(0, resp);
                } else {
                    listener.onBrandListResult(errorCode, null);
                }
            }
        }

        @Override
        protected void onPostExecute(BrandListResp result) {
            deliverBrandList(result);
        }
    }
}
