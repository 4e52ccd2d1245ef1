/*
 * Binds ContainerItem values to RecyclerView rows through the multitype base class. The untyped
 * create and bind hooks forward to typed protected methods. Those methods inflate the container
 * layout and copy the item's name into its title view.
 */
package com.obbetia.video.homepage.view.multiview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class ContainerItemViewBinder extends me.drakeet.multitype.b {

    private static final String TAG = ContainerItemViewBinder.class.getSimpleName();

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume the holder came from this binder's onCreateViewHolder and the item is
        // a ContainerItem; any other type throws ClassCastException.
        bindItem((ContainerViewHolder) holder, (ContainerItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected ContainerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.video_container_item_view, parent, false);
        return new ContainerViewHolder(view);
    }

    protected void bindItem(ContainerViewHolder holder, ContainerItem item) {
        holder.bind(item);
    }

    /**
     * The title view is looked up once per inflated row, so each later bind only sets text.
     */
    static class ContainerViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView titleView;

        ContainerViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleView = (TextView) itemView.findViewById(R.id.container_name);
        }

        void bind(ContainerItem item) {
            titleView.setText(item.name);
        }


    }

}
