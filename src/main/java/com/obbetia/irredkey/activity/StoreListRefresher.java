/*
 * Re-renders the store list from the adapter's current shop data when posted.
 */
package com.obbetia.irredkey.activity;

class StoreListRefresher implements Runnable {
    final ObbetiaStoreActivity activity;

    StoreListRefresher(ObbetiaStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.storeAdapter.refreshShops();
    }

}
