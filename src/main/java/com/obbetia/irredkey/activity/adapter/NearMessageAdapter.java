/*
 * Binds a list of nearby store messages to list rows, showing each store's avatar, name, time,
 * text and an optional image grid. Rows are recycled through NearMessageViewHolder. Each bind
 * resets the expand/collapse state and registers a fresh pre-draw listener that reveals the expand
 * button for long text. Tapping the avatar or the store name opens the store detail screen with
 * the store id and the address and coordinates set on the adapter. addMessages and clearMessages
 * change the list without calling notifyDataSetChanged.
 */
package com.obbetia.irredkey.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.StoreDetailActivity;
import com.obbetia.irredkey.bean.NearMessageBean;
import com.obbetia.utils.DateUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class NearMessageAdapter extends BaseAdapter {

    /**
     * Shared image loader singleton that loads avatars into rows.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    /**
     * Backing list: addMessages appends to it and getView indexes it by position.
     */
    private List<NearMessageBean> messages;
    private Context context;
    /**
     * Forwarded to the store detail screen. It stays null until setMyAddress is called.
     */
    private String myAddress;
    /**
     * Coordinates passed to the store detail screen. Both default to 0, and being public they can
     * also be set directly besides the setters.
     */
    public double latitude = 0;
    public double longitude = 0;

    public NearMessageAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        messages = new ArrayList<NearMessageBean>();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's subviews so a recycled row skips the lookups. preDrawListener keeps the last
     * registered listener so that it can be removed on the next bind.
     */
    public static class NearMessageViewHolder {
        ImageView storeImage;
        TextView time;
        TextView storeName;
        TextView content;
        TextView moreContent;
        TextView moreButton;
        TextView hideMoreButton;
        GridView imageGrid;
        MoreTextPreDrawListener preDrawListener;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NearMessageViewHolder vh;
        // A null convertView means there is no row to recycle, so one is inflated and its subviews
        // are cached in the view's tag.
        if (null == convertView) {
            vh = new NearMessageViewHolder();

            convertView = inflater.inflate(R.layout.activity_nearmessage_item,
                    null);
            vh.storeImage = (ImageView) convertView.findViewById(R.id.iv_store_image);
            vh.time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
            vh.content = (TextView) convertView.findViewById(R.id.tv_store_content);
            vh.moreContent = (TextView) convertView.findViewById(R.id.tv_more_content);
            vh.moreButton = (TextView) convertView.findViewById(R.id.more);
            vh.hideMoreButton = (TextView) convertView.findViewById(R.id.hide_more);
            vh.imageGrid = (GridView) convertView
                    .findViewById(R.id.gv_listView_main_gridView);
            convertView.setTag(vh);
        } else {
            vh = (NearMessageViewHolder) convertView.getTag();
        }
        NearMessageBean message = messages.get(position);

        // A store with no avatar URL gets the default icon. Setting it explicitly also replaces
        // any image left over from a recycled row.
        if (!TextUtils.isEmpty(message.getStoreBean().getImAvatar())) {
            imageLoader.displayImage(message.getStoreBean().getImAvatar(), vh.storeImage,
                    UILUtils.getMemDiscOption());
        } else {
            vh.storeImage.setImageResource(R.drawable.default_icon);
        }
        // The store id rides on the view's tag, and the click listener reads it back to open the
        // store detail.
        vh.storeImage.setTag(message.getStoreBean().getStoreId());
        vh.storeImage.setOnClickListener(new StoreImageClickListener(this));
        vh.storeName.setText(message.getStoreBean().getStoreName());
        vh.storeName.setTag(message.getStoreBean().getStoreId());
        vh.storeName.setOnClickListener(new StoreNameClickListener(this));
        vh.content.setText(message.getContent());
        // Empty text hides the content view entirely, so the row shows no blank line.
        if (TextUtils.isEmpty(message.getContent())) {
            vh.content.setVisibility(View.GONE);
        } else {
            vh.content.setVisibility(View.VISIBLE);
        }
        // Reset the expand state on every bind, because a recycled row may still be expanded from
        // the message it showed before.
        vh.moreButton.setVisibility(View.GONE);
        vh.hideMoreButton.setVisibility(View.GONE);
        vh.moreContent.setVisibility(View.GONE);
        // Remove the previous bind's pre-draw listener before adding a new one. Otherwise a
        // listener would pile up on the view tree observer with every rebind.
        if (vh.preDrawListener != null) {
            vh.moreButton.getViewTreeObserver().removeOnPreDrawListener(vh.preDrawListener);
        }
        vh.preDrawListener = new MoreTextPreDrawListener(this, vh);
        vh.moreButton.getViewTreeObserver().addOnPreDrawListener(vh.preDrawListener);
        vh.moreButton.setOnClickListener(new ExpandClickListener(this, vh));
        // content and moreContent get the same text. The expand and collapse listeners only swap
        // which of the two is visible.
        vh.moreContent.setText(message.getContent());
        vh.hideMoreButton.setOnClickListener(new CollapseClickListener(this, vh));

        vh.time.setText(DateUtils.timeLogic(message.getTime()));

        // The grid shows only when the message has at least one image URL, while null or empty
        // hides it. A new ImageGridAdapter is built on every bind.
        final List<String> images = message.getImageUrls();
        if (images != null && images.size() > 0) {
            vh.imageGrid.setVisibility(View.VISIBLE);
            vh.imageGrid.setAdapter(new ImageGridAdapter(context, images));
        } else {
            vh.imageGrid.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Appends rather than replaces, and a null list is ignored.
     */
    public void addMessages(List<NearMessageBean> data) {
        if (data != null) {
            messages.addAll(data);
        }
    }

    public void clearMessages() {
        if (messages != null) {
            messages.clear();
        }
    }

    /**
     * Builds the extras for StoreDetailActivity from the tapped store id and the adapter's current
     * address and coordinates, then starts the activity through UIHelper.
     */
    void openStoreDetail(String sid) {
        Bundle b = new Bundle();
        b.putString("storeCode", sid);
        b.putString("myAddress", myAddress);
        b.putDouble("latitude", latitude);
        b.putDouble("longitude", longitude);

        UIHelper.forwardTargetActivity(context, StoreDetailActivity.class, b, false);
    }

    public void setMyAddress(String myAddress) {
        this.myAddress = myAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
