/*
 * Presenter for the warranty entry screen. Each public method starts one WarrantyAddManager
 * request (image upload, brand and type lists, detail by serial number or by id, create) and hands
 * it a fresh callback bound to this presenter. Results arrive later through those callbacks, which
 * call methods on the view field; the presenter itself stores no request state.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import java.io.File;

import org.json.JSONObject;

import com.obbetia.irredkey.activity.warranty.request.WarrantyAddManager;
import com.obbetia.irredkey.activity.warranty.request.WarrantyAddRequest;
import com.obbetia.irredkey.activity.warranty.view.WarrantyDataView;

public class WarrantyDataPresenter {

    /**
     * Package-visible so the callback classes in this package can reach the view.
     */
    WarrantyDataView view;

    private WarrantyAddRequest model;

    public WarrantyDataPresenter(WarrantyDataView warrantyDataView) {
        view = warrantyDataView;
        model = new WarrantyAddManager();
    }

    public void uploadImage(File image) {
        model.uploadFile(image, new WarrantyUploadCallback(this));
    }

    public void loadBrands() {
        model.getBrandList(new WarrantyBrandCallback(this));
    }

    public void loadTypes(String brandId) {
        model.getTypeList(brandId, new WarrantyTypeCallback(this));
    }

    public void loadDetail(String serial_no) {
        model.getDetailByNo(serial_no, new WarrantyDetailCallback(this));
    }


    /**
     * Both detail loads end in the same showDetail, showDetailError and showDetailFailure calls;
     * only the lookup key differs.
     */
    public void loadDetailById(long id) {
        model.getDetailById(id, new WarrantyDetailRefreshCallback(this));
    }

    public void createWarranty(JSONObject jsonWarranty) {
        model.createWarranty(jsonWarranty, new WarrantySubmitCallback(this));
    }


}
