/*
 * Click handler for a row's repair button; each click asks the owning adapter to submit a service
 * request for the bound row bean with service type 2.
 */
package com.obbetia.irredkey.activity.warranty.adapter;

import android.view.View;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;

class RepairClickListener implements View.OnClickListener {

    final WarrantyListAdapter adapter;
    final WarrantyBean.DataBean bean;
    RepairClickListener(WarrantyListAdapter adapter,WarrantyBean.DataBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.submitRequest(bean,2);
    }
}
