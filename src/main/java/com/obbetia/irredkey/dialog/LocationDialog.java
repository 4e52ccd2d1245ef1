/*
 * Dialog whose clicks either close it, adopt the displayed current location as the chosen city, or
 * open ProvinceListActivity to pick another one.
 */
package com.obbetia.irredkey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obbetia.irredkey.activity.address.ProvinceListActivity;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class LocationDialog extends Dialog implements View.OnClickListener {

    private TextView locationView;
    private TextView cityView;
    private Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.tv_current_location:
                // The text shown as the current location is copied into the city view and saved
                // under CURRENT_LOCATION_CITY in LogPreferences before the dialog closes.
                String currentCity = this.locationView.getText().toString();
                this.cityView.setText(currentCity);
                LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY", currentCity);
                this.dismiss();
                break;
            case R.id.btn_change_city:
                Bundle bundle = new Bundle();
                // KEY_LOCATION true is passed to the province list, and this branch does not
                // dismiss the dialog.
                bundle.putBoolean("KEY_LOCATION", true);
                UIHelper.forwardTargetActivity(getContext(), ProvinceListActivity.class, bundle, false);
                break;
        }
    }

    protected LocationDialog(Context context) {
        super(context);
    }
}
