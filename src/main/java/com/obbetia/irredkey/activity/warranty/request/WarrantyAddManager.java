/*
 * Sends the requests behind adding a warranty entry: a file upload, the brand and type lists,
 * detail lookups by number or by id, and the create call. Each method builds its URL through
 * ApiRequestFactory, hands it to the shared client with a dedicated handler, and returns at once.
 * The result arrives later through the caller's ResultCallback. Every handler is given this
 * manager so it can run parseResponse on the body. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.obbetia.irredkey.activity.warranty.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class WarrantyAddManager implements WarrantyAddRequest {

    @Override
    public void uploadFile(File file, final ResultCallback callback) {
        String url = ApiRequestFactory.bxkFileUploadRequest().getUrl();

        RequestParams params = new RequestParams();
        AsyncHttpClient client = ApiRequestFactory.getClient();

        try {
            // RequestParams.put throws FileNotFoundException when the file cannot be opened. In
            // that case no request is sent, and the callback gets onError(2501) synchronously,
            // before this method returns.
            params.put("uploadfile", file);
            client.post(url, params, new WarrantyUploadHandler(this,callback));
        } catch (FileNotFoundException e) {
            callback.onError(2501);
            e.printStackTrace();
        }
    }
    @Override
    public void getBrandList(final ResultCallback callback) {
        String url = ApiRequestFactory.bxkBrandListRequest(0).getUrl();
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyBrandHandler(this,callback));
    }
    @Override
    public void getTypeList(String devicecode, final ResultCallback callback) {
        String url = ApiRequestFactory.bxkTypeListRequest(devicecode).getUrl();
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyTypeHandler(this,callback));
    }

    @Override
    public void getDetailByNo(String serviceNo, final ResultCallback callback) {
        String url = ApiRequestFactory.bxkProductRequest(serviceNo).getUrl();
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyDetailByNoHandler(this,callback));
    }
    @Override
    public void getDetailById(long serviceId, final ResultCallback callback) {
        String url = ApiRequestFactory.bxkDetailRequest(serviceId).getUrl();
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyDetailByIdHandler(this,callback));
    }
    @Override
    public void createWarranty(JSONObject json, final ResultCallback callback) {
        String url = ApiRequestFactory.bxkInsertRequest().getUrl();

        StringEntity se = null;
        try {
            // The JSON object's text is encoded as UTF-8 and sent as the raw POST body, declared
            // below as application/json.
            se = new StringEntity(json.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), url, se, "application/json", new WarrantyCreateHandler(this,callback));
    }

    <T> T parseResponse(String str,Class<T> clazz) {
        // Returns null instead of throwing when the text does not fit clazz, and the handlers
        // report that null as 1502. A fresh Gson is built on each call with
        // BaseResp.BooleanSerializer registered for both Boolean and primitive boolean, so every
        // boolean field of the bean is read through it.
        T t = null;
        GsonBuilder gsonb = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonb.registerTypeAdapter(Boolean.class, serializer);
        gsonb.registerTypeAdapter(Boolean.TYPE, serializer);
        Gson gson = gsonb.create();
        try {
            t = gson.fromJson(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("WarrantyAddManger","result->"+t);
        }
        return t;
    }
}
