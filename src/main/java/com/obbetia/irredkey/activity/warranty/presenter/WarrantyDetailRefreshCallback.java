/*
 * Used by WarrantyDataPresenter.loadDetailById. Its handling matches WarrantyDetailCallback
 * exactly, so a detail loaded by id reaches the view through the same showDetail, showDetailError
 * and showDetailFailure calls. A null bean on success is dropped without any view call.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class WarrantyDetailRefreshCallback implements ResultCallback<WarrantyDetailBean> {
    WarrantyDetailRefreshCallback(WarrantyDataPresenter warrantyDataPresenter) {
        this.presenter = warrantyDataPresenter;
    }

    final WarrantyDataPresenter presenter;

    @Override
    public void onSuccess(WarrantyDetailBean warrantyDetailBean) {
        if (warrantyDetailBean != null) {
            presenter.view.showDetail(warrantyDetailBean);
        }
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showDetailError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showDetailFailure(statusCode, message);
    }
}
