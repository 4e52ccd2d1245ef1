/*
 * Routes per-row actions from the address list's adapter back to AddressListActivity and logs each
 * tap as an analytics event. Rows are found by position in the activity's shared addresses list.
 * Setting a default skips a row already flagged, then shows the loading indicator before sending a
 * request with the row's id. Editing opens OrderAddressActivity with the row's bean. Deleting only
 * opens a confirmation dialog, so no request goes out until the user confirms.
 */
package com.obbetia.irredkey.activity.address;

import android.content.Intent;
import android.os.Bundle;

import com.obbetia.irredkey.activity.address.list.OrderAddressAdapter;
import com.obbetia.irredkey.activity.order.OrderAddressActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

class AddressItemActionListener implements OrderAddressAdapter.OrderAddressActionListener {
    final AddressListActivity activity;

    AddressItemActionListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetDefault(int position) {
        if (activity.addresses != null) {
            // address_default of 1 marks the current default, so a tap on that row returns early:
            // no request is sent and no event is logged.
            if (activity.addresses.get(position).address_default == 1) {
                return;
            }
            int address_id = activity.addresses.get(position).address_id;
            // Checked first so a second tap while a request runs does not stack another loading
            // indicator.
            if (!activity.isLoadingShow()) {
                activity.showLoading();
            }
            activity.deleteAddress(address_id);
        }
        MobclickAgent.onEvent(activity.context, "click_set_normal_address");
    }

    /**
     * 编辑地址
     */
    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(activity, OrderAddressActivity.class);
        Bundle data = new Bundle();
        data.putString("title", "编辑地址");
        // With a null or empty list the extras carry only the title, so the edit screen gets no
        // bean.
        if (activity.addresses != null && activity.addresses.size() > 0)
            data.putSerializable("dataBean", (Serializable) activity.addresses.get(position));
        intent.putExtras(data);
        // Request code 1 lets the activity pick this result out in onActivityResult.
        activity.startActivityForResult(intent, 1);
        MobclickAgent.onEvent(activity.context, "click_edit_address");
    }

    /**
     * 删除地址
     */
    @Override
    public void onDelete(int position) {
        activity.showDeleteConfirm(position);
        MobclickAgent.onEvent(activity.context, "click_delete_address");
    }
}
