/*
 * Passes the type list loaded for one brand by WarrantyDataPresenter.loadTypes to the view,
 * ignoring a null bean. Its error calls are the same ones WarrantyBrandCallback uses, so both
 * lists share one error display.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyTypeBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class WarrantyTypeCallback implements ResultCallback<WarrantyTypeBean> {
    WarrantyTypeCallback(WarrantyDataPresenter warrantyDataPresenter) {
        this.presenter = warrantyDataPresenter;
    }

    final WarrantyDataPresenter presenter;

    @Override
    public void onSuccess(WarrantyTypeBean warrantyTypeBean) {
        if (warrantyTypeBean != null) {
            presenter.view.showTypes(warrantyTypeBean);
        }
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showTypesError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showTypesFailure(statusCode, message);
    }

}
