package com.obbetia.irredkey.activity.warranty.view;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;

/**
 * Implemented by the list screen. showDeleted is called after a delete succeeds.
 */
public interface WarrantyListView {

    public void showDeleted();

    public void showWarranty(WarrantyBean warrantyBean);

    public void showListError(int statusCode);

    public void showListFailure(int statusCode, String message);

    public void showDeleteError(int statusCode);


}
