/*
 * Handles long presses on the brand list. Only rows in the user-learned section open a
 * confirmation dialog, whose OK button goes to DeleteBrandClickListener.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zcl.zredkey.R;

class ListPresenter implements AdapterView.OnItemLongClickListener {
    final AllListActivity activity;

    ListPresenter(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the search header, so adapter rows start at list position 1.
        if (i == 0) {
            return false;
        }
        final SortModel brand = activity.adapter.getModel(i - 1);

        if (brand != null) {
            // The section title marks a learned brand; any other row is not deletable here.
            if (brand.getSortLetter().equals(activity.getString(R.string.my_learn_brand_title))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder
                        .setMessage("确定删除该遥控器？")
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, new DismissClickListener(this))
                        .setPositiveButton(R.string.ok, new DeleteBrandClickListener(this, brand))
                        .create();
                dialog.show();

                return true;
            }
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

};
