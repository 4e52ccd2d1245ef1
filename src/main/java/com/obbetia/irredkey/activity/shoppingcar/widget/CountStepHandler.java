/*
 * Reacts to the row's count stepper: tapping the number opens an edit dialog, plus raises the
 * count by one, and minus lowers it by one. Each change goes through updateServiceCount with
 * selection 1 and logs an analytics event.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import com.umeng.analytics.MobclickAgent;

class CountStepHandler implements CountAddSubtractView.OnCountClickListener {
    final ShoppingCarItemView itemView;

    CountStepHandler(ShoppingCarItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onCountTextClick() {
        // The dialog gets the row's item and reports back through a CountInputResultListener,
        // which calls updateServiceCount on the same row.
        EditCountDialog editDialog = new EditCountDialog(itemView.context);
        editDialog.setItem(itemView.item);
        editDialog.setConfirmListener(new CountInputResultListener(this));
        editDialog.show();

        MobclickAgent.onEvent(itemView.context, "click_shopcar_steper_text");
    }

    @Override
    public void onCountChanged() {
        // The increase is ignored below no limit other than user_upper_service. For example, with
        // service_num 4 and user_upper_service 5, the count 5 is sent; at 5 nothing is sent and no
        // event is logged.
        if (itemView.item.service_num < itemView.item.user_upper_service) {
            itemView.updateServiceCount(itemView.item.service_num + 1, 1);

            MobclickAgent.onEvent(itemView.context, "click_shopcar_steper_add");
        }
    }

    @Override
    public void onFixedSubtractClick() {
        // The lowered count is sent as is; no lower limit is checked in this method.
        itemView.updateServiceCount(itemView.item.service_num - 1, 1);

        MobclickAgent.onEvent(itemView.context, "click_shopcar_steper_minus");
    }
}
