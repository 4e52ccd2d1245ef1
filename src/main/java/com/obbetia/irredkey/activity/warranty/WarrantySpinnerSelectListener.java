/*
 * When a brand is picked in WarrantyAddActivity's spinner, it loads the types for that brand.
 * Selections are ignored until dataFilled is true.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class WarrantySpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final WarrantyAddActivity activity;

    WarrantySpinnerSelectListener(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.dataFilled) {
            String value = activity.brandAdapter.getItem(position);
            // This is a reverse lookup by label: each entry whose value equals the picked label
            // calls loadTypes with its key, so two matching entries would load twice.
            for (Map.Entry<String, String> entry : activity.brandMap.entrySet()) {
                if (value.equals(entry.getValue())) {
                    activity.loadTypes(entry.getKey());
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
