/*
 * Shows one entry row with an icon, a title, a subtitle and an optional background, and opens the
 * entry's route when tapped. bindData fills the views, stores the ItemData in the view's tag and
 * registers the view as its own click listener. onClick reads the item back from the tag and
 * checks isClickable before opening the route and sending an analytics event. A view that was
 * never bound has no click listener, so taps on it do nothing.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.data.ModuleListResp.ItemData;
import com.obbetia.utils.ServiceImgLoaderUtil;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

public class SingleEntryView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageView tagView;
    private ImageView iconView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private String sourceName;

    public SingleEntryView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SingleEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SingleEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.zj_single_entry_linearlayout, this);
        contentLayout = (LinearLayout) this.findViewById(R.id.ll_sigle_item);
        iconView = (ImageView) this.findViewById(R.id.iv_warrantycard);
        tagView = (ImageView) this.findViewById(R.id.v_warrantycard_tag);
        titleView = (TextView) this.findViewById(R.id.tv_warrantycard_title);
        subtitleView = (TextView) this.findViewById(R.id.tv_warrantycard_desc);
    }

    /**
     * The views must exist before this runs; every constructor calls initViews first.
     */
    public void bindData(ItemData item, String sourceName) {
        this.sourceName = sourceName;
        ServiceImgLoaderUtil.loadImg(item.pic_url, this.iconView);
        this.titleView.setText(item.title);
        this.subtitleView.setText(item.sub_title);
        if (!TextUtils.isEmpty(item.background_color)) {
            // A value containing "#" is parsed as a color, which throws IllegalArgumentException
            // if it is malformed; any other value is looked up by name as a drawable resource. An
            // empty value leaves the current background.
            if (item.background_color.indexOf("#") != -1) {
                this.contentLayout.setBackgroundColor(Color.parseColor(item.background_color));
            } else {
                this.contentLayout.setBackgroundResource(ServiceImgLoaderUtil.getPictureByName(item.background_color));
            }
        }

        // The tag is what onClick reads, so the item must be stored here before any click can be
        // handled.
        this.setTag(item);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ItemData item = (ItemData) v.getTag();
        if (item != null && item.isClickable()) {
            UIHelper.startActivityByURL(context, item.routers);
            StringBuffer clickEventStr = new StringBuffer("click_yingshihudong");
            // Inserting at offset 6 gives "click_" + sourceName + "_yingshihudong"; for sourceName
            // "tv" the event is "click_tv_yingshihudong".
            MobclickAgent.onEvent(this.context, clickEventStr.insert(6, this.sourceName + "_").toString());
        }
    }

}
