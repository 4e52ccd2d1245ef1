/*
 * Handles the reply to ManualDownloadPresenter.submitService. It carries serviceType and bxkId
 * from the request, so on success the view receives them together with the service_id from the
 * returned WarrantyCreateBean.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class ServiceSubmitCallback implements ResultCallback<WarrantyCreateBean> {
    ServiceSubmitCallback(ManualDownloadPresenter manualPresenter, int serviceType, long bxkId) {
        this.presenter = manualPresenter;
        this.serviceType = serviceType;
        this.bxkId = bxkId;
    }

    final ManualDownloadPresenter presenter;
    final int serviceType;
    final long bxkId;

    @Override
    public void onSuccess(WarrantyCreateBean warrantyCreateBean) {
        // A null bean produces no view call at all, so the view gets neither a result nor an
        // error.
        if (warrantyCreateBean != null) {
            presenter.view.showServiceResult(warrantyCreateBean.service_id, serviceType, bxkId);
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
