/*
 * Forwards a tap on the dialog's goods grid to selectItem by position; selectItem decides whether
 * the tap changes anything.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener{

    final GoodsSelectDialog dialog;

    ItemClickListener(GoodsSelectDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectItem(position);
    }
}
