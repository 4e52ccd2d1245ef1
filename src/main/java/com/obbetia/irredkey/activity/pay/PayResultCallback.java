/*
 * Handles responses to WechatPayHelper's requests. For tag 1004, the merchant config request, it
 * passes the data object to the helper when code is "0". Otherwise it shows the server's msg as a
 * long toast.
 */
package com.obbetia.irredkey.activity.pay;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.android.ToastUtils;

class PayResultCallback extends BaseResponseHandler{
    final WechatPayHelper owner;

    PayResultCallback(WechatPayHelper wechatPayHelper) {
        owner = wechatPayHelper;
    }

    @Override
    public void process(NetworkResponse response, int tag) {
        ResultItem result = response.parse(ResultItem.class);
        String code = result.getString("code");
        // Responses with any other tag are parsed and then ignored.
        switch (tag){
            case 1004:
                if("0".equals(code)){
                    owner.handleConfigResult((ResultItem) result.get("data"));
                }else{
                    ToastUtils.showGlobalLong(result.getString("msg"));
                }
                break;
        }
    }
}
