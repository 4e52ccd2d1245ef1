/*
 * Posts a WalletPlaceholder event on the default EventBus so subscribers refresh, then closes the
 * withdraw screen.
 */
package com.obbetia.ttg.wallet;

import de.greenrobot.event.EventBus;

class ExtractSuccessRunnable implements Runnable {
    final TTGExtractMoneyActivity activity;

    ExtractSuccessRunnable(TTGExtractMoneyActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new WalletPlaceholder());
        activity.finish();
    }

}
