/*
 * Passes the brand list loaded by WarrantyDataPresenter.loadBrands to WarrantyDataView, skipping a
 * null result.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBrandBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class WarrantyBrandCallback implements ResultCallback<WarrantyBrandBean> {
    WarrantyBrandCallback(WarrantyDataPresenter warrantyDataPresenter) {
        this.presenter = warrantyDataPresenter;
    }

    final WarrantyDataPresenter presenter;

    @Override
    public void onSuccess(WarrantyBrandBean warrantyBrandBean) {
        if (warrantyBrandBean != null) {
            presenter.view.showBrands(warrantyBrandBean);
        }
    }

    @Override
    public void onError(int statusCode) {
        // Brand errors use the same showTypesError and showTypesFailure methods as type-list
        // errors, so the call alone does not tell the view which list failed.
        presenter.view.showTypesError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showTypesFailure(statusCode, message);
    }

}
