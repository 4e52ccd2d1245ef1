/*
 * Creates divider rows for a RecyclerView through the multitype base class. The untyped hooks
 * forward to typed methods that inflate the divider layout. Binding changes nothing, since the
 * view carries no per-item data.
 */
package com.obbetia.video.homepage.view.multiview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcl.zredkey.R;

public class DividerViewBinder extends me.drakeet.multitype.b {

    private static final String TAG = DividerViewBinder.class.getSimpleName();

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume the holder is a DividerViewHolder made here and the item is a Divider;
        // other types throw ClassCastException.
        bindItem((DividerViewHolder) holder, (Divider) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected DividerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.video_divider_item_view, parent, false);
        // Each call inflates a fresh view with attachToRoot false, so the RecyclerView adds the
        // view to the parent itself.
        return new DividerViewBinder.DividerViewHolder(view);
    }

    protected void bindItem(DividerViewHolder holder, Divider item) {
        holder.bind(item);
    }

    static class DividerViewHolder extends RecyclerView.ViewHolder {

        Context context;

        DividerViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        void bind(Divider item) {
        }
    }

}
