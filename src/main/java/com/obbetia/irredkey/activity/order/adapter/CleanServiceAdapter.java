/*
 * Backs a list of chosen service items for an order. Each row has quantity controls and a delete
 * button that appears only in edit mode. addItem merges entries that share an sd_id by raising the
 * quantity, while setItems replaces the whole list. Row taps go to separate listener classes in
 * this package. They read and write this adapter's package-private items, editMode and listener
 * fields directly, then call notifyDataSetChanged. changeListener hears of every quantity change,
 * and removeListener hears of every delete tap.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class CleanServiceAdapter extends BaseAdapter {

    /**
     * Called by RemoveItemListener after the list update, with the position that was tapped.
     */
    public interface OnItemRemovedListener {
        void onItemRemoved(int position);
    }

    /**
     * Called after a quantity change from plus, minus or the count dialog, before the list
     * redraws.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    Context context;
    /**
     * Package-private so RemoveItemListener can remove from it directly. getItems hands out this
     * same list object, not a copy.
     */
    ArrayList<OrderServiceItem> items;
    /**
     * When true, rows show their delete button. toggleEditMode flips it, and RemoveItemListener
     * clears it once the list empties.
     */
    boolean editMode = false;
    private int selectedPosition = -1;
    OnItemRemovedListener removeListener;

    OnDataChangedListener changeListener;

    public CleanServiceAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<OrderServiceItem>();
    }

    public ArrayList<OrderServiceItem> getItems() {
        return items;
    }

    /**
     * Items are matched by sd_id. On a match the existing entry's service_num goes up by one and
     * the passed item is dropped, so adding the same sd_id twice gives one row. Example: existing
     * service_num 2 becomes 3.
     */
    public void addItem(OrderServiceItem item) {
        for (OrderServiceItem existing : items) {
            if (existing.sd_id == item.sd_id) {
                existing.service_num++;
                notifyDataSetChanged();
                return;
            }
        }
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the ViewHolder stored as the row's tag, then rebinds every field, because recycled
     * rows still show the previous item. Listeners are rebuilt on each bind so they refer to the
     * current item and position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item_clean_list, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_device);
            holder.serviceNameText = (TextView) convertView.findViewById(R.id.tv_service);
            holder.deviceNameText = (TextView) convertView.findViewById(R.id.tv_device);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.addButton = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.reduceButton = (ImageView) convertView.findViewById(R.id.iv_reduce);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tv_num);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderServiceItem item = items.get(position);

        if (item != null) {

            // Caps the limit at 99 on the item itself, so the plus button's look and
            // QuantityIncrementListener both work against the capped value.
            if (item.user_upper_service > 99) {
                item.user_upper_service = 99;
            }
            holder.quantityText.setText("" + item.service_num);
            holder.serviceNameText.setText(item.service_name);
            holder.deviceNameText.setText(item.sd_name);

            // The activity price applies only when all of these hold: activity_type is 1, the
            // current epoch second lies strictly between the start and end ticks, and total_number
            // is positive. Example: start 1000, end 2000, now 1500, total 5 gives activity_price;
            // now 2000 gives real_price.
            if (item.activity_type == 1
                    && item.activity_start_tick < System.currentTimeMillis() / 1000
                    && item.activity_end_tick > System.currentTimeMillis() / 1000
                    && item.total_number > 0) {
                holder.priceText.setText("¥" + PriceUtils.getPrice(item.activity_price));
            } else {
                holder.priceText.setText("¥" + PriceUtils.getPrice(item.real_price));
            }

            ImageLoader.getInstance().displayImage(item.service_thumbnail, holder.thumbnail, UILUtils.getMemDiscOptionForLogo());
        }

        holder.reduceButton.setOnClickListener(new QuantityDecrementListener(this, item));
        holder.addButton.setOnClickListener(new QuantityIncrementListener(this, item));

        // Minus looks disabled at quantity 1, which matches QuantityDecrementListener ignoring
        // taps there.
        if (item.service_num > 1) {
            holder.reduceButton.setBackgroundResource(R.drawable.btn_minus);
        } else {
            holder.reduceButton.setBackgroundResource(R.drawable.btn_minus_disable);
        }

        // Plus looks disabled once the quantity has reached the limit.
        if (item.service_num < item.user_upper_service) {
            holder.addButton.setBackgroundResource(R.drawable.btn_add);
        } else {
            holder.addButton.setBackgroundResource(R.drawable.btn_add_disable);
        }

        holder.quantityText.setOnClickListener(new ShowQuantityDialogListener(this, item));

        if (editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // The listener keeps the position from bind time. Every removal calls
        // notifyDataSetChanged, so rows are rebound and the positions they hold are refreshed.
        holder.deleteButton.setOnClickListener(new RemoveItemListener(this, position));

        return convertView;

    }

    public void setItems(List<OrderServiceItem> value) {
        items.clear();
        items.addAll(value);
        notifyDataSetChanged();
    }

    /**
     * Does nothing on an empty list, so edit mode cannot be switched on when there are no rows to
     * delete.
     */
    public void toggleEditMode() {
        if (!items.isEmpty()) {
            editMode = !editMode;
        } else {
            return;
        }

        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setChangeListener(OnDataChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setRemoveListener(OnItemRemovedListener removeListener) {
        this.removeListener = removeListener;
    }

    private class ViewHolder {
        ImageView thumbnail;
        TextView serviceNameText;
        TextView deviceNameText;
        TextView priceText;
        ImageView addButton;
        ImageView reduceButton;
        ImageView deleteButton;
        TextView quantityText;
    }
}
