/*
 * Handles a tap on a brand row. The keyboard is hidden and the row's model is resolved to a brand.
 * If the brand's code set is already on the device, the brand is selected at once; otherwise a
 * code-set download is started first.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final AllListActivity activity;

    BrandItemClickListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(AllListActivity.TAG, "position: " + position + ", id: " + id);
        // Tapping row 0 does nothing.
        if (position == 0) {
            return;
        }

        activity.hideKeyboard();
        // the first row holds no model, so list positions are offset by one
        SortModel selectedModel = activity.adapter.getModel(position - 1);
        if (selectedModel != null) {
            DeviceBrand brand = DeviceBrand.one(selectedModel.getBrandId());
            if (brand != null) {
                DeviceRemoter remoter = new DeviceRemoter(brand);
                if (!remoter.isCodeSetExist()) {
                    Log.d(AllListActivity.TAG, "CodeSet is not exit");
                    // The brand is stored before startCodeSetDownload because only the code set id
                    // is passed to that call.
                    activity.selectedBrand = brand;
                    activity.startCodeSetDownload(remoter.getCodeSetId());
                } else {
                    activity.selectBrand(brand);
                }
            } else {
                // A model whose brand id resolves to no brand ends in a failure toast instead of a
                // selection.
                ToastUtils.showGlobalLong(R.string.add_remoter_fail);
            }
        }
    }
}
