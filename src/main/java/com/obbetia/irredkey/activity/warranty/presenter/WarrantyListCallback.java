/*
 * Delivers one page of warranties from WarrantyListPresenter.loadWarrantyList to WarrantyListView.
 * Failures split into an error with only a status code and a failure with a code and message.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class WarrantyListCallback implements ResultCallback<WarrantyBean> {
    WarrantyListCallback(WarrantyListPresenter warrantyDataPresenter) {
        this.presenter = warrantyDataPresenter;
    }

    final WarrantyListPresenter presenter;

    @Override
    public void onSuccess(WarrantyBean warrantyCreateBean) {
        // Unlike most callbacks in this package there is no null check, so the view must cope with
        // a null WarrantyBean.
        presenter.view.showWarranty(warrantyCreateBean);
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showListError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showListFailure(statusCode, message);
    }

}
