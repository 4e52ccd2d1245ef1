/*
 * Forwards a cart row's selection and count callbacks to the adapter's change listener. Nothing is
 * forwarded when no listener is set.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

class AdapterItemChangeListener implements ShoppingCarItemView.ItemChangeListener {
    final ShoppingCarAdapter adapter;

    AdapterItemChangeListener(ShoppingCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectChanged() {
        // The list is refreshed only for selection changes and only when a listener exists,
        // because selection toggles in edit mode change icons the adapter must redraw.
        if (adapter.changeListener != null) {
            adapter.changeListener.onItemSelectChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCountChanged() {
        if (adapter.changeListener != null) {
            adapter.changeListener.onItemCountChanged();
        }
    }
}
