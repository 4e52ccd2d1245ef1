/*
 * Click handler that opens BuyIRListActivity with an explicit Intent. It uses the host fragment's
 * activity as the context and has the fragment start it.
 */
package com.obbetia.irredkey.activity.remoter;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.BuyIRListActivity;

class BuyIrClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    BuyIrClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(remote.getActivity(), BuyIRListActivity.class);
        remote.startActivity(intent);
    }

}
