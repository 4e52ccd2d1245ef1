/*
 * Builds a vertical stack of image modules from a list of ItemData. Each item's pic_url and size
 * are copied into a DetailImageTextItem, which fills one DetailImageModuleView. All of these views
 * go into the ll_root layout inflated from layout_image_list. All three constructors inflate the
 * layout, so the view works whether it is built in code or from XML.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.detail.widget.DetailImageModuleView;
import com.obbetia.irredkey.data.DetailImageTextItem;
import com.obbetia.irredkey.data.ModuleListResp.ItemData;
import com.zcl.zredkey.R;

import java.util.List;

public class ImageListView extends LinearLayout {

    private Context context;
    private LinearLayout rootLayout;

    public ImageListView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ImageListView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_image_list, this);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
    }

    /**
     * Appends views and never removes any, so calling it twice shows both lists; a null list adds
     * nothing.
     */
    public void bindData(List<ItemData> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ItemData item = items.get(i);
                DetailImageTextItem item1 = new DetailImageTextItem();
                item1.pic_url = item.pic_url;
                item1.size = item.size;
                DetailImageModuleView view = new DetailImageModuleView(context);
                view.setData(item1);
                // Only the final view gets recycle() before it is added; with three items, that is
                // the view at index 2.
                if (i == items.size() - 1) {
                    view.recycle();
                }
                rootLayout.addView(view);
            }
        }
    }
}
