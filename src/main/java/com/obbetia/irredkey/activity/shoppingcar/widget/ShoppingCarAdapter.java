/*
 * Supplies ShoppingCarItemView rows for a list of cart items and forwards each row's change
 * callbacks to one AdapterChangeListener. Rows are reused and rebound on each getView.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    /**
     * Package-visible so AdapterItemChangeListener can read it. When it is null, row changes are
     * not forwarded and the list is not refreshed on selection.
     */
    AdapterChangeListener changeListener;
    private Context context;
    private List<OrderServiceItem> items;
    private boolean editMode;

    public ShoppingCarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the flag. Rows show the new mode when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    public void setItems(List<OrderServiceItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list can be shown before setItems is called. The
        // list is held by reference, so changes to it appear on the next refresh.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row keeps its views and dialog and is only rebound below.
        if (convertView == null) {
            convertView = new ShoppingCarItemView(context);
        }
        ShoppingCarItemView itemView = (ShoppingCarItemView) convertView;
        // The mode must be set before setData, because binding reads editMode to decide which
        // selection flag the icon shows.
        itemView.setMode(editMode);
        itemView.setData(items.get(i));
        // A new forwarding listener replaces the previous one on every bind, so a reused row never
        // reports to a stale adapter.
        itemView.setOnItemClickSelectListener(new AdapterItemChangeListener(this));
        return convertView;
    }

    public void setChangeListener(AdapterChangeListener listener) {
        changeListener = listener;
    }

    public interface AdapterChangeListener {
        void onItemSelectChanged();

        void onItemCountChanged();
    }
}
