/*
 * A dialog with the NetCueDialog style and the dialog_net_cue layout. ShoppingCarComputeCountView
 * shows it before each cart request, and CartUpdateResponseHandler dismisses it.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.app.Dialog;
import android.content.Context;

import com.zcl.zredkey.R;

public class NetCueDialog extends Dialog{

    private Context context;

    public NetCueDialog(Context context) {
        this(context, R.style.NetCueDialog);
    }

    public NetCueDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView(){
        setContentView(R.layout.dialog_net_cue);
    }
}
