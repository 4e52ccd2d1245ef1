/*
 * Confirms deletion of a brand row. The brand is first dropped from the activity's in-memory lists
 * and the list is redrawn. Its rows are then deleted from the local IR database, with a toast if
 * that fails.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.content.DialogInterface;

import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.IRDB;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.Iterator;

class DeleteBrandClickListener implements DialogInterface.OnClickListener {
    final ListPresenter presenter;
    final SortModel item;

    DeleteBrandClickListener(ListPresenter presenter, SortModel item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Iterator<DeviceBrand> brandIterator = presenter.activity.brands.iterator();
        while (brandIterator.hasNext()) {
            DeviceBrand brand = brandIterator.next();
            if (brand.getId().equals(item.getBrandId())) {
                brandIterator.remove();
                // Stops at the first brand whose id matches, so only one entry is removed even if
                // ids repeat.
                break;
            }
        }
        presenter.activity.brandItems.remove(item);
        presenter.activity.currentItems.remove(item);
        presenter.activity.adapter.notifyDataSetChanged();

        DeviceBrand brand = DeviceBrand.one(item.getBrandId());
        // A brand id that resolves to no brand counts as success, so only a failed database delete
        // shows the toast.
        boolean ret = (brand == null ? true : IRDB.getInstance().deleteRowDeviceTypeBrand(brand.getId(), brand.getCodeList()));
        if (!ret) {
            ToastUtils.showGlobalLong(R.string.db_action_fail);
        }
    }
}
