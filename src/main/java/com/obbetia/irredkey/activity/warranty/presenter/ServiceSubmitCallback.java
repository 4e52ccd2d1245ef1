package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

/**
 * Keeps the warranty id and time value from submitService so the view gets them together with the
 * service id from the server.
 */
class ServiceSubmitCallback implements ResultCallback<WarrantyCreateBean> {
    ServiceSubmitCallback(ManualDownloadPresenter manualPresenter, int warrantyId, long i) {
        this.presenter = manualPresenter;
        this.id = warrantyId;
        this.time = i;
    }

    final ManualDownloadPresenter presenter;
    final int id;
    final long time;

    @Override
    public void onSuccess(WarrantyCreateBean warrantyCreateBean) {
        // A null bean makes no view call, so the view gets neither a result nor an error.
        if (warrantyCreateBean != null) {
            presenter.view.showServiceResult(warrantyCreateBean.service_id, id, time);
        }
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showManualError(statusCode);
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showServiceError();
    }

}
