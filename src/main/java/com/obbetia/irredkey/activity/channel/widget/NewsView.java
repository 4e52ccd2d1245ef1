/*
 * Shows news items as pages of a ViewPager through a ZJNewsAdapter built for the given module id,
 * and hides the news container when there is nothing to show.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obbetia.irredkey.data.ModuleListResp;
import com.zcl.zredkey.R;

import java.util.List;

public class NewsView extends LinearLayout {
    private Context context;
    /**
     * The view found as R.id.zj_news; bindNews makes it visible when there is at least one item
     * and hides it otherwise.
     */
    private View emptyView;
    private ViewPager viewPager;

    public NewsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_zj_news, this);
        emptyView= findViewById(R.id.zj_news);
        viewPager = (ViewPager) findViewById(R.id.vp_context);
        // This runs before any adapter has been set.
        viewPager.setCurrentItem(0, true);
    }

    /**
     * Each call with items builds a new adapter. A null or empty list only hides the container and
     * leaves any earlier adapter on the pager.
     */
    public void bindNews(List<ModuleListResp.ItemData> items, String moduleId) {
        if (items != null && items.size() >= 1) {
            emptyView.setVisibility(View.VISIBLE);
            ZJNewsAdapter zjNewsAdapter = new ZJNewsAdapter(context, viewPager, items, moduleId);
            viewPager.setAdapter(zjNewsAdapter);

        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
