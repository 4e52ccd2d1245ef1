/*
 * Ends county selection. The tapped row's county name and ID go back in a RESULT_OK intent, and
 * the activity closes, handing them to the screen that started it with startActivityForResult.
 */
package com.obbetia.irredkey.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.bean.AddressBean;

class CountyItemClickListener implements AdapterView.OnItemClickListener {
    final CountyListActivity activity;

    CountyItemClickListener(CountyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The cast holds only while the adapter's items are AddressBean instances.
        AddressBean addressTemp = (AddressBean) parent.getItemAtPosition(position);

        Intent data = new Intent();
        data.putExtra("countyName", addressTemp.getCounty());
        data.putExtra("countyID", addressTemp.getCountyID());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
