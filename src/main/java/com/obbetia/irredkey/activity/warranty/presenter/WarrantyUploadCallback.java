package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

/**
 * Sends the image upload result to the view's upload methods. Errors come either as a status code
 * alone or as a code with the server message.
 */
class WarrantyUploadCallback implements ResultCallback<WarrantyCreateBean> {
    WarrantyUploadCallback(WarrantyDataPresenter warrantyDataPresenter) {
        this.presenter = warrantyDataPresenter;
    }

    final WarrantyDataPresenter presenter;

    @Override
    public void onSuccess(WarrantyCreateBean warrantyCreateBean) {
        // A null bean on success makes no view call, so the view gets neither a result nor an
        // error.
        if (warrantyCreateBean != null) {
            presenter.view.showUploadResult(warrantyCreateBean);
        }
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showUploadError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showUploadFailure(statusCode, message);
    }

}
