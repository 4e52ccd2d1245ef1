/*
 * Inflates layout_shopping_car_no_good into this LinearLayout and passes clicks on its single
 * button to a GoMallClickListener built around this view. It keeps no other state.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zcl.zredkey.R;

public class ShoppingCarNoGoodView extends LinearLayout{
    Context context;
    private Button selectButton;

    public ShoppingCarNoGoodView(Context context) {
        this(context, null);
    }
    public ShoppingCarNoGoodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Both shorter constructors end here, so inflation happens once whichever one is used.
     */
    public ShoppingCarNoGoodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();

    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.layout_shopping_car_no_good, this);
        selectButton = (Button)findViewById(R.id.btn_select_good);
        selectButton.setOnClickListener(new GoMallClickListener(this));
    }
}
