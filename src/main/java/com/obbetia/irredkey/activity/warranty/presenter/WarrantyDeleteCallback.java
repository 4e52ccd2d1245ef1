package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

/**
 * Handles the delete from deleteWarranty. A non-null result tells the view the card was deleted,
 * and a failure with a message reuses the list failure display.
 */
class WarrantyDeleteCallback implements ResultCallback<WarrantyCreateBean> {
    WarrantyDeleteCallback(WarrantyListPresenter warrantyListPresenter) {
        this.presenter = warrantyListPresenter;
    }

    final WarrantyListPresenter presenter;

    @Override
    public void onSuccess(WarrantyCreateBean warrantyCreateBean) {
        if (warrantyCreateBean != null) {
            presenter.view.showDeleted();
        }
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showDeleteError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showListFailure(statusCode, message);
    }

}
