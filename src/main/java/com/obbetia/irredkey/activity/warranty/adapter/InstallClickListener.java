/*
 * Click handler for a row's install button; each click asks the owning adapter to submit a service
 * request for the bound row bean with service type 3.
 */
package com.obbetia.irredkey.activity.warranty.adapter;

import android.view.View;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;

class InstallClickListener implements View.OnClickListener {

    final WarrantyListAdapter adapter;
    final WarrantyBean.DataBean bean;
    InstallClickListener(WarrantyListAdapter adapter,WarrantyBean.DataBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View view) {
        adapter.submitRequest(bean,3);
    }
}
