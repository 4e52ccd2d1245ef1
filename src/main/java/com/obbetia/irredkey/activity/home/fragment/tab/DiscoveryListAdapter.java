/*
 * Feeds a list of DiscoveryLayout entries to an Android list view. setItems copies the entries in
 * and notifies the view; getView inflates or reuses a row, binds it through DiscoveryItemHolder
 * and attaches a fresh DiscoveryItemClickListener for that position. The click listener reads the
 * adapter's context and items fields directly, so those stay package-visible.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.video.data.tvstation.DiscoveryLayout;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryListAdapter extends BaseAdapter {
    Context context;

    public DiscoveryListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter owns this list. setItems replaces its contents rather than the reference, so
     * listeners that read it see the new entries.
     */
    List<DiscoveryLayout> items = new ArrayList<>();

    public void setItems(List<DiscoveryLayout> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    private int count = 0;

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
        // Ids are just positions, so they do not follow an entry after setItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoveryItemHolder holder = null;
        // Only a new row inflates the layout and looks up its child views. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discovery_list_item, null);
            holder = new DiscoveryItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiscoveryItemHolder) convertView.getTag();
        }

        holder.bindData(items.get(position), position);

        // Set again on every bind because a recycled row may still carry a listener for its
        // earlier position.
        convertView.setOnClickListener(new DiscoveryItemClickListener(this, position));

        return convertView;
    }

    class DiscoveryItemHolder {
        public ImageView icon;
        public TextView title;
        public View separator, divider;

        public void bindViews(View cont) {
            icon = (ImageView)cont.findViewById(R.id.discovery_list_item_icon);
            title = (TextView)cont.findViewById(R.id.discovery_list_item_title);
            separator = cont.findViewById(R.id.discovery_list_item_separator);
            divider = cont.findViewById(R.id.discovery_list_item_divider);
        }

        public void bindData(final DiscoveryLayout item, int position) {
            ImageLoader.getInstance().displayImage(item.icon, icon);
            title.setText(item.title);

            // The last row hides both lines. Other rows show the divider when item.divider is set
            // and the separator otherwise. For example, with 5 items position 4 hides both, and
            // position 2 with divider false shows the separator.
            if(position == getCount() - 1) {
                divider.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            } else if(item.divider) {
                divider.setVisibility(View.VISIBLE);
                separator.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
                separator.setVisibility(View.VISIBLE);
            }
        }
    }
}
