/*
 * Callbacks that the warranty entry screen implements for WarrantyDataPresenter. Each request type
 * has a success method and two error methods, one taking only a status code and one also taking a
 * message. Brand and type loading share the types error methods.
 */
package com.obbetia.irredkey.activity.warranty.view;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBrandBean;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyCreateBean;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyTypeBean;

public interface WarrantyDataView {
    public void showUploadError(int statusCode);

    public void showUploadFailure(int statusCode, String message);

    public void showBrands(WarrantyBrandBean warrantyBrandBean);

    public void showUploadResult(WarrantyCreateBean warrantyCreateBean);

    public void showDetail(WarrantyDetailBean warrantyDetailBean);

    public void showTypes(WarrantyTypeBean warrantyTypeBean);

    public void showTypesError(int statusCode);

    public void showTypesFailure(int statusCode, String message);

    /**
     * Called after createWarranty succeeds. showUploadResult follows an image upload instead.
     */
    public void showSubmitResult(WarrantyCreateBean warrantyCreateBean);

    /**
     * Shared by the serial-number detail load and the id detail load.
     */
    public void showDetailError(int statusCode);

    public void showDetailFailure(int statusCode, String message);

    public void showSubmitError(int statusCode);

    public void showSubmitFailure(int statusCode, String message);
}
