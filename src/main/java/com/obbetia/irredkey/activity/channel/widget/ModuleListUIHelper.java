/*
 * Renders a full module list response into one LinearLayout. updateViews clears the container and
 * walks resp.data in order, picking a ModuleItemUIHelper method from each entry's container_type.
 * setEventSource and setSourceId only store values, so they must be called before updateViews for
 * the views it builds to receive them. A null response or null data leaves the current views in
 * place.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.irredkey.data.ModuleListResp.ModuleItemData;

import java.util.List;

public class ModuleListUIHelper {

    private Context context;
    private ModuleListResp resp;
    private String sourceName;
    private LinearLayout container;
    private ModuleItemUIHelper itemHelper;

    private static String logTag = "ModuleListUIHelper";

    /**
     * Defaults to 0 until setSourceId is called; it is passed only to the viewpager module.
     */
    private int sourceId;

    public ModuleListUIHelper(Context context, LinearLayout layoutContainer) {
        this.context = context;
        this.container = layoutContainer;
        this.itemHelper = new ModuleItemUIHelper(context, layoutContainer);
    }

    public void setEventSource(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * A sourceName that was never set is passed as null; views that build event names from it then
     * produce names such as "click_null_banner".
     */
    public void updateViews(ModuleListResp resp) {
        DebugLog.debug(logTag, "updateViews ,resp:" + resp);
        if (resp != null && resp.data != null) {
            this.resp = resp;
            // All earlier views are removed before rebuilding, so calling this twice with the same
            // response does not duplicate modules.
            this.container.removeAllViews();
            List<ModuleItemData> modules = this.resp.data;
            for (int i = 0; i < modules.size(); i++) {
                ModuleItemData item = modules.get(i);
                // The type is matched against fixed values; any value other than 1 to 9 adds no
                // view, and the loop goes on with the next entry.
                if (item.container_type == 9) {
                    this.itemHelper.addViewPagerModule(item, sourceId);
                } else if (item.container_type == 1) {
                    this.itemHelper.addBannerModule(item, this.sourceName);
                } else if (item.container_type == 2) {
                    this.itemHelper.addProductRowModule(item, this.sourceName);
                } else if (item.container_type == 3) {
                    this.itemHelper.addGonggeModule(item, this.sourceName);
                } else if (item.container_type == 4) {
                    this.itemHelper.addEntryListModule(item, this.sourceName);
                } else if (item.container_type == 7) {
                    this.itemHelper.addTitledListModule(item, this.sourceName);
                } else if (item.container_type == 5) {
                    this.itemHelper.addLayoutModule(item, this.sourceName);
                } else if (item.container_type == 6) {
                    this.itemHelper.addGridModule(item, this.sourceName);
                } else if (item.container_type == 8) {
                    // 增加分隔线
                    this.itemHelper.addSeparator();
                    // For type 8 the separator is added first, so it sits above the image list.
                    this.itemHelper.addImageList(item);
                }
            }
        }
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
