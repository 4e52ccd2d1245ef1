/*
 * Routes clicks in the address editor. The area row opens province selection, the street row opens
 * street selection for the chosen county, and the two buttons hand off to the activity's submit
 * and deleteAddress.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.address.ProvinceListActivity;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class AddressManagerClickListener implements View.OnClickListener {

    final AddressManagerActivity activity;

    AddressManagerClickListener(AddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_area:
                Intent addressIntent = new Intent(activity.activity, ProvinceListActivity.class);
                activity.startActivityForResult(addressIntent, 1);
                break;
            case R.id.choose_street:
                // The county ID travels in the street view's tag; while it is empty, a toast asks
                // for the location first and no screen opens.
                String countyID = (String) activity.streetView.getTag();
                if(BeanUtils.isEmpty(countyID)){
                    ToastUtils.showGlobalShort("请先选择所在地...");
                    break;
                }
                Intent streetIntent = new Intent(activity.activity, StreetListActivity.class);
                streetIntent.putExtra("countName", activity.county);
                streetIntent.putExtra("countID", countyID);
                // The request codes 1 and 4369 tell the two selections apart when their results
                // reach onActivityResult.
                activity.startActivityForResult(streetIntent, 4369);
                break;
            case R.id.btn_manager:
                activity.submit();
                break;
            case R.id.btn_delete:
                activity.deleteAddress();
                break;
        }
    }
}
