/*
 * Presenter for the warranty list screen. It sends list and delete requests through a
 * WarrantyListManager and returns their outcomes to WarrantyListView via per-request callbacks
 * that hold this presenter.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import com.obbetia.irredkey.activity.warranty.request.WarrantyListManager;
import com.obbetia.irredkey.activity.warranty.request.WarrantyListRequest;
import com.obbetia.irredkey.activity.warranty.view.WarrantyListView;

public class WarrantyListPresenter {

    WarrantyListView view;

    private WarrantyListRequest api;

    public WarrantyListPresenter(WarrantyListView warrantyListView) {
        view = warrantyListView;
        api = new WarrantyListManager();
    }

    public void loadWarrantyList(int page, int total, String keyword) {
        // page, total and keyword go to the request unchanged; their range is not checked and a
        // null keyword is not caught.
        api.getWarrantyList(page, total, keyword, new WarrantyListCallback(this));
    }

    /**
     * Deletes the warranty with the given id. A non-null result tells the view through showDeleted.
     */
    public void deleteWarranty(String id) {
        api.deleteWarranty(id, new WarrantyDeleteCallback(this));
    }
}
