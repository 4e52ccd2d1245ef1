package com.obbetia.irredkey.activity.warranty.request;

/**
 * T is the parsed bean on success. File downloads pass null instead.
 */
public interface ResultCallback<T> {
    /**
     * 失败回调
     *
     * @param errorNo  错误码
     * @param strMsg 错误信息
     */
    void onError(int errorNo, String strMsg);

    /**
     * 失败回调
     */
    void onError(int errorNo);

    /**
     * 成功回调
     */
    void onSuccess(T data);


}
