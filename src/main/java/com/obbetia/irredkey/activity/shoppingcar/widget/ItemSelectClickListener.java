/*
 * Toggles a cart row's check mark. Edit mode changes only a local flag. Normal mode sends the
 * flipped is_selected to the server with the count unchanged. Each toggle logs an analytics event
 * tagged selected or unselected.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ItemSelectClickListener implements View.OnClickListener {
    final ShoppingCarItemView itemView;

    ItemSelectClickListener(ShoppingCarItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // In edit mode, editIsSelect marks rows for bulk actions. It changes immediately with no
        // network call, so the icon is updated here directly.
        if (itemView.editMode) {
            itemView.item.editIsSelect = !itemView.item.editIsSelect;
            itemView.setSelectedIcon(itemView.item.editIsSelect);

            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "" + (itemView.item.editIsSelect ? "选中" : "取消选中"));
            MobclickAgent.onEvent(itemView.context, "click_shopcar_edit_choose", map);
        } else {
            // Flips 0 and 1: (0 + 1) % 2 gives 1 and (1 + 1) % 2 gives 0. The icon changes only
            // after the server reply and a later redraw, not here.
            int isSelected = (itemView.item.is_selected + 1) % 2;
            itemView.updateServiceCount(itemView.item.service_num, isSelected);

            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "" + (isSelected == 1 ? "选中" : "取消选中"));
            MobclickAgent.onEvent(itemView.context, "click_shopcar_product_choose", map);
        }
        // Only edit-mode toggles are reported here. A normal-mode toggle is reported by the update
        // response handler through onCountChanged.
        if (itemView.itemChangeListener != null && itemView.editMode) {
            itemView.itemChangeListener.onSelectChanged();
        }
    }
}
