/*
 * A header row for a list: it inflates its own layout and shows a tab title, with a divider whose
 * visibility depends on which of two fixed titles it is given.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class ContainerItemView extends LinearLayout {
    private Context context;

    public ContainerItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ContainerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ContainerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Run by each constructor; the layout is attached to this view, so the later findViewById
     * calls find its children.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.video_container_item_view, this);
    }

    public void setData(String tabName) {
        TextView name = (TextView) findViewById(R.id.container_name);
        name.setText(tabName);
        // The first fixed title hides the divider and the second shows it. Any other title leaves
        // the divider as the layout or an earlier call left it.
        if (tabName.equals("精彩正片")) {
            setDividerVisibility(View.GONE);
        } else if (tabName.equals("片花资讯")) {
            setDividerVisibility(View.VISIBLE);
        }
    }

    private void setDividerVisibility(int visibility) {
        findViewById(R.id.container_divider).setVisibility(visibility);
    }


}
