/*
 * Receives the result of the service-id request started by WarrantyListAdapter.submitRequest,
 * closes the loading dialog it was given, and then either opens the order screen through the
 * adapter or shows a toast. It keeps the request type and the row bean so the success path can
 * pass both on.
 */
package com.obbetia.irredkey.activity.warranty.adapter;

import com.obbetia.irredkey.activity.warranty.api.WarrantyManager;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.utils.android.ToastUtils;

class ServiceCallback implements WarrantyManager.WarrantyCallback<WarrantyCreateBean> {
    final LoadingDialog dialog;
    final int requestType;
    final WarrantyBean.DataBean bean;
    final WarrantyListAdapter adapter;
    ServiceCallback(WarrantyListAdapter adapter,LoadingDialog dialog,int requestType,WarrantyBean.DataBean bean){
        this.adapter = adapter;
        this.dialog = dialog;
        this.requestType = requestType;
        this.bean = bean;
    }

    @Override
    public void onSuccess(WarrantyCreateBean bean) {
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
        // The parameter shadows the row field, so the response is bean and the row's bxk_id comes
        // from this.bean; only code 0 proceeds, e.g. service_id 17 with request type 2 gives
        // openOrderFrame(17, 2, row bxk_id).
        if(null != bean){
            if(0 ==bean.code){
                adapter.openOrderFrame(bean.service_id,requestType,this.bean.bxk_id);
            }else{
                ToastUtils.showGlobalShort("状态异常"+bean.code);
            }
        }else{
            ToastUtils.showGlobalShort("未知错误");
        }
    }

    @Override
    public void onCodeError(int code) {
        if(null != dialog&&dialog.isShowing()){
            dialog.dismiss();
        }
        // Only the listed codes show a toast; any other code just closes the dialog.
        switch (code){
            case 503001:
            case 20301006:
                ToastUtils.showGlobalShort("当前区域没有可用服务，敬请期待!");
                break;
            case 2501:
                ToastUtils.showGlobalShort("未知错误!");
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showGlobalShort("网络异常,错误码"+code);
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
