/*
 * Long-pressing a warranty card row asks BxkListActivity to show the delete dialog for that card's
 * id.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;

class BxkListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BxkListActivity activity;

    BxkListItemLongClickListener(BxkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // This uses the same one-off shift as a tap: position 1 maps to bean 0.
        WarrantyBean.DataBean data = activity.adapter.getBean(position - 1);
        DebugLog.debug("BxkListActivity", "position->" + position);
        activity.showDeleteDialog(String.valueOf(data.bxk_id));
        // Returning true marks the long press as handled, so no item click follows it.
        return true;
    }
}
