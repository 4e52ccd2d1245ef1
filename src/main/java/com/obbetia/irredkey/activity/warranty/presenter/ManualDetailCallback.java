/*
 * Relays the result of a warranty detail lookup started by ManualDownloadPresenter to that
 * presenter's ManualView, reading the view field on each call. A success passes the bean through
 * unchecked, including null, and the two error forms map to separate view methods.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.activity.warranty.request.ResultCallback;

class ManualDetailCallback implements ResultCallback<WarrantyDetailBean> {
    ManualDetailCallback(ManualDownloadPresenter manualPresenter) {
        this.presenter = manualPresenter;
    }

    final ManualDownloadPresenter presenter;

    @Override
    public void onSuccess(WarrantyDetailBean warrantyDetailBean) {
        presenter.view.showManualDetail(warrantyDetailBean);
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showDetailLoadError();
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showDetailNetworkError();
    }

}
