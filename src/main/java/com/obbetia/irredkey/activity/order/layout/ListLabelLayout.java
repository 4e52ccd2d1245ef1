/*
 * A header row above the order list with a title and an edit button whose visibility comes from
 * the config. Taps on the button go to EditClickListener, which changes the button text through
 * the package-private editText.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

public class ListLabelLayout extends LinearLayout {

    OrderFrameActivity activity;
    private TextView labelText;
    /**
     * Package-private so EditClickListener can set its text on each tap.
     */
    TextView editText;
    private boolean editMode = false;

    public ListLabelLayout(Context context) {
        super(context);
        initView(context);
    }

    public ListLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.activity = (OrderFrameActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_list_label, this);
        labelText = (TextView) findViewById(R.id.tv_list_label);
        editText = (TextView) findViewById(R.id.tv_edit);
        editText.setOnClickListener(new EditClickListener(this));
    }

    public void bind(OrderLayoutResp.OrderLayout configItem) {

        if (configItem.data != null) {
            // Only show_delete equal to 1 shows the button; any other value hides it. When data is
            // null, the visibility is left unchanged.
            if (configItem.data.show_delete == 1) {// 有删除按钮
                editText.setVisibility(VISIBLE);
            } else {
                editText.setVisibility(GONE);
            }
            if (configItem.data.title != null) {
                labelText.setText(configItem.data.title);
            }
        }
    }

    /**
     * 设置编辑按钮的文字
     */
    public void setEditTV(String title) {
        // Lets the activity set the button text from outside, just as EditClickListener does on a
        // tap.
        editText.setText(title);
    }
}
