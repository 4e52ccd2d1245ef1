/*
 * Opens a mall item's detail page: on click it reads the ObbetiaMallBean tagged on the row and
 * starts SimpleWebViewActivity with the product's detail URL and name passed as the "url" and
 * "title" extras.
 */
package com.obbetia.irredkey.activity.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.SimpleWebViewActivity;
import com.obbetia.irredkey.bean.ObbetiaMallBean;
import com.obbetia.utils.UIHelper;

class MallItemClickListener implements View.OnClickListener {
    final ObbetiaMallAdapter adapter;

    MallItemClickListener(ObbetiaMallAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ObbetiaMallBean bean = (ObbetiaMallBean)v.getTag();

        Bundle b = new Bundle();
        b.putString("url", bean.productDetailUrl);
        b.putString("title", bean.productName);
        UIHelper.forwardTargetActivity(adapter.context, SimpleWebViewActivity.class, b, false);
    }
}
