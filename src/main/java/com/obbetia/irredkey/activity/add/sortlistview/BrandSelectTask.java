/*
 * Selects a brand's remoter as the current one through the shared LocalRemoterManager. The
 * finishing step is then handed to the UI thread through FinishRunnable, which closes the
 * activity.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;

class BrandSelectTask implements Runnable {
    final AllListActivity activity;
    final DeviceBrand brand;

    BrandSelectTask(AllListActivity activity, DeviceBrand brand) {
        this.activity = activity;
        this.brand = brand;
    }

    @Override
    public void run() {
        DeviceRemoter remoter = new DeviceRemoter(brand);
        LocalRemoterManager.getInstance().selectRemoter(remoter);
        activity.runOnUiThread(new FinishRunnable(this));
    }
}
