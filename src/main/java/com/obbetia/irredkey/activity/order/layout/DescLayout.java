/*
 * Shows a fee description text taken from the order layout config, with the single text view as
 * its only state.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

public class DescLayout extends LinearLayout {

    private TextView descText;

    public DescLayout(Context context) {
        super(context);
        initView(context);
    }

    public DescLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DescLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_order_desc, this);

        descText = (TextView) findViewById(R.id.tv_visit_fee_desc);

    }

    public void bind(OrderLayoutResp.OrderLayout configItem) {

        // If data or description is missing, the current text stays, which on the first bind is
        // the text from the layout file.
        if (configItem.data != null && configItem.data.description != null) {
            descText.setText(configItem.data.description);
        }

    }
}
