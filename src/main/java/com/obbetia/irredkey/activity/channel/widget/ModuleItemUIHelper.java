/*
 * Turns single ModuleItemData entries into views and appends them to one shared LinearLayout. Each
 * add method builds one kind of widget, or several in the entry-list case, and adds it to the
 * container in call order, so the order of calls becomes the on-screen order. Several modules
 * first add a TitleBarView when container_name is set, and that bar sits directly above the
 * module's content. The sourceName argument is handed to the built views for their click events.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ModuleListResp.ItemData;
import com.obbetia.irredkey.data.ModuleListResp.ModuleItemData;

import java.util.List;

public class ModuleItemUIHelper {

    private Context context;
    private LinearLayout container;
    private final String logTag = "ModuleItemUIHelper";

    public ModuleItemUIHelper(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Adds nothing when the entry or its item list is null; viewpagerIndex is passed to the pager
     * as given.
     */
    public void addViewPagerModule(ModuleItemData item, int viewpagerIndex) {
        if (item != null && item.item != null) {

            ObbetiaMallViewPager viewpager = new ObbetiaMallViewPager(this.context);
            viewpager.setData(item.item, viewpagerIndex);
            this.container.addView(viewpager);

        }
    }

    public void addBannerModule(ModuleItemData item, String sourceName) {
        ChannelBannerView bannerView = new ChannelBannerView(context);
        bannerView.bindData(item, sourceName);
        this.container.addView(bannerView);
    }

    public void addProductRowModule(ModuleItemData item, String sourceName) {
        NewsView resView = new NewsView(context);
        resView.bindNews(item.item, sourceName);
        this.container.addView(resView);

    }

    /**
     * The entry itself must be non-null; only a null item list is skipped.
     */
    public void addGonggeModule(ModuleItemData item, String sourceName) {
        if (item.item != null) {
            GonggeViewPager gonggeView = new GonggeViewPager(this.context);
            gonggeView.setItems(item.item, sourceName);
            this.container.addView(gonggeView);
        }
    }

    /**
     * Adds one SingleEntryView per item, so three items add three views; a null item list throws
     * when size() is called.
     */
    public void addEntryListModule(ModuleItemData item, String sourceName) {
        List<ItemData> items = item.item;
        int moduleCount = items.size();
        for (int i = 0; i < moduleCount; i++) {
            SingleEntryView import1 = new SingleEntryView(context);
            import1.bindData(items.get(i), sourceName);
            this.container.addView(import1);
        }
    }

    /**
     * The entry must be non-null, because container_name is read before the null check; a null
     * item list still leaves the title bar in place.
     */
    public void addTitledListModule(ModuleItemData item, String sourceName) {
        if (!TextUtils.isEmpty(item.container_name)) {
            this.addTitleBar(item.container_name, item.more_routers, sourceName);
        }
        if (item != null && item.item != null) {
            MiaoshaListView miaoshaListView = new MiaoshaListView(context);
            miaoshaListView.bindData(item.item, sourceName);
            this.container.addView(miaoshaListView);
        }
    }

    public void addLayoutModule(ModuleItemData item, String sourceName) {

        // With no layout object the type defaults to "double". A type that is neither "double" nor
        // "single", including null, adds only the title bar.
        String layoutType = "double";
        if (item.layout != null) {
            layoutType = item.layout.type;
        }
        if (!TextUtils.isEmpty(item.container_name)) {
            this.addTitleBar(item.container_name, item.more_routers, sourceName);
        }

        if ("double".equals(layoutType)) {
            DoubleGoodsGridView doubleView = new DoubleGoodsGridView(context);
            doubleView.bindData(item.item, sourceName);
            this.container.addView(doubleView);
            DebugLog.debug(logTag, "----------- create 两行商品 success------------");
        } else if ("single".equals(layoutType)) {
            SingleGoodsListView goodsListView = new SingleGoodsListView(context);
            goodsListView.bindData(item.item, sourceName);
            this.container.addView(goodsListView);
            DebugLog.debug(logTag, "----------- create 一列商品 success------------");
        }
    }

    /**
     * Always adds a GoodsListView, even when the item list is null; no null checks are made here.
     */
    public void addGridModule(ModuleItemData item, String sourceName) {
        if (!TextUtils.isEmpty(item.container_name)) {
            this.addTitleBar(item.container_name, item.more_routers, sourceName);
        }
        GoodsListView goodsListView = new GoodsListView(this.context);
        goodsListView.bindData(item.item, sourceName);
        this.container.addView(goodsListView);

    }

    /**
     * Each call adds a new bar below whatever the container already holds.
     */
    public void addTitleBar(String title, String more, String sourceName) {
        TitleBarView titleView = new TitleBarView(context);
        titleView.bindData(title, more, sourceName);
        this.container.addView(titleView);
        DebugLog.debug(logTag, "----------- create 设置标题和更多 success------------");
    }

    public void addFooter() {
        FooterView footer = new FooterView(context);
        container.addView(footer);
        DebugLog.debug(logTag, "----------- create 尾部 success------------");
    }

    /**
     * The item list is passed through unchanged, and ImageListView skips it when it is null.
     */
    public void addImageList(ModuleItemData item) {
        ImageListView imageList = new ImageListView(context);
        imageList.bindData(item.item);
        this.container.addView(imageList);
    }

    public void addSeparator() {
        SeparatorView separator = new SeparatorView(context);
        this.container.addView(separator);
    }

}
