/*
 * Delivers a warranty detail fetched by serial number through WarrantyDataPresenter.loadDetail to
 * the view's showDetail, ignoring a null bean. A bare status code goes to showDetailError, and a
 * code with a message goes to showDetailFailure.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class WarrantyDetailCallback implements ResultCallback<WarrantyDetailBean> {
    WarrantyDetailCallback(WarrantyDataPresenter warrantyDataPresenter) {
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
