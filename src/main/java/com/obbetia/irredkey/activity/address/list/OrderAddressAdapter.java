/*
 * Lists a user's order addresses and routes each row's button presses to an
 * OrderAddressActionListener. setAddresses replaces the whole list and refreshes it. getView
 * reuses rows through AddressViewHolder and sizes the divider; bindData then fills the text and
 * default state, and bindActions tags the delete and edit buttons with the row position. Delete
 * and edit clicks come back to this adapter's onClick, which reads that tag, while set-default
 * clicks go through a per-row SetDefaultClickListener. Callbacks receive only a position, so the
 * receiver looks the row up with getAddress.
 */
package com.obbetia.irredkey.activity.address.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderAddress;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class OrderAddressAdapter extends BaseAdapter implements View.OnClickListener {

    private final List<OrderAddress> addresses;
    private Context context;
    /**
     * Set in bindData to the set-default view of the most recently bound row whose address is the
     * default; nothing in this class clears it.
     */
    private TextView selectedDefaultView;
    /**
     * Package-private so SetDefaultClickListener can reach it. It stays null until
     * setActionListener gets a non-null value, and every callback checks for null first.
     */
    OrderAddressActionListener actionListener;

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    static class AddressViewHolder {
        TextView deleteView;
        TextView setNormalView;
        TextView editView;
        TextView addressView;
        TextView addressDetailView;
        TextView telView;
        TextView nameView;
        View dividerView;
    }

    public OrderAddressAdapter(Context context) {
        this.context = context;
        addresses = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list after clearing it, so later changes to the
     * caller's list don't show up; a null argument throws from addAll.
     */
    public void setAddresses(List<OrderAddress> addresses) {
        DebugLog.debug("AddressAdapter", "addAll");
        this.addresses.clear();
        this.addresses.addAll(addresses);
        DebugLog.debug("AddressAdapter", "mData.size=" + this.addresses.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a location outside 0..getCount()-1.
     */
    public OrderAddress getAddress(int location) {
        return addresses.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DebugLog.debug("AddressAdapter", "getView-------");
        AddressViewHolder addressViewHolder;
        if (convertView == null) {
            addressViewHolder = new AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
            addressViewHolder.addressDetailView = convertView.findViewById(R.id.tv_address_detail);
            addressViewHolder.telView = convertView.findViewById(R.id.tv_tel);
            addressViewHolder.addressView = convertView.findViewById(R.id.tv_address);
            addressViewHolder.nameView = convertView.findViewById(R.id.tv_name);
            addressViewHolder.setNormalView = convertView.findViewById(R.id.tv_set_normal);
            addressViewHolder.deleteView = convertView.findViewById(R.id.tv_delete);
            addressViewHolder.editView = convertView.findViewById(R.id.tv_edit);
            addressViewHolder.dividerView = convertView.findViewById(R.id.divider);

            convertView.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) convertView.getTag();
        }
        // The last row gets the line_height_bottom dimension and every other row gets line_height.
        // Both branches set the height because a recycled view may still carry the other one. For
        // example, with 3 addresses only position 2 gets the bottom height.
        if (position == getCount() - 1) {
            addressViewHolder.dividerView.setMinimumHeight(
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.line_height_bottom));
        } else {
            addressViewHolder.dividerView.setMinimumHeight(
                    context.getResources().getDimensionPixelSize(R.dimen.line_height));
        }

        // A null entry makes both binders return early, so a recycled row keeps its previous text
        // and listeners.
        OrderAddress data = addresses.get(position);
        bindData(addressViewHolder, data);
        bindActions(addressViewHolder, position, data);

        return convertView;
    }

    /**
     * Delete and edit get the position as their tag so the shared onClick can tell which row was
     * pressed. Set-default instead gets a fresh listener on each bind that holds the position.
     */
    private void bindActions(AddressViewHolder addressViewHolder, int position, OrderAddress data) {
        if (data == null || addressViewHolder == null) {
            return;
        }
        addressViewHolder.deleteView.setTag(position);
        addressViewHolder.editView.setTag(position);
        addressViewHolder.deleteView.setOnClickListener(this);
        addressViewHolder.editView.setOnClickListener(this);

        addressViewHolder.setNormalView.setOnClickListener(new SetDefaultClickListener(this, position));

    }

    private void bindData(AddressViewHolder addressViewHolder, OrderAddress addressData) {
        if (addressData == null || addressViewHolder == null) {
            return;
        }

        // Only address_default equal to 1 counts as the default; any other value shows the
        // set-default view unselected.
        boolean isNormal = addressData.address_default == 1;
        addressViewHolder.setNormalView.setSelected(isNormal);
        if (isNormal) {
            selectedDefaultView = addressViewHolder.setNormalView;
        }

        addressViewHolder.telView.setText(addressData.mobile);

        // The first line joins the name and house number with a space. For example, name "Block A"
        // and house number "12" give "Block A 12", while an empty name gives " 12" with a leading
        // space.
        String key = "";
        if (!TextUtils.isEmpty(addressData.address_name)) {
            key = addressData.address_name;
        }
        if (!TextUtils.isEmpty(addressData.house_number)) {
            key += " " + addressData.house_number;
        }
        addressViewHolder.addressView.setText(key);

        // The second line joins province, city, county, town and street address with no
        // separators, skipping any empty part.
        key = "";
        if (!TextUtils.isEmpty(addressData.province)) {
            key += addressData.province;
        }
        if (!TextUtils.isEmpty(addressData.city)) {
            key += addressData.city;
        }
        if (!TextUtils.isEmpty(addressData.county)) {
            key += addressData.county;
        }
        if (!TextUtils.isEmpty(addressData.town)) {
            key += addressData.town;
        }
        if (!TextUtils.isEmpty(addressData.address)) {
            key += addressData.address;
        }
        addressViewHolder.addressDetailView.setText(key);
        // An empty user name hides the view with GONE so it takes no space, and a recycled row
        // that had hidden it shows it again.
        if (!TextUtils.isEmpty(addressData.user_name)) {
            addressViewHolder.nameView.setVisibility(View.VISIBLE);
            addressViewHolder.nameView.setText(addressData.user_name);
        } else {
            addressViewHolder.nameView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Tags come from bindActions; a view without a tag falls back to position 0.
        Integer position = (Integer) v.getTag();
        position = position == null ? 0 : position;
        // Only the edit and delete ids are handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.tv_edit:
                if (actionListener != null) {
                    actionListener.onEdit(position);
                }
                break;
            case R.id.tv_delete:
                if (actionListener != null) {
                    actionListener.onDelete(position);
                }
                break;
        }
    }

    /**
     * Each method receives the adapter position the row had when it was last bound.
     */
    public interface OrderAddressActionListener {
        void onDelete(int position);
        void onEdit(int position);
        void onSetDefault(int position);
    }

    /**
     * A null argument is ignored, so the current listener can't be cleared through this method.
     */
    public void setActionListener(OrderAddressActionListener actionListener) {
        if (actionListener != null) {
            this.actionListener = actionListener;
        }
    }


}
