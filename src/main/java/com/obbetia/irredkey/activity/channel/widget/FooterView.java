/*
 * Inflates a fixed footer layout into this relative layout and does nothing more. Every
 * constructor ends in the same inflation, so a footer built in code or from XML has the same
 * children. The context field is kept only to obtain the layout inflater.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zcl.zredkey.R;

/**
 * 底部提示视图
 */

public class FooterView extends RelativeLayout {

    private Context context;

    public FooterView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_zj_footer, this);
    }
}
