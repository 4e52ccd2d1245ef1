/*
 * Reports the outcome of WarrantyDataPresenter.createWarranty. A non-null WarrantyCreateBean goes
 * to showSubmitResult and a null one is dropped. Errors go to showSubmitError with only a status
 * code, or to showSubmitFailure with the code and message.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class WarrantySubmitCallback implements ResultCallback<WarrantyCreateBean> {
    WarrantySubmitCallback(WarrantyDataPresenter warrantyDataPresenter) {
        this.presenter = warrantyDataPresenter;
    }

    final WarrantyDataPresenter presenter;

    @Override
    public void onSuccess(WarrantyCreateBean warrantyCreateBean) {
        if (warrantyCreateBean != null) {
            presenter.view.showSubmitResult(warrantyCreateBean);
        }
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showSubmitError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showSubmitFailure(statusCode, message);
    }

}
